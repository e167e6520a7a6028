/*
 * Plain mutable holder; CompanyAddressActivity fills provincesid and cityid with names, not codes.
 */
package com.dalvario.modules.dagongloan.model;

/**
 * 选择的地址：省、市（名称与编码）；借款页的列表弹窗（ListDialog）里也是一行：modelType 是列表的种类
 * （第一行为 "ContactsTitle" 的是联系人列表），name 是这一行显示的文字
 */
public class DialogModel {
    public String modelType;
    public String name;
    public String provincesid;
    public String cityid;
    public String ProvinceCode;
    public String CityCode;
}
