package com.dalvario.medal;

import android.view.View;

/**
 * 勋章弹窗上的“点我领取 / 点我炫耀一下”：未领取时领取，已领取时去分享
 */
final class MedalRewardClickListener implements View.OnClickListener {
    private final MedalAlertDailogActivity activity;

    MedalRewardClickListener(MedalAlertDailogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isGot == 1) {
            MedalAlertDailogActivity.startShare(activity);
        } else {
            MedalAlertDailogActivity.requestReceiveMedal(activity);
        }
    }
}
