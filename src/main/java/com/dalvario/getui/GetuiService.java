package com.dalvario.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the Getui push SDK runs in (handed to PushManager.initialize, and kept alive by
 * LocalService/RomoteService). It has no work of its own, so
 * the service only stays started.
 */
public class GetuiService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
