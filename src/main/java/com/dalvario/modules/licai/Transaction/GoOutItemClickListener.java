/*
 * Makes the tapped withdrawal row the activity's current entity. A null item, or any item that is
 * not a TransactionEntity, leaves the previous selection unchanged.
 */
package com.dalvario.modules.licai.Transaction;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.modules.licai.Transaction.Model.TransactionEntity;

/**
 * 取出记录的点击：点中的记录成为页面的当前记录
 */
class GoOutItemClickListener implements AdapterView.OnItemClickListener {
    private final TransactionActivity activity;

    GoOutItemClickListener(TransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof TransactionEntity) {
            activity.currentEntity = (TransactionEntity) item;
        }
    }
}
