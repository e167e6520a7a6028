package com.dalvario.modules.finance.dagongloan.RepayWithhold.view;

/**
 * 支付结果页的界面回调（RenewalPayPresenter）
 */
public interface PayResultView {

    void showToast(String message);

    /**
     * 支付结果：json 为结果码（02000002 成功、02000003 失败、其他处理中），msg 失败说明，code 通道的错误码，
     * isSwitch 为 true 时未出结果要继续查
     */
    void showPayResult(String json, String msg, String code, boolean isSwitch);

    /** 订单取回：0 有单（已存入 OrderCache），4 无单，-500 网络失败，其他为错误码 */
    void isOrderSuccess(int pid);

    /** 请求失败：说明和错误码（-500 网络失败） */
    void removeDialog(String msg, int errorCode);

    /** 可以重新申请：回借款首页 */
    void goSelectFragment();
}
