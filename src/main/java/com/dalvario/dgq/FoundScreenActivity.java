/*
 * Edits the newest-posts filter held in settings: onCreate reads the three saved values, each
 * option tap changes only the local copy and redraws the labels, and OK writes all three back.
 * Clear resets the local copy but saves nothing until OK. OK also raises NewPostActivity's static
 * filterChanged and needRefresh flags and closes without redrawing.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.base.BaseActivity;

/**
 * 最新帖子的筛选：性别（不限、男、女）、只看同城、只看在线；确定后存进本机设置（screen_sex、is_screen_city、screen_online，
 * -1 为不限），最新帖子页回来时按新的筛选重新取
 */
public class FoundScreenActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * -1 means no limit and 1 shows as 男; any other value shows as 女.
	 */
	private int sex;
	private boolean sameCity;
	/**
	 * Toggled between 1 (online only) and -1 (no limit); the label reads 是 only for 1.
	 */
	private int online;
	private TextView sexText, cityText, onlineText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_found_screen);
		sex = settings.getInt("screen_sex", -1);
		sameCity = settings.getBoolean("is_screen_city", false);
		online = settings.getInt("screen_online", -1);
		sexText = (TextView) findViewById(R.id.tv_screen_sex);
		cityText = (TextView) findViewById(R.id.tv_screen_city);
		onlineText = (TextView) findViewById(R.id.tv_screen_online);
		sexText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		onlineText.setOnClickListener(this);
		findViewById(R.id.tv_screen_ok).setOnClickListener(this);
		findViewById(R.id.tv_screen_clear).setOnClickListener(this);
		show();
	}

	private void show() {
		sexText.setText("性别：" + (sex == -1 ? "不限" : sex == 1 ? "男" : "女"));
		cityText.setText("只看同城：" + (sameCity ? "是" : "否"));
		onlineText.setText("只看在线：" + (online == 1 ? "是" : "否"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_screen_sex:
			// 不限 -> 男 -> 女 -> 不限
			sex = sex == -1 ? 1 : sex == 1 ? 0 : -1;
			break;
		case R.id.tv_screen_city:
			sameCity = !sameCity;
			break;
		case R.id.tv_screen_online:
			online = online == 1 ? -1 : 1;
			break;
		case R.id.tv_screen_clear:
			sex = -1;
			sameCity = false;
			online = -1;
			break;
		// The only path that saves; leaving the page any other way drops the edits.
		case R.id.tv_screen_ok:
			settings.putInt("screen_sex", sex);
			settings.putBoolean("is_screen_city", sameCity);
			settings.putInt("screen_online", online);
			NewPostActivity.filterChanged = true;
			NewPostActivity.needRefresh = true;
			finish();
			return;
		default:
			break;
		}
		show();
	}
}
