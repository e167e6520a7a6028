/*
 * Handles the chart answer for PromoteChartsActivity. It parses data into the activity's
 * ConfigService lists and mine entries, then asks both adapters and both mine views to redraw.
 * Both pull-to-refresh lists are completed at the start of succeed and of failed, so every outcome
 * ends their refreshing.
 */
package com.dalvario.app.promote;

import android.widget.Toast;

import com.dalvario.app.entity.PromoteRanking;
import com.dalvario.app.net.ConfigService;
import com.dalvario.app.net.INetCallback;
import com.dalvario.app.net.JavaCommonBackData;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 排行榜查询结果：本周、上周的排行放进 ConfigService，刷新两个列表和“我的排名”；结束两个列表的刷新状态
 */
final class ChartsQueryCallback implements INetCallback {
    private final PromoteChartsActivity activity;

    ChartsQueryCallback(PromoteChartsActivity activity) {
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
        // Done before the ret check, so the lists stop refreshing even when the server refuses.
        activity.thisWeekList.onRefreshComplete();
        activity.lastWeekList.onRefreshComplete();
        if (!"0".equals(returnValues.rsa.get("ret"))) {
            Toast.makeText(activity, returnValues.rsa.get("msg"), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject charts = new JSONObject(returnValues.data);
            ConfigService config = activity.configService;
            Gson gson = new Gson();
            // fill clears each list first, so an answer replaces the old ranks instead of adding
            // to them.
            fill(config.thisWeekRanks, charts.optJSONArray("thisWeek"), gson);
            fill(config.lastWeekRanks, charts.optJSONArray("lastWeek"), gson);
            JSONObject thisMine = charts.optJSONObject("thisWeekMine");
            JSONObject lastMine = charts.optJSONObject("lastWeekMine");
            config.thisWeekMine = thisMine == null ? null : gson.fromJson(thisMine.toString(), PromoteRanking.class);
            config.lastWeekMine = lastMine == null ? null : gson.fromJson(lastMine.toString(), PromoteRanking.class);
            // Status is 1 only when the mine object is present. For example, a missing
            // lastWeekMine gives a null entry and status 0, and lastWeekNoneText is then the text
            // to show.
            config.thisWeekMineStatus = thisMine == null ? 0 : 1;
            config.lastWeekMineStatus = lastMine == null ? 0 : 1;
            config.thisWeekNoneText = charts.optString("thisWeekNoneText");
            config.lastWeekNoneText = charts.optString("lastWeekNoneText");
            activity.thisWeekAdapter.notifyDataSetChanged();
            activity.lastWeekAdapter.notifyDataSetChanged();
            // The mine views are drawn last, after the entries, statuses and none texts are all
            // set.
            PromoteChartsActivity.showThisWeekMine(activity);
            PromoteChartsActivity.showLastWeekMine(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failed() {
        activity.thisWeekList.onRefreshComplete();
        activity.lastWeekList.onRefreshComplete();
        Toast.makeText(activity, "网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    private static void fill(List<PromoteRanking> ranks, JSONArray rows, Gson gson) {
        ranks.clear();
        // The null check sits in the loop condition, so a missing array leaves the list empty; for
        // example, three rows give three ranks.
        for (int i = 0; rows != null && i < rows.length(); i++) {
            ranks.add(gson.fromJson(rows.optJSONObject(i).toString(), PromoteRanking.class));
        }
    }
}
