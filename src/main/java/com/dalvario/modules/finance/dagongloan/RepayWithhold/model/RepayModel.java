/*
 * Serializable data holder for one bank card, with four public strings and no logic.
 */
package com.dalvario.modules.finance.dagongloan.RepayWithhold.model;

import java.io.Serializable;

/**
 * 还款用的银行卡（服务器 getUserBankList / getUserBindCard 的列表项）：绑卡 id、银行名、卡号（只露后四位）、预留手机号
 */
public class RepayModel implements Serializable {
    public String bindCardId;
    public String bankName;
    public String cardNo;
    public String cardMobile;
}
