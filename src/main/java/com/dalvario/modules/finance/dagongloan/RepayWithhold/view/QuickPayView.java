package com.dalvario.modules.finance.dagongloan.RepayWithhold.view;

/**
 * 快捷支付页的界面回调（QuickPayPresenter）
 */
public interface QuickPayView {

    /** 验证码已发出 */
    void sendSuccess();

    void showToast(String message);

    /** 支付已提交：rethurl 为支付结果页的路径（在 AppConfig.payHost 上） */
    void getQuickPayData(String rethurl);

    /** 支付被拒：服务器的说明 */
    void showPayError(String message);

    /** 订单金额有变化：message 为新的应付金额 */
    void showDialog(String message);
}
