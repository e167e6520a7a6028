/*
 * Filled from the product "results" JSON. deadline is read together with deadlineUnit, so 3 with
 * unit 2 means three months.
 */
package com.dalvario.modules.licai.lcComments.model;

/**
 * 理财产品详情（产品页显示的收益、起投金额、期限）
 */
public class LcCommEntity {
    public int id;
    public String productName;
    /** 年化收益率（%） */
    public String annualizedYield;
    /** 起投金额（元） */
    public String minInvestamt;
    public int deadline;
    /** 期限单位：1 天，2 月，3 年 */
    public int deadlineUnit;
    public String productIDIn9F;
    public String continueStatus;
}
