package com.dalvario.modules.dagongloan.loanmain.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 重置服务密码页：新服务密码输入框的内容随输入记下（newPassword）
 */
class NewPasswordWatcher implements TextWatcher {
    private final UpDatePassWordActivity activity;

    NewPasswordWatcher(UpDatePassWordActivity activity) {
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
        activity.newPassword = s.toString().trim();
    }
}
