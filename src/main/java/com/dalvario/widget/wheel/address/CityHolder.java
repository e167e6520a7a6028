package com.dalvario.widget.wheel.address;

/**
 * A city of the address picker.
 */
public class CityHolder {
    public String name;

    public CityHolder() {
    }

    public CityHolder(String name) {
        this.name = name;
    }
}
