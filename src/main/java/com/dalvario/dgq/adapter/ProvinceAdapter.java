/*
 * Lists the cities held by one province by handing province.cities to CityAdapter; a null province
 * throws NullPointerException.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;

import com.dalvario.dgq.entity.CityEntity;

/**
 * 一个省份下的城市，供选城市的下拉框
 */
public class ProvinceAdapter extends CityAdapter {

    public ProvinceAdapter(CityEntity province, Context context) {
        super(province.cities, context);
    }
}
