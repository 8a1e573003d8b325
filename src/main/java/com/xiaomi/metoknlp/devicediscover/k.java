package com.xiaomi.metoknlp.devicediscover;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the realip URL and posts message 3 with the answer, or null when it fails.
 */
class k extends AsyncTask<String, Void, String> {
    private final n a;

    k(n deviceDiscover) {
        this.a = deviceDiscover;
    }

    @Override
    protected String doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String ip) {
        this.a.j_2.obtainMessage(3, ip).sendToTarget();
    }
}
