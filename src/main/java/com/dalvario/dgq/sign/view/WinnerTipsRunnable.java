/*
 * Cycles the winner broadcast line every three seconds by re-posting itself on the activity's
 * handler. Each step shows a tip text joined with the cost at the same index.
 */
package com.dalvario.dgq.sign.view;

import android.view.View;

/**
 * 下方的中奖播报：每 3 秒换下一条（winnerTips 与 winnerCosts 同一序号为同一个人），没有人时不显示
 */
final class WinnerTipsRunnable implements Runnable {
    private static final long INTERVAL = 3000L;
    private final RegistrationActivity activity;

    WinnerTipsRunnable(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The shorter list sets the size so both get calls stay in range. With no entries the line
        // is hidden and no further post is made.
        int size = Math.min(activity.winnerTips.size(), activity.winnerCosts.size());
        if (size == 0) {
            activity.broadcastLayout.setVisibility(View.GONE);
            return;
        }
        activity.broadcastLayout.setVisibility(View.VISIBLE);
        // Wraps after the last entry: with size 3 it shows 0, 1, 2 and then 0 again. This also
        // covers lists that shrank between runs.
        if (activity.lastPosition >= size) {
            activity.lastPosition = 0;
        }
        activity.broadcastText.setText(activity.winnerTips.get(activity.lastPosition)
                + activity.winnerCosts.get(activity.lastPosition));
        activity.lastPosition++;
        activity.refreshCount++;
        // Removing first keeps a single pending post, so a direct run() call does not start a
        // second cycle.
        activity.handler.removeCallbacks(this);
        activity.handler.postDelayed(this, INTERVAL);
    }
}
