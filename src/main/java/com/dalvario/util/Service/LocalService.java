/*
 * Keeps a paired RomoteService running: each start refreshes the polling key, runs auto-login
 * through UserInfoManager and binds to RomoteService with BIND_IMPORTANT. When that binding drops
 * or this service is destroyed, it starts RomoteService and GetuiService again and rebinds.
 * START_STICKY asks the system to recreate this service after it is killed. The binder it exposes
 * only reports its class name through IServiceName.
 */
package com.dalvario.util.Service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dalvario.app.IServiceName;
import com.dalvario.app.user_info.UserInfoManager;
import com.dalvario.getui.GetuiService;

public class LocalService extends Service {

    LocalConnection serviceConnection;
    LocalServiceNameProvider  serviceBinder;
    UserInfoManager userInfoManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
            // onCreate runs before any onStartCommand or onBind, so the binder, connection and
            // manager exist by the time those callbacks use them.
            serviceBinder = new LocalServiceNameProvider();
            serviceConnection = new LocalConnection();
            getApplicationContext();
            userInfoManager =new UserInfoManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, including each startService sent by the peer service, so
        // auto-login repeats with every restart.
        userInfoManager.refreshPollingKey();
        userInfoManager.autoLogin();

        bindService(new Intent(this, RomoteService.class), serviceConnection,
                Service.BIND_IMPORTANT);
        // 如果Service被终止
        // 当资源允许情况下，重启service
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //重新启动守护服务和个推服务
        startService(new Intent(this, RomoteService.class));
        startService(new Intent(this, GetuiService.class));
        bindService(new Intent(this, RomoteService.class), serviceConnection,
                Service.BIND_IMPORTANT);

    }

    /**
     * 与守护服务的连接，断开时重新启动并绑定
     *
     */
    final class LocalConnection implements ServiceConnection {
        @Override
        public final void onServiceConnected(ComponentName name,
                                             IBinder service) {

        }

        /**
         * Android calls this when the bound peer's process goes away, which triggers the restart
         * and rebind below.
         */
        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // 断开后启动远程服务
            startService(new Intent(LocalService.this, RomoteService.class));
            startService(new Intent(LocalService.this, GetuiService.class));
            // 绑定远程服务
            bindService(new Intent(LocalService.this, RomoteService.class),
                    serviceConnection, Service.BIND_IMPORTANT);
        }
    }

    final class LocalServiceNameProvider extends IServiceName.Stub {
        @Override
        public final String getName() {
            return LocalService.class.getSimpleName();
        }
    }
}
