/*
 * Copies the presenter's location fix into three separate province, city and district fields on
 * the job form, leaving them unjoined. Profile data is ignored.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.business.presenter.InterViewPresenter;

/**
 * 提交求职资料时的定位结果：省、市、区
 */
final class LocationCallback implements InterViewPresenter.JobCallback {
    private final CommitJobDataActivity activity;

    LocationCallback(CommitJobDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(String province, String city, String district) {
        activity.provinceName = province;
        activity.cityName = city;
        activity.districtName = district;
    }

    @Override
    public void onProfileLoaded(Object data) {
    }
}
