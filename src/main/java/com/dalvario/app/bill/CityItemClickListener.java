/*
 * Returns the tapped city to the caller with result code 1001 and the extras name and code, then
 * closes the city search screen.
 */
package com.dalvario.app.bill;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.app.entity.CityInfo;

/**
 * 选中一个城市：以结果码 1001 带回 name 和 code，关闭选城市页
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchCityActivity activity;

    CityItemClickListener(SearchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.cities directly, so the rows shown must match that list in the
        // same order.
        CityInfo city = activity.cities.get(position);
        Intent data = new Intent();
        data.putExtra("name", city.name);
        data.putExtra("code", city.code);
        activity.setResult(1001, data);
        activity.finish();
    }
}
