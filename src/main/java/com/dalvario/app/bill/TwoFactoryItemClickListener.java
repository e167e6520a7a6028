/*
 * Row click on the bill's factory picker: copies the clicked factory's name, cid, city and city
 * code onto the activity, then calls getActivityName. The index is looked up in factories.
 */
package com.dalvario.app.bill;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.app.entity.FactoryInfo;

/**
 * 账单选工厂选中一家：把工厂和它的城市交回账单
 */
final class TwoFactoryItemClickListener implements AdapterView.OnItemClickListener {
    private final TwoSearchFactoryActivity activity;

    TwoFactoryItemClickListener(TwoSearchFactoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FactoryInfo info = activity.factories.get(position);
        activity.companyName = info.name;
        activity.cid = info.cid;
        activity.cityName = info.city;
        activity.cityCode = info.citycode;
        activity.getActivityName();
    }
}
