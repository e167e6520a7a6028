/*
 * Sends an inviter code through AccountApi and hands the outcome to a PromoteCallback. A reply
 * whose rsa "ret" equals "0" saves the code in SharedPrefs under "Inviter" and passes the JjbUser
 * parsed from the reply data to showUserInfo. Any other ret shows the server's "msg" through
 * showError, and a network failure shows a fixed ask-to-check-your-connection message there.
 */
package com.dalvario.app.promote.presenter;

import android.content.Context;

import com.dalvario.app.net.AccountApi;
import com.dalvario.app.net.INetCallback;
import com.dalvario.app.net.JavaCommonBackData;
import com.dalvario.app.promote.view.PromoteCallback;
import com.dalvario.common.utils.JsonUtil;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.user.bean.JjbUser;

/**
 * Sends the inviter's code: when the server takes it, the inviter is kept ("Inviter") and their profile shown.
 */
public class PromoteRequester {
    private final AccountApi api;
    private final PromoteCallback callback;

    public PromoteRequester(Context context, PromoteCallback callback) {
        this.api = new AccountApi(context);
        this.callback = callback;
    }

    public void submitInviteCode(final String code) {
        api.send(api.requestFactory.inviteCodeRequest(code), false, "", new INetCallback() {
            // State and download-progress notices carry nothing this request uses, so both are
            // left empty.
            @Override
            public void stateChange(int statusCode, int drawableResId, String[] args) {
            }

            @Override
            public void downloadFile(double progress) {
            }

            @Override
            public void succeed(JavaCommonBackData returnValues) {
                // With the constant first, a missing ret counts as a refusal instead of throwing.
                // The code is stored before the callback runs.
                if ("0".equals(returnValues.rsa.get("ret"))) {
                    SharedPrefs.getInstance().putString("Inviter", code);
                    callback.showUserInfo(JsonUtil.getAllData(returnValues.data, JjbUser.class));
                } else {
                    callback.showError(returnValues.rsa.get("msg"));
                }
            }

            @Override
            public void failed() {
                callback.showError("请检查您的网络连接！");
            }
        });
    }
}
