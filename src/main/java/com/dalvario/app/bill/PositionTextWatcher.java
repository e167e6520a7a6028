/*
 * After each edit of the position-name field, filters pendingData into positionNames with the
 * trimmed text, refreshes adapter and toggles resultLayout.
 */
package com.dalvario.app.bill;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 职位名称页的输入：按输入筛选列表
 */
final class PositionTextWatcher implements TextWatcher {
    private final CreatePositionNameAcitivty activity;

    PositionTextWatcher(CreatePositionNameAcitivty activity) {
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
        // Running after the change means the filter sees the final text; typing one character
        // keeps only names containing it.
        PositionFilter.filter(s.toString().trim(), activity.pendingData, activity.positionNames, activity.adapter,
                activity.resultLayout);
    }
}
