package com.dalvario.dgq.chat;

import android.app.Activity;
import android.view.View;

/**
 * 返回按钮：关闭界面
 */
final class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
