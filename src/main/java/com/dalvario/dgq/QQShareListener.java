/*
 * QQ share result listener for ShareNewActivity. Success records the share through shareWithType
 * with the page's shareUrl and the qq type, while failure and cancel only toast.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ShareType;
import com.dalvario.dgq.share.QqShareHelper;
import com.tencent.tauth.IUiListener;

/**
 * 分享到QQ 好友的结果：成功后记下这次分享
 */
final class QQShareListener implements QqShareHelper.QqShareListener {
    private final ShareNewActivity activity;

    QQShareListener(ShareNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.shareWithType(activity.shareUrl, ShareType.qq);
    }

    @Override
    public void onFailed(String msg) {
        // A null or empty message falls back to "分享失败".
        activity.showToast(msg == null || msg.length() == 0 ? "分享失败" : msg);
    }

    @Override
    public void onCancel() {
        activity.showToast("取消分享");
    }

    @Override
    public void setIUiListener(IUiListener listener) {
        // The SDK listener is handed to the activity, which holds it.
        activity.setIUiListener(listener);
    }
}
