/*
 * Plain data holder for one located position: code, latitude, longitude, city, province, address
 * and direction. toString prints every field on one line, with the text fields in quotes.
 */
package com.dalvario.model;

public class BaiduLocation {

    public String code;

    public double lat;

    public double lng;

    public String city;

    public String province;

    public String address;

    public float direction;

    @Override
    public String toString() {
        return "BaiduLocation{" +
                "code='" + code + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", address='" + address + '\'' +
                ", direction=" + direction +
                '}';
    }
}
