/*
 * An LcInfoActivity screen that differs from the others only by its title.
 */
package com.dalvario.modules.licai.CashPostal;

import com.dalvario.modules.licai.Common.Base.LcInfoActivity;

/**
 * 理财的可取出金额取出到银行卡（我的页打开）。只显示账户；取出未做
 */
public class CashPostalActivity extends LcInfoActivity {

    @Override
    protected String getTitleText() {
        return "取出";
    }
}
