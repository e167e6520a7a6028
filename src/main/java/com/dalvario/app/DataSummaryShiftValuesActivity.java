/*
 * Edits one subsidy or deduction row of the month: initViews takes txt, item and item_name from
 * the intent and shows the stored amount, and save writes the edited value back under the same
 * item and type.
 */
package com.dalvario.app;

import com.dalvario.app.dbmanager.dao.SummaryDao;
import com.dalvario.app.greendao.bean.comment.MonthlyIncomeExpenditureSummary;

/**
 * The amount of one subsidy ("txt" subsidy) or deduction ("txt" deduction) item of the month.
 */
public class DataSummaryShiftValuesActivity extends SummaryValueActivity {
    private int type;
    private int item;
    private String itemName;

    @Override
    protected void initViews() {
        super.initViews();
        // Any txt other than deduction, including a missing one, is treated as a subsidy.
        type = "deduction".equals(getIntent().getStringExtra("txt")) ? SummaryDao.DED : SummaryDao.SUB;
        item = getIntent().getIntExtra("item", 0);
        itemName = getIntent().getStringExtra("item_name");
        titleText.setText(type == SummaryDao.DED ? "扣款" : "补贴");
        nameText.setText(itemName + "(元)");
        MonthlyIncomeExpenditureSummary row = SummaryDao.itemOf(month, item, type);
        // With no stored row the value field is left as the base class set it.
        if (row != null) {
            showValue(row.getAmount());
        }
    }

    @Override
    protected void save(float value) {
        SummaryDao.setItemAmount(month, item, itemName, type, value, 0);
    }
}
