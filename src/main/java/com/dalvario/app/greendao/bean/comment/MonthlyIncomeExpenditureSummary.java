/*
 * greenDAO entity holding one subsidy or deduction amount for one month, backed up under
 * month_salary_user_item. month has the form "2018-05", and each row carries the item's id,
 * description and type alongside the amount and day count.
 */
package com.dalvario.app.greendao.bean.comment;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 某月的补贴/扣款金额（备份键 month_salary_user_item），month 形如 "2018-05"。
 */
@Entity
public class MonthlyIncomeExpenditureSummary {
    @Id(autoincrement = true)
    private Long id;
    private String month;
    private int income_expenditure_id;
    private String income_expenditure_desc;
    /**
     * 0 is a subsidy and 1 a deduction, as on the item entities.
     */
    private int income_expenditure_type;
    private float amount;
    /**
     * days is the day count for items counted per day.
     */
    private int days;
    /**
     * back_up_mark is the backup flag, stored as set by callers.
     */
    private int back_up_mark;
    private String update_day;

    /**
     * Full constructor that greenDAO uses when loading a row. The int and float arguments sit side
     * by side, so a swapped pair still compiles.
     */
    public MonthlyIncomeExpenditureSummary(Long id, String month, int income_expenditure_id, String income_expenditure_desc, int income_expenditure_type, float amount, int days, int back_up_mark, String update_day) {
        this.id = id;
        this.month = month;
        this.income_expenditure_id = income_expenditure_id;
        this.income_expenditure_desc = income_expenditure_desc;
        this.income_expenditure_type = income_expenditure_type;
        this.amount = amount;
        this.days = days;
        this.back_up_mark = back_up_mark;
        this.update_day = update_day;
    }

    public MonthlyIncomeExpenditureSummary() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMonth() {
        return this.month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getIncome_expenditure_id() {
        return this.income_expenditure_id;
    }

    public void setIncome_expenditure_id(int income_expenditure_id) {
        this.income_expenditure_id = income_expenditure_id;
    }

    public String getIncome_expenditure_desc() {
        return this.income_expenditure_desc;
    }

    public void setIncome_expenditure_desc(String income_expenditure_desc) {
        this.income_expenditure_desc = income_expenditure_desc;
    }

    public int getIncome_expenditure_type() {
        return this.income_expenditure_type;
    }

    public void setIncome_expenditure_type(int income_expenditure_type) {
        this.income_expenditure_type = income_expenditure_type;
    }

    public float getAmount() {
        return this.amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getDays() {
        return this.days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getBack_up_mark() {
        return this.back_up_mark;
    }

    public void setBack_up_mark(int back_up_mark) {
        this.back_up_mark = back_up_mark;
    }

    public String getUpdate_day() {
        return this.update_day;
    }

    public void setUpdate_day(String update_day) {
        this.update_day = update_day;
    }
}
