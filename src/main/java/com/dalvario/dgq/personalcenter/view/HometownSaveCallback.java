/*
 * Receives the reply to the hometown save. onResponse copies the activity's picked province and
 * city into editorialEntity.userInfo, and onError shows the message as a toast.
 */
package com.dalvario.dgq.personalcenter.view;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 保存家乡的结果：失败时提示
 */
class HometownSaveCallback extends HttpCallback {
    private final SetIEditorialTwoActivity activity;

    HometownSaveCallback(SetIEditorialTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        // Skipped when the entity or its userInfo is null, so a reply that arrives before the
        // profile is loaded changes nothing.
        if (activity.editorialEntity != null && activity.editorialEntity.userInfo != null) {
            activity.editorialEntity.userInfo.birthprovince = activity.birthProvince;
            activity.editorialEntity.userInfo.birthcity = activity.birthCity;
        }
    }

    @Override
    public void onError(int status, String msg, Object data) {
        BaseApp.showToast(msg);
    }
}
