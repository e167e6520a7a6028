/*
 * Shows a two-page ranking screen: a ViewPager holds two inflated list pages, each with its own
 * AutoListView and a header holding the user's avatar, rank and points. loadRankPage and
 * refreshRankPage send a request with the list view's current page ID and a sex value. Results go
 * through applyRankResult, which merges them into the shared rankList and rebuilds the adapter.
 * initViews must run before initData, which binds the first list and wires the tab, sex-button and
 * click listeners. Switching pages rebinds that page's list and shows or hides the personal header
 * block by comparing the user's sex with the tab's sex.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.app.adapter.ViewPagerAdapter;
import com.dalvario.dgq.entity.RankDatas;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.app.adapter.TabClickListener;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.JsonUtils;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.AvatarUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RankingActivity extends BaseActivity   implements View.OnClickListener {

	// 点击统计埋点
	private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT;

	/** 界面title */
	private RelativeLayout titleLayout;
	private RelativeLayout mainLayout;
	private ImageView backButton;
	private TextView tabOneText;
	private TextView tabTwoText;
	private TextView ruleText;

	private ViewPager pager;
	private List<View> pageViews;
	private View page1;
	private View page2;
	private ImageView cursor1;
	private ImageView cursor2;
	/**
	 * Index of the page last selected in the pager. onPageSelected updates it, and it starts on
	 * the first page.
	 */
	private int currentPage = 0;
	// 为1时表示已进入排行
	int joined;

	Context context;

	Button womenButton1;

	/**
	 * Read by showMyRank only when joined is 1, for the rank and points shown in both headers.
	 */
	RankDatas myRank;
	LinearLayout myLayout1;
	LinearLayout myLayout2;
	Button womenButton2;
	Button manButton1;
	Button manButton2;
	AutoListView listView1;
	AutoListView listView2;
	// 中间的显示
	TextView rankText1;
	TextView jfText1;
	TextView rankAddText1;

	TextView rankText2;
	TextView jfText2;
	TextView rankAddText2;

	private RoundImageView avatar1;
	private RoundImageView avatar2;

	/**
	 * One list backs the adapter for both pages, so each rebuilt adapter and each page binding
	 * works on the same rows.
	 */
	List<RankDatas> rankList;
	com.dalvario.dgq.adapter.RankListAdapter adapter;

	// listview切换
	int tab1Sex=0;
	/**
	 * Sex filter for the second page. onPageSelected passes it to the adapter and compares it with
	 * userSex; both filters start at 0.
	 */
	int tab2Sex=0;

	/**
	 * Copied from the logged-in user's info in initData. It picks the default avatar and decides
	 * whether the personal header block is shown.
	 */
	int userSex;
	private String avatarUrl;

	static {
		// Built once when the class loads. It describes onClick for the click-tracking aspect, and
		// onClick combines it with each call's target and view to form a join point.
		Factory factory = new Factory("RankingActivity.java", RankingActivity.class);
		ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.dalvario.dgq.RankingActivity", "android.view.View", "view", "", "void"), 617);
	}

	// 绑定第二页列表的加载与刷新监听
	static void bindPageListView(RankingActivity activity, com.dalvario.dgq.adapter.RankListAdapter adapter,
			AutoListView listView, List list) {
		// Unlike bindListView, these page listeners are given no sex value. initLoad runs before
		// the adapter is set, the same order bindListView uses.
		listView.setOnLoadListener(new RankingPageLoadListener(activity, adapter, listView, list));
		listView.setOnRefreshListener(new RankingPageRefreshListener(activity, adapter, listView, list));
		listView.initLoad();
		listView.setAdapter(adapter);
	}

	static void bindSexListView(RankingActivity activity, com.dalvario.dgq.adapter.RankListAdapter adapter,
			AutoListView listView, List list, int sex) {
		// Static bridge that lets same-package code reach the private bindListView with a chosen
		// sex.
		activity.bindListView(adapter, listView, list, sex);
	}

	// 应用排行结果，并重建适配器
	static void applyRankResult(RankingActivity activity, AutoListView listView, List list, ListenerType type,
			Object result) {
		// A refresh empties the list so the merge starts from nothing; a load keeps the earlier
		// pages and merges the new rows into them.
		if (type.equals(ListenerType.onRefresh)) {
			list.clear();
		}
		parseRankList(list, result);
		// Each result builds a fresh adapter over the activity's rankList, tied to the list view
		// that received the result.
		activity.adapter = new com.dalvario.dgq.adapter.RankListAdapter(activity.context, activity.rankList, listView);
		// The response's endMark field is passed to the list view as its end marker.
		listView.setEndMark(JsonUtils.readField(result, "endMark"));
	}

	// 显示我的排名与积分
	static void showMyRank(RankingActivity activity) {
		// joined equal to 1 means the user has a rank. Any other value shows 1000 as a
		// placeholder, reveals the extra rank label and says the user is not in the top 1000. Both
		// headers are always updated together.
		if (activity.joined == 1) {
			activity.rankText1.setText("" + activity.myRank.rank);
			activity.rankText2.setText("" + activity.myRank.rank);
			activity.rankAddText1.setVisibility(View.GONE);
			activity.rankAddText2.setVisibility(View.GONE);
			activity.jfText1.setText("你的积分" + activity.myRank.jf);
			activity.jfText2.setText("你的积分" + activity.myRank.jf);
		} else {
			activity.rankText1.setText("1000");
			activity.rankText2.setText("1000");
			activity.rankAddText1.setVisibility(View.VISIBLE);
			activity.rankAddText2.setVisibility(View.VISIBLE);
			activity.jfText1.setText("你未进入前1000名！");
			activity.jfText2.setText("你未进入前1000名！");
		}
	}

	/**
	 * 重载
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_ranking_main);
		this.context = RankingActivity.this;
		// initViews must come first because initData uses every view it looks up.
		initViews();
		initData();

	}

	/**
	 * 初始化
	 */
	@Override
	protected final void initViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.RL_Ranking_Title);
		mainLayout = (RelativeLayout) findViewById(R.id.rl_main_ranking);
		backButton = (ImageView) findViewById(R.id.btn_ranking_back);
		tabOneText = (TextView) findViewById(R.id.tv_ranking_vpTab1);
		tabTwoText = (TextView) findViewById(R.id.tv_ranking_vpTab2);
		ruleText = (TextView) findViewById(R.id.tv_ranking_rule);
		pager = (ViewPager) findViewById(R.id.ranking_vPager);

		// Each tab title gets a TabClickListener bound to the pager. The first tab starts
		// highlighted white and the second grey, matching the first page shown.
		tabOneText.setOnClickListener(new TabClickListener(0, pager,
				"Ranking"));
		tabTwoText.setOnClickListener(new TabClickListener(2, pager,
				"Ranking"));
		tabOneText.setTextColor(Color.parseColor("#FFFFFF"));
		tabTwoText.setTextColor(Color.parseColor("#FFE3E3E7"));
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		// Both pages inflate the same layout, so their child views share IDs and must be looked up
		// through page1 or page2 rather than the activity.
		page1 = inflater.inflate(R.layout.dgq_ranking_listview, null);
		page2 = inflater.inflate(R.layout.dgq_ranking_listview, null);
		pageViews.add(page1);
		pageViews.add(page2);

		listView1 = (AutoListView) page1.findViewById(R.id.lv_ranking_women);
		listView2 = (AutoListView) page2.findViewById(R.id.lv_ranking_women);
		womenButton1 = (Button) page1.findViewById(R.id.btn_ranking_women);
		manButton1 = (Button) page1.findViewById(R.id.btn_ranking_man);
		myLayout1 = (LinearLayout) page1.findViewById(R.id.ll_ranking_my);
		womenButton2 = (Button) page2.findViewById(R.id.btn_ranking_women);
		manButton2 = (Button) page2.findViewById(R.id.btn_ranking_man);

		// The cursors live in the activity layout, not in the pages; only the first page's cursor
		// starts visible.
		cursor1 = (ImageView) findViewById(R.id.iv_main_ranking_cursor1);
		cursor2 = (ImageView) findViewById(R.id.iv_main_ranking_cursor2);

		cursor1.setVisibility(View.VISIBLE);
		cursor2.setVisibility(View.INVISIBLE);

		View view;
		view = View.inflate(this, R.layout.dgq_rank_list_head, null);
		View view2 = View.inflate(this, R.layout.dgq_rank_list_head, null);
		// Each list gets its own header instance, because one view cannot be added to two parents.
		listView1.addHeaderView(view);
		listView2.addHeaderView(view2);
		
		//排行数据
		myLayout1 = (LinearLayout) view.findViewById(R.id.ll_ranking_my);
		// The header's ll_ranking_my, assigned just above, replaces the one taken from page1, so
		// both myLayout fields point into the headers. The rank, points and avatar views are also
		// read from the headers.
		rankText1 = (TextView) view.findViewById(R.id.tv_my_rank);
		rankAddText1 = (TextView) view.findViewById(R.id.tv_my_rank_add);
		avatar1 = (RoundImageView) view.findViewById(R.id.iv_ranking_icon);
		jfText1 = (TextView) view.findViewById(R.id.tv_my_jf);
		
		myLayout2 = (LinearLayout) view2.findViewById(R.id.ll_ranking_my);
		rankText2 = (TextView) view2.findViewById(R.id.tv_my_rank);
		rankAddText2 = (TextView) view2.findViewById(R.id.tv_my_rank_add);
		avatar2 = (RoundImageView) view2.findViewById(R.id.iv_ranking_icon);
		jfText2 = (TextView) view2.findViewById(R.id.tv_my_jf);

	}

	/**
	 * 数据逻辑处理
	 */
	@Override
	protected final void initData() {
		// rankList is created here and shared by this adapter and every adapter that
		// applyRankResult rebuilds later.
		rankList = new ArrayList<RankDatas>();
		adapter = new com.dalvario.dgq.adapter.RankListAdapter(context,
				rankList, listView1);

		pager.setCurrentItem(0);
		pager.setAdapter(new ViewPagerAdapter(pageViews));

		TextView[] tabs = new TextView[2];
		tabs[0] = tabOneText;
		tabs[1] = tabTwoText;
		// The array order matches the page index, so highlightTab can color tabs by position.
		pager.setOnPageChangeListener(new TabPageChangeListener(tabs));
		// 读取个人性别
		userSex = BaseApp.userInfo.sex;
		avatarUrl = BaseApp.userInfo.avatar;
		// A null or empty URL falls back to the sex-based default avatar. Either way, both headers
		// get the same image.
		if(avatarUrl!=null&&!avatarUrl.equals("")){
			//显示头像
			ImageLoader.getInstance().displayImage(avatarUrl, avatar1);
			ImageLoader.getInstance().displayImage(avatarUrl, avatar2);
		}else{
			//显示默认值
			avatar1.setImageResource(AvatarUtils.getDefaultAvatar(userSex));
			avatar2.setImageResource(AvatarUtils.getDefaultAvatar(userSex));
		}
		// 监听
		titleLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		ruleText.setOnClickListener(this);
		womenButton1.setOnClickListener(new RankingTabOneWomenListener(this));
		manButton1.setOnClickListener(new RankingTabOneManListener(this));
		womenButton2.setOnClickListener(new RankingTabTwoWomenListener(this));
		manButton2.setOnClickListener(new RankingTabTwoManListener(this));


		// Only the first list is bound at start; the second list is bound when its page is
		// selected. The personal block shows when userSex is 0, which matches the starting tab1Sex
		// of 0.
		bindListView(adapter, listView1, rankList, tab1Sex);
		if (userSex == 0) {
			myLayout1.setVisibility(View.VISIBLE);
			myLayout2.setVisibility(View.VISIBLE);
		} else {
			myLayout1.setVisibility(View.GONE);
			myLayout2.setVisibility(View.GONE);
		}
		adapter.setSex(0);
	}

	private void bindListView(final com.dalvario.dgq.adapter.RankListAdapter adapter,
			final AutoListView listView, final List<RankDatas> list, final int sex) {
		// The load and refresh listeners are built with this sex, so requests made through them
		// carry the same filter.
		listView.setOnLoadListener(new RankingSexLoadListener(this, sex, adapter, listView, list));
		listView.setOnRefreshListener(new RankingSexRefreshListener(this, sex, adapter, listView, list));
		listView.initLoad();
		listView.setAdapter(adapter);
	}

	private static List<RankDatas> parseRankList(
			List<RankDatas> oldList, Object obj) {
		try {
			List<RankDatas> newList = JsonUtils
					.mergeList(obj, RankDatas.class, oldList, "uid");
			return newList;
		} catch (Exception e2) {
		}
		return oldList;
	}

	// 加载种页面
	public final void loadRankPage(int sex,
			final com.dalvario.dgq.adapter.RankListAdapter adapter, final AutoListView listView,
			final List<RankDatas> list, final ListenerType type) {
		// The page ID comes from the list view's paging state for this listener type.
		// RankingLoadCallback gets the same list, adapter, type and sex to apply the response.
		RequestSender.send(ApiUrls.loadRank(listView.pageInfo.getPageID(type), sex),
				new RankingLoadCallback(this, listView, adapter, list, type, sex));
	}
	public final void refreshRankPage(int sex,
			final com.dalvario.dgq.adapter.RankListAdapter adapter, final AutoListView listView,
			final List<RankDatas> list, final ListenerType type) {
		// Same as loadRankPage, but it calls the refreshRank endpoint and uses
		// RankingRefreshCallback.
		RequestSender.send(ApiUrls.refreshRank(listView.pageInfo.getPageID(type), sex),
				new RankingRefreshCallback(this, listView, adapter, list, type, sex));
	}

	public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
		int normalColor = Color.parseColor("#FFE3E3E7");
		int selectedColor = Color.parseColor("#FFFFFF");
		private TextView tabs[];

		TabPageChangeListener(TextView[] tabs) {
			this.tabs = tabs;
		}

		@Override
		public final void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public final void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public final void onPageSelected(int pos) {
			// Page 0 rebinds listView1 with tab1Sex; page 1 binds listView2 through
			// bindPageListView. For example, userSex 1 with tab2Sex 0 hides the personal block in
			// both headers.
			currentPage = pos;
			if (pos == 0) {
				dgq_mgr.recordOperation("568", OpType.onClick);
				highlightTab(pos);
				cursor1.setVisibility(View.VISIBLE);
				cursor2.setVisibility(View.INVISIBLE);
				bindListView(adapter, listView1, rankList, tab1Sex);
				adapter.setSex(tab1Sex);
				//判断是否显示我的信息
				if(userSex ==  tab1Sex){
					myLayout1.setVisibility(View.VISIBLE);
					myLayout2.setVisibility(View.VISIBLE);
				}else{
					myLayout1.setVisibility(View.GONE);
					myLayout2.setVisibility(View.GONE);
				}

			} else if (pos == 1) {
				dgq_mgr.recordOperation("569", OpType.onClick);
				highlightTab(pos);
				cursor1.setVisibility(View.INVISIBLE);
				cursor2.setVisibility(View.VISIBLE);
				bindPageListView(RankingActivity.this, adapter, listView2, rankList);
				adapter.setSex(tab2Sex);
				//判断是否显示我的信息
				if(userSex ==  tab2Sex){
					myLayout1.setVisibility(View.VISIBLE);
					myLayout2.setVisibility(View.VISIBLE);
				}else{
					myLayout1.setVisibility(View.GONE);
					myLayout2.setVisibility(View.GONE);
				}
			}
		}

		private void highlightTab(int position) {
			// Colors the tab at position white and every other tab grey.
			for (int i = 0; i < tabs.length; i++) {
				if (i == position) {
					tabs[i].setTextColor(selectedColor);
				} else {
					tabs[i].setTextColor(normalColor);
				}
			}
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		// The join point is built before the switch and reported in finally, so the click is
		// tracked even if finish or startActivity throws.
		JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, view);
		try {
			switch (view.getId()) {
			case R.id.btn_ranking_back:
				finish();
				break;
			case R.id.tv_ranking_rule:
				Intent ruleIntent = new Intent(RankingActivity.this, WhiteWebviewActivity.class);
				// The rules page comes from a bundled asset and opens in a web view activity
				// titled with the ranking rules caption.
				ruleIntent.putExtra("loadurl", "file:///android_asset/agreement/dgq_rank_rule.html");			
				ruleIntent.putExtra("webView_title", "排行榜规则");
				startActivity(ruleIntent);
				break;
			}
		} finally {
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
		}
	}

	/**
	 * onDestroy
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
