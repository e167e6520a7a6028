/*
 * Handles taps on the deduction list. It reads the tapped DedAdd from the activity's dedItems at
 * the same position, then starts DataSummaryShiftValuesActivity with the item and the month
 * context as extras.
 */
package com.dalvario.app.find;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.app.DataSummaryShiftValuesActivity;
import com.dalvario.app.entity.DedAdd;

/**
 * A tap on a deduction opens its amount.
 */
class DedItemClickListener implements AdapterView.OnItemClickListener {
    private final FinddataSummaryActivity activity;

    DedItemClickListener(FinddataSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into dedItems, so the list's rows must match
        // that list one to one.
        DedAdd add = activity.dedItems.get(position);
        Intent intent = new Intent(activity, DataSummaryShiftValuesActivity.class);
        // The "txt" extra tells the opened screen that this entry is a deduction.
        intent.putExtra("txt", "deduction");
        intent.putExtra("item_name", add.item);
        intent.putExtra("item", add.itemId);
        intent.putExtra("month", activity.monthKey);
        intent.putExtra("m_str", activity.periodText);
        intent.putExtra("account_book", activity.accountBook);
        activity.startActivity(intent);
    }
}
