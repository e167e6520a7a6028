/*
 * Forwards the saved job-information reply unchanged to the static
 * CommitJobDataActivity.fillJobInfo, which does all the parsing and form filling.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.http.HttpResponse;

/**
 * 已保存的求职资料读回后填入表单
 */
final class InfoLoadCallback extends HttpResponse {
    private final CommitJobDataActivity activity;

    InfoLoadCallback(CommitJobDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Object rs) {
        CommitJobDataActivity.fillJobInfo(activity, rs);
    }
}
