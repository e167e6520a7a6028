/*
 * Pulling the last-week list runs the whole chart query again through
 * PromoteChartsActivity.queryCharts; no request asks for last week alone.
 */
package com.dalvario.app.promote;

/**
 * 上周排行下拉刷新：重新查询排行榜
 */
final class LastWeekRefreshListener implements PromoteRefreshListView.OnRefreshListener {
    private final PromoteChartsActivity activity;

    LastWeekRefreshListener(PromoteChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        PromoteChartsActivity.queryCharts(activity);
    }
}
