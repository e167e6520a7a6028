package com.dalvario.app.calender.model;

/**
 * 月份页告诉日历页（EventBus）：type 2 已选了日子（可以确定），1 没有选中的日子，0 批量记好了（退出批量并刷新），
 * 3 记好了一天（刷新本月合计）
 */
public class ActMore {
    public int type;

    public ActMore(int type) {
        this.type = type;
    }
}
