/*
 * Forwards the résumé reply unchanged to the static MyJobDataActivity.showJobInfo, which keeps all
 * parsing and display in the activity.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.http.HttpResponse;

/**
 * 我的简历读回后交给 MyJobDataActivity.showJobInfo
 */
final class JobInfoCallback extends HttpResponse {
    private final MyJobDataActivity activity;

    JobInfoCallback(MyJobDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Object rs) {
        MyJobDataActivity.showJobInfo(activity, rs);
    }
}
