package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the push SDK's client: registering makes a new registration id and delivers the
 * "register" result to the app's receiver, as the push server would.
 */
public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        String regId = UUID.randomUUID().toString().replace("-", "");
        PushMessageReceiver.send(context, PushMessageReceiver.REGISTER, new MiPushCommandMessage("register",
                new ArrayList<>(Collections.singletonList(regId)), 0L, null));
    }
}
