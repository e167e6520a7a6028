package com.dalvario.app;

import com.dalvario.app.net.INetCallback;
import com.dalvario.app.net.JavaCommonBackData;
import com.dalvario.dgq.util.SharedPrefs;

/**
 * The answer to the phone-credit exchange: when the server takes it, the application is kept as submitted
 * ("isMobileFeeSubmited" 0, the red-pack screen then locks its button) and the exchange screen closes.
 */
class SubmitCallback implements INetCallback {
    private final HongbaoExchangeActivity activity;

    SubmitCallback(HongbaoExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void stateChange(int statusCode, int drawableResId, String[] args) {
    }

    @Override
    public void downloadFile(double progress) {
    }

    @Override
    public void succeed(JavaCommonBackData returnValues) {
        if ("0".equals(returnValues.rsa.get("ret"))) {
            SharedPrefs.getInstance().putInt("isMobileFeeSubmited", 0);
            activity.showToast("提交成功，10个工作日内到账");
            activity.finish();
        } else {
            activity.showToast(returnValues.rsa.get("msg"));
        }
    }

    @Override
    public void failed() {
        activity.showToast("请检查您的网络连接！");
    }
}
