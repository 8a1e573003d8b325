package com.xiaomi.metoknlp;

/**
 * The host's callback: the Context given to n.a(Context) implements it to receive each report.
 */
public interface a_2 {
    void a(String report);
}
