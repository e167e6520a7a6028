/*
 * Re-checks after each edit whether the Next button may be enabled. Phone and password must be
 * non-blank after trimming, and the code field counts only when needVerifyCode is set.
 */
package com.dalvario.dgq.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 注册第一步的输入：手机号、密码（和要验证码时的验证码）都填了，下一步才可点
 */
final class PhoneTextWatcher implements TextWatcher {
    private final RegisterOneActivity activity;

    PhoneTextWatcher(RegisterOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check reads all three fields, not just the one edited. For example, with
        // needVerifyCode true and the code still blank, filling phone and password leaves the
        // button disabled.
        boolean filled = activity.phoneInput.getText().toString().trim().length() > 0
                && activity.passwordInput.getText().toString().trim().length() > 0
                && (!activity.needVerifyCode || activity.codeInput.getText().toString().trim().length() > 0);
        activity.nextButton.setEnabled(filled);
    }
}
