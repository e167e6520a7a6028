/*
 * greenDAO entity for one month's salary summary, backed up under month_salary_summary. It holds
 * base pay, overtime pay and minutes, subsidy and deduction totals, social security, housing fund,
 * tax and the overall total. month is unique, so there is at most one row per month.
 */
package com.dalvario.app.greendao.bean.comment;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 月工资汇总（备份键 month_salary_summary），每月一行，month 形如 "2018-05"。
 */
@Entity
public class MonthlySalarySummary {
    @Id(autoincrement = true)
    private Long id;
    @Unique
    private String month;
    private float base_salary;
    /**
     * Overtime pay for the whole month.
     */
    private float ot_salary;
    /**
     * Overtime as a whole number of minutes: 1 hour 30 minutes is stored as 90.
     */
    private int month_ot_mins;
    /**
     * subsidy and deduction are single totals for the month.
     */
    private float subsidy;
    private float deduction;
    /**
     * social_security, housing_fund and tax are separate amounts kept next to the pay figures.
     */
    private float social_security;
    private float housing_fund;
    private float tax;
    /**
     * all_salary is stored, not computed: changing any other figure leaves it unchanged until a
     * caller sets it again.
     */
    private float all_salary;
    /**
     * auto_get_base and auto_get_ot are int flags that the class only stores.
     */
    private int auto_get_base;
    private int auto_get_ot;
    /**
     * backup is the backup flag.
     */
    private int backup;
    private String update_day;

    /**
     * Full constructor that greenDAO uses when loading a row. Its nine float arguments follow the
     * field order, and swapping two of them compiles without error.
     */
    public MonthlySalarySummary(Long id, String month, float base_salary, float ot_salary, int month_ot_mins, float subsidy, float deduction, float social_security, float housing_fund, float tax, float all_salary, int auto_get_base, int auto_get_ot, int backup, String update_day) {
        this.id = id;
        this.month = month;
        this.base_salary = base_salary;
        this.ot_salary = ot_salary;
        this.month_ot_mins = month_ot_mins;
        this.subsidy = subsidy;
        this.deduction = deduction;
        this.social_security = social_security;
        this.housing_fund = housing_fund;
        this.tax = tax;
        this.all_salary = all_salary;
        this.auto_get_base = auto_get_base;
        this.auto_get_ot = auto_get_ot;
        this.backup = backup;
        this.update_day = update_day;
    }

    public MonthlySalarySummary() {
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

    public float getBase_salary() {
        return this.base_salary;
    }

    public void setBase_salary(float base_salary) {
        this.base_salary = base_salary;
    }

    public float getOt_salary() {
        return this.ot_salary;
    }

    public void setOt_salary(float ot_salary) {
        this.ot_salary = ot_salary;
    }

    public int getMonth_ot_mins() {
        return this.month_ot_mins;
    }

    public void setMonth_ot_mins(int month_ot_mins) {
        this.month_ot_mins = month_ot_mins;
    }

    public float getSubsidy() {
        return this.subsidy;
    }

    public void setSubsidy(float subsidy) {
        this.subsidy = subsidy;
    }

    public float getDeduction() {
        return this.deduction;
    }

    public void setDeduction(float deduction) {
        this.deduction = deduction;
    }

    public float getSocial_security() {
        return this.social_security;
    }

    public void setSocial_security(float social_security) {
        this.social_security = social_security;
    }

    public float getHousing_fund() {
        return this.housing_fund;
    }

    public void setHousing_fund(float housing_fund) {
        this.housing_fund = housing_fund;
    }

    public float getTax() {
        return this.tax;
    }

    public void setTax(float tax) {
        this.tax = tax;
    }

    public float getAll_salary() {
        return this.all_salary;
    }

    public void setAll_salary(float all_salary) {
        this.all_salary = all_salary;
    }

    public int getAuto_get_base() {
        return this.auto_get_base;
    }

    public void setAuto_get_base(int auto_get_base) {
        this.auto_get_base = auto_get_base;
    }

    public int getAuto_get_ot() {
        return this.auto_get_ot;
    }

    public void setAuto_get_ot(int auto_get_ot) {
        this.auto_get_ot = auto_get_ot;
    }

    public int getBackup() {
        return this.backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }

    public String getUpdate_day() {
        return this.update_day;
    }

    public void setUpdate_day(String update_day) {
        this.update_day = update_day;
    }
}
