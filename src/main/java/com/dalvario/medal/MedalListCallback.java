package com.dalvario.medal;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 勋章列表的结果交给勋章中心
 */
final class MedalListCallback extends HttpCallback {
    private final AllMedalActivity activity;

    MedalListCallback(AllMedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.setMedalData(data);
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showToast(msg == null || msg.length() == 0 ? "勋章获取失败" : msg);
    }
}
