package com.dalvario.modules.dagongloan.examine.view;

/**
 * 放款银行卡页（BindingBankCardActivity）的回调
 */
public interface BindCardView {

    /** 卡已交给支付通道绑定，status 为订单此时的状态 */
    void notifySucc(int status);

    void notifyonError(String msg);
}
