package com.dalvario.app.find;

import com.dalvario.app.dbmanager.dao.SummaryDao;
import com.dalvario.app.entity.DedAdd;
import com.dalvario.widget.TipDialog;

/**
 * The delete prompt of a deduction: confirming takes the item out of the month and refreshes the
 * figures.
 */
class DedDeleteListener implements TipDialog.TipListener {
    private final FinddataSummaryActivity activity;
    private final DedAdd add;
    private final TipDialog dialog;

    DedDeleteListener(FinddataSummaryActivity activity, DedAdd add, TipDialog dialog) {
        this.activity = activity;
        this.add = add;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        SummaryDao.deleteItem(activity.monthKey, add.itemId, SummaryDao.DED);
        dialog.dismiss();
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
