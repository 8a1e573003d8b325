package com.xiaomi.metoknlp;

/**
 * Discovery settings, read from Java system properties: metoknlp.base the server's base URL,
 * metoknlp.on the on/off switch (off by default).
 */
public class b_2 {
    private static b_2 a;

    public static b_2 a() {
        if (a == null) {
            a = new b_2();
        }
        return a;
    }

    public String e() {
        return System.getProperty("metoknlp.base", "https://metok.example");
    }

    public boolean f() {
        return Boolean.getBoolean("metoknlp.on");
    }
}
