/*
 * Handles taps on the subsidy list of FinddataSummaryActivity. The tapped row's SubAdd is read
 * from the activity's subItems by position, and its name and id go with the activity's month key,
 * period text and account book as extras to DataSummaryShiftValuesActivity.
 */
package com.dalvario.app.find;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.app.DataSummaryShiftValuesActivity;
import com.dalvario.app.entity.SubAdd;

/**
 * A tap on a subsidy opens its amount.
 */
class SubItemClickListener implements AdapterView.OnItemClickListener {
    private final FinddataSummaryActivity activity;

    SubItemClickListener(FinddataSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes subItems directly, so the list must stay in the same order as the
        // adapter's rows.
        SubAdd add = activity.subItems.get(position);
        Intent intent = new Intent(activity, DataSummaryShiftValuesActivity.class);
        intent.putExtra("txt", "subsidy");
        intent.putExtra("item_name", add.item);
        intent.putExtra("item", add.itemId);
        // Month, period text and account book are read from the activity at tap time, so the new
        // screen gets the period currently on the summary.
        intent.putExtra("month", activity.monthKey);
        intent.putExtra("m_str", activity.periodText);
        intent.putExtra("account_book", activity.accountBook);
        activity.startActivity(intent);
    }
}
