/*
 * After every edit, copies the phone field's text, trimmed, into the login screen's phone field,
 * so " 138 " is stored as "138" and all-space input becomes empty.
 */
package com.dalvario.dgq.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录页的输入：记下输入的内容（phone）
 */
final class PhoneInputWatcher implements TextWatcher {
    private final LoginActivity activity;

    PhoneInputWatcher(LoginActivity activity) {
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
        activity.phone = s.toString().trim();
    }
}
