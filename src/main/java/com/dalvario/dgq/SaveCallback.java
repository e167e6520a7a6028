/*
 * Runs after MyJobDataActivity's resume save succeeds. It toasts, clears the unsaved state,
 * redraws the saved data, restores the age text when birthAge is set and shows editTopicText.
 */
package com.dalvario.dgq;

import android.view.View;

import com.dalvario.dgq.http.HttpResponse;

/**
 * 简历保存成功：提示，显示保存的资料，返回时不再询问
 */
final class SaveCallback extends HttpResponse {
    private final MyJobDataActivity activity;

    SaveCallback(MyJobDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Object rs) {
        activity.showToast("保存成功");
        MyJobDataActivity.clearUnsaved(activity);
        MyJobDataActivity.showSavedData(activity);
        // A null birthAge leaves ageText as it was.
        if (activity.birthAge != null) {
            activity.ageText.setText(activity.birthAge);
        }
        activity.editTopicText.setVisibility(View.VISIBLE);
    }
}
