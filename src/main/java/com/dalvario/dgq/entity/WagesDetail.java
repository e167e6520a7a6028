/*
 * One coin record; both text fields start empty, not null.
 */
package com.dalvario.dgq.entity;

/**
 * 工币明细的一条：时间、做了什么（taskName）、工币增减
 */
public class WagesDetail {
    public String addtime = "";
    public String taskName = "";
    public int money;
}
