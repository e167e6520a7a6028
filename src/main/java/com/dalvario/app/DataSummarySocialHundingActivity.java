/*
 * Shows and edits either the social insurance or the housing fund of the month, chosen once in
 * initViews; save passes the value in one slot and null in the other.
 */
package com.dalvario.app;

import com.dalvario.app.dbmanager.dao.SummaryDao;

/**
 * The month's social insurance ("txt" social) or housing fund ("txt" housing).
 */
public class DataSummarySocialHundingActivity extends SummaryValueActivity {
    private boolean social;

    @Override
    protected void initViews() {
        super.initViews();
        // Any txt other than social, including none, selects the housing fund.
        social = "social".equals(getIntent().getStringExtra("txt"));
        titleText.setText(social ? "五险" : "公积金");
        nameText.setText(social ? "五险(元)" : "公积金(元)");
        showValue(social ? SummaryDao.getSocialInsurance(month, null, null) : SummaryDao.getHousingFund(month, null, null));
    }

    @Override
    protected void save(float value) {
        if (social) {
            SummaryDao.saveSocialHousing(month, value, null);
        } else {
            SummaryDao.saveSocialHousing(month, null, value);
        }
    }
}
