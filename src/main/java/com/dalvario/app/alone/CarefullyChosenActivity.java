/*
 * Shows a post list that supports pull-to-refresh and load-more, with a horizontal category bar
 * above it and a banner that appears while the network is down. onCreate builds the views, starts
 * a loader, registers a connectivity receiver, attaches the adapter and listeners, starts a
 * refresh and requests the categories. The static helpers take the activity as a parameter and
 * work on its fields directly: loadPosts builds a post-list request from the filters and
 * categoryId, fillPosts parses results into the shared items list, and showCategories rebuilds the
 * category bar. onDestroy stops the loader and unregisters the receiver.
 */
package com.dalvario.app.alone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.adapter.PostListAdapter;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.CategoryGridAdapter;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.common.loader.PostLoader;
import com.dalvario.dgq.entity.PostItem;
import com.dalvario.dgq.entity.CategoryEntity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.parser.impl.CompanyInfo;
import com.dalvario.dgq.logic.helper.ExchangeRequest;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class CarefullyChosenActivity extends BaseActivity {
	private TextView titleView;
	private Button backButton;
	AutoListView listView;
	private RelativeLayout bottomBar;
	public DeviceInfo util;
	Context activityContext;
	LinearLayout dialogLayout;
	private ImageView noticeImage;
	private ProgressBar progressBar;
	private TextView messageView;
	private ConnectivityReceiver connectivityReceiver;
	/**
	 * filterOne and filterTwo are sent with every post-list request built in loadPosts. All three
	 * filters start empty.
	 */
	String filterOne = "";
	String filterTwo = "";
	String filterThree = "";
	/**
	 * This list is handed to the post adapter in onCreate. onResume and fillPosts change it in
	 * place.
	 */
	List<PostItem> items;
	List<CategoryEntity> posts;
	String title;
	PostListAdapter postAdapter;
	Activity hostActivity;
	List<String> categoryNames;
	int categoryWidth;
	HorizontalScrollView categoryScroll;
	/**
	 * Width of one category cell, from AppConfig.dpToPx(65). The category bar's total width is
	 * this value times the number of names.
	 */
	int columnWidth = AppConfig.dpToPx(65.0F);
	CategoryGridAdapter categoryAdapter;
	RequestHelper2 requester;
	RequestBuilder apiClient;
	int categoryId;
	CompanyInfo postFilter;
	ExchangeRequest listHelper;
	Handler handler = new Handler();
	private PostLoader loader;
	Runnable pendingTask = new ChosenRunnable(this);
	SharedPrefs sharedPrefs = SharedPrefs.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_posted_listview_jiangxuan);		
		titleView = (TextView) findViewById(R.id.tv_back);
		titleView.setText("精选");
		backButton = (Button) findViewById(R.id.btn_back);
		listView = (AutoListView) findViewById(R.id.pull_refresh_list);
		bottomBar = (RelativeLayout) findViewById(R.id.rl_dgq_posted_listview_bottom);
		dialogLayout = (LinearLayout) findViewById(R.id.ll_dialog);
		noticeImage = (ImageView) findViewById(R.id.image_noty);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		messageView = (TextView) findViewById(R.id.tv_msg);
		// The dialog layout serves as the network-error banner. It is preset once with the failure
		// icon and message and no spinner, and afterwards only its visibility changes.
		dialogLayout.setBackgroundColor(Color.parseColor("#dc001d52"));
		noticeImage.setVisibility(View.VISIBLE);		
		progressBar.setVisibility(View.GONE);
		messageView.setText("加载失败，请检查你的网络");		
		activityContext = CarefullyChosenActivity.this;
		hostActivity = CarefullyChosenActivity.this;
		util = DeviceInfo.getInstance(activityContext);
		requester = new RequestHelper2(activityContext);
		apiClient = new RequestBuilder(activityContext);
		postFilter = new CompanyInfo();
		items = new ArrayList<PostItem>();
		posts = new ArrayList<CategoryEntity>();
		listHelper = new ExchangeRequest();
		// The loader's callback receives this activity. The loader is started here and stopped in
		// onDestroy.
		loader = new PostLoader(new ChosenLoaderCallback(this));
		loader.start();
		connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver toggles the banner on connectivity changes for the whole life of the
        // activity and is unregistered in onDestroy.
        context.registerReceiver(connectivityReceiver, filter);		
		
		I1007Show newGoodsInfo= I1007Show.search;
		// 初始化 适配器
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		postAdapter=new PostListAdapter(hostActivity, activityContext, listView, items, MyMsgType.normal,newGoodsInfo);
		listView.setOnRefreshListener(new ChosenRefreshListener(this,newGoodsInfo));
		listView.setOnLoadListener(new ChosenLoadListener(this,newGoodsInfo));
		listView.startRefresh();
		listView.setAdapter(postAdapter);		
		titleView.setOnClickListener(new ChosenTitleClickListener(this));
		backButton.setOnClickListener(new ChosenBackClickListener(this));
		bottomBar.setOnClickListener(new ChosenBottomClickListener(this));
		categoryNames = new ArrayList<String>();
		categoryAdapter = new CategoryGridAdapter(context, categoryNames);
	    String requestParams =apiClient.getCategoryParams();		    
	    requester.request(requestParams, new ChosenCategoryCallback(this));
	}    
		
		
	@Override
	protected void onResume() {
		// A non-negative position stored under this key marks one post to drop on return. For
		// example, 3 removes the fourth item. The key is then reset to -1, so the removal happens
		// only once.
		int position = sharedPrefs.getValue("jjb_carefully_chosen_position", -1);
		if (position >= 0) {
			items.remove(position);
			postAdapter.notifyDataSetChanged();
			listView.invalidate();
			sharedPrefs.setValue("jjb_carefully_chosen_position", -1);
		}
		super.onResume();
	}

	// 根据刷新或加载更多请求帖子列表
	static void loadPosts(CarefullyChosenActivity activity, PostListAdapter adapter, AutoListView listView,
			List list, I1007Show show, ListenerType type) {
		int firstId = 0;
		// The banner is shown or hidden before every request, but the request is sent even when
		// offline.
		if (!AppConfig.isNetworkAvailable(activity.context)) {
			activity.dialogLayout.setVisibility(View.VISIBLE);
		} else {
			activity.dialogLayout.setVisibility(View.GONE);
		}
		// A refresh sends 0 as the max id, while load-more sends the list's current max id. The
		// page number comes from the list's page helper for the same listener type.
		int maxId = type != ListenerType.onRefresh ? listView.getMaxID() : firstId;
		int page = listView.pageHelper.getPage(type);
		String requestParams = activity.apiClient.getPostListParams(show, maxId, page, activity.filterOne,
				activity.filterTwo, activity.categoryId);
		activity.requester.request(requestParams, new ChosenPostListCallback(activity, listView, adapter, list, type, show));
	}

	// 刷新时先清空列表，再填入新数据
	static void fillPosts(CarefullyChosenActivity activity, AutoListView listView, List list, ListenerType type,
			Object data, I1007Show show, int pageSize) {
		// Only a refresh clears the list first. Load-more leaves the existing items in place for
		// the parser to add to.
		if (type.equals(ListenerType.onRefresh)) {
			list.clear();
		}
		activity.postFilter.parse(list, data, show);
		listView.setPageSize(pageSize);
	}

	// 用分类名称生成横向滚动的分类栏
	static void showCategories(CarefullyChosenActivity activity, List list) {
		activity.categoryNames.clear();
		// The "all" entry always sits at index 0, so the category at data index i appears at grid
		// position i + 1.
		activity.categoryNames.add("全部");
		for (int index = 0; index < list.size(); index++) {
			activity.categoryNames.add(((CategoryEntity) list.get(index)).name);
		}
		activity.categoryAdapter = new CategoryGridAdapter(activity.context, activity.categoryNames);
		GridView gridView = new GridView(activity.context);
		gridView.setColumnWidth(activity.columnWidth);
		gridView.setNumColumns(GridView.AUTO_FIT);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The grid is exactly one cell per name wide, so auto-fit columns place every name in a
		// single row. For example, five categories plus "all" give 6 times the cell width.
		activity.categoryWidth = activity.columnWidth * activity.categoryNames.size();
		gridView.setLayoutParams(new ViewGroup.LayoutParams(activity.categoryWidth, AppConfig.dpToPx(40.0F)));
		gridView.setAdapter(activity.categoryAdapter);
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.category_layout_jjb);
		// The old grid is removed first, so repeated calls replace the bar instead of stacking
		// grids.
		layout.removeAllViews();
		layout.addView(gridView);
		gridView.setOnItemClickListener(new ChosenCategoryClickListener(activity, list));
		activity.categoryScroll = (HorizontalScrollView) activity.findViewById(R.id.category_scrollview_jjb);
	}

	// 未登录时先去登录，否则进入主界面
	static void openMain(CarefullyChosenActivity activity) {
		// Users who are not logged in go to the login screen with the tag dgq instead of the main
		// screen.
		if (!BaseApp.isLogin()) {
			Loging_Activity.start(activity.hostActivity, "dgq");
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, MainFragmentActivity.class);
			activity.startActivity(intent);
		}
	}

	final class ConnectivityReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only the connectivity action is handled, which is also the only action in the filter
			// registered in onCreate.
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				if (!AppConfig.isNetworkAvailable(context)) {
					dialogLayout.setVisibility(View.VISIBLE);						
				} else {
					dialogLayout.setVisibility(View.GONE);					
				}
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();	
        loader.stop();
        if(connectivityReceiver != null){
            context.unregisterReceiver(connectivityReceiver);
        }
	}
}
