/*
 * Touch listener for the money field that asks the input method manager to hide the system
 * keyboard on every touch event.
 */
package com.dalvario.app.bill;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 金额输入框的触摸：不弹系统键盘（金额用页面里的数字键盘输入，点一下输入框开关它）
 */
final class MoneyTouchListener implements View.OnTouchListener {
    private final CreateSalaryBillInfoActitivy activity;

    MoneyTouchListener(CreateSalaryBillInfoActitivy activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.moneyEdit.getWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed, so the field still takes focus and cursor
        // placement and any click listener still runs.
        return false;
    }
}
