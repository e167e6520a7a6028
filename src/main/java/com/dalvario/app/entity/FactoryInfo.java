/*
 * A plain data holder with public fields and no checks.
 */
package com.dalvario.app.entity;

/**
 * 工资账单选的工厂：编号、名称、城市
 */
public class FactoryInfo {
    public String cid;
    public String name;
    public int citycode;
    public String city;
}
