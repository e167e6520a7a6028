/*
 * Serves two paged lists chosen by the starting intent. If the intent has a "fromWhere" extra, it
 * shows posts through a ThemAdapter; if not, it shows users through an AttentionAdapter. In each
 * case the refresh and load listeners call a static request method with the activity, adapter,
 * list view and data list. That method builds a URL from activity.requestType and the list's page
 * ID, and hands the same objects to a callback. The static received methods clear on refresh,
 * parse into the shared list, set the page size and update the adapter. The topic title opens a
 * fixed web page, and the back button sets result code 410.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.adapter.AttentionAdapter;
import com.dalvario.dgq.adapter.ThemAdapter;
import com.dalvario.dgq.data.model.ThemManager;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.JsonListParser;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.postList.model.Them;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.util.ClickLogger;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:被@的帖子列表页面
 *
 */

public class ThemHereActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the intent with a default of 0 and copied into requestType, which both URL
	 * builders read.
	 */
	private int intentType = 0;
	/**
	 * Package-private so the static request methods can read it through the activity they are
	 * given.
	 */
	int requestType;
	private Context context;
	// 控件
	private ImageView backButton; // 返回按钮
	private TextView backText; // 标题1
	private TextView topicText; // 标题2
	AutoListView listView; // 滑动列表
	private ThemAdapter themAdapter; // 被@帖子列表适配器
	private AttentionAdapter uidAdapter; // @好友列表适配器

	// 变量
	private List<Them> themList; // 被@帖子列表数据源
	private List<UidInfo> uidInfos; // @好友列表数据源
	/**
	 * Set in initData; parsing in onThemListReceived goes through the static
	 * ThemManager.parseThems.
	 */
	private ThemManager dataHelper; // 被@帖子数据类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_list_them);
		initViews();
		initData();
	}

	/**
	 * *初始化控件
	 */
	@Override
	protected final void initViews() {
		listView = (AutoListView) findViewById(R.id.lv_them_here);
		backButton = (ImageView) this.findViewById(R.id.btn_back);
		backText = (TextView) this.findViewById(R.id.tv_back);
		topicText = (TextView) this.findViewById(R.id.tv_topic);
		topicText.setVisibility(View.VISIBLE);
	}

	/**
	 * *初始化数据
	 */
	@Override
	protected final void initData() {
		context = this;
		dataHelper = new ThemManager();
		themList = new ArrayList<Them>();
		uidInfos = new ArrayList<UidInfo>();

		Intent intent = getIntent();
		intentType = intent.getIntExtra("", 0);
		requestType = intentType;
		backButton.setOnClickListener(this);
		topicText.setOnClickListener(this);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		// Only the presence of the "fromWhere" extra matters, not its value; it chooses which
		// adapter, data list and request pair is wired up.
		if (intent.hasExtra("fromWhere")) {
			// 拉取Them
			themAdapter = new ThemAdapter(context, themList);
			// Final copies let the anonymous listeners pass this adapter, view and list to the
			// static request method.
			final ThemAdapter finalAdapter = themAdapter;
			final AutoListView finalListView = listView;
			final List<Them> finalArray = themList;

			listView.setOnLoadListener(new com.dalvario.dgq.view.AutoListView.OnLoadListener() {
				@Override
				public void onLoad() {
					onThemListRequest(ThemHereActivity.this, finalAdapter, finalListView, finalArray, ListenerType.onLoad);
				}
			});
			listView.setOnRefreshListener(new com.dalvario.dgq.view.AutoListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					onThemListRequest(ThemHereActivity.this, finalAdapter, finalListView, finalArray, ListenerType.onRefresh);
				}
			});
			// Listeners are set before refresh() so the first request can reach onThemListRequest.
			finalListView.refresh();
			finalListView.setAdapter(finalAdapter);
			finalAdapter.notifyDataSetChanged();
			backText.setText("");
			topicText.setText("");

		} else {
			// 好友列表
			uidAdapter = new AttentionAdapter(context, uidInfos, 4,"ThemHere");
			final AttentionAdapter finalAdapter = uidAdapter;
			final AutoListView finalListView = listView;
			final List<UidInfo> finalArray = uidInfos;

			listView.setOnLoadListener(new com.dalvario.dgq.view.AutoListView.OnLoadListener() {
				@Override
				public void onLoad() {
					onUidListRequest(ThemHereActivity.this, finalAdapter, finalListView, finalArray, ListenerType.onLoad);
				}
			});
			listView.setOnRefreshListener(new com.dalvario.dgq.view.AutoListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					onUidListRequest(ThemHereActivity.this, finalAdapter, finalListView, finalArray, ListenerType.onRefresh);
				}
			});
			// Same order as the posts branch: listeners first, then refresh, then the adapter.
			finalListView.refresh();
			finalListView.setAdapter(finalAdapter);
			finalAdapter.notifyDataSetChanged();

			backText.setText("");
			// The topic title is hidden in this mode, so its click case in onClick can only happen
			// in the posts list.
			topicText.setVisibility(View.GONE);

		}
	}

	/**
	 * * 获取@主题
	 **/
	static void onThemListRequest(ThemHereActivity activity,
			ThemAdapter adapter, AutoListView listView,
			List<Them> array, ListenerType type) {
		// The list's page data picks the page for this listener type; the type is also passed on
		// to the callback.
		String url = ApiUrls.getThemListUrl(activity.requestType,
				listView.pageData.getPageID(type));

		RequestSender.send(url, new ThemHereThemListCallback(activity, listView, adapter, array, type));
	}

	/**
	 * * 读取@列表
	 **/
	static void onUidListRequest(ThemHereActivity activity,
			AttentionAdapter adapter, AutoListView listView,
			List<UidInfo> array, ListenerType type) {
		// Same pattern as onThemListRequest, with the uid-list URL and callback.
		String url = ApiUrls.getUidListUrl(activity.requestType,
				listView.pageData.getPageID(type));
		RequestSender.send(url, new ThemHereUidListCallback(activity, listView, adapter, array, type));
	}

	/**
	 * * 解析@列表的"results"数组并刷新列表
	 **/
	static void onUidListReceived(AttentionAdapter adapter,
			AutoListView listView, List<UidInfo> array, ListenerType type,
			Object jsonString) {
		// A refresh empties the shared list before parsing; a load appends to it.
		if (type.equals(ListenerType.onRefresh)) {
			array.clear();
		}
		// On a JSONException, either from unparsable text or a missing "results" key, the trace is
		// printed and neither the page size nor the adapter is updated.
		try {
			// The page size is the size of the list JsonListParser returns after parsing "results"
			// into array as UidInfo objects.
			listView.setPageSize(JsonListParser.parseList(
					new JSONObject(jsonString.toString()).getJSONArray("results"),
					UidInfo.class, array).size());
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * * 解析@主题并刷新列表
	 **/
	static void onThemListReceived(ThemAdapter adapter,
			AutoListView listView, List<Them> array, ListenerType type,
			Object jsonString) {
		if (type.equals(ListenerType.onRefresh)) {
			array.clear();
		}
		// The page size is the size of the list parseThems returns for array and this payload.
		listView.setPageSize(ThemManager.parseThems(array, jsonString).size());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Builds the join point for the analytics aspect, which is called in finally.
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		try {
			switch (v.getId()) {
			case R.id.btn_back:
				// Result code 410 is set before finishing so the caller gets it in
				// onActivityResult.
				setResult(410);
				finish();
				break;
			case R.id.tv_topic:
				// Logs the click on the title, then opens a fixed article page in
				// WhiteWebviewActivity.
				ClickLogger.logClick("", topicText);
				Intent intent = new Intent(context, WhiteWebviewActivity.class);
				intent.putExtra("loadurl",
						"http://api.service.example/index.php?m=Article&c=Index&a=index&id=94");
				intent.putExtra("webView_title", "");
				startActivity(intent);
				break;
			default:
				break;
			}
		}finally {
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
		}
	}

	private static final JoinPoint.StaticPart onClickJoinPoint;

	static {
		Factory factory = new Factory("ThemHereActivity.java", ThemHereActivity.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dalvario.dgq.ThemHereActivity", "android.view.View", "", "", "void"), 251);
	}

	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base class handles destruction.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
