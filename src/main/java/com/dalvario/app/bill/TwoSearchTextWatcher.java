/*
 * After each edit, shows resultLayout when the trimmed text is non-empty and searches factories
 * for it in the activity's cityCode.
 */
package com.dalvario.app.bill;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 工厂搜索的输入：按输入搜（在当前城市）；有输入时显示“新建”一行
 */
final class TwoSearchTextWatcher implements TextWatcher {
    private final TwoSearchFactoryActivity activity;

    TwoSearchTextWatcher(TwoSearchFactoryActivity activity) {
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
        String keyword = s.toString().trim();
        // Whitespace-only input counts as empty after trim, so the create row stays hidden while
        // the search still runs.
        activity.resultLayout.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.GONE);
        activity.searchFactories(keyword, activity.cityCode);
    }
}
