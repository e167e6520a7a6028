/*
 * Callbacks the settings presenter makes on its screen: toast text, a newer version from the
 * update check, and the replied-feedback count.
 */
package com.dalvario.app.setting.view;

import com.dalvario.app.entity.CheckAppRev;

/**
 * 设置界面的回调：提示文字、检查更新得到的新版本、意见反馈的回复状态。
 */
public interface SetupView {

    void showToast(String msg);

    /**
     * 有新版本可以更新
     */
    void setNewVersion(CheckAppRev checkAppRev);

    /**
     * 意见反馈的回复状态；空串表示没有反馈
     */
    void setFeedbackStatus(String data);
}
