package com.dalvario.dgq;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.util.SharedPrefs;

/**
 * 最新帖子的筛选（老的 发现 页、最新帖子页打开它）：性别（screen_sex：-1 不限，1 男，2 女）、在线（screen_online：
 * -1 不限，1 在线）、同城（is_screen_city），存在本地设置里，最新帖子页读它们
 */
public class FoundScreenActivity extends Activity implements View.OnClickListener {
	private TextView sexAll, sexMale, sexFemale, onlineAll, onlineOnly, city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_found_screen);
		sexAll = (TextView) findViewById(R.id.tv_screen_sex_all);
		sexMale = (TextView) findViewById(R.id.tv_screen_sex_male);
		sexFemale = (TextView) findViewById(R.id.tv_screen_sex_female);
		onlineAll = (TextView) findViewById(R.id.tv_screen_online_all);
		onlineOnly = (TextView) findViewById(R.id.tv_screen_online);
		city = (TextView) findViewById(R.id.tv_screen_city);
		for (View v : new View[]{sexAll, sexMale, sexFemale, onlineAll, onlineOnly, city, findViewById(R.id.iv_screen_back)}) {
			v.setOnClickListener(this);
		}
		show();
	}

	@Override
	public void onClick(View v) {
		SharedPrefs prefs = SharedPrefs.getInstance();
		int id = v.getId();
		if (id == R.id.iv_screen_back) {
			finish();
			return;
		} else if (id == R.id.tv_screen_sex_all) {
			prefs.put("screen_sex", -1);
		} else if (id == R.id.tv_screen_sex_male) {
			prefs.put("screen_sex", 1);
		} else if (id == R.id.tv_screen_sex_female) {
			prefs.put("screen_sex", 2);
		} else if (id == R.id.tv_screen_online_all) {
			prefs.put("screen_online", -1);
		} else if (id == R.id.tv_screen_online) {
			prefs.put("screen_online", 1);
		} else if (id == R.id.tv_screen_city) {
			prefs.put("is_screen_city", !prefs.getBoolean("is_screen_city", false));
		}
		show();
	}

	/** The chosen options are marked (✓). */
	private void show() {
		SharedPrefs prefs = SharedPrefs.getInstance();
		int sex = prefs.getInt("screen_sex", -1);
		int online = prefs.getInt("screen_online", -1);
		mark(sexAll, "不限", sex == -1);
		mark(sexMale, "男", sex == 1);
		mark(sexFemale, "女", sex == 2);
		mark(onlineAll, "不限", online == -1);
		mark(onlineOnly, "在线", online == 1);
		mark(city, "只看同城", prefs.getBoolean("is_screen_city", false));
	}

	private static void mark(TextView view, String text, boolean chosen) {
		view.setText(chosen ? text + " ✓" : text);
	}
}
