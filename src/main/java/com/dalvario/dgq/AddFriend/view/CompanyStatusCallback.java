/*
 * Replaces the activity's companyInfo with a new CompanyInfo on each response, and stores in
 * activity.bindStatus the status that parseBindStatus extracts from the response data.
 */
package com.dalvario.dgq.AddFriend.view;

import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.parser.impl.CompanyInfo;

/**
 * 同事名单所在公司的绑定状态（换绑时用：-1 为审核中）
 */
final class CompanyStatusCallback extends HttpCallback {
    private final AddFriendActivity activity;

    CompanyStatusCallback(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.companyInfo = new CompanyInfo();
        activity.bindStatus = activity.companyInfo.parseBindStatus(data);
    }
}
