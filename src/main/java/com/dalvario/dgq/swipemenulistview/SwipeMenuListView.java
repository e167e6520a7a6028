/*
 * Extends ListView so a row can be dragged sideways to reveal a menu. setAdapter wraps the given
 * adapter in a SwipeMenuAdapter, and onTouchEvent decides for each gesture whether it is a
 * vertical scroll or a horizontal swipe. Horizontal gestures go to the SwipeMenuView row under the
 * finger through onSwipe. Only one row is tracked at a time, in mSwipeItemView, and a press
 * elsewhere closes an open menu first. The menu creator, menu click listener and interpolators are
 * stored here.
 */
package com.dalvario.dgq.swipemenulistview;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可以显示通过侧滑显示item上的菜单的ListView
 */
public class SwipeMenuListView extends ListView {

	private static final int TOUCH_STATE_NONE = 0;
	private static final int TOUCH_STATE_X = 1;
	private static final int TOUCH_STATE_Y = 2;

	/**
	 * Both thresholds are in dp and turned into pixels once in init; movement past them sets the
	 * gesture direction.
	 */
	private int mMaxVerticalDistance = 5;
	private int mMaxHorizontalDistance = 3;


	private float mDownX;
	private float mDownY;
	/**
	 * Holds one of the TOUCH_STATE_* values and is reset to NONE on each down.
	 */
	private int mTouchState;
	/**
	 * Adapter position under the last down; it is -1 when no row was hit or after a swipe ends
	 * with the menu closed.
	 */
	private int mTouchPosition;
	private OnSwipeListener mOnSwipeListener;

	OnMenuItemClickListener mOnMenuItemClickListener;
	SwipeMenuCreator mMenuCreator;
	SwipeMenuView mSwipeItemView;

	private Interpolator mCloseInterpolator;
	private Interpolator mOpenInterpolator;

	public SwipeMenuListView(Context context) {
		super(context);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The fields are converted in place, so this must run only once; only the constructors
		// call it.
		mMaxHorizontalDistance = dpToPx(mMaxHorizontalDistance);
		mMaxVerticalDistance = dpToPx(mMaxVerticalDistance);
		mTouchState = TOUCH_STATE_NONE;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The list never holds the passed adapter directly; it always gets a SwipeMenuAdapter
		// built around it with this list.
		super.setAdapter(new SwipeMenuAdapter(this, getContext(), adapter));
	}

	public void setCloseInterpolator(Interpolator interpolator) {
		mCloseInterpolator = interpolator;
	}

	public void setOpenInterpolator(Interpolator interpolator) {
		mOpenInterpolator = interpolator;
	}

	public Interpolator getOpenInterpolator() {
		return mOpenInterpolator;
	}

	public Interpolator getCloseInterpolator() {
		return mCloseInterpolator;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When no row is being tracked, every event except a down goes straight to ListView.
		if (ev.getAction() != MotionEvent.ACTION_DOWN
				&& mSwipeItemView == null) {
			return super.onTouchEvent(ev);
		}
		
		int action = MotionEventCompat.getActionMasked(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:// 0

			// 记录触摸时的mTouchPosition;以前值为准；
			int beforePosition = mTouchPosition;
			// 触摸listview的item,postion编号从0开始，mTouchPosition由使用者触摸控制并根据不同状态获取和设置；
			mDownX = ev.getX();
			mDownY = ev.getY();
			mTouchState = TOUCH_STATE_NONE;
			// 获取触摸位置的点对应的item索引并赋值给mTouchPosition；
			mTouchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());

			// A press on the same row whose menu is open keeps the swipe going in X mode and
			// consumes the event, so the list neither scrolls nor clicks.
			if (mTouchPosition == beforePosition && mSwipeItemView != null
					&& mSwipeItemView.isOpen()) {

				mTouchState = TOUCH_STATE_X;
				mSwipeItemView.onSwipe(ev);

				return true;
			}
			// Child index is adapter position minus first visible position; for position -1 the
			// index is negative and getChildAt returns null.
			View view = getChildAt(mTouchPosition - getFirstVisiblePosition());

			// Any other press while a menu is open only closes that menu and drops the row; the
			// press then counts as plain list input.
			if (mSwipeItemView != null && mSwipeItemView.isOpen()) {
				// 触摸其他状态的view置为默认状态；
				mSwipeItemView.closeMenu();
				mSwipeItemView = null;
				return super.onTouchEvent(ev);
			}

			// Only SwipeMenuView children can swipe; header views and other children leave
			// mSwipeItemView null.
			if (view instanceof SwipeMenuView) {
				mSwipeItemView = (SwipeMenuView) view;
			} else {
				mSwipeItemView = null;
			}
			if (mSwipeItemView != null) {
				//mSwipeItemView，SwipeMenuView自定义自布局，启动对侧滑的判断；
				mSwipeItemView.onSwipe(ev);
			}
			break;

		case MotionEvent.ACTION_UP:
			// up事件为直接结束事件，且在其他事件后；
			// up的触发先于Onclick事件；
			
			if (mTouchState == TOUCH_STATE_X) {
				// 有侧滑模式的情况
				if (mSwipeItemView != null) {
					// The row finishes its own open or close; if it ended closed, tracking is
					// dropped so the next down starts fresh.
					mSwipeItemView.onSwipe(ev);
					if (!mSwipeItemView.isOpen()) {
						mTouchPosition = -1;
						mSwipeItemView = null;
					}
				}
				if (mOnSwipeListener != null) {
					OnSwipeListener listener = mOnSwipeListener;
					int position = mTouchPosition;
				}
				//设置ACTION_CANCEL，然后交给父view系列处理；
				ev.setAction(MotionEvent.ACTION_CANCEL);
				// The up has just been rewritten as a cancel, so ListView ends the gesture without
				// firing an item click for the swipe.
				super.onTouchEvent(ev);
				return true;
			}
			//无侧滑模式的情况,触发Onclick事件，继续抛给父考虑Onclick事件；
			break;

		case MotionEvent.ACTION_MOVE:
			// Both distances are measured from the down point, not from the previous move.
			float dy = Math.abs((ev.getY() - mDownY));
			float dx = Math.abs((ev.getX() - mDownX));
			if (mTouchState == TOUCH_STATE_X) {
				if (mSwipeItemView != null) {
					mSwipeItemView.onSwipe(ev);
				}
				// During a horizontal swipe the selector state is cleared and ListView gets a
				// cancel, so the row is neither highlighted nor scrolled.
				getSelector().setState(new int[] { 0 });
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				return true;
				
			} else if (mTouchState == TOUCH_STATE_NONE) {
				// Vertical is checked first. For example, at a density of 2 the limits are 10px
				// vertical and 6px horizontal: dy 12 turns the whole gesture into a scroll, while
				// dy 4 with dx 8 makes it a swipe.
				if (Math.abs(dy) > mMaxVerticalDistance) {
					mTouchState = TOUCH_STATE_Y;
				} else if (dx > mMaxHorizontalDistance) {
					mTouchState = TOUCH_STATE_X;
					if (mOnSwipeListener != null) {
						OnSwipeListener listener = mOnSwipeListener;
						int position = mTouchPosition;
					}
				}
			}
			break;
		}

		return super.onTouchEvent(ev);
	}

	private int dpToPx(int dp) {
		// Uses the display density, so 5dp is 5px at density 1 and 15px at density 3.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getContext().getResources().getDisplayMetrics());
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(
			OnMenuItemClickListener onMenuItemClickListener) {
		this.mOnMenuItemClickListener = onMenuItemClickListener;
	}

	public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
		this.mOnSwipeListener = onSwipeListener;
	}

	public static interface OnMenuItemClickListener {
		void onMenuItemClick(int position, int index);
	}

	public static interface OnSwipeListener {
	}

}
