/*
 * Any click on the view this listener is set on finishes ShowBigImage.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;

/**
 * 点击大图关闭看图界面
 */
final class BigImageClickListener implements View.OnClickListener {
    private final ShowBigImage activity;

    BigImageClickListener(ShowBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
