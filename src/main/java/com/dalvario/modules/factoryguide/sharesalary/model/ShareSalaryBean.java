package com.dalvario.modules.factoryguide.sharesalary.model;

/**
 * 晒工资提交的内容；成功时服务器原样返回，可带 redirect_url
 */
public class ShareSalaryBean {
    public String secret_id;
    public String company_name;
    /** 岗位 id 和名称 */
    public String position_id;
    public String position_name;
    /** 月工资（元） */
    public String salary;
    /** 工资条图片地址 */
    public String image;
    public int source;
    public String redirect_url;
}
