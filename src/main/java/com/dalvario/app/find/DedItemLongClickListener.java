/*
 * Opens the activity's delete dialog for the long-pressed deduction, which is looked up in
 * dedItems by position.
 */
package com.dalvario.app.find;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a deduction asks whether to delete it.
 */
class DedItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final FinddataSummaryActivity activity;

    DedItemLongClickListener(FinddataSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        FinddataSummaryActivity.showDedDeleteDialog(activity, activity.dedItems.get(position));
        // Returning true consumes the long press, so no normal click fires after it.
        return true;
    }
}
