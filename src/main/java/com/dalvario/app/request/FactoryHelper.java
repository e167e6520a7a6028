package com.dalvario.app.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;

/**
 * 提交老接口请求，结果以消息交给页面的 Handler：成功 what 为 SUCCESS（obj 为返回串），失败为 FAILURE（obj 为提示）
 */
public class FactoryHelper {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;
    private Context context;

    public FactoryHelper(Context context) {
        this.context = context;
    }

    /**
     * params 为参数串；extra 不提交，这里的调用方都给 null
     */
    public void load(String params, Object extra, final Handler handler) {
        HttpClient2.request(params, new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                handler.sendMessage(Message.obtain(handler, SUCCESS, data));
            }

            @Override
            public void onError(int status, String msg, Object data) {
                handler.sendMessage(Message.obtain(handler, FAILURE, msg));
            }
        });
    }
}
