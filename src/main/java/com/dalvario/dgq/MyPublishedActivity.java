package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.setting.view.SetupActivity;
import com.dalvario.app.adapter.PostListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.PostItem;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.parser.impl.CompanyInfo;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/** 我发布的 */
public class MyPublishedActivity extends BaseActivity implements
		View.OnClickListener {

	AutoListView listView;// 列表
	PostListAdapter publishedAdapter;// 发布列表的适配器
	private Button backButton;
	private TextView titleText;
	int pageIndex;
	RequestHelper2 accountApi;
	RequestBuilder userSession;
	private Context ctx;
	List<PostItem> publishedList;
	CompanyInfo postApi;
	LinearLayout imageLayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_mine_ipublished);
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("我发布的");
		listView = (AutoListView) findViewById(R.id.pull_refresh_list);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		imageLayout = (LinearLayout) findViewById(R.id.ll_publish_img);
		pageIndex = 0;
		ctx = MyPublishedActivity.this;
		accountApi = new RequestHelper2(this);
		userSession = new RequestBuilder(this);
		postApi = new CompanyInfo();
		publishedList = new ArrayList<PostItem>();
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestPublished(ListenerType.onRefresh);
			}
		});
		listView.setOnLoadListener(new OnLoadListener() {
			@Override
			public void onLoad() {
				requestPublished(ListenerType.onLoad);
			}
		});
		// The adapter also receives the empty-state image layout and the screen width from
		// BaseActivity.
		publishedAdapter = new PostListAdapter(ctx, listView,
				publishedList, MyMsgType.ipublished, imageLayout, screenWidth);
		// startRefresh fires the refresh listener, so the first load starts at page 0.
		listView.startRefresh();
		listView.setAdapter(publishedAdapter);
		backButton.setOnClickListener(this);// 注册回退按钮监听
		titleText.setOnClickListener(this);// 注册点击回退文本监听
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:// 回退按钮
			finish();
			break;
		case R.id.tv_back:// 点击回退文本
			finish();
			break;
		case R.id.rl_setting:// 设置
			intent.setClass(this, SetupActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/** 请求我发布的列表 */
	private void requestPublished(ListenerType type) {
		if (type == ListenerType.onRefresh) {
			// A refresh restarts at page 0. The cursor for loading more is the last id from the
			// list's page info for this type.
			pageIndex = 0;
		}
		String url = userSession.myPostsUrl(pageIndex,
				listView.pageInfo.getLastId(type));
		accountApi.request(url, new HttpCallback(type) {
			@Override
			public void onMsgSuccess(String result, String url, int all) {
				showPublished(getListenerType(), result);
			}
		});
	}

	/** 显示我发布的列表,无数据时显示提示图片 */
	private void showPublished(ListenerType type, Object result) {
		// A refresh clears the list before parsing; a load appends to it.
		if (type.equals(ListenerType.onRefresh)) {
			publishedList.clear();
		}
		// parse receives the current list, and its return value becomes publishedList. The adapter
		// holds the list it was constructed with.
		publishedList = postApi.parse(publishedList, result, null);
		// The page size passed is the total item count, not the count from this response.
		listView.setPageSize(publishedList.size());
		// An empty result hides the list and shows the image. Nothing in this class shows the list
		// again.
		if (publishedList.size() == 0) {
			listView.setVisibility(View.GONE);
			imageLayout.setVisibility(View.VISIBLE);
		}
		publishedAdapter.notifyDataSetChanged();
	}
}
