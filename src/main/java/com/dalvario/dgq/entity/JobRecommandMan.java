/*
 * Serializable recommender record. It carries flat company fields (company, companyImage, salary)
 * alongside a nested companyInfo, and sexControl text alongside the numeric sexId.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 内荐人（推荐某个职位的员工）
 */
public class JobRecommandMan implements Serializable {
    public int id;
    public int uid;
    public String realname;
    public String realPicFull;
    public String recommenderDesc;
    public String recommendType;
    public String sexControl;
    public int sexId;
    public String recommendFee;
    public String recommenderMessage;
    public String recommendRequirement;
    public String city;
    public String company;
    public String companyImage;
    public String salary;
    public JobCompanyInfo companyInfo;
}
