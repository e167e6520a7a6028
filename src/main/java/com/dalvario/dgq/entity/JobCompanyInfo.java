/*
 * Serializable company record; lat, lng and salary are all kept as strings.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 内荐职位、内荐人所属的公司
 */
public class JobCompanyInfo implements Serializable {
    public int id;
    public String company;
    public String companyFull;
    public String companyImage;
    public String address;
    public String city;
    public String lat;
    public String lng;
    public String salary;
}
