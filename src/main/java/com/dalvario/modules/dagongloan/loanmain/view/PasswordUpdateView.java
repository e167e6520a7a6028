package com.dalvario.modules.dagongloan.loanmain.view;

/**
 * 重置服务密码页的回调
 */
public interface PasswordUpdateView {

    /** 新的服务密码已设好 */
    void onUpdateSuccess();

    void showMessage(String str);
}
