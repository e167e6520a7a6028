package com.dalvario.dgq.common.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.AppConfig;

/**
 * 帖子加载器：从 start 到 stop 盯着网络，断网后网络恢复时告诉页面重新加载帖子
 */
public class PostLoader {

    public interface OnPostLoaderListener {
        void onNetworkBack();
    }

    private final OnPostLoaderListener listener;
    private BroadcastReceiver receiver;
    private boolean offline;

    public PostLoader(OnPostLoaderListener listener) {
        this.listener = listener;
    }

    /**
     * The newest-posts page's loader: its page callbacks take no network-back message (the page reloads itself)
     */
    public PostLoader(com.dalvario.dgq.OnPostLoaderListener pageListener) {
        this(new OnPostLoaderListener() {
            @Override
            public void onNetworkBack() {
            }
        });
    }

    public void start() {
        Context context = BaseApp.getAppContext();
        offline = !AppConfig.isNetworkAvailable(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean available = AppConfig.isNetworkAvailable(context);
                if (available && offline) {
                    listener.onNetworkBack();
                }
                offline = !available;
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stop() {
        if (receiver != null) {
            BaseApp.getAppContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
