/*
 * When the search area of TopicSearchActivity is tapped, focuses searchEdit and asks the input
 * method service to show the keyboard for it.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 点搜索框：让它取得焦点并弹出键盘
 */
final class SearchEditClickListener implements View.OnClickListener {
    private final TopicSearchActivity activity;

    SearchEditClickListener(TopicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service lookup returns null, only the focus change happens.
        if (imm != null) {
            imm.showSoftInput(activity.searchEdit, 0);
        }
    }
}
