package com.dalvario.app.loginManage.view;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in's answer: a session (access_token, expires_in, openid) is applied to the shared QQ client and the QQ
 * user's details are asked for; an error is shown.
 */
public class TencentLoginListener implements IUiListener {
    private final Loging_Activity activity;

    public TencentLoginListener(Loging_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        if (response instanceof JSONObject && ((JSONObject) response).length() > 0) {
            Loging_Activity.restoreQqSession((JSONObject) response);
            activity.getActivityName();
        }
    }

    @Override
    public void onError(UiError error) {
        activity.showToast("QQ登录失败");
    }

    @Override
    public void onCancel() {
    }
}
