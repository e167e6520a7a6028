/*
 * Long-press on a reply row, using the same header offset as taps. An in-range row becomes the
 * selection, and isPostReply turns false so later actions such as delete target that reply. The
 * more-options dialog then opens.
 */
package com.dalvario.dgq.Comments.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按一条回复：选中它，弹出对回复的操作（删除自己的、举报别人的）
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final CommentsActivity activity;

    ItemLongClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - activity.listView.getHeaderViewsCount();
        if (index < 0 || index >= activity.comments.size()) {
            // Returning false for headers and out-of-range positions leaves the event unconsumed,
            // so the list can still treat it as a normal click.
            return false;
        }
        activity.selectedIndex = index;
        activity.isPostReply = false;
        activity.showMoreDialog();
        return true;
    }
}
