package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Stand-in for the push SDK's receiver (the real SDK delivers only through its maker's servers).
 * A push broadcast carries its kind and its message; onReceive hands the message to the callback
 * of that kind.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String PASS_THROUGH = "pass_through", CLICKED = "clicked", ARRIVED = "arrived",
            COMMAND = "command", REGISTER = "register";

    /** What the push server does: broadcasts one message of the given kind to the app's receiver. */
    public static void send(Context context, String kind, Serializable message) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra("kind", kind).putExtra("message", message));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra("message");
        switch (String.valueOf(intent.getStringExtra("kind"))) {
            case PASS_THROUGH:
                onReceivePassThroughMessage(context, (MiPushMessage) message);
                break;
            case CLICKED:
                onNotificationMessageClicked(context, (MiPushMessage) message);
                break;
            case ARRIVED:
                onNotificationMessageArrived(context, (MiPushMessage) message);
                break;
            case COMMAND:
                onCommandResult(context, (MiPushCommandMessage) message);
                break;
            case REGISTER:
                onReceiveRegisterResult(context, (MiPushCommandMessage) message);
                break;
            default:
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
