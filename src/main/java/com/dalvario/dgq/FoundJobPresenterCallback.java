/*
 * Reacts to the presenter's location result by starting the job list for the activity's area and
 * category; profile results are ignored.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.business.presenter.InterViewPresenter;

/**
 * 定位结束后按所在城市（取不到时不限城市）开始加载工作列表，只做一次
 */
final class FoundJobPresenterCallback implements InterViewPresenter.JobCallback {
    private final FoundJobActivity activity;

    FoundJobPresenterCallback(FoundJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(String province, String city, String district) {
        // Does nothing while the activity is not yet marked initialized.
        if (!activity.initialized) {
            return;
        }
        // The located city fills cityName only while it is still empty, so a city chosen earlier
        // is kept.
        if (city != null && city.length() > 0 && activity.cityName.equals("")) {
            activity.cityName = city;
        }
        FoundJobActivity.initJobList(activity, activity.area, activity.category);
    }

    @Override
    public void onProfileLoaded(Object data) {
    }
}
