/*
 * Handles the reply to a nickname change. On success it copies the activity's nickName into the
 * current user's info, shows a toast and closes the page. On failure it only shows the reply's
 * msg.
 */
package com.dalvario.dgq.information;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 保存昵称的结果：成功后记下新昵称并关闭页面
 */
class NickNameSaveCallback extends HttpCallback {
    private final GetNickNameActivity activity;

    NickNameSaveCallback(GetNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        // The name is read from the activity's field, so that field must still hold the submitted
        // name when the reply arrives.
        BaseApp.userBaseInfos.nickname = activity.nickName;
        BaseApp.showToast("修改成功");
        activity.finish();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        // The page stays open so the user can edit the name and try again.
        BaseApp.showToast(msg);
    }
}
