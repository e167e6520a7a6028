/*
 * Lays out every adapter item side by side as a child view and scrolls by shifting where the
 * children are placed. setAdapter and every data change call rebuild, which makes one view per
 * item and requests a layout. onLayout then measures each child to the view's height, places the
 * children starting from scrollOffset, and records their total width in contentWidth. The
 * GestureDetector turns drags into scrollBy calls, which clamp the offset against that width and
 * request another layout. Taps are matched to a child by x coordinate.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list that lays its adapter's items out from left to right and scrolls sideways with a
 * drag. Tapping an item calls the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * The number of pixels the content is shifted left. At 0 the first item sits at the left edge.
     */
    private int scrollOffset;
    /**
     * The sum of child widths from the last layout, which scrollBy needs for its limit. It stays 0
     * until the first layout.
     */
    private int contentWidth;
    private final GestureDetector gestureDetector;
    /**
     * Keeps the children in step with the adapter: both a change and an invalidation recreate
     * every child.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event is needed for the detector to report the
                // scroll and tap that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x. Dragging left therefore gives a
                // positive value, which moves the content left.
                scrollBy((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Children are added in adapter order, so child index i is also the adapter
                    // position passed to the click listener.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its data changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts scrolled back to the first item.
        scrollOffset = 0;
        rebuild();
    }

    private void rebuild() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // No convertView is passed, so every rebuild creates a fresh view for each item.
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Items without params get their own width and the full height of the list.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout adds a child without requesting a layout for each one; the
                // single requestLayout below lays them all out.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        int x = -scrollOffset;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A fixed width in the params is used exactly. Otherwise the child measures to the
            // width of its own content.
            int widthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            int width = child.getMeasuredWidth();
            // x starts at minus the scroll offset. For example, an offset of 50 with widths 100
            // and 80 places the children at -50..50 and 50..130.
            child.layout(x, 0, x + width, height);
            x += width;
            contentWidth += width;
        }
    }

    private void scrollBy(int dx) {
        // The farthest scroll is the amount the content is wider than the view. For example, 500
        // px of content in a 300 px view allows offsets 0..200, and narrower content cannot
        // scroll.
        int max = Math.max(0, contentWidth - getWidth());
        scrollOffset = Math.max(0, Math.min(max, scrollOffset + dx));
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
