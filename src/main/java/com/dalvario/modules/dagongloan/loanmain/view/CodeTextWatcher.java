package com.dalvario.modules.dagongloan.loanmain.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 手机认证页：验证码一改就刷新"完成"按钮的样子
 */
class CodeTextWatcher implements TextWatcher {
    private final UpDatePassWordCodeActivity activity;

    CodeTextWatcher(UpDatePassWordCodeActivity activity) {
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
        activity.updateButtonState();
    }
}
