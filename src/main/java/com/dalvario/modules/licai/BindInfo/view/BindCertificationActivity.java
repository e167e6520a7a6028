/*
 * Reuses the LcInfoActivity screen and supplies only its page title; everything else comes from
 * the base class.
 */
package com.dalvario.modules.licai.BindInfo.view;

import com.dalvario.modules.licai.Common.Base.LcInfoActivity;

/**
 * 理财账户的实名认证（产品页在未实名时打开）。只显示账户；认证表单未做
 */
public class BindCertificationActivity extends LcInfoActivity {

    @Override
    protected String getTitleText() {
        return "实名认证";
    }
}
