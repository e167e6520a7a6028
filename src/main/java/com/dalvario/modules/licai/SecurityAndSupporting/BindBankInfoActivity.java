/*
 * Reuses the shared LcInfoActivity screen; the only thing this subclass adds is its title.
 */
package com.dalvario.modules.licai.SecurityAndSupporting;

import com.dalvario.modules.licai.Common.Base.LcInfoActivity;

/**
 * 理财账户的银行卡（安全与保障页打开，"isbindka" 1 已绑卡）。只显示账户和是否已绑卡；绑卡未做
 */
public class BindBankInfoActivity extends LcInfoActivity {

    @Override
    protected String getTitleText() {
        return "银行卡";
    }
}
