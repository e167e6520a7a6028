/*
 * Plain data holder with public mutable fields and no logic; any field left unset keeps its Java
 * default, null for strings and 0 for ints.
 */
package com.dalvario.modules.finance.dagongloan.Means.model;

/**
 * 借款资料（getUserInfo / getCompanyInfo / getContact 的 data，各取所需的字段）
 */
public class DGDInfoModel {
    public String userName;
    public String idCard;
    public String companyName;
    public String companyDz;
    public int companyNum;
    public String companyPhone;
    public String receiveMail;
    public int fqlianxiren;
    public String fqphone;
    public String fqphone1;
    public int fqguanxi;
    public String fqadress;
    public String fqremark;
    public String mobile;
}
