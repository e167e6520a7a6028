/*
 * Handles pull-to-refresh on the this-week ranking list: each pull re-runs the static
 * PromoteChartsActivity.queryCharts for the activity given at construction.
 */
package com.dalvario.app.promote;

/**
 * 本周排行下拉刷新：重新查询排行榜
 */
final class ThisWeekRefreshListener implements PromoteRefreshListView.OnRefreshListener {
    private final PromoteChartsActivity activity;

    ThisWeekRefreshListener(PromoteChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        PromoteChartsActivity.queryCharts(activity);
    }
}
