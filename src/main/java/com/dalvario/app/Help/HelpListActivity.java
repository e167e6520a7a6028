/*
 * Shows the paged list of help articles for the category model passed in the intent under "model".
 * Pull-to-refresh and load-more both call HelpListBiz.loadHelpList with the shared helpList, the
 * current page and the model id. The view callbacks notifyDataSetChanged, completeRefresh and
 * setEndMark then update the adapter, the page counter and the list's end state. Tapping an
 * article opens its url in WhiteWebviewActivity.
 */
package com.dalvario.app.Help;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.Help.adapter.HelpListAdapter2;
import com.dalvario.app.Help.business.HelpListBiz;
import com.dalvario.app.Help.model.HelpGridModel;
import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.view.AutoListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HelpListActivity extends CustomBaseActivity<HelpListBiz> implements
        View.OnClickListener,HelpListView {

	private View backView;
	private ImageView backButton;
	private TextView titleView;
	private AutoListView listView;
	private HelpListAdapter2 helpAdapter;
	/** 列表数据 */
	private List<HelpGridModel> helpList = new ArrayList<HelpGridModel>();
	private HelpGridModel model;
	/**
	 * The page to request next. It is reset to 1 on refresh and advanced only in
	 * notifyDataSetChanged.
	 */
	private int page = 1;
	@Override
	public HelpListBiz createBiz() {
		return new HelpListBiz(this);
	}
	@Override
	protected void initViews() {
		backView = findViewById(R.id.v_back);
		backButton = (ImageView) findViewById(R.id.btn_top_back);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		listView = (AutoListView) findViewById(R.id.alv_list);
	}

	@Override
	protected void initEvents() {
		model = (HelpGridModel) getIntent().getSerializableExtra("model");
		// Without a model nothing is set up: no title, adapter, listeners or initial load.
		if (model == null) {
			return;
		}
		titleView.setText(model.title);
		// 初始化刷新模式
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		helpAdapter = new HelpListAdapter2(helpList, R.layout.help_list_item);
		listView.setAdapter(helpAdapter);		
		listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts from page 1, while load-more reuses whatever page
				// notifyDataSetChanged last left.
				page = 1;
				mvpBiz.loadHelpList(helpList, page, model.id);
			}
		});
		listView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				mvpBiz.loadHelpList(helpList, page, model.id);
			}
		});
		// Starts a refresh as soon as the screen is set up.
		listView.startRefresh();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> adapterView, View v,
					int position, long id) {
				// 列表带有刷新头，数据下标需减一
				if (position >= 1 && helpList.size() >= position) {
					// With 3 rows, positions 1 to 3 map to indexes 0 to 2. Position 0 and
					// positions 4 and above fail the check and open nothing.
					HelpGridModel helpListModel = helpList
							.get(position - 1);
					Intent intent = new Intent(HelpListActivity.this,
							WhiteWebviewActivity.class);
					intent.putExtra("loadurl", helpListModel.url);
					startActivity(intent);
				}
				SensorsDataAutoTrackHelper.trackListView(adapterView, v, position);
			}
		});
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
			finish();
			break;
		case R.id.btn_top_back:
			finish();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	protected int getLayoutID() {
		return R.layout.help_list;
	}
	public void showError(String msg) {
		showShortToast(msg);
	}
	@Override
	public void notifyDataSetChanged() {
		// Each delivered page moves the counter on. The initial refresh requests page 1 and leaves
		// page at 2, so the next load-more asks for page 2.
		page++;
		helpAdapter.notifyDataSetChanged();
	}
	/**
	 * This callback and setEndMark only forward the loader's result state to the list view.
	 */
	@Override
	public void completeRefresh(boolean enable) {
		listView.onRefreshComplete(enable);
	}
	@Override
	public void setEndMark(int type) {
		listView.setEndMark(type);
	}
}
