/*
 * After each edit, filters placeholder into positions through PositionFilter using the trimmed
 * text, and toggles resultLayout as the create row.
 */
package com.dalvario.app.bill;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 账单选职位页的输入：按输入筛选列表
 */
final class PositionNameTextWatcher implements TextWatcher {
    private final TwoCreatePositionNameAcitivty activity;

    PositionNameTextWatcher(TwoCreatePositionNameAcitivty activity) {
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
        // Trimming makes spaces-only input count as empty, so the full list returns and the create
        // row hides.
        PositionFilter.filter(s.toString().trim(), activity.placeholder, activity.positions, activity.positionAdapter,
                activity.resultLayout);
    }
}
