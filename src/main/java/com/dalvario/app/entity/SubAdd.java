package com.dalvario.app.entity;

/**
 * A subsidy item of a month: item is its name, itemId the system or custom item id, amount the
 * month's sum, is_checked whether the month holds it.
 */
public class SubAdd {
    public String item;
    public int itemId;
    public float amount;
    public int days;
    public int needDays;
    public boolean is_checked;
}
