/*
 * Fills the province wheel from AddressData and the city wheel from the chosen province, and
 * refills the cities whenever the province wheel reports a change. The starting province and city
 * are matched by name and fall back to the first item. show() pins the window to the bottom at
 * full width. Either button dismisses, and tv_address_picker_ok maps both wheel indexes back into
 * the province list for the listener.
 */
package com.dalvario.widget.wheel.address;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet for picking a province and a city with two wheels; it opens on the given province
 * and city when they are in the list. "确定" hands the pick to the listener and closes the sheet.
 */
public class AddressPickerDialog extends Dialog implements View.OnClickListener {
    /**
     * Wheel positions index this list: provinces directly, and cities through the selected
     * province.
     */
    private final List<ProvinceHolder> provinces = AddressData.getProvinces();
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private OnAddressPickListener listener;

    public interface OnAddressPickListener {
        void onAddressPicked(ProvinceHolder province, CityHolder city);
    }

    public AddressPickerDialog(Context context, String title, ProvinceHolder province, CityHolder city) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.widget_address_picker_dialog);
        ((TextView) findViewById(R.id.tv_address_picker_title)).setText(title);
        provinceWheel = (WheelView) findViewById(R.id.wv_address_province);
        cityWheel = (WheelView) findViewById(R.id.wv_address_city);
        findViewById(R.id.tv_address_picker_ok).setOnClickListener(this);
        findViewById(R.id.tv_address_picker_cancel).setOnClickListener(this);

        List<String> provinceNames = new ArrayList<String>();
        int provinceIndex = 0;
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames.add(provinces.get(i).name);
            // There is no break, so the last equal name wins; a null or unknown province leaves
            // index 0.
            if (province != null && provinces.get(i).name.equals(province.name)) {
                provinceIndex = i;
            }
        }
        provinceWheel.setData(provinceNames);
        provinceWheel.setDefault(provinceIndex);
        // The select listener is attached after this, so the starting cities come from this call;
        // later changes pass null and land on the first city.
        fillCities(provinceIndex, city == null ? null : city.name);
        provinceWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                fillCities(id, null);
            }
        });
    }

    private void fillCities(int provinceIndex, String cityName) {
        List<String> cityNames = new ArrayList<String>();
        int cityIndex = 0;
        List<CityHolder> cities = provinces.get(provinceIndex).cities;
        for (int i = 0; i < cities.size(); i++) {
            cityNames.add(cities.get(i).name);
            // A null cityName never equals a name, so cityIndex stays 0.
            if (cities.get(i).name.equals(cityName)) {
                cityIndex = i;
            }
        }
        cityWheel.setData(cityNames);
        cityWheel.setDefault(cityIndex);
    }

    public void setListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Applied to the dialog's window after super.show(): bottom-aligned, full width, with
            // the height of its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_address_picker_ok && listener != null) {
            // getSelected is -1 on an empty wheel, so this needs every province to have at least
            // one city.
            ProvinceHolder province = provinces.get(provinceWheel.getSelected());
            listener.onAddressPicked(province, province.cities.get(cityWheel.getSelected()));
        }
    }
}
