/*
 * Runs a device discovery in stages on one shared instance. a(Context) must be called first,
 * because it sets the context and the f and c objects that later stages read; b() releases them.
 * c() moves the stage counter d_2 from 0 to 4, starting the next piece of work at each step. The
 * handler j_2 calls back into a(HashMap) and c() under the lock b as results arrive. At stage 4,
 * e's result string goes to the context, which must be an a_2.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.a_2;
import com.xiaomi.metoknlp.b_2;

import java.util.ArrayList;
import java.util.HashMap;

public class n {
    private static String a;
    private static n i;
    private Context h;
    private h f;
    private g c;
    Object b = new Object();
    Handler j_2 = new b(this);
    int d_2 = 0;
    k g;
    d e = new d();

    /**
     * Creates the single instance on the first call and returns the same one afterwards.
     */
    public static n a() {
        if (i == null) {
            i = new n();
        }
        return i;
    }

    /**
     * Does nothing with a null map. Otherwise it records j.c's value on e, and that key's map
     * entry too when present, then removes the entry keyed by j.b's value. If any entries remain,
     * their values go to e and the stage advances. For example, a map holding only the j.b key
     * ends up empty, so the stage stays put.
     */
    void a(HashMap<String, String> deviceName) {
        if (deviceName != null) {
            String localBSSID = j.c(this.h);
            if (!(this.e == null || localBSSID == null)) {
                this.e.g(localBSSID);
                if (deviceName.containsKey(localBSSID)) {
                    this.e.h(deviceName.get(localBSSID));
                }
            }
            String localMac = j.b(this.h);
            if (localMac != null && deviceName.containsKey(localMac)) {
                deviceName.remove(localMac);
            }
            if (this.e != null && deviceName.size() > 0) {
                this.e.a(new ArrayList<>(deviceName.values()));
                c();
            }
        }
    }

    private void e() {
        m.a(this.h, this.j_2, 0);
    }

    private void f() {
        String ssid = j.d(this.h);
        String leDevices = j.a(this.h, BluetoothDevice.DEVICE_TYPE_LE);
        String classicDevices = j.a(this.h, BluetoothDevice.DEVICE_TYPE_CLASSIC);
        // Nothing is recorded unless all three strings are non-null. f must already be set by
        // a(Context) for the chained calls to run.
        if (ssid != null && leDevices != null && classicDevices != null && this.e != null) {
            this.e.a(Build.MODEL).b(com.xiaomi.metoknlp.a.d.b()).c(ssid).f(leDevices).e(classicDevices).a(this.f.a()).b(this.f.b());
        }
    }

    private void g() {
        c();
    }

    private void h() {
        // Only acts at stage 4, which is reached through c().
        if (this.d_2 == 4 && this.e != null) {
            ((a_2) this.h).a(this.e.a().a().toString());
        }
    }

    private void i() {
        // The task is kept in g so that stage 3 and handler code 1 can cancel it. Its URL is the
        // base from b_2 plus /api/v2/realip.
        this.g = new k(this);
        a = b_2.a().e();
        String url = a + "/api/v2/realip";
        this.g.execute(url);
    }

    public void a(Context context) {
        this.h = context;
        this.f = new h(this);
        this.c = new g(context);
        this.c.b();
        this.c.a(this.f);
    }

    public void b() {
        if (this.c != null) {
            this.c.c();
            this.c.d();
            this.c = null;
        }
        this.f = null;
    }

    // Moves the discovery one stage further each time it is called.
    void c() {
        // Does nothing while b_2.a().f() is false. Stage 2 is never left standing: a call at stage
        // 1 sets d_2 to 2, and g() calls c() again, which sets it to 3 and starts the task.
        if (b_2.a().f()) {
            switch (this.d_2) {
                case 0:
                    this.d_2 = 1;
                    f();
                    if (this.e != null) {
                        e();
                    }
                    return;
                case 1:
                    this.d_2 = 2;
                    g();
                    return;
                case 2:
                    this.d_2 = 3;
                    i();
                    return;
                case 3:
                    this.d_2 = 4;
                    this.g.cancel(true);
                    this.g = null;
                    h();
                    return;
                // At stage 4 or above, calls do nothing until handler code 1 resets d_2 to 0.
                default:
                    return;
            }
        }
    }

    public void d() {
        if (this.c != null) {
            this.c.a();
        }
    }
}
