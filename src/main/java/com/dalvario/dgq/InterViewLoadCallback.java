/*
 * Receives the presenter's location fix and stores it on the progress page as one start address;
 * profile data is ignored.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.business.presenter.InterViewPresenter;

/**
 * 面试进度页的定位结果：线路的起点
 */
final class InterViewLoadCallback implements InterViewPresenter.JobCallback {
    private final RecomProgressActivity activity;

    InterViewLoadCallback(RecomProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(String province, String city, String district) {
        // The parts are joined with no separator, so A, B and C give "ABC". A null part becomes
        // the text "null".
        activity.startAddress = province + city + district;
    }

    @Override
    public void onProfileLoaded(Object data) {
    }
}
