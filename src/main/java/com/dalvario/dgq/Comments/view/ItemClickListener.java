/*
 * Handles taps on reply rows. The list position is shifted by the header count to get an index
 * into comments, and only in-range indexes are selected and passed to replyClickHandler.replyTo.
 */
package com.dalvario.dgq.Comments.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点一条回复：选中它并回复它（列表的头部不算）
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final CommentsActivity activity;

    ItemClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, with one header view, position 3 maps to comments index 2, and position 0
        // (the header) maps to -1, which is ignored.
        int index = position - activity.listView.getHeaderViewsCount();
        if (index >= 0 && index < activity.comments.size()) {
            activity.selectedIndex = index;
            activity.replyClickHandler.replyTo(index);
        }
    }
}
