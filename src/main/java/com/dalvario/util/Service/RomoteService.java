/*
 * Mirrors LocalService from the other side: each start refreshes the polling key, runs auto-login
 * and binds to LocalService with BIND_IMPORTANT. Losing that binding or being destroyed starts
 * LocalService and GetuiService again and rebinds. START_STICKY asks the system to recreate the
 * service after it is killed. The binder only answers getName with this class's simple name.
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

public class RomoteService extends Service {

    RemoteConnection serviceConnection;
    RemoteServiceNameProvider serviceBinder;
    private UserInfoManager userInfoManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate so the connection and binder are ready before onStartCommand binds
        // or onBind returns the binder.
        serviceConnection = new RemoteConnection();
        serviceBinder = new RemoteServiceNameProvider();
        getApplicationContext();
        userInfoManager =new UserInfoManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        userInfoManager.refreshPollingKey();
        userInfoManager.autoLogin();

        // Binds with the same connection object on every start, so its disconnect callback is the
        // one that restarts LocalService.
        bindService(new Intent(this, LocalService.class), serviceConnection,
                Service.BIND_IMPORTANT);
        // 如果Service被终止
        // 当资源允许情况下，重启service
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //重新启动本地服务和个推服务
        startService(new Intent(this, LocalService.class));
        startService(new Intent(this, GetuiService.class));
        bindService(new Intent(this, LocalService.class), serviceConnection,
                Service.BIND_IMPORTANT);

    }

    /**
     * 与本地服务的连接，断开时重新启动并绑定
     *
     */
    final class RemoteConnection implements ServiceConnection {
        @Override
        public final void onServiceConnected(ComponentName name,
                                             IBinder service) {

        }

        /**
         * Called when LocalService's process goes away; the binding stays registered, and the
         * start below brings the peer back.
         */
        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // 断开后启动本地服务
            startService(new Intent(RomoteService.this, LocalService.class));
            startService(new Intent(RomoteService.this, GetuiService.class));
            // 绑定本地服务
            bindService(new Intent(RomoteService.this, LocalService.class),
                    serviceConnection, Service.BIND_IMPORTANT);
        }
    }
    final class RemoteServiceNameProvider extends IServiceName.Stub {
        @Override
        public final String getName() {
            return RomoteService.class.getSimpleName();
        }
    }

}
