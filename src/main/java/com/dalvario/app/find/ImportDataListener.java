package com.dalvario.app.find;

import com.dalvario.app.dbmanager.dao.SummaryDao;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * Confirming the import copies last month's subsidies and deductions into this month.
 */
class ImportDataListener implements ConfirmDialog.ConfirmListener {
    private final FinddataSummaryActivity activity;

    ImportDataListener(FinddataSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        SummaryDao.importLastMonth(activity.monthKey);
        activity.handler.sendEmptyMessage(1);
    }
}
