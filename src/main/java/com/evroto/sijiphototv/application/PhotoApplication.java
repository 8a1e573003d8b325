package com.evroto.sijiphototv.application;

import android.app.Application;
import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * The app's Application: keeps the application context for VolleySingleton and registers for
 * push at start. The register result reaches MiMessageReceiver.
 */
public class PhotoApplication extends Application {
    // Placeholders, as UrlsManager.apiSecret is.
    private static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        MiPushClient.registerPush(this, MIPUSH_APP_ID, MIPUSH_APP_KEY);
    }

    public static Context getContext() {
        return sContext;
    }
}
