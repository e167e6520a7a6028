package com.dalvario.app;

import com.dalvario.app.dbmanager.dao.SummaryDao;

/**
 * The base salary of the month ("txt" basic, entered for this month), or the overtime pay and the
 * 调休 pay ("txt" overtime / arrange), which come from the records and are shown only.
 */
public class DataSummaryBasicOvertimeActivity extends SummaryValueActivity {
    private String txt;

    @Override
    protected void initViews() {
        super.initViews();
        txt = getIntent().getStringExtra("txt");
        if ("basic".equals(txt)) {
            titleText.setText("基本工资");
            nameText.setText("基本工资(元)");
            showValue(getIntent().getFloatExtra("basictxt", 0f));
        } else if ("overtime".equals(txt)) {
            titleText.setText("加班工资");
            nameText.setText("加班工资(元)");
            showValue(getIntent().getFloatExtra("overtimetxt", 0f));
            valueEdit.setEnabled(false);
        } else {
            titleText.setText("调休");
            nameText.setText("调休扣除(元)");
            showValue(getIntent().getFloatExtra("arrangetxt", 0f));
            valueEdit.setEnabled(false);
        }
    }

    @Override
    protected void save(float value) {
        if ("basic".equals(txt)) {
            SummaryDao.saveBasicSalary(month, value, false);
        }
    }
}
