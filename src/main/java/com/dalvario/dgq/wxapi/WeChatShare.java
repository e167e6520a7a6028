package com.dalvario.dgq.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 分享网页到微信（好友会话或朋友圈），即 WXShare；结果交给 WxShareCallback（0 已交给微信，-1 失败）
 */
public class WeChatShare extends WXShare {

    public interface WxShareCallback {
        void onResult(int type, String error);
    }

    public WeChatShare(Context context) {
        super(context);
    }

    public void share(boolean timeline, String url, String title, String desc, Bitmap thumb, final WxShareCallback callback) {
        share(timeline, url, title, desc, thumb, new OnWXResultListener() {
            @Override
            public void OnWXResult(int errCode, String msg) {
                callback.onResult(errCode, msg);
            }
        });
    }
}
