/*
 * Reuses the LcInfoActivity screen and supplies only its page title.
 */
package com.dalvario.modules.licai.BindInfo.view;

import com.dalvario.modules.licai.Common.Base.LcInfoActivity;

/**
 * 理财账户的绑卡（产品页在已实名未绑卡时打开）。只显示账户；绑卡表单未做
 */
public class BindBankCardActivity extends LcInfoActivity {

    @Override
    protected String getTitleText() {
        return "绑定银行卡";
    }
}
