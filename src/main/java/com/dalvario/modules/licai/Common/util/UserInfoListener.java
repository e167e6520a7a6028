/*
 * Implemented by screens that request licai user info; both senders pass fromWhere back unchanged.
 */
package com.dalvario.modules.licai.Common.util;

import com.dalvario.modules.licai.lcComments.model.LcUserInfo;

/**
 * 理财用户信息取回后的回调（fromWhere 为发起处的标记）
 */
public interface UserInfoListener {
    void setUserInfoValue(LcUserInfo userInfo, String fromWhere);
}
