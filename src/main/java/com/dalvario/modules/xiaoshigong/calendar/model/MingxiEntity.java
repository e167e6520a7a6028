package com.dalvario.modules.xiaoshigong.calendar.model;

/**
 * One day of the 小时工 detail list: the day (yyyy-MM-dd) and its shown date, wage, income, remark and time worked.
 */
public class MingxiEntity {
    private final String date;
    private final String dateText;
    private final String wage;
    private final String income;
    private final String remark;
    private final String time;

    public MingxiEntity(String date, String dateText, String wage, String income, String remark, String time) {
        this.date = date;
        this.dateText = dateText;
        this.wage = wage;
        this.income = income;
        this.remark = remark;
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public String getDateText() {
        return dateText;
    }

    public String getWage() {
        return wage;
    }

    public String getIncome() {
        return income;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }
}
