package com.evroto.sijiphototv.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Started by MiMessageReceiver with one intent per push event and bound by MainActivity. Each
 * started intent goes to the bound listener as its action and its "data" extra.
 */
public class PhotoResourceService extends Service {
    private final PhotoBinder mBinder = new PhotoBinder();
    private MiMessageListener mListener;

    public class PhotoBinder extends Binder {
        public void setMiMessageListener(MiMessageListener listener) {
            mListener = listener;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && mListener != null) {
            mListener.onReceived(intent.getAction(), intent.getStringExtra("data"));
        }
        return START_NOT_STICKY;
    }
}
