/*
 * Handles a picked province and city: it updates completeness, stores both names on the screen and
 * shows them in the city text.
 */
package com.dalvario.dgq.personalcenter.view;

import com.dalvario.widget.wheel.address.AddressPickerDialog;
import com.dalvario.widget.wheel.address.CityHolder;
import com.dalvario.widget.wheel.address.ProvinceHolder;

/**
 * 选所在城市：记下省市并显示（返回时随资料一起保存）
 */
class ResideCityCallback implements AddressPickerDialog.OnAddressPickListener {
    private final SetIEditorialTwoActivity activity;

    ResideCityCallback(SetIEditorialTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressPicked(ProvinceHolder province, CityHolder city) {
        // Called with the city text as it was before this pick, because the lines below replace
        // it.
        SetIEditorialTwoActivity.changeCompleteness(activity, activity.residecityText.getText().toString());
        // A missing holder or name becomes empty: province "广东" with a null city shows "广东"
        // followed by two spaces.
        activity.resideprovince = province == null || province.name == null ? "" : province.name;
        activity.residecity = city == null || city.name == null ? "" : city.name;
        activity.residecityText.setText(activity.resideprovince + "  " + activity.residecity);
    }
}
