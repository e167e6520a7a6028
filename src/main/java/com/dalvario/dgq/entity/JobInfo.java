/*
 * Serializable résumé; sex starts at 1, age is a string, and users is the linked account.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 求职者的求职资料（简历）
 */
public class JobInfo implements Serializable {
    public String realname;
    /** 1 男，0 女 */
    public int sex = 1;
    public String age;
    public String idcard;
    public String mobile;
    public String address;
    public JobUser users;
}
