/*
 * Turns the promotion-record answer for Promote_record into a Promote. Each days row goes through
 * Add_Day_list, and rows 0 to 2 of weeks and of months go to fixed setters. A new RecordAdapter
 * over List_Day is then set on dailyList. A missing key or row stops the conversion with the
 * "查询失败" toast and leaves the activity's earlier promote and adapter in place.
 */
package com.dalvario.app.promote;

import com.dalvario.app.entity.Promote;
import com.dalvario.app.net.INetCallback;
import com.dalvario.app.net.JavaCommonBackData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to the promotion-record query: the day list (User_ID, Date, Model, isActive) and three rows each of weeks
 * and months (label, active, inactive) become the screen's Promote, and the day page shows.
 */
class QueryCallback implements INetCallback {
    private final Promote_record activity;

    QueryCallback(Promote_record activity) {
        this.activity = activity;
    }

    @Override
    public void stateChange(int statusCode, int drawableResId, String[] args) {
    }

    @Override
    public void downloadFile(double progress) {
    }

    @Override
    public void succeed(JavaCommonBackData returnValues) {
        // A refused query shows the server's msg and leaves the screen's data as it was.
        if (!"0".equals(returnValues.rsa.get("ret"))) {
            activity.showToast(returnValues.rsa.get("msg"));
            return;
        }
        try {
            JSONObject data = new JSONObject(returnValues.data);
            Promote promote = new Promote();
            JSONArray days = data.getJSONArray("days");
            for (int i = 0; i < days.length(); i++) {
                JSONObject d = days.getJSONObject(i);
                // Add_Day_list takes Date first, then User_ID, Model and isActive; this differs
                // from the order in the overview sentence.
                promote.Add_Day_list(d.getString("Date"), d.getString("User_ID"), d.getString("Model"), d.getInt("isActive"));
            }
            JSONArray weeks = data.getJSONArray("weeks");
            // Only indices 0 to 2 are read. A weeks array with fewer than three rows throws
            // JSONException and ends in the failure toast, and rows past the third are ignored.
            promote.setWeek0(weeks.getJSONObject(0).getString("label"));
            promote.setWeek0Active(weeks.getJSONObject(0).getInt("active"));
            promote.setWeek0InActive(weeks.getJSONObject(0).getInt("inactive"));
            promote.setWeek1(weeks.getJSONObject(1).getString("label"));
            promote.setWeek1Active(weeks.getJSONObject(1).getInt("active"));
            promote.setWeek1InActive(weeks.getJSONObject(1).getInt("inactive"));
            promote.setWeek2(weeks.getJSONObject(2).getString("label"));
            promote.setWeek2Active(weeks.getJSONObject(2).getInt("active"));
            promote.setWeek2InActive(weeks.getJSONObject(2).getInt("inactive"));
            JSONArray months = data.getJSONArray("months");
            // Months follow the same three-row rule as weeks.
            promote.setMon0(months.getJSONObject(0).getString("label"));
            promote.setMon0Active(months.getJSONObject(0).getInt("active"));
            promote.setMon0InActive(months.getJSONObject(0).getInt("inactive"));
            promote.setMon1(months.getJSONObject(1).getString("label"));
            promote.setMon1Active(months.getJSONObject(1).getInt("active"));
            promote.setMon1InActive(months.getJSONObject(1).getInt("inactive"));
            promote.setMon2(months.getJSONObject(2).getString("label"));
            promote.setMon2Active(months.getJSONObject(2).getInt("active"));
            promote.setMon2InActive(months.getJSONObject(2).getInt("inactive"));
            // The activity's fields are set only after every value has parsed, so a failure never
            // puts a half-built Promote on screen.
            activity.promote = promote;
            activity.dailyRecords = promote.List_Day;
            // RecordAdapter is an inner class, hence activity.new. A fresh adapter replaces the
            // old one on each answer.
            activity.adapter = activity.new RecordAdapter(activity, activity.dailyRecords);
            activity.dailyList.setAdapter(activity.adapter);
        } catch (JSONException e) {
            activity.showToast("查询失败");
        }
    }

    @Override
    public void failed() {
        // Reached when AccountApi got no answer or the body was not JSON.
        activity.showToast("请检查您的网络连接！");
    }
}
