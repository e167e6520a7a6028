/*
 * Hides the soft keyboard from the focused view's window whenever the groups list is touched,
 * unless the window's soft input mode equals the hidden state.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 触摸群组列表时收起软键盘（搜索框输入之后）
 */
final class SlidingMenuOpenListener implements View.OnTouchListener {
    private final GroupsActivity activity;

    SlidingMenuOpenListener(GroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && activity.getCurrentFocus() != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and clicks.
        return false;
    }
}
