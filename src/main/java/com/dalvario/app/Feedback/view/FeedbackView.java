package com.dalvario.app.Feedback.view;

/**
 * @描述：意见反馈提交界面回调
 */
public interface FeedbackView {
    /**
     * @param type 1：提交成功，提示后关闭界面
     */
    void showToast(String msg, int type);

    /** 提交成功后以对话框提示 */
    void showDialog();
}
