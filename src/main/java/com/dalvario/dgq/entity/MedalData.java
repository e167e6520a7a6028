/*
 * Plain public-field holder; isGet starts at 1, so a medal counts as obtained unless it is set
 * otherwise.
 */
package com.dalvario.dgq.entity;

/**
 * 勋章：名称、图标、说明，isGet 为 1 表示已获得
 */
public class MedalData {
    public int id;
    public String name;
    public String icon;
    public String desc;
    /**
     * 领取条件（还未达到时显示）
     */
    public String remind;
    public int isGet = 1;
}
