package com.dalvario.app.find;

import android.os.Handler;
import android.os.Message;

/**
 * The summary's refreshes: 0 reloads the period's records, 1 reloads records, figures and item
 * lists (on opening and on return to the screen), 2 runs the arc of the page shown.
 */
class SummaryHandler extends Handler {
    private final FinddataSummaryActivity activity;

    SummaryHandler(FinddataSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 0:
                FinddataSummaryActivity.reloadMonthData(activity);
                break;
            case 1:
                FinddataSummaryActivity.reloadMonthData(activity);
                FinddataSummaryActivity.reloadSummaryValues(activity, true);
                activity.refreshAdapters();
                break;
            case 2:
                activity.refreshProgress();
                break;
            default:
                break;
        }
    }
}
