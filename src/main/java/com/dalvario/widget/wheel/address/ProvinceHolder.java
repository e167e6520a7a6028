/*
 * Holds a province name and its city list; the varargs constructor wraps each city name in a
 * CityHolder in the given order, and otherwise the list starts empty.
 */
package com.dalvario.widget.wheel.address;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the address picker with its cities.
 */
public class ProvinceHolder {
    public String name;
    public List<CityHolder> cities = new ArrayList<CityHolder>();

    public ProvinceHolder() {
    }

    public ProvinceHolder(String name, String... cityNames) {
        this.name = name;
        for (String cityName : cityNames) {
            cities.add(new CityHolder(cityName));
        }
    }
}
