package com.dalvario.modules.finance.dagongloan.RepayWithhold.model;

import java.io.Serializable;

/**
 * 还款用的银行卡（服务器 getUserBankList / getUserBindCard 的列表项）
 */
public class RepayModel implements Serializable {
}
