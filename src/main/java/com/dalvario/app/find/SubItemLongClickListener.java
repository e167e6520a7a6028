/*
 * Handles long presses on the subsidy list by passing the row's SubAdd, looked up by position in
 * the activity's subItems, to the activity's delete dialog.
 */
package com.dalvario.app.find;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a subsidy asks whether to delete it.
 */
class SubItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final FinddataSummaryActivity activity;

    SubItemLongClickListener(FinddataSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        FinddataSummaryActivity.showSubDeleteDialog(activity, activity.subItems.get(position));
        // Returning true consumes the long press, so no ordinary item click fires after it.
        return true;
    }
}
