/*
 * Keeps the search page in step with the typed keyword after every edit. It stores the trimmed
 * text on the page, copies it into both search entries, and hides any results already on screen.
 */
package com.dalvario.dgq;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框的输入：有字时显示“搜圈子/搜公司圈：关键词”两个入口和清除按钮，清空时收起
 */
final class SearchTextWatcher implements TextWatcher {
    private final TopicSearchActivity activity;

    SearchTextWatcher(TopicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means input of only spaces counts as empty, so the entries and the clear button
        // hide.
        activity.inputText = s.toString().trim();
        boolean empty = activity.inputText.length() == 0;
        activity.searchKeyText.setText(activity.inputText);
        activity.companySearchKeyText.setText(activity.inputText);
        activity.searchParentLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        activity.deleteAllButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Results and the no-topic notice hide on any edit, even a non-empty one, so results from
        // an earlier keyword are not left showing.
        activity.searchResultLayout.setVisibility(View.GONE);
        activity.noTopicLayout.setVisibility(View.GONE);
    }
}
