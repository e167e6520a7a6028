/*
 * Back button handler for the registration page: it hides the soft keyboard through the activity's
 * static helper, then finishes the activity.
 */
package com.dalvario.app.user_info;

import android.view.View;

/**
 * 注册页的返回：收起键盘，关闭
 */
final class BackClickListener implements View.OnClickListener {
    private final User_reg_Activity activity;

    BackClickListener(User_reg_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        User_reg_Activity.hideSoftKeyboard(activity);
        activity.finish();
    }
}
