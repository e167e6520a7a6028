/*
 * greenDAO entity for the built-in subsidy and deduction items, where income_expenditure_type 0 is
 * a subsidy and 1 a deduction. It has the same item fields as MonthIncomeExpenditureCustomItem but
 * no backup mark or update day.
 */
package com.dalvario.app.greendao.bean.comment;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 系统预置的补贴/扣款项目。income_expenditure_type 0 补贴、1 扣款。
 */
@Entity
public class SysIncomeExpenditureItem {
    @Id(autoincrement = true)
    private Long id;
    /**
     * The item's own number, separate from the generated row id; the same field name appears on
     * the custom items and on the monthly amounts.
     */
    private int income_expenditure_id;
    private String income_expenditure_desc;
    private int income_expenditure_type;
    /**
     * need_days 1 means the amount counts per day.
     */
    private int need_days;

    /**
     * Full constructor that greenDAO uses when loading a row.
     */
    public SysIncomeExpenditureItem(Long id, int income_expenditure_id, String income_expenditure_desc, int income_expenditure_type, int need_days) {
        this.id = id;
        this.income_expenditure_id = income_expenditure_id;
        this.income_expenditure_desc = income_expenditure_desc;
        this.income_expenditure_type = income_expenditure_type;
        this.need_days = need_days;
    }

    public SysIncomeExpenditureItem() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getNeed_days() {
        return this.need_days;
    }

    public void setNeed_days(int need_days) {
        this.need_days = need_days;
    }
}
