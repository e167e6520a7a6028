package com.dalvario.app.find;

import com.dalvario.app.dbmanager.dao.SummaryDao;
import com.dalvario.app.entity.SubAdd;
import com.dalvario.widget.TipDialog;

/**
 * The delete prompt of a subsidy: confirming takes the item out of the month and refreshes the
 * figures.
 */
class SubDeleteListener implements TipDialog.TipListener {
    private final FinddataSummaryActivity activity;
    private final SubAdd add;
    private final TipDialog dialog;

    SubDeleteListener(FinddataSummaryActivity activity, SubAdd add, TipDialog dialog) {
        this.activity = activity;
        this.add = add;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        SummaryDao.deleteItem(activity.monthKey, add.itemId, SummaryDao.SUB);
        dialog.dismiss();
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
