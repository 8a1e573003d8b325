package com.xiaomi.metoknlp.a;

import android.os.Build;

public class d {
    /**
     * The OS release, a device fact for the report.
     */
    public static String b() {
        return Build.VERSION.RELEASE;
    }
}
