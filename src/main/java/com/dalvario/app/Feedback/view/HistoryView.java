/*
 * Callbacks the feedback history screen receives: the loaded history entries, or a message.
 */
package com.dalvario.app.Feedback.view;

import com.dalvario.app.entity.FeedbackHistoryData;

import java.util.List;

/**
 * @描述：意见反馈历史记录界面回调
 */
public interface HistoryView {
    void setData(List<FeedbackHistoryData> feedbackReplyDatas);

    void showToast(String msg);
}
