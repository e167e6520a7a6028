/*
 * Background service that owns one ChatConnection. onCreate creates the connection and starts it,
 * and onDestroy stops it. Binding is not supported, since onBind returns null. onStartCommand
 * returns START_STICKY so the system restarts the service after killing it.
 */
package com.dalvario.dgq.chat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dalvario.dgq.chat.ChatConnection;

public class IMService extends Service
{
    private Context context;
    private ChatConnection chatConnection;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        chatConnection = new ChatConnection(context);

        chatConnection.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.i("IMService", "IMonDestroy");
        chatConnection.stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the system restarts a sticky service it delivers a null intent, and the service
        // then starts itself again with an explicit intent.
        if (intent == null) {
            Intent i =new Intent(context, IMService.class);
            context.startService(i);
        }
        return START_STICKY;
    }
}
