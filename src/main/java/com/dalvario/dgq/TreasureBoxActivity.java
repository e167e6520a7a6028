/*
 * Shows a pull-to-refresh, load-more list of items under a header view. The list's refresh and
 * load listeners call loadData with a ListenerType. loadData asks the list's page helper for the
 * page ID of that type and runs a page request through TreasureRequest. TreasureLoadCallback hands
 * the result to onDataLoaded, which clears the items on refresh, adds the parsed ones, passes the
 * end mark to the list and notifies the adapter. The adapter reads the same treasureItems list
 * that onDataLoaded fills.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.TreasureAdapter;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.model.parser.TreasureModel;
import com.dalvario.dgq.net.PostApi;
import com.dalvario.dgq.net.ProgressRequest;
import com.dalvario.dgq.net.TreasureRequest;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 百宝箱
 * 
 */
public class TreasureBoxActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btnBack;
	private TextView tvBack;
	private Context context;
	private TextView tvDownLoadTxt, tvDownLoadTxt1;
	private View headView;// 下载HeadView
	AutoListView treasureListView;// 百宝箱列表
	private List<DownLoadInfo> treasureItems;// 需要显示的列表项
	private TreasureAdapter treasureAdapter;// 列表适配器
	private TreasureModel treasureModel;
	private TreasureRequest treasureRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_treasure_box);
		this.context = this;
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		tvBack = (TextView) findViewById(R.id.tv_back);

		// The header is inflated with no parent and added to the list before setAdapter runs in
		// initData.
		headView = View.inflate(context, R.layout.dgq_down_load_head_view, null);
		tvDownLoadTxt = (TextView) headView.findViewById(R.id.tv_down_load_txt);
		tvDownLoadTxt1 = (TextView) headView.findViewById(R.id.tv_down_load_txt1);
		// 初始化列表界面显示
		treasureListView = (AutoListView) findViewById(R.id.alv_treasure_box);
		treasureListView.setRefreshMode(ALVRefreshMode.BOTH);// 列表设置为可下拉刷新和上拉加载
		treasureListView.addHeaderView(headView);// 给列表上方添加头部
		// 隐藏下载文字
		tvDownLoadTxt.setVisibility(View.GONE);
		tvDownLoadTxt1.setText(getResources().getString(R.string.treasure_box_txt));

		tvBack.setText("百宝箱");
	}

	@Override
	protected final void initData() {
		treasureRequest = new TreasureRequest(context);
		treasureModel = new TreasureModel();
		
		treasureItems = new ArrayList<DownLoadInfo>();// 列表需要显示的集合
		// The adapter is given treasureItems itself, so changes to this list show up after
		// notifyDataSetChanged.
		treasureAdapter = new TreasureAdapter(context, treasureItems,BaseApp.appState.adapterParam);// 列表适配器

		treasureListView.setOnRefreshListener(new TreasureRefreshListener(this));
		treasureListView.setOnLoadListener(new TreasureLoadListener(this));
		// refresh is triggered before the adapter is attached; results arrive later through the
		// callback.
		treasureListView.refresh();// 初始化进行刷新数据
		treasureListView.setAdapter(treasureAdapter);// 给listview赋予适配器
		btnBack.setOnClickListener(this);
	}

	/**
	 * 加载数据
	 * @param type
	 */
	protected final void loadData(ListenerType type) {
		// The page ID depends on the type, so a refresh and a load-more ask for different pages.
		final ProgressRequest request = PostApi.buildPageRequest(treasureListView.pageHelper.getPageID(type));
		treasureRequest.execute(request, new TreasureLoadCallback(this, type));
	}

	/**
	 * 数据加载完成后的逻辑处理
	 * @param type
	 * @param data
	 */
	protected final void onDataLoaded(ListenerType type, Object data) {
		// A refresh replaces the items, while a load-more keeps them and appends.
		if (type == ListenerType.onRefresh) {
			treasureItems.clear();
		}
		// The end mark is read from the response's "endMark" key and handed to the list view.
		int endMark = TreasureRequest.getEndMark(data, "endMark");
		treasureItems = treasureModel.parseData(treasureItems, data, this.context);
		treasureListView.setEndMark(endMark);
		treasureAdapter.notifyDataSetChanged();
	}

	// 顶部后退功能
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
