package com.dalvario.modules.xiaoshigong.SetSalary;

/**
 * Told by HourWageDialog after an hourly wage was saved (Confirm) or deleted (onDelete).
 */
public interface DialogConfirmListener {
    void Confirm();

    void onDelete();
}
