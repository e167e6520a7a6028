package com.dalvario.app;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the name entry puts the cursor at its end.
 */
class TouchHideKeyboardListener implements View.OnTouchListener {
    private final DataSummarySubDedAddOneActivity activity;

    TouchHideKeyboardListener(DataSummarySubDedAddOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.et_main.setSelection(activity.et_main.getText().length());
        return false;
    }
}
