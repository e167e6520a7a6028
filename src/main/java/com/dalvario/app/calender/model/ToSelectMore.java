package com.dalvario.app.calender.model;

/**
 * 日历页在批量模式下点了确定（EventBus）：toHourSelect 为 true 时，pos（相对本月的月份偏移）那一页把选中的日子交给记工时页
 */
public class ToSelectMore {
    public boolean toHourSelect;
    public int pos;
}
