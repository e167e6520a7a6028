/*
 * Handles the reply to the wealth login made before system messages load. Success starts the
 * list's refresh; failure hides the list and shows the server's error text as a toast.
 */
package com.dalvario.modules.licai.lcMain;

import android.view.View;

import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 用理财的登录凭据登录后再取消息；登录不成时不显示列表
 */
class SysMessageLoginCallback extends OnRequestCallback<Object> {
    private final SysMessageActivity activity;

    SysMessageLoginCallback(SysMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object bean, Result<Object> result) {
        activity.listView.startRefresh();
    }

    @Override
    public void onFailure(int errCode, String errDesc) {
        // After a failed login the list stays hidden; nothing in this class makes it visible
        // again.
        activity.listView.setVisibility(View.GONE);
        activity.showToast(errDesc);
    }
}
