package com.dalvario.dgq.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自有聊天的连接（IMService 保持它）：登录的用户在线时每秒向聊天服务器（im/push）取推送，逐条交给 MessageNotifier 处理
 * （存入消息列表、红点、通知）；stop 后断开
 */
public class ChatConnection {
    private static final String TAG = "ChatConnection";
    private static final long POLL_MS = 1000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
    private volatile boolean running;
    private Thread thread;

    public ChatConnection(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        // 推送交给的通知中心随连接一起准备好（它从此刻起按间隔判断是否提醒）
        MessageNotifier.getInstance(context);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    if (BaseApp.isLogin() && BaseApp.userBaseInfos != null && BaseApp.userBaseInfos.uid > 0) {
                        receive(BaseApp.userBaseInfos.uid);
                    }
                    try {
                        Thread.sleep(POLL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "chat-connection");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public boolean isConnected() {
        return running;
    }

    private void receive(int uid) {
        Request request = new Request.Builder().url(AppConfig.getServerHost() + "im/push")
                .post(new FormBody.Builder().add("user", String.valueOf(uid)).build()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            JSONArray payloads = new JSONObject(response.body().string()).optJSONArray("results");
            for (int i = 0; payloads != null && i < payloads.length(); i++) {
                final String payload = payloads.getString(i);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MessageNotifier.getInstance(context).handlePushMessage(payload);
                    }
                });
            }
        } catch (Exception e) {
            // 服务器暂时连不上：下一轮再取
            Log.i(TAG, "push poll failed: " + e.getMessage());
        }
    }
}
