/*
 * Maps one row of the SYS_INCOME_EXPENDITURE_ITEM table through ActiveAndroid's Model. The four
 * annotated fields are the persisted columns, and the setters fill them before the row is saved.
 */
package com.dalvario.app.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A system subsidy (type 0) or deduction (type 1) item, as a row of the summary's item table.
 */
@Table(name = "SYS_INCOME_EXPENDITURE_ITEM")
public class SysIncomeExpenditureItem extends Model {
    @Column(name = "INCOME_EXPENDITURE_ID")
    private int incomeExpenditureId;
    @Column(name = "INCOME_EXPENDITURE_DESC")
    private String incomeExpenditureDesc;
    /**
     * Following the class comment, 0 marks a subsidy and 1 a deduction; the setter does not check
     * the range, so any other value is stored as given.
     */
    @Column(name = "INCOME_EXPENDITURE_TYPE")
    private int incomeExpenditureType;
    @Column(name = "NEED_DAYS")
    private int needDays;

    public void setIncomeExpenditureId(int incomeExpenditureId) {
        this.incomeExpenditureId = incomeExpenditureId;
    }

    public void setIncomeExpenditureDesc(String incomeExpenditureDesc) {
        this.incomeExpenditureDesc = incomeExpenditureDesc;
    }

    public void setIncomeExpenditureType(int incomeExpenditureType) {
        this.incomeExpenditureType = incomeExpenditureType;
    }

    public void setNeedDays(int needDays) {
        this.needDays = needDays;
    }
}
