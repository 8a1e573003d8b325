/*
 * Handler that applies discovery results while holding the owning n's lock b. Code 0 passes a
 * HashMap to n.a. Code 1 resets the stage to 0, cancels any task in g and advances. Code 3 hands a
 * non-null string to e.d and advances. Any other code is ignored.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class b extends Handler {
    final n a;

    b(n deviceDiscover) {
        this.a = deviceDiscover;
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (this.a.b) {
            switch (msg.what) {
                case 0:
                    this.a.a((HashMap) msg.obj);
                    break;
                case 1:
                    // Resetting d_2 before c() makes discovery restart from its first stage.
                    this.a.d_2 = 0;
                    if (this.a.g != null) {
                        this.a.g.cancel(true);
                    }
                    this.a.c();
                    break;
                case 3:
                    if (msg.obj != null) {
                        if (this.a.e != null) {
                            this.a.e.d((String) msg.obj);
                        }
                    }
                    this.a.c();
                    break;
                default:
                    break;
            }
        }
    }
}
