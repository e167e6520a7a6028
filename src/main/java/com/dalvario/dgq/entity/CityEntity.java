/*
 * Recursive holder: cities starts as an empty list, so a province can nest its cities.
 */
package com.dalvario.dgq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个城市：名称和编码；省份的 cities 为其下的城市
 */
public class CityEntity {
    public String name;
    public int code;
    public List<CityEntity> cities = new ArrayList<CityEntity>();
}
