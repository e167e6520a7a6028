/*
 * Holds the topic search page so the presenter's callbacks can reach its views and state.
 */
package com.dalvario.dgq;

/**
 * 话题搜索页交给它的 presenter 的回调（持有页面）
 */
final class SearchPresenterListener {
    final TopicSearchActivity activity;

    SearchPresenterListener(TopicSearchActivity activity) {
        this.activity = activity;
    }
}
