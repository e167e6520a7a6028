/*
 * Collapses the first child, the header, as the user drags up, and then lets the current content
 * page scroll. Dragging down expands the header again only once ScrollableHelper reports that page
 * at its top. onMeasure works out maxY from the header height and makes the layout taller by that
 * amount. Interception decides for each gesture whether the drag belongs to the header.
 * onTouchEvent, the Scroller and scrollTo move the offset, which is always clamped to 0..maxY and
 * reported to OnScrollListener.
 */
package com.dalvario.dgq.personalcenter.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dalvario.dgq.personalcenter.scrollablelayoutlib.helper.ScrollableHelper;

/**
 * 头部可折叠的纵向布局：第一个子视图是头部，向上拖动先把头部收起（最多收到只剩
 * differenceHeight 高），收起后才轮到当前内容页滚动；内容页回到顶部后向下拖动再展开头部。
 */
public class ScrollableLayout extends LinearLayout {

    /**
     * 折叠程度变化：currentY 从 0（完全展开）到 maxY（完全收起）
     */
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    /**
     * Holds the content page whose top position decides when a downward drag may expand the
     * header; callers set that page through getHelper.
     */
    private final ScrollableHelper helper = new ScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minVelocity;
    private final int maxVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollListener onScrollListener;
    private int differenceHeight;
    private int maxY;
    /**
     * The current collapse amount, kept in step with the view's own scroll offset by scrollTo.
     */
    private int currentY;
    private float downY;
    private float lastY;
    /**
     * Set once this layout has taken the drag; a fling starts on release only when it is true.
     */
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minVelocity = configuration.getScaledMinimumFlingVelocity();
        maxVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 头部收起后仍露出的高度（标题栏的高度）
     */
    public void setDifferenceHeight(int differenceHeight) {
        this.differenceHeight = differenceHeight;
        requestLayout();
    }

    public int getMaxY() {
        return maxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildCount() > 0 ? getChildAt(0) : null;
        if (head != null) {
            // The header is measured with unspecified height, so maxY is based on its full natural
            // height.
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            // Example: a 600px header with differenceHeight 150 gives maxY 450. A header shorter
            // than differenceHeight gives 0, so nothing collapses.
            maxY = Math.max(0, head.getMeasuredHeight() - differenceHeight);
        } else {
            maxY = 0;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // The layout is made maxY taller than offered. With 1920px offered and maxY 450 it
            // measures 2370, so once scrolled by 450 the content below the header still fills 1920
            // − 150 = 1770px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                if (!scroller.isFinished()) {
                    // A touch during a fling stops the fling at once, so the new gesture starts
                    // from a still header.
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the slop test covers the whole drag so far and
                // not a single move step.
                float dy = downY - ev.getY();
                if (Math.abs(dy) > touchSlop) {
                    boolean up = dy > 0;
                    // An upward drag is taken only while the header is not fully collapsed. A
                    // downward drag is taken only while the header is not fully expanded and the
                    // content page is at its top. Any other drag goes to the children.
                    if ((up && currentY < maxY) || (!up && currentY > 0 && helper.isTop())) {
                        dragging = true;
                        // Resetting lastY here stops the first move in onTouchEvent from jumping
                        // by the slop distance.
                        lastY = ev.getY();
                        // Once this returns true, the rest of the gesture goes to onTouchEvent.
                        // Reaching maxY mid-drag therefore does not hand the drag back to the
                        // content page.
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event; returning true keeps the following
                // move events coming here.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // A finger moving up gives a positive delta, which increases the collapse.
                int delta = (int) (lastY - y);
                lastY = y;
                dragging = true;
                scrollBy(0, delta);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                    // Negated because getYVelocity is positive for downward finger motion, while
                    // the collapse grows upward.
                    int velocity = (int) -velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minVelocity) {
                        // The fling runs from currentY and is bounded to 0..maxY; computeScroll
                        // then applies it frame by frame.
                        scroller.fling(0, currentY, 0, velocity, 0, 0, 0, maxY);
                        postInvalidate();
                    }
                }
                dragging = false;
                // The tracker is recycled at the end of each gesture and obtained again on the
                // next event.
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Goes through scrollTo, so every fling frame is clamped and reported to the listener.
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // x is ignored and y is relative to currentY, so all movement stays vertical and clamped.
        scrollTo(0, currentY + y);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y > maxY) {
            y = maxY;
        } else if (y < 0) {
            y = 0;
        }
        currentY = y;
        super.scrollTo(0, y);
        // The listener is called on every scrollTo, even when the clamped value did not change.
        if (onScrollListener != null) {
            onScrollListener.onScroll(currentY, maxY);
        }
    }
}
