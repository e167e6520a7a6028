/*
 * Shows a user's medal center, with earned medals in one grid and unearned ones in another. The
 * medal list for the "uid" extra is requested from initData. It is requested again on resume
 * whenever sp holds "is_get" equal to 1. Each request hands this activity to MedalListCallback.
 * setMedalData clears both lists, fills them from one response and refreshes both grids. When
 * launched with "from" set to "task", the first onResume opens the medal alert with the medal
 * details from the Intent and then clears "from" so it opens only once. The headings change
 * depending on whether the uid is the signed-in user.
 */
package com.dalvario.medal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.entity.MedalData;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.model.parser.MedalListParser;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.personalcenter.adapter.MedalAdapter;
import com.dalvario.dgq.view.GrivdViewWithScrollView;

import java.util.ArrayList;
import java.util.List;

public class AllMedalActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	/**
	 * Earned medals, shown in myMedalGrid, while notGetMedals fills allMedalGrid.
	 */
	List<MedalData> getMedals;
	List<MedalData> notGetMedals;
	int userId;
	MedalAdapter myMedalAdapter;
	MedalAdapter allMedalAdapter;
	GrivdViewWithScrollView myMedalGrid;
	private GrivdViewWithScrollView allMedalGrid;
	private TextView myMedalTitle;
	TextView noMedalView;
	private MedalListParser medalPresenter;
	/**
	 * The value "task" makes onResume open the medal alert.
	 */
	private String from;
	private String medalName;
	private String medalIcon;
	private int money;
	private int experience;
	/**
	 * umId and the four fields above it are passed unchanged to the medal alert.
	 */
	private int umId;
	TextView countView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_all_medal);
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The key is removed after the reload, so later resumes skip the reload until something
		// stores 1 again.
		if (sp.getInt("is_get", 0) == 1) {
			loadMedals();
			sp.remove("is_get");
		}

		// The null check comes first because getStringExtra returns null when the extra is absent.
		// Setting "from" to "" afterwards makes a second onResume skip this block.
		if (null != from && from.equals("task")) {
			Intent intent = new Intent(context, MedalAlertDailogActivity.class);
			intent.putExtra("um_id", umId);
			intent.putExtra("medal_name", medalName);
			intent.putExtra("icon", medalIcon);
			intent.putExtra("experience", experience);
			intent.putExtra("money", money);
			intent.putExtra("is_get", 1);
			startActivity(intent);
			from = "";
		}

	}

	@Override
	protected final void initViews() {
		backButton = (ImageView) this.findViewById(R.id.btn_back);
		titleView = (TextView) this.findViewById(R.id.tv_back);
		titleView.setText("勋章中心");
		myMedalTitle = (TextView) this.findViewById(R.id.tv_my_medal);
		noMedalView = (TextView) this.findViewById(R.id.tv_no_medal);
		myMedalGrid = (GrivdViewWithScrollView) this.findViewById(R.id.gv_my_medal);
		allMedalGrid = (GrivdViewWithScrollView) this.findViewById(R.id.gv_all_medal);
		countView = (TextView) findViewById(R.id.tv_my_medal_count);

	}

	@Override
	protected final void initData() {
		medalPresenter = new MedalListParser();
		Intent intent = this.getIntent();

		userId = intent.getIntExtra("uid", 0);
		from = intent.getStringExtra("from");

		medalName = intent.getStringExtra("medal_name");
		medalIcon = intent.getStringExtra("icon");
		money = intent.getIntExtra("money", 0);
		experience = intent.getIntExtra("experience", 0);
		umId = intent.getIntExtra("um_id", 0);

		getMedals = new ArrayList<MedalData>();
		notGetMedals = new ArrayList<MedalData>();
		// Both adapters take the same userId and differ only in their list and last argument: 1
		// here and 0 for allMedalGrid.
		myMedalAdapter = new MedalAdapter(context, getMedals, userId, 1);
		myMedalGrid.setAdapter(myMedalAdapter);

		allMedalAdapter = new MedalAdapter(context, notGetMedals, userId, 0);
		allMedalGrid.setAdapter(allMedalAdapter);
		loadMedals();

		// The result is compared with the signed-in user's uid to choose between own and other
		// wording for the heading and empty message.
		if (userId == BaseApp.userInfo.uid) {
			myMedalTitle.setText("我的勋章");
			noMedalView.setText("你还未获得勋章，快去努力吧");
		} else {
			myMedalTitle.setText("TA的勋章");
			noMedalView.setText("TA还未获得勋章");
		}

		myMedalGrid.setOnItemClickListener(new MyMedalItemClickListener(this));

		allMedalGrid.setOnItemClickListener(new AllMedalItemClickListener(this));

		backButton.setOnClickListener(this);

	}

	private void loadMedals() {
		RequestSender.request(ApiUrls.getUserMedals(userId), new MedalListCallback(this));


	}

	// 将请求结果分为已获得和未获得的勋章并刷新列表
	void setMedalData(Object result) {
		// Both lists are cleared, so a reload from onResume replaces the old entries instead of
		// adding to them.
		getMedals.clear();
		notGetMedals.clear();
		// The same response is parsed twice, keyed "get" for earned medals and "notGet" for the
		// rest.
		getMedals = MedalListParser.parseMedals(getMedals, result, "get");
		notGetMedals = MedalListParser.parseMedals(notGetMedals, result, "notGet");
		// With no earned medals the empty message replaces the grid, and otherwise the grid is
		// shown.
		if (getMedals.size() == 0) {
			noMedalView.setVisibility(View.VISIBLE);
			myMedalGrid.setVisibility(View.GONE);
		} else {
			noMedalView.setVisibility(View.GONE);
			myMedalGrid.setVisibility(View.VISIBLE);
		}
		// For example, 3 earned medals show "(3)".
		countView.setText("(" + getMedals.size() + ")");
		// Both adapters are notified, because both lists were rebuilt from the same response.
		myMedalAdapter.notifyDataSetChanged();
		allMedalAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
