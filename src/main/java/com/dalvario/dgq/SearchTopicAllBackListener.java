/*
 * Closes the all-results search page when its back control is clicked.
 */
package com.dalvario.dgq;

import android.view.View;

/**
 * 全部搜索结果页的返回
 */
final class SearchTopicAllBackListener implements View.OnClickListener {
    private final SearchTopicAllActivity activity;

    SearchTopicAllBackListener(SearchTopicAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
