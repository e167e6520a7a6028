/*
 * Shows the list of appeals addressed to the current user, refreshed by pulling from the head.
 * onCreate builds the views, the request and parsing helpers and the adapter, then fills the list
 * from cached text under the "thread" key before any network answer. loadData requests the appeal
 * list URL through RequestHelper2 with a MineResultListener tagged with the refresh mode.
 * showResult parses a response into the shared items list and swaps between the list and the
 * empty-state image.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.aboutMe.adapter.MineAdapter;
import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.crypto.CacheKey;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.data.parser.MineDataLoader;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.CacheStore;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class AppealMineActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btnBack;
	private TextView tvBack;

	AutoListView listView;
	private LinearLayout llList;
	private LinearLayout llImg;
	private ImageView headImg;
	private ImageView footImg;
	MineAdapter adapter;
	FriendDao store;
	Context activityContext;

	RequestBuilder apiHelper;
	RequestHelper2 httpclient;
	private MineDataLoader parser;
	private List<AboutMine> items;
	private CacheStore prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_appeal_mine);
		activityContext = this;
		//初始化控件
		listView = (AutoListView) findViewById(R.id.lv_appealmine_list);
		llList = (LinearLayout) findViewById(R.id.ll_appealmine_list);
		llImg = (LinearLayout) findViewById(R.id.ll_appealmine_img);

		headImg = (ImageView) findViewById(R.id.iv_appealmine_img_head);
		footImg = (ImageView) findViewById(R.id.iv_appealmine_img_foot);

		btnBack = (Button) findViewById(R.id.btn_back);
		tvBack = (TextView) findViewById(R.id.tv_back);


		View headView = View.inflate(this, R.layout.dgq_list_gray_head, null);
		listView.addHeaderView(headView);


		headImg.setImageDrawable(getResources().getDrawable(R.drawable.disagree_head));
		footImg.setImageDrawable(getResources().getDrawable(R.drawable.disagree_foot));
	    //初始化参数
		httpclient = new RequestHelper2(activityContext);
		apiHelper = new RequestBuilder(activityContext);
		parser = new MineDataLoader();
		items = new ArrayList<AboutMine>();
		prefs = CacheStore.getInstance();
		tvBack.setText("TA希望得到你的回复");

		store = new FriendDaoI(activityContext);
		listView.setRefreshMode(ALVRefreshMode.HEAD);
		listView.setOnRefreshListener(new ManualHoursTouchListener(this));


		adapter = new MineAdapter(activityContext, listView, items, 3,
				llImg, false);
		listView.startRefresh();
		listView.setAdapter(adapter);

		btnBack.setOnClickListener(this);
		tvBack.setOnClickListener(this);

		// 先显示缓存中的列表
		String key = CacheKey.generate("thread");
		String cacheString = prefs.get(key);
		// With no cached text the list stays empty until a refresh fills it. With cached text, an
		// empty parse result shows the placeholder image instead of the list.
		if (cacheString != null) {
			items.clear();
			// parseList takes the current list and the raw data, and its return value replaces
			// items, so later calls work on whatever list it returns.
			items = parser.parseList(items, cacheString);
			if (items.size() == 0) {
				llList.setVisibility(View.GONE);
				llImg.setVisibility(View.VISIBLE);
			}
			listView.setPageSize(items.size());
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible, passing the current user id and the fixed
		// value -500 to the friend store's update.
		store.update(BaseApp.appConfig.userId, -500);
	}

	/**
	 * Each request gets its own MineResultListener holding this activity and the refresh mode lt,
	 * so overlapping requests keep their own mode.
	 */
	public final void loadData(ListenerType lt) {
		String apiStr = apiHelper.appealListUrl();
		MineResultListener la = new MineResultListener(
				AppealMineActivity.this, lt);
		httpclient.request(apiStr, la);
	}


	protected final void showResult(ListenerType lt, Object response) {
		// Only a refresh clears the list first; other modes append, so 10 listed items plus a
		// 10-item page give 20.
		if (lt == ListenerType.onRefresh) {
			items.clear();
		}

		items = parser.parseList(items, response);
		if (items.size() == 0) {
			llList.setVisibility(View.GONE);
			llImg.setVisibility(View.VISIBLE);
		} else {
			llList.setVisibility(View.VISIBLE);
			llImg.setVisibility(View.GONE);
		}
		// The page size is the total item count after parsing, not the size of this response.
		listView.setPageSize(items.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		}
	}

}
