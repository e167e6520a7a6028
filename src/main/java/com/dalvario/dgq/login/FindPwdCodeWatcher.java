/*
 * Enables the submit button on the second password-reset step only while the watched code field
 * holds non-blank text.
 */
package com.dalvario.dgq.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 找回密码第二步的验证码：填了才可提交
 */
final class FindPwdCodeWatcher implements TextWatcher {
    private final FindPwdTwoActivity activity;

    FindPwdCodeWatcher(FindPwdTwoActivity activity) {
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
        // Reads s, the edited text, so this watcher must be attached to the code field alone; trim
        // makes spaces-only input count as empty.
        activity.submitButton.setEnabled(s.toString().trim().length() > 0);
    }
}
