/*
 * Builds the help home screen: a grid of function categories and a list of hot questions, both
 * loaded through HelpBiz, which reports back through getArticleList and getArticleHotList. Each
 * adapter is built over a field list, so those callbacks refill that same list and then notify the
 * adapter. Tapping a category opens HelpListActivity with the category model. Tapping a hot
 * question opens its url in WhiteWebviewActivity. The bottom text views open customer chat,
 * request a chat login through a local broadcast, or open the feedback screen.
 */
package com.dalvario.app.Help;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.ChatActivity;
import com.hx.HXRegLogin;
import com.dalvario.app.Feedback.view.User_Feedback_Activity;
import com.dalvario.app.Help.adapter.HelpGridAdapter2;
import com.dalvario.app.Help.adapter.HelpListAdapter2;
import com.dalvario.app.Help.business.HelpBiz;
import com.dalvario.app.Help.model.HelpGridModel;
import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.view.GrivdViewWithScrollView;
import com.dalvario.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends CustomBaseActivity<HelpBiz> implements
        View.OnClickListener,HelpView {

	private View backView;
	private ImageView backButton;
	private TextView titleView;
	private GrivdViewWithScrollView gridView;
	private AutoListViewWithScrollView problemListView;
	/** 客服、反馈 */
	private TextView serviceView,feedbackView;

	private HelpGridAdapter2 gridAdapter;
	private HelpListAdapter2 hotAdapter;
	/***功能分类*/
	private List<HelpGridModel> articleList = new ArrayList<HelpGridModel>();
	/** 热门问题 */
	private List<HelpGridModel> hotList = new ArrayList<HelpGridModel>();
	@Override
	public HelpBiz createBiz() {
		return new HelpBiz(this);
	}
	@Override
	protected void initViews() {
		backView = findViewById(R.id.v_back);
		backButton = (ImageView) findViewById(R.id.btn_top_back);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText("使用帮助");
		gridView = (GrivdViewWithScrollView) findViewById(R.id.mgridview);
		problemListView = (AutoListViewWithScrollView) findViewById(R.id.alv_problem);

		serviceView = (TextView) findViewById(R.id.tv_kefu);
		feedbackView = (TextView) findViewById(R.id.tv_fankui);
	}

	@Override
	protected void initEvents() {
		mvpBiz.loadArticleList();//分类
		// Each grid column gets a quarter of mScreenWidth. The adapter holds articleList itself,
		// so later refills appear once notifyDataSetChanged is called.
		gridAdapter = new HelpGridAdapter2(articleList, R.layout.help_grid_item, mScreenWidth/4);
		gridView.setAdapter(gridAdapter);
		mvpBiz.loadHotList();//热门问题
		hotAdapter = new HelpListAdapter2(hotList, R.layout.help_list_item);
		problemListView.setAdapter(hotAdapter);
		
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);

		serviceView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		/***分类*/
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> adapterView, View v,
					int position, long id) {
				// The size check ignores any position beyond the current data, for example a tap
				// that lands before loading has filled the list.
				if (articleList.size() > position) {
					//统计事件
					EventTracker.trackEvent("设置—使用帮助-功能分类", gridView);
					HelpGridModel model = articleList.get(position);
					// Placeholder cells added by getArticleList are marked isSpace and open
					// nothing, though the tap is still tracked below.
					if (!model.isSpace) {
						Intent intent = new Intent(HelpActivity.this,HelpListActivity.class);
						intent.putExtra("model", model);
						startActivity(intent);
					}
				}
				SensorsDataAutoTrackHelper.trackListView(adapterView, v, position);
			}
		});
		/***热点*/
		problemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> adapterView, View v,
					int position, long id) {
				// Same guard as the grid: only positions inside hotList are acted on.
				if (hotList.size() > position) {
					//统计事件
					EventTracker.trackEvent("设置—使用帮助-热点问题", problemListView);
					HelpGridModel model = hotList.get(position);
					Intent intent = new Intent(HelpActivity.this,
							WhiteWebviewActivity.class);
					intent.putExtra("loadurl", model.url);
					intent.putExtra("webView_title", model.title);
					startActivity(intent);
				}
				SensorsDataAutoTrackHelper.trackListView(adapterView, v, position);
			}
		});
		
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Only the customer-service branch uses this intent; the other branches leave it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_top_back:
			finish();
			break;
		case R.id.tv_kefu:
			//统计事件
			EventTracker.trackEvent("使用帮助—联系客服", serviceView);
			// If the chat session is logged in, the chat screen opens directly. Otherwise a local
			// "hxlogin" broadcast with hx_type 1 is sent, and no screen is opened here.
			if(HXRegLogin.hxIsLogin()){
				intent.setClass(HelpActivity.this, ChatActivity.class);
				intent.putExtra("userId", "30000");
				intent.putExtra("is_fans", 1);
				startActivity(intent);
			}else{
				Intent hxIntent = new Intent();
				hxIntent.setAction("hxlogin");
				hxIntent.putExtra("hx_type", 1);
				LocalBroadcastManager.getInstance(context).sendBroadcast(hxIntent);
			}
			break;
		case R.id.tv_fankui://意见反馈
			//统计事件
			EventTracker.trackEvent("使用帮助—意见反馈", feedbackView);
			startActivity(User_Feedback_Activity.class);
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	protected int getLayoutID() {
		return R.layout.jjb_helpv2_layout;
	}
	@Override
	public void getArticleList(List<HelpGridModel> list) {
		// Pads the grid to at least 8 cells with blank isSpace entries so it keeps a fixed shape.
		// For example, 5 loaded categories get 3 placeholders because the loop runs 8 - 5 times,
		// while 8 or more categories get none.
		articleList.clear();
		articleList.addAll(list);
		int size=articleList.size();
		if (size < 8) {
			for (int i = 0; i < 8 - size; i++) {
				HelpGridModel helpGridModel = new HelpGridModel();
				helpGridModel.isSpace = true;
				helpGridModel.image = "";
				helpGridModel.title = "";
				articleList.add(helpGridModel);
			}
		}
		gridAdapter.notifyDataSetChanged();		
	}
	@Override
	public void showToast(String msg) {
		showShortToast(msg);
	}
	/**
	 * Returns the live list, placeholders included, so callers see later refills.
	 */
	public List<HelpGridModel> getArticleData() {
		return articleList;
	}
	@Override
	public void getArticleHotList(List<HelpGridModel> list) {
		// Clears before adding, so a reload replaces the hot questions instead of duplicating
		// them.
		hotList.clear();
		hotList.addAll(list);
		hotAdapter.notifyDataSetChanged();
	}
	public List<HelpGridModel> getHotListData() {
		return hotList;
	}
}
