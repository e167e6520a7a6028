/*
 * Serializable plain holder of company text fields, all null until set.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 公司资料
 */
public class JobCompanyDetail implements Serializable {
    public String companyFull;
    public String address;
    public String scale;
    public String industry;
    public String description;
}
