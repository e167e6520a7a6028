/*
 * Side menu frame. attachToActivity moves the activity's first content view into this frame and
 * puts the frame in its place, and setMenu adds the menu, hidden, beneath the content at index 0.
 * showMenu shows the menu and slides the content right, leaving behindOffset pixels of it on
 * screen; showContent slides it back and hides the menu. toggle picks one of the two by the open
 * flag, and each call notifies the matching listener.
 */
package com.dalvario.app.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单（旧的 记加班 首页）：attachToActivity 把页面的内容放进它，菜单在内容后面；toggle 把内容向右移开
 * （留下 behindOffset 宽）露出菜单，再 toggle 移回。打开、关闭时通知监听。
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private View menu;
	private View content;
	private int behindOffset;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private float fadeDegree;
	private boolean open;
	private OnOpenListener openListener;
	private OnCloseListener closeListener;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	/** Takes the activity's content into the menu's frame (SLIDING_CONTENT: the content view, under the title). */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		// With no content view there is nothing to attach, so content stays null and showMenu and
		// showContent do nothing.
		if (parent == null || parent.getChildCount() == 0) {
			return;
		}
		content = parent.getChildAt(0);
		// The view must leave its old parent before it can be added here, because an Android view
		// can have only one parent.
		parent.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		menu.setVisibility(GONE);
		// Index 0 puts the menu first in drawing order, so the content covers it until the content
		// slides away.
		addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return open;
	}

	public void toggle() {
		if (open) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		if (menu == null || content == null) {
			return;
		}
		open = true;
		menu.setVisibility(VISIBLE);
		// Before layout the width is 0, so the screen width is used instead. Example: a width of
		// 1080 and an offset of 200 move the content 880 pixels, leaving 200 pixels visible.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		content.setTranslationX(width - behindOffset);
		if (openListener != null) {
			openListener.onOpen();
		}
	}

	public void showContent() {
		if (content == null) {
			return;
		}
		open = false;
		content.setTranslationX(0);
		if (menu != null) {
			menu.setVisibility(GONE);
		}
		if (closeListener != null) {
			closeListener.onClose();
		}
	}

	public void setOnOpenListener(OnOpenListener listener) {
		this.openListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		this.closeListener = listener;
	}
}
