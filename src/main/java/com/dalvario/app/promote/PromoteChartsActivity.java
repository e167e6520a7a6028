/*
 * Shows this week's and last week's ranking lists as two swipeable pages of a ViewPager under two
 * tab labels, with a cursor bar that slides beneath the selected tab. onCreate inflates both pages
 * and binds each list to a RankingListAdapter over the matching ranking list in ConfigService. It
 * then starts the first load by calling notifyRefresh on this week's list. The static helpers take
 * the activity as a parameter: queryCharts sends the ranking request with a ChartsQueryCallback,
 * and the two show methods fill in the user's own rank row from ConfigService fields. The menu
 * button and the bottom bar open the promotion record, the reward rules page and the share screen.
 */
package com.dalvario.app.promote;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.BBSWebview;
import com.dalvario.app.R;
import com.dalvario.app.adapter.RankingListAdapter;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.net.AccountApi;
import com.dalvario.app.net.RequestData;
import com.dalvario.app.net.ConfigService;
import com.dalvario.app.promote.view.PromoteShareActivity;

import java.util.ArrayList;
import java.util.List;

public class PromoteChartsActivity extends JJBBaseActivity implements View.OnClickListener {
	Context context;//上下文
	//控件声明
	private View backArea;
	private Button backButton;
	private Button menuButton;
	private ImageView detailRedDot;//红点
	private TextView rulesText;//底部规则
	private TextView invitationText;//底部邀请
	private RelativeLayout rulesLayout;//底部规则
	private RelativeLayout invitationLayout;//底部邀请
	private ImageView cursorImage;//动画指针
	private TextView tab1Text;//排行榜1
	private TextView tab2Text;//排行榜2
	private ViewPager viewPager;//两个排行榜滑动
	//引入本周排行中控件声明
	private View thisWeekView;
	PromoteRefreshListView thisWeekList;
	TextView thisWeekTitle;
	TextView thisWeekNone;
	TextView thisWeekRanking;
	TextView thisWeekContent;
	TextView thisWeekNumber;
	//引入上周排行中控件声明
	private View lastWeekView;
	PromoteRefreshListView lastWeekList;
	TextView lastWeekTitle;
	TextView lastWeekNone;
	TextView lastWeekRanking;
	TextView lastWeekContent;
	TextView lastWeekNumber;
	//声明适配器
	RankingListAdapter thisWeekAdapter;//本周适配器
	RankingListAdapter lastWeekAdapter;//上周适配器
	//变量定义
	private List<View> pages;//ViewPager装载的list
	/**
	 * Left margin that centres the cursor bitmap within one tab, which is half the screen width;
	 * it is computed in onCreate and also fixes the distance the cursor moves between tabs.
	 */
	private int cursorOffset = 0;//动画图片偏移量
	private int cursorWidth;//动画图片宽度
	/**
	 * Index of the page the cursor currently sits under; it is the start position of the next
	 * cursor animation.
	 */
	private int currentPage = 0;//当前页卡编号
	/**
	 * Mirrors the stored "isPromoteChartsDetailRed" flag that decides whether the red dot is
	 * shown.
	 */
	private boolean detailRed;
	/**
	 * Index of the tab last coloured as selected, written by highLightTextView.
	 */
	int selectedTab = 0;
	//实例化各个对象
	ConfigService configService;
	AccountApi accountApi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_promote_charts);
		context = this;
		//主要控件实例化
		backArea = findViewById(R.id.v_promote_charts_back);
		backButton = (Button) findViewById(R.id.btn_promote_charts_back);
		menuButton = (Button) findViewById(R.id.btn_promote_charts_menu);
		detailRedDot = (ImageView) findViewById(R.id.iv_promote_charts_detail_red_dot);
		rulesText = (TextView) findViewById(R.id.tv_promote_charts_bottom_rules);
		rulesLayout = (RelativeLayout) findViewById(R.id.rl_promote_charts_bottom_rules);
		invitationText = (TextView) findViewById(R.id.tv_promote_charts_bottom_invitation);
		invitationLayout = (RelativeLayout) findViewById(R.id.rl_promote_charts_bottom_invitation);
		cursorImage = (ImageView) findViewById(R.id.iv__promote_charts_line_cursor);
		tab1Text = (TextView) findViewById(R.id.tv_promote_charts_text1);
		tab2Text = (TextView) findViewById(R.id.tv_promote_charts_text2);
		viewPager = (ViewPager) findViewById(R.id.vp_promote_charts);
		//引入本周排行和上周排行所需的控件实例化
		LayoutInflater inflater = getLayoutInflater();
		// Inflated with no parent because ChartPagerAdapter attaches and removes these views in
		// the pager itself.
		thisWeekView = inflater.inflate(R.layout.jjb_promote_charts_week_this, null);
		lastWeekView = inflater.inflate(R.layout.jjb_promote_charts_week_last, null);
		//本周控件
		thisWeekList = (PromoteRefreshListView) thisWeekView.findViewById(R.id.lv_promote_charts_week_this);
		thisWeekTitle = (TextView) thisWeekView.findViewById(R.id.tv_promote_charts_week_this_title2);
		thisWeekNone = (TextView) thisWeekView.findViewById(R.id.tv_promote_charts_week_this_mine_none);
		thisWeekRanking = (TextView) thisWeekView.findViewById(R.id.tv_promote_charts_week_this_mine_ranking);
		thisWeekContent = (TextView) thisWeekView.findViewById(R.id.tv_promote_charts_week_this_mine_content);
		thisWeekNumber = (TextView) thisWeekView.findViewById(R.id.tv_promote_charts_week_this_mine_number);
		//上周控件
		lastWeekList = (PromoteRefreshListView) lastWeekView.findViewById(R.id.lv_promote_charts_week_last);
		lastWeekTitle = (TextView) lastWeekView.findViewById(R.id.tv_promote_charts_week_last_title2);
		lastWeekNone = (TextView) lastWeekView.findViewById(R.id.tv_promote_charts_week_last_mine_none);
		lastWeekRanking = (TextView) lastWeekView.findViewById(R.id.tv_promote_charts_week_last_mine_ranking);
		lastWeekContent = (TextView) lastWeekView.findViewById(R.id.tv_promote_charts_week_last_mine_content);
		lastWeekNumber = (TextView) lastWeekView.findViewById(R.id.tv_promote_charts_week_last_mine_number);
		//设置指针初始位置
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.jjb_detail_cursor).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: screen width 1080 and cursor width 60 give ((540 - 60) / 2) = 240, so the
		// bitmap sits centred in the first half of the screen.
		cursorOffset = ((screenW / 2) - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		// The cursor view is one tab wide (half the screen) and 4 px tall; the matrix shifts the
		// drawn bitmap right by cursorOffset inside it.
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(screenW / 2, 4);
		cursorImage.setLayoutParams(para);
		cursorImage.setImageMatrix(matrix);
		//实例化各个实例
		configService = new ConfigService(this);
		accountApi = new AccountApi(context);
		thisWeekAdapter = new RankingListAdapter(configService.thisWeekRanks,this);
		lastWeekAdapter = new RankingListAdapter(configService.lastWeekRanks,this);
		pages = new ArrayList<View>();
		// The page order matters: index 0 is this week and index 1 is last week, matching the
		// indices given to TabClickListener and the tab order in highLightTextView.
		pages.add(thisWeekView);
		pages.add(lastWeekView);
		//设置排行榜标题的点击事件
		tab1Text.setOnClickListener(new TabClickListener(0));
		tab2Text.setOnClickListener(new TabClickListener(1));
		//为viewpager设置适配器
		viewPager.setAdapter(new ChartPagerAdapter(pages));
		//当前显示本周排行
		viewPager.setCurrentItem(0);
		//设定页面切换监听器
		viewPager.setOnPageChangeListener(new PageChangeListener());
		//设置控件点击事件
		backButton.setOnClickListener(this);
		backArea.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		//设置适配器并且设置下拉刷新
		thisWeekList.setAdapter(thisWeekAdapter);
		// Registering a refresh listener also turns on the pull gesture in PromoteRefreshListView,
		// which ignores touches until a listener is set.
		thisWeekList.setOnRefreshListener(new ThisWeekRefreshListener(this));
		lastWeekList.setAdapter(lastWeekAdapter);
		lastWeekList.setOnRefreshListener(new LastWeekRefreshListener(this));
		rulesLayout.setOnClickListener(this);
		invitationLayout.setOnClickListener(this);
		// This fires this week's refresh listener without any gesture to start the first load.
		// firstLoad is still true during this call, so a request sent synchronously from it passes
		// true to sendRequest, and later requests pass false.
		thisWeekList.notifyRefresh();
		firstLoad = false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The flag defaults to true, so the dot shows until the menu button has been tapped once;
		// it is re-read on every resume, so it hides on returning from the record page.
		detailRed = sharedPrefs.getBoolean("isPromoteChartsDetailRed",true);
		if(detailRed){detailRedDot.setVisibility(View.VISIBLE);}else {detailRedDot.setVisibility(View.INVISIBLE);}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_promote_charts_back:case R.id.v_promote_charts_back://返回
			finish();
			break;
		case R.id.btn_promote_charts_menu://查看推广记录
			Intent intent = new Intent();
			intent.setClass(this, Promote_record.class);
			startActivity(intent);
			// Cleared after launching the record page; onResume reads it when this screen comes
			// back.
			sharedPrefs.putBoolean("isPromoteChartsDetailRed",false);
			break;
		case R.id.rl_promote_charts_bottom_rules://点击底部奖励规则
			intent = new Intent();
			intent.setClass(this, BBSWebview.class);
			// Opens the local asset rules page in the web view screen, passing is_first as false.
			intent.putExtra("loadurl","file:///android_asset/promote/promote_charts_reward_rules.html");
			intent.putExtra("is_first",false);
			startActivity(intent);
			break;
		case R.id.rl_promote_charts_bottom_invitation://底部邀请好友
			intent = new Intent();
			intent.setClass(this,PromoteShareActivity.class);
			startActivity(intent);
			break;
		}
	}
	/**
	 * 查询排行榜数据
	 */
	static void queryCharts(PromoteChartsActivity activity) {
		// The loading flag handed to sendRequest comes from activity.firstLoad, so only a call
		// made before onCreate finishes passes true.
		RequestData request = activity.accountApi.requestFactory.createRankingRequest();
		activity.accountApi.sendRequest(request, activity.firstLoad, true, "正在查询...", new ChartsQueryCallback(activity));
	}
	/**
	 * 显示本周我的排名
	 */
	static void showThisWeekMine(PromoteChartsActivity activity) {
		// Status 0 means the user has no rank: the placeholder text is shown. Any other value
		// hides it and fills the rank, content and number fields from thisWeekMine, which must
		// then be non-null.
		if (activity.configService.thisWeekMineStatus == 0) {
			activity.thisWeekNone.setVisibility(View.VISIBLE);
			activity.thisWeekNone.setText(activity.configService.thisWeekNoneText);
		} else {
			activity.thisWeekNone.setVisibility(View.GONE);
			activity.thisWeekRanking.setText(activity.configService.thisWeekMine.rankingMine);
			activity.thisWeekContent.setText(activity.configService.thisWeekMine.contentMine);
			activity.thisWeekNumber.setText(activity.configService.thisWeekMine.numberMine);
		}
	}
	/**
	 * 显示上周我的排名
	 */
	static void showLastWeekMine(PromoteChartsActivity activity) {
		// Same rule as showThisWeekMine, applied to last week's fields and views.
		if (activity.configService.lastWeekMineStatus == 0) {
			activity.lastWeekNone.setVisibility(View.VISIBLE);
			activity.lastWeekNone.setText(activity.configService.lastWeekNoneText);
		} else {
			activity.lastWeekNone.setVisibility(View.GONE);
			activity.lastWeekRanking.setText(activity.configService.lastWeekMine.rankingMine);
			activity.lastWeekContent.setText(activity.configService.lastWeekMine.contentMine);
			activity.lastWeekNumber.setText(activity.configService.lastWeekMine.numberMine);
		}
	}
	/**
	 * True only while onCreate runs; see the notifyRefresh call there.
	 */
	boolean firstLoad =true;
	/**
	 * 导航标题点击监听器
	 */
	private final class TabClickListener implements View.OnClickListener {
		/**
		 * Page index this label selects, 0 for this week and 1 for last week.
		 */
		private int tabIndex = 0;//记录点击的是第几个导航
		public TabClickListener(int i) {tabIndex=i;}
		public final void onClick(View v) {viewPager.setCurrentItem(tabIndex);}
	}
	/**
	 * 定义ViewPager页面切换监听器
	 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between the two tab positions: with the offset formula, 2 * 240 + 60 = 540,
		 * which is exactly half of a 1080 px screen.
		 */
		int one = cursorOffset * 2 + cursorWidth;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;
		public final void onPageScrollStateChanged(int pageIndex) {}//滑动状态改变时调用
		public final void onPageScrolled(int pageIndex, float pageOffset, int positionOffsetPixels) {}//正在滑动时调用
		public final void onPageSelected(int pageIndex) {
			// Recomputed from the current fields on each selection rather than relying on the
			// value captured when the listener was built.
			one = cursorOffset * 2 + cursorWidth;
			// The cursor slides from the old tab to the new one, for example from x = 0 to x = 540
			// when going from page 0 to page 1; setFillAfter keeps it at the end position because
			// the view itself does not move.
			Animation animation = new TranslateAnimation(one * currentPage, one * pageIndex, 0, 0);
			highLightTextView(pageIndex);
			// Stored before the animation starts, so the next selection animates from this page.
			currentPage = pageIndex;
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
		}
		/**
		 * 设定头部上点击页卡名称改变颜色
		 */
		private void highLightTextView(int i) {
			int color = getResources().getColor(R.color.blue);
			int color2 = getResources().getColor(R.color.gray);
			TextView[] allTab = new TextView[2];
			allTab[0] = tab1Text;
			allTab[1] = tab2Text;
			// Only two tabs are handled: the selected index turns blue and the other turns gray,
			// and an index outside 0 to 1 leaves both gray without changing selectedTab.
			for (int j = 0; j < 2; j++) {if (j == i) {allTab[j].setTextColor(color);selectedTab = j;}else {allTab[j].setTextColor(color2);}}
		}
	}
	/**
	 * 定义适配器
	 */
	final class ChartPagerAdapter extends PagerAdapter {
		/**
		 * The same two page views are kept in the list for the activity's lifetime.
		 * instantiateItem adds a view to the pager at child index 0 and returns the view itself as
		 * the page key, isViewFromObject matches by identity, and destroyItem only detaches the
		 * view.
		 */
		private List<View> pages;
		public ChartPagerAdapter (List<View> list){pages = list;}//初始化viewpager的时候给的页面
		//销毁position位置的界面
		@Override
		public final void destroyItem(ViewGroup arg0, int arg1, Object arg2) {arg0.removeView(pages.get(arg1));}
		//初始化position位置的界面
		@Override
		public final Object instantiateItem(ViewGroup arg0, int arg1) {arg0.addView(pages.get(arg1), 0);return pages.get(arg1);}
		//获取当前窗体界面数
		@Override
		public final int getCount() {return pages.size();}
		//判断是否由对象生成界面
		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {return arg0 == arg1;}
	}
}
