package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Watches the network location provider and hands each fix to h.
 */
class g implements LocationListener {
    private LocationManager a;
    private h b;

    g(Context context) {
        this.a = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    void b() {
        this.a.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, this, Looper.getMainLooper());
    }

    void a(h listener) {
        this.b = listener;
    }

    void a() {
        this.a.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, Looper.getMainLooper());
    }

    void c() {
        this.a.removeUpdates(this);
    }

    void d() {
        this.a = null;
        this.b = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (this.b != null) {
            this.b.a(location);
        }
    }
}
