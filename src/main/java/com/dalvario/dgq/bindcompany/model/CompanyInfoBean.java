package com.dalvario.dgq.bindcompany.model;

import java.io.Serializable;

/**
 * 一家可绑定的工厂
 */
public class CompanyInfoBean implements Serializable {
    /** 分页游标 */
    public String xid;
    public String name;
    public String address;
    /** 绑定时提交的工厂标识 */
    public String secret_id;
    /** 距离说明，如“1.2km” */
    public String distance;
    /** 是否已经绑定 */
    public boolean is_bind;
}
