/*
 * Reads the job-status counters from the reply's "results" object and turns on up to two red dots,
 * saving each flag in activity.sp; it only ever sets them and never clears them.
 */
package com.dalvario.dgq;

import android.view.View;

import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.http.HttpResponse;

import org.json.JSONObject;

/**
 * 求职状态的返回：我的申请有新进度、有人向我求推荐时记下红点并显示
 */
final class FoundJobLoadJobsCallback extends HttpResponse {
    private final FoundJobActivity activity;

    FoundJobLoadJobsCallback(FoundJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Object rs) {
        JSONObject results = JsonParser.getJsonObject(rs, "results");
        // A reply without "results" changes nothing.
        if (results == null) {
            return;
        }
        // optInt gives 0 for a missing key, so an absent counter leaves its dot as it was.
        if (results.optInt("newApply") > 0) {
            activity.sp.putBoolean("my_job_point_defult", true);
            activity.myJobRedDot.setVisibility(View.VISIBLE);
        }
        if (results.optInt("newRecommend") > 0) {
            activity.sp.putBoolean("my_want_to_recom_point_defult", true);
            activity.myMessageRedDot.setVisibility(View.VISIBLE);
        }
    }
}
