/*
 * Copies the picked province and city into fields of SetIEditorialTwoActivity and then calls
 * saveHometown.
 */
package com.dalvario.dgq.personalcenter.view;

import com.dalvario.widget.wheel.address.AddressPickerDialog;
import com.dalvario.widget.wheel.address.CityHolder;
import com.dalvario.widget.wheel.address.ProvinceHolder;

/**
 * 选家乡：记下省市后显示并提交
 */
class HometownCallback implements AddressPickerDialog.OnAddressPickListener {
    private final SetIEditorialTwoActivity activity;

    HometownCallback(SetIEditorialTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressPicked(ProvinceHolder province, CityHolder city) {
        // A missing holder or name becomes an empty string, so the fields set here are never null.
        activity.birthProvince = province == null || province.name == null ? "" : province.name;
        // resideprovince2 gets the same value as birthProvince.
        activity.resideprovince2 = activity.birthProvince;
        activity.birthCity = city == null || city.name == null ? "" : city.name;
        SetIEditorialTwoActivity.saveHometown(activity);
    }
}
