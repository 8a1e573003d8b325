package com.xiaomi.metoknlp.devicediscover;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The report being built. A value that JSON can't hold (NaN) is left out.
 */
class d {
    private final JSONObject a = new JSONObject();

    private d a(String key, Object value) {
        try {
            this.a.put(key, value);
        } catch (JSONException e) {
        }
        return this;
    }

    d a(String model) {
        return a("model", model);
    }

    d b(String os) {
        return a("os", os);
    }

    d c(String ssid) {
        return a("ssid", ssid);
    }

    d e(String classicDevices) {
        return a("bt_classic", classicDevices);
    }

    d f(String leDevices) {
        return a("bt_le", leDevices);
    }

    d a(double latitude) {
        return a("latitude", latitude);
    }

    d b(double longitude) {
        return a("longitude", longitude);
    }

    void g(String bssid) {
        a("bssid", bssid);
    }

    void h(String router) {
        a("router", router);
    }

    void a(List<String> others) {
        a("others", new JSONArray(others));
    }

    void d(String ip) {
        a("ip", ip);
    }

    /**
     * The finished report.
     */
    r a() {
        return new r(this.a);
    }

    static class r {
        private final JSONObject a;

        r(JSONObject report) {
            this.a = report;
        }

        JSONObject a() {
            return this.a;
        }
    }
}
