/*
 * Reuses the shared LcInfoActivity screen; this subclass only sets the title.
 */
package com.dalvario.modules.licai.lcComments;

import com.dalvario.modules.licai.Common.Base.LcInfoActivity;

/**
 * 买入前确认：产品页交来的产品名（LicaiStorage "prdName"）和买入金额（BaseApp.userStore "amount"）。下单与支付不在这里（未做）
 */
public class ConfirmInfoActivity extends LcInfoActivity {

    @Override
    protected String getTitleText() {
        return "确认信息";
    }
}
