package com.dalvario.app;

import com.dalvario.app.dbmanager.dao.SummaryDao;

/**
 * The month's income tax: a fixed amount, or 0 for the tax computed from the salary.
 */
public class DataSummaryIncomeActivity extends SummaryValueActivity {

    @Override
    protected void initViews() {
        super.initViews();
        titleText.setText("个税");
        nameText.setText("固定个税(元)");
        showValue(SummaryDao.getFixedIncomeTax(month));
    }

    @Override
    protected void save(float value) {
        SummaryDao.saveFixedIncomeTax(month, value);
    }
}
