package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.HashMap;

/**
 * Posts the last Wi-Fi scan as a BSSID -> SSID map.
 */
class m {
    static void a(Context context, Handler handler, int what) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        HashMap<String, String> found = new HashMap<>();
        for (ScanResult result : wifi.getScanResults()) {
            found.put(result.BSSID, result.SSID);
        }
        handler.obtainMessage(what, found).sendToTarget();
    }
}
