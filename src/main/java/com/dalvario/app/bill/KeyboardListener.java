/*
 * Click listener that hides the activity's number pad (keyBoard) by setting it GONE; it only hides
 * it and never shows it.
 */
package com.dalvario.app.bill;

import android.view.View;

/**
 * 点数字键盘以外的空白处收起它
 */
final class KeyboardListener implements View.OnClickListener {
    private final CreateSalaryBillInfoActitivy activity;

    KeyboardListener(CreateSalaryBillInfoActitivy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyBoard.setVisibility(View.GONE);
    }
}
