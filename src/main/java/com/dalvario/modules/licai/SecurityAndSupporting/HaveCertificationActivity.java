/*
 * Reuses the shared LcInfoActivity screen and supplies nothing but the title.
 */
package com.dalvario.modules.licai.SecurityAndSupporting;

import com.dalvario.modules.licai.Common.Base.LcInfoActivity;

/**
 * 已实名用户的认证信息（安全与保障页打开）。只显示账户；认证信息未做
 */
public class HaveCertificationActivity extends LcInfoActivity {

    @Override
    protected String getTitleText() {
        return "实名认证";
    }
}
