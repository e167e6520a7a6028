package com.dalvario.medal;

import android.view.View;

/**
 * 勋章弹窗的关闭按钮
 */
final class MedalCancelClickListener implements View.OnClickListener {
    private final MedalAlertDailogActivity activity;

    MedalCancelClickListener(MedalAlertDailogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
