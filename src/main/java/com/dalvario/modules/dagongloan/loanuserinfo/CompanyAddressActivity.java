/*
 * Lets the user pick a company city in two steps on one grid. The first tap picks a province and
 * swaps the grid to its cities. The second tap writes the province and city names into the
 * DialogModel taken from the app data table and returns it as the result. The names list backs the
 * adapter and is refilled in place, and a null province marks the province step. Pressing back
 * during the city step returns to the provinces instead of closing the page.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.dagongloan.model.DialogModel;
import com.dalvario.widget.wheel.address.AddressData;
import com.dalvario.widget.wheel.address.CityHolder;
import com.dalvario.widget.wheel.address.ProvinceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择公司所在城市：先选省，再选市。选中的省、市写进传入的 "dialogModel"，作为结果交回。
 */
public class CompanyAddressActivity extends CustomBaseActivity {
    private GridView listView;
    private DialogModel dialogModel;
    private final List<ProvinceHolder> provinces = AddressData.getProvinces();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Null while provinces are shown; it is set once a province is tapped, and from then on a tap
     * means a city choice.
     */
    private ProvinceHolder province;

    @Override
    protected int getLayoutID() {
        return R.layout.company_address_layout;
    }

    @Override
    protected void initViews() {
        listView = (GridView) getViewByID(R.id.lv_company_address);
    }

    @Override
    protected void initEvents() {
        Object model = BaseApp.getInstance().getDataTable("dialogModel", true);
        // If nothing usable was passed in, a new DialogModel is filled instead, so the result is
        // never null.
        dialogModel = model instanceof DialogModel ? (DialogModel) model : new DialogModel();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        showProvinces();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (province == null) {
                    province = provinces.get(position);
                    setActTitle(province.name);
                    names.clear();
                    for (CityHolder city : province.cities) {
                        names.add(city.name);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Only names are written here; ProvinceCode and CityCode keep whatever values
                    // the model came in with.
                    dialogModel.provincesid = province.name;
                    dialogModel.cityid = names.get(position);
                    setActicityResult(dialogModel);
                    finish();
                }
            }
        });
    }

    private void showProvinces() {
        setActTitle("选择城市");
        // Clearing the province makes the next tap pick a province again.
        province = null;
        names.clear();
        for (ProvinceHolder holder : provinces) {
            names.add(holder.name);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Back from the city list goes back to the provinces; only back from the province list closes
     * the page.
     */
    @Override
    public void onBackPressed() {
        if (province != null) {
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }
}
