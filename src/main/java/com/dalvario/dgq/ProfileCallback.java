/*
 * Job-profile callback for MyJobDataActivity. It copies nation, marriage and education from the
 * results object of the loaded profile into the activity's fields; location updates are ignored.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.business.presenter.InterViewPresenter;
import com.dalvario.dgq.httpclient.JsonParser;

import org.json.JSONObject;

/**
 * 我的简历：读回民族、婚姻状况、学历（本页不编辑，保存时原样带上）
 */
final class ProfileCallback implements InterViewPresenter.JobCallback {
    private final MyJobDataActivity activity;

    ProfileCallback(MyJobDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(String province, String city, String district) {
    }

    @Override
    public void onProfileLoaded(Object data) {
        JSONObject results = JsonParser.getJsonObject(data, "results");
        // A response without results leaves the previous values untouched. A missing key becomes
        // an empty string.
        if (results != null) {
            activity.nation = results.optString("nation", "");
            activity.marriageStatus = results.optString("marriage", "");
            activity.education = results.optString("education", "");
        }
    }
}
