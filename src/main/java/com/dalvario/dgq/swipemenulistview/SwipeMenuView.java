/*
 * Lays out a row as the original content at full row width, with the menu items placed after it
 * beyond the right edge. Swiping scrolls the whole row left by up to the menu's width. The owning
 * list feeds touch events into onSwipe, and on release the halfway rule opens or closes the menu.
 * Menu item clicks report the row's current position and the item index to the list's listener,
 * then close the menu.
 */
package com.dalvario.dgq.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 一行：原来的内容在左，侧滑菜单在右（屏幕外）；向左滑动露出菜单，松手时过半则打开，否则收回。
 */
public class SwipeMenuView extends LinearLayout {

	private final View contentView;
	private final LinearLayout menuLayout;
	private final SwipeMenuListView listView;
	private int position;
	private float downX;
	private boolean open;

	public SwipeMenuView(View contentView, SwipeMenu menu, SwipeMenuListView listView) {
		super(contentView.getContext());
		this.contentView = contentView;
		this.listView = listView;
		setOrientation(HORIZONTAL);
		Context context = contentView.getContext();
		menuLayout = new LinearLayout(context);
		menuLayout.setOrientation(HORIZONTAL);
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			menuLayout.addView(createItemView(context, items.get(i), i));
		}
		// Width 0 is only a placeholder; onMeasure sets the real width on each pass.
		addView(contentView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(menuLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private View createItemView(Context context, SwipeMenuItem item, final int index) {
		LinearLayout itemLayout = new LinearLayout(context);
		itemLayout.setGravity(Gravity.CENTER);
		itemLayout.setLayoutParams(new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
		if (item.getBackground() != null) {
			itemLayout.setBackgroundDrawable(item.getBackground());
		}
		if (item.getIcon() != null) {
			ImageView iconView = new ImageView(context);
			iconView.setImageDrawable(item.getIcon());
			itemLayout.addView(iconView);
		}
		if (item.getTitle() != null) {
			TextView titleView = new TextView(context);
			titleView.setText(item.getTitle());
			titleView.setTextSize(item.getTitleSize());
			titleView.setTextColor(item.getTitleColor());
			titleView.setGravity(Gravity.CENTER);
			itemLayout.addView(titleView);
		}
		itemLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listView.mOnMenuItemClickListener != null) {
					// position is read at click time, so it reflects the latest setPosition on a
					// recycled row.
					listView.mOnMenuItemClickListener.onMenuItemClick(position, index);
				}
				closeMenu();
			}
		});
		return itemLayout;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 内容占满整行宽度，菜单排在它右边
		int width = MeasureSpec.getSize(widthMeasureSpec);
		contentView.getLayoutParams().width = width;
		// UNSPECIFIED width lets the content and menu take their full widths side by side. The row
		// then reports only the given width, which leaves the menu outside the visible area.
		super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
		setMeasuredDimension(width, getMeasuredHeight());
	}

	void setPosition(int position) {
		this.position = position;
	}

	View getContentView() {
		return contentView;
	}

	public boolean isOpen() {
		return open;
	}

	public void onSwipe(MotionEvent ev) {
		int menuWidth = menuLayout.getWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// When the menu is already open, the start point is shifted by the menu width so the
			// drag continues from the open offset. For example, with a 200 wide menu that is open,
			// a touch down at 300 gives downX 500, and a move to 350 scrolls 150.
			downX = ev.getX() + (open ? menuWidth : 0);
			break;
		case MotionEvent.ACTION_MOVE:
			int dis = (int) (downX - ev.getX());
			// Clamped so the row never scrolls right of its rest position or past the full menu
			// width.
			scrollTo(Math.max(0, Math.min(dis, menuWidth)), 0);
			break;
		case MotionEvent.ACTION_UP:
			// Opens only when more than half of the menu is shown: with a 200 wide menu, 101 opens
			// and 100 closes.
			if (getScrollX() > menuWidth / 2) {
				openMenu();
			} else {
				closeMenu();
			}
			break;
		}
	}

	public void openMenu() {
		open = true;
		scrollTo(menuLayout.getWidth(), 0);
	}

	public void closeMenu() {
		open = false;
		scrollTo(0, 0);
	}
}
