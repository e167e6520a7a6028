/*
 * Builds the side menu's content in code: a vertical column of three white text rows on a dark
 * background, each opening its own screen. Sizes are given in dp and converted to pixels with the
 * display density.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.Feedback.view.User_Feedback_Activity;
import com.dalvario.app.Help.HelpActivity;
import com.dalvario.app.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dalvario.app.setting.view.SetupActivity;

/**
 * 旧的 记加班 首页的侧滑菜单：设置、意见反馈、帮助；点一项先收起菜单再打开它
 */
public class SlidingMenuView extends LinearLayout {
	private final SlidingMenu slidingMenu;

	public SlidingMenuView(Context context, SlidingMenu slidingMenu) {
		super(context);
		this.slidingMenu = slidingMenu;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.parseColor("#FF2B3A4A"));
		setPadding(0, dp(48), 0, 0);
		addItem("设置", SetupActivity.class);
		addItem("意见反馈", User_Feedback_Activity.class);
		addItem("帮助", HelpActivity.class);
	}

	private void addItem(String text, final Class<?> screen) {
		TextView item = new TextView(getContext());
		item.setText(text);
		item.setTextColor(Color.WHITE);
		item.setTextSize(16);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setPadding(dp(24), 0, dp(24), 0);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is switched back to the content before the screen starts, so coming
				// back finds the menu closed.
				slidingMenu.showContent();
				getContext().startActivity(new Intent(getContext(), screen));
			}
		});
		addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, dp(52)));
	}

	private int dp(int value) {
		// The cast truncates toward zero. At density 2.75, 52 dp gives 143 px and 24 dp gives 66
		// px.
		return (int) (value * getResources().getDisplayMetrics().density);
	}
}
