/*
 * Finishes the new-fans activity when the back view is clicked; it only holds that activity.
 */
package com.dalvario.dgq.newfans;

import android.view.View;

/**
 * 新的粉丝页的返回
 */
final class OnBackClickListenerNewFans implements View.OnClickListener {
    private final NewFansActivity activity;

    OnBackClickListenerNewFans(NewFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
