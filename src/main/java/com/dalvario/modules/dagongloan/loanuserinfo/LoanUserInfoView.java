/*
 * Callbacks from LoanUserInfoPresenter for the carrier SMS code screen.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

/**
 * 手机认证验证码页（UpDatePassWordCodeActivity）的回调
 */
public interface LoanUserInfoView {

    /** 验证码通过，status 为订单的新状态 */
    void onVerified(int status);

    void showMessage(String msg);
}
