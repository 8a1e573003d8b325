package com.xiaomi.metoknlp.devicediscover;

import android.location.Location;

/**
 * Keeps the last fix; each new fix sends message 1 to n's handler.
 */
class h {
    private final n a;
    private Location b;

    h(n deviceDiscover) {
        this.a = deviceDiscover;
    }

    double a() {
        return this.b.getLatitude();
    }

    double b() {
        return this.b.getLongitude();
    }

    void a(Location location) {
        this.b = location;
        this.a.j_2.sendEmptyMessage(1);
    }
}
