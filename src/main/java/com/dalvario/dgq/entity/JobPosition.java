/*
 * Serializable position record for an application; distance and recommendFee are strings, and
 * companyInfo is null until set.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 一次内荐申请所对应的职位
 */
public class JobPosition implements Serializable {
    public int id;
    public String position;
    public String salary;
    public String sexControl;
    public String recommendFee;
    public String address;
    public String city;
    public String distance;
    public JobCompanyInfo companyInfo;
}
