/*
 * Reuses the shared LcInfoActivity screen; the only thing this subclass adds is the title.
 */
package com.dalvario.modules.licai.Transaction;

import com.dalvario.modules.licai.Common.Base.LcInfoActivity;

/**
 * 理财"我的"页的投资与交易列表（index 0 交易，1 我的投资）。只显示账户；列表未做（买入、取出的记录见 TransactionActivity）
 */
public class TransactionListActivity extends LcInfoActivity {

    @Override
    protected String getTitleText() {
        return "交易记录";
    }
}
