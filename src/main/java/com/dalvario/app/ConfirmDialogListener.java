/*
 * On the dialog's confirm button, reads the inviter typed into inviterEdit, sends it through
 * exchangeService as a savesync request with a progress message, and updates the screen from the
 * answer. The shown inviter text, the success toast and the stored Inviter change only when the
 * answer's rsa map has ret 0.
 */
package com.dalvario.app;

import android.content.DialogInterface;

import com.dalvario.app.net.INetCallback;
import com.dalvario.app.net.JavaCommonBackData;
import com.dalvario.app.net.RequestData;
import com.dalvario.dgq.util.SharedPrefs;

import java.util.Map;

/**
 * "确定" of the red-pack screen's inviter dialog: saves the typed inviter account on the server (savesync with
 * "inviter"); when the server takes it, the inviter is kept ("Inviter") and shown.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
    private final HongbaoIntroductionAcitivity activity;

    ConfirmDialogListener(HongbaoIntroductionAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // trim drops surrounding spaces, so " abc " is sent and stored as "abc"; final lets the
        // callback read it.
        final String inviterAccount = activity.inviterEdit.getText().toString().trim();
        RequestData rd = activity.exchangeService.requestBuilder.savesync();
        // The request's own params map is extended with inviter and set back, so the params
        // savesync put there are sent as well.
        Map<String, Object> m = rd.getParams();
        m.put("inviter", inviterAccount);
        rd.setParams(m);
        activity.exchangeService.send(rd, true, "正在保存您的临时信息...", new INetCallback() {
            @Override
            public void stateChange(int statusCode, int drawableResId, String[] args) {
            }

            @Override
            public void downloadFile(double progress) {
            }

            @Override
            public void succeed(JavaCommonBackData returnValues) {
                // ret is parsed as an int; any non-zero value shows the server's msg instead and
                // stores nothing.
                if (Integer.parseInt(returnValues.rsa.get("ret")) == 0) {
                    activity.showToast("操作成功！");
                    activity.inviterText.setText("推荐人:" + inviterAccount);
                    SharedPrefs.getInstance().putString("Inviter", inviterAccount);
                } else {
                    activity.showToast(returnValues.rsa.get("msg"));
                }
            }

            @Override
            public void failed() {
                // A failed request saves nothing and only shows a network hint.
                activity.showToast("请检查您的网络连接！");
            }
        });
    }
}
