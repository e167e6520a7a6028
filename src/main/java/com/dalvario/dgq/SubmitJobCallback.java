/*
 * After job data saves, records a check code for the entered fields and then asks for
 * confirmation.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.util.KeyHashUtil;

/**
 * 求职资料已保存：记下这份资料的校验码，再请用户确认提交
 */
final class SubmitJobCallback extends HttpCallback {
    private final CommitJobDataActivity activity;

    SubmitJobCallback(CommitJobDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, String msg, Object data) {
        // The hash covers name, sex, ID number and phone, joined in that order with no separator.
        // Any later change to those fields gives a different code.
        activity.expectedCheckCode = KeyHashUtil.hash(activity.nameEdit.getText().toString() + activity.sex
                + activity.idNumberEdit.getText().toString() + activity.phoneEdit.getText().toString());
        activity.showConfirmDialog();
    }

    @Override
    public void onFailure(int status, String msg, Object data) {
        activity.showToast(msg);
    }
}
