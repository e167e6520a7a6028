/*
 * Shows the current user's new fans in a paged list under a gray spacer header, and calls a fans
 * service each time the screen starts. onCreate looks up the views, then builds the list, adapter
 * and listeners. loadPage asks the new-fans endpoint for the page id from the list's pager.
 * handleResult merges each reply into items and passes the end mark on.
 */
package com.dalvario.dgq.newfans;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.NewFansAdapter;
import com.dalvario.dgq.service.FansService;
import com.dalvario.dgq.service.impl.FansServiceImpl;
import com.dalvario.dgq.entity.NewFans;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.JsonUtils;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.data.parser.ListMerger;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class NewFansActivity extends BaseActivity {
	private Context context;
	private ImageView backButton;
	private TextView titleView;
	AutoListView listView;// 自定义listview

	NewFansAdapter adapter;

	private List<NewFans> items;
	private RequestHelper helper;
	private ListMerger dataManager;
	FansService fansManager;

	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dgq_new_fans);
		context = NewFansActivity.this;
		initViews();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart follows onCreate, so fansManager already exists; the call repeats each time the
		// screen starts, using the logged-in uid and fixed arguments.
		fansManager.update(BaseApp.userInfo.uid, -400, 0);
	}

	@Override
	protected final void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		titleView.setText("新的粉丝");
		listView = (AutoListView) findViewById(R.id.alv_newfans_list);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		// The spacer is added here, before initData attaches the adapter.
		View view = View.inflate(this, R.layout.dgq_list_gray_head, null);
		listView.addHeaderView(view);

	}

	@Override
	protected final void initData() {
		helper = new RequestHelper();
		dataManager = new ListMerger();
		fansManager = new FansServiceImpl();
		items = new ArrayList<NewFans>();
		// Unlike on the friend screens, this adapter also gets an item layout and the list view
		// itself.
		adapter = new NewFansAdapter(context, items, R.layout.dgq_new_fans_item, listView);
		listView.setOnRefreshListener(new OnRefreshListenerNewFans(this));
		listView.setOnLoadListener(new OnLoadListenerNewFans(this));
		listView.refresh();
		listView.setAdapter(adapter);
		// Back is handled by a separate listener holding this activity, since the class has no
		// onClick.
		backButton.setOnClickListener(new OnBackClickListenerNewFans(this));
	}

	protected final void loadPage(ListenerType type) {
		if (type == ListenerType.onRefresh) {
			// The counter is zeroed on refresh, but the request uses the pager's page id.
			page = 0;
		}
		RequestSender.send(ApiUrls.newFansList(listView.pager.getPageID(type)), new OnResultCallbackNewFans(this,
				type));
	}

	protected final void handleResult(ListenerType type, Object datas) {
		// A refresh empties items first; a load keeps them for mergeNewFans. No item count is kept
		// on this screen.
		if (type.equals(ListenerType.onRefresh)) {
			items.clear();
		}
		items = ListMerger.mergeNewFans(items, datas);
		listView.setEndMark(JsonUtils.getInt(datas, "endMark"));
	}

	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base teardown runs.
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
