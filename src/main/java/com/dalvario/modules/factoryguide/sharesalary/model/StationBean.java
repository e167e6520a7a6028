package com.dalvario.modules.factoryguide.sharesalary.model;

import java.io.Serializable;

/**
 * 工厂的一个岗位
 */
public class StationBean implements Serializable {
    public String id;
    public String name;
    public String desc;
}
