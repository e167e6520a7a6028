/*
 * Watches the group search box; only onTextChanged does anything.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 群组搜索框：按输入过滤群组列表，有输入时显示清除按钮
 */
final class LeaveCancelListener implements TextWatcher {
    private final GroupsActivity activity;

    LeaveCancelListener(GroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filter.filter works asynchronously, so the list updates after this call returns.
        activity.groupAdapter.getFilter().filter(s);
        // INVISIBLE rather than GONE keeps the clear button's layout space while the box is empty.
        activity.searchClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
