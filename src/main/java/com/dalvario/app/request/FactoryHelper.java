/*
 * Sends old-interface parameter strings through HttpClient2 and turns each outcome into a Message
 * on the caller's Handler, so the page reacts on that handler's thread. load and
 * queryPositionNames report with what SUCCESS or FAILURE. createPositionName lets the caller
 * choose the success what, and upload posts images with no report back.
 */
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
                // Message.obtain takes a pooled message, and the response data becomes obj exactly
                // as HttpClient2 delivered it, without parsing.
                handler.sendMessage(Message.obtain(handler, SUCCESS, data));
            }

            @Override
            public void onError(int status, String msg, Object data) {
                // Only the error text is forwarded; the status and data of the failure are
                // dropped.
                handler.sendMessage(Message.obtain(handler, FAILURE, msg));
            }
        });
    }

    // The position names of the salary bill

    /** 职位名称列表，同 load */
    public void queryPositionNames(String params, Object extra, Handler handler) {
        load(params, extra, handler);
    }

    /** 新建职位名称（账单选工厂页新建工厂也用它）：成功 what 为 what（obj 为返回串），失败为 FAILURE */
    public void createPositionName(String params, final Handler handler, final int what) {
        HttpClient2.request(params, new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                // A caller that runs two requests on one Handler can give each its own what to
                // tell the successes apart. A what equal to FAILURE (2) would make a success look
                // like a failure.
                handler.sendMessage(Message.obtain(handler, what, data));
            }

            @Override
            public void onError(int status, String msg, Object data) {
                handler.sendMessage(Message.obtain(handler, FAILURE, msg));
            }
        });
    }

    /** 上传图片（每张 imageName, imagePath），结果不交给页面 */
    public void upload(String params, java.util.List<java.util.Map<String, Object>> images) {
        new com.dalvario.dgq.httpclient.Http_Post(context).postWithImages(com.dalvario.dgq.base.AppConfig.BASE_URL, params,
                null, images, new HttpCallback() {
                    @Override
                    public void onResponse(int status, String msg, Object data) {
                    }

                    @Override
                    public void onError(int status, String msg, Object data) {
                    }
                });
    }
}
