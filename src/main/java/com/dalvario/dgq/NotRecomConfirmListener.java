/*
 * On confirm, calls updateInterviewStatus with -1, the status value this dialog sends for
 * declining to refer.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 确认不内荐此求职者
 */
final class NotRecomConfirmListener implements ConfirmDialog.ConfirmListener {
    private final RecomProgressActivity activity;

    NotRecomConfirmListener(RecomProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        activity.updateInterviewStatus(-1);
    }
}
