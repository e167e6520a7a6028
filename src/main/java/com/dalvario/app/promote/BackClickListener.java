package com.dalvario.app.promote;

import android.view.View;

/**
 * The back button of the promotion record: closes the screen.
 */
class BackClickListener implements View.OnClickListener {
    private final Promote_record activity;

    BackClickListener(Promote_record activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
