/*
 * Lets the owner decide whether the child can still scroll up, which is what allows or blocks the
 * pull-to-refresh gesture. When a callback is set, canChildScrollUp returns its answer. Otherwise
 * the stock SwipeRefreshLayout check on the child view applies.
 */
package com.dalvario.app.find;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {


    /**
     * Returning true means the content is not at its top, so the layout lets the child scroll
     * instead of starting a refresh.
     */
    public interface CanChildScrollUpCallback {
        boolean canScrollUp();
    }

    /**
     * Stays null after the XML constructor until setCanChildScrollUpCallback is called.
     */
    private CanChildScrollUpCallback callback;

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwipeRefreshLayout(Context context, CanChildScrollUpCallback callback) {
        super(context);
        this.callback = callback;
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs, CanChildScrollUpCallback callback) {
        super(context, attrs);
        this.callback = callback;
    }

    /**
     * Can be replaced or set to null at any time; null restores the default scroll check.
     */
    public void setCanChildScrollUpCallback(CanChildScrollUpCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean canChildScrollUp() {
        if (callback != null) {
            return callback.canScrollUp();
        }
        return super.canChildScrollUp();
    }

}
