/*
 * When the older register call succeeds, the reply's data object is saved as the login, then a
 * success toast is shown and the main screen opens.
 */
package com.dalvario.app.alone;

import com.dalvario.dgq.httpclient.HttpCallback;

import org.json.JSONObject;

/**
 * 老接口注册的结果：记下登录，进主界面
 */
final class RegAddRegisterCallback extends HttpCallback {
    private final User_reg_add_Activity activity;

    RegAddRegisterCallback(User_reg_add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        try {
            // If the reply has no data object, the exception is only logged, yet the success toast
            // and navigation still follow.
            activity.loginHelper.saveLogin(new JSONObject(String.valueOf(data)).getJSONObject("data").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.showToast("注册成功");
        User_reg_add_Activity.openMainAfterRegister(activity);
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showToast(msg);
    }
}
