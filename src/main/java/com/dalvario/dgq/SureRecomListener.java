/*
 * When the confirm dialog's sure button is pressed, asks the progress page to set interview status
 * 1.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 确认内荐此求职者
 */
final class SureRecomListener implements ConfirmDialog.ConfirmListener {
    private final RecomProgressActivity activity;

    SureRecomListener(RecomProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        activity.updateInterviewStatus(1);
    }
}
