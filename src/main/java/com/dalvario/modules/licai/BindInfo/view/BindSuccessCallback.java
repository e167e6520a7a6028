/*
 * Listener for the loaded user info that closes the owning BindPhoneActivity.
 */
package com.dalvario.modules.licai.BindInfo.view;

import com.dalvario.modules.licai.Common.util.UserInfoListener;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;

/**
 * 绑定成功、理财账户取回后关闭绑定页（回到产品页再买入）
 */
class BindSuccessCallback implements UserInfoListener {
    private final BindPhoneActivity activity;

    BindSuccessCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setUserInfoValue(LcUserInfo userInfo, String fromWhere) {
        // Neither the user info nor fromWhere is read; any delivery closes the page.
        activity.finish();
    }
}
