/*
 * Keeps the current content page and reports whether its view is scrolled to the top.
 */
package com.dalvario.dgq.personalcenter.scrollablelayoutlib.helper;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AbsListView;

/**
 * 记住当前可滚动的内容页，判断它是否已滚到顶
 */
public class ScrollableHelper {
    private ScrollableChild currentScrollable;

    public void setCurrentScrollable(ScrollableChild scrollable) {
        this.currentScrollable = scrollable;
    }

    /**
     * 当前内容页在顶部（或没有内容页）时返回 true
     */
    public boolean isTop() {
        View view = currentScrollable == null ? null : currentScrollable.getScrollView();
        if (view == null) {
            // With no page or no view, the top counts as reached, so the header can always expand.
            return true;
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            if (list.getChildCount() == 0) {
                return true;
            }
            // A list is at its top only when item 0 is showing and that item's top edge is not
            // above the list's top padding.
            return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        // Any other view is at its top when it cannot scroll further up.
        return !ViewCompat.canScrollVertically(view, -1);
    }
}
