package com.dalvario.dgq.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives the Getui push events (registered with PushManager.registerPushIntentService).
 * Nothing is handled: each start stops the service at once.
 */
public class GetuiIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
