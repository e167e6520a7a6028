package com.dalvario.app.calender.model;

/**
 * 日历的批量记录模式（JjbCalenderActivity 经 EventBus 告诉各月份页）：isMore 为 true 时点日子是选入批量
 */
public class CalMore {
    public boolean isMore;
}
