/*
 * Location callback for ApplRecomProgressActivity: onLocated joins province, city and district
 * with no separator into gpsSn, and onProfileLoaded ignores its data.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.business.presenter.InterViewPresenter;

/**
 * 内荐进度页的定位结果：线路的起点
 */
final class ApplRecomProgressCallback implements InterViewPresenter.JobCallback {
    private final ApplRecomProgressActivity activity;

    ApplRecomProgressCallback(ApplRecomProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(String province, String city, String district) {
        activity.gpsSn = province + city + district;
    }

    @Override
    public void onProfileLoaded(Object data) {
    }
}
