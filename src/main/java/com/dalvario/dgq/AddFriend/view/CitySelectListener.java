/*
 * Chains the province and city spinners of AddFriendActivity. Choosing a province writes its name
 * into activity.province and installs a new ProvinceAdapter for its cities. It also puts a fresh
 * listener on the city spinner that writes activity.city. The OK button is enabled only while a
 * city is set.
 */
package com.dalvario.dgq.AddFriend.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.dalvario.dgq.adapter.ProvinceAdapter;
import com.dalvario.dgq.entity.CityEntity;

import java.util.List;

/**
 * 选中一个省份：城市下拉框换成该省的城市（默认第一个），选了城市才能点确定
 */
final class CitySelectListener implements AdapterView.OnItemSelectedListener {
    private final AddFriendActivity activity;
    private final Button okButton;
    private final List<CityEntity> citys;
    private final Spinner citySpinner;

    CitySelectListener(AddFriendActivity activity, Button okButton, List<CityEntity> citys, Spinner citySpinner) {
        this.activity = activity;
        this.okButton = okButton;
        this.citys = citys;
        this.citySpinner = citySpinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        final CityEntity province = citys.get(position);
        activity.province = province.name;
        // Preselects the first city so activity.city holds a value before the user touches the
        // city spinner; a province with no cities leaves it null.
        activity.city = province.cities.isEmpty() ? null : province.cities.get(0).name;
        activity.provinceAdapter = new ProvinceAdapter(province, activity);
        citySpinner.setAdapter(activity.provinceAdapter);
        // This listener is replaced on every province change, so each one indexes into the cities
        // of the province it was made for.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                activity.city = province.cities.get(position).name;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The button is disabled for a province without cities, since HometownOkListener needs
        // both province and city.
        okButton.setEnabled(activity.city != null);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        okButton.setEnabled(false);
    }
}
