package com.dalvario.modules.dagongloan.model;

/**
 * 选择的地址：省、市（名称与编码）
 */
public class DialogModel {
    public String provincesid;
    public String cityid;
    public String ProvinceCode;
    public String CityCode;
}
