package com.dalvario.dgq.aboutMe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.aboutMe.adapter.MineAdapter;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.service.DataPresenter;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.service.impl.PostModel;
import com.dalvario.dgq.data.parser.MineDataLoader;
import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.http.JsonUtils;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/*
 * 在乎我的
 */
public class AboutListActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnBack;
	private TextView tvBack;

	int pageCount;
	AutoListView listView;
	LinearLayout llList;
	LinearLayout llImg;
	private FriendDao store;
	Context activityContext;

	private RequestHelper2 httpclient;
	private RequestBuilder apiHelper;
	private MineAdapter adapter;
	private List<AboutMine> items;
	private MineDataLoader parser;
	ImageView ivImgView1;
	private DataPresenter logger;

	private View twoView;

	private View sevenView;

	/**
	 * Builds the list and its header; data arrives later and asynchronously through showResult.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_agree_mine);

		listView = (AutoListView) findViewById(R.id.lv_agreemine_list);
		llList = (LinearLayout) findViewById(R.id.ll_agreemine_list);
		llImg = (LinearLayout) findViewById(R.id.ll_agreemine_img);
		ivImgView1 = (ImageView) findViewById(R.id.iv_agreemine_img_one);

		btnBack = (Button) findViewById(R.id.btn_back);
		tvBack = (TextView) findViewById(R.id.tv_back);

		// BOTH allows pull-to-refresh and load-more, and loadData tells the two apart by
		// ListenerType.
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		View headview = View.inflate(this,
				R.layout.dgq_list_gray_head, null);
		sevenView = headview.findViewById(R.id.v_seven);
		twoView = headview.findViewById(R.id.v_two);
		// The shared gray header is also used by other screens; this one shows sevenView and hides
		// twoView.
		sevenView.setVisibility(View.VISIBLE);
		twoView.setVisibility(View.GONE);
		listView.addHeaderView(headview);

		activityContext = this;
		pageCount = 0;
		store = new FriendDaoI(activityContext);
		logger = new PostModel();
		httpclient = new RequestHelper2(activityContext);
		apiHelper = new RequestBuilder(activityContext);
		parser = new MineDataLoader();
		items = new ArrayList<AboutMine>();
		tvBack.setText("在乎我的");
		// The adapter is built on the items list, so changes to that list appear after
		// notifyDataSetChanged.
		adapter = new MineAdapter(activityContext, listView, items, 2,llImg, false);
		listView.setOnLoadListener(new MineLoadListener(this));
		listView.setOnRefreshListener(new MineRefreshListener(this));
		listView.startRefresh();
		listView.setAdapter(adapter);

		btnBack.setOnClickListener(this);
		tvBack.setOnClickListener(this);
	}


	@Override
	protected void onStart() {
		super.onStart();
		store.updateFriendState(BaseApp.userInfo.uid, -300, 0);
	}



	@Override
	protected void onResume() {
		// This runs on every resume, so coming back to this screen always reloads from the first
		// page.
		loadData(ListenerType.onRefresh);
		super.onResume();
	}

	/**
	 * A refresh resets pageCount to 0. A load-more keeps the value taken from the previous
	 * response.
	 */
	void loadData(ListenerType lt) {
		if (lt == ListenerType.onRefresh) {
			pageCount = 0;
		}
		// The page size comes from the list's page helper and depends on whether this is a refresh
		// or a load-more.
		String apiDgqList = apiHelper.agreeListUrl(2, pageCount, listView.pageHelper.getLoadCount(lt));
		ManualTotalClickListener mcl = new ManualTotalClickListener(
				AboutListActivity.this, lt);
		httpclient.request(apiDgqList, mcl);
	}

	/**
	 * A null response changes nothing, and the list keeps its previous contents.
	 */
	public final void showResult(ListenerType lt, Object response) {
		if (response != null) {
			logger.resetCount("good", BaseApp.getInstance().getToken());
			// The server's "max" value becomes the offset sent by the next load-more.
			pageCount = JsonUtils.getInt(response, "max");
			// A refresh replaces the list, and a load-more appends to it.
			if (lt.equals(ListenerType.onRefresh)) {
				items.clear();
			}
			items = MineDataLoader.parseList(items, response);
			// An empty result swaps the list container for a placeholder image.
			if (items.size() == 0) {
				llList.setVisibility(View.GONE);
				llImg.setVisibility(View.VISIBLE);
				Bitmap bit = BitmapUtil.readBitmap(activityContext,
						R.drawable.icn_zaihu);
				ivImgView1.setImageBitmap(bit);
			} else {
				llList.setVisibility(View.VISIBLE);
				llImg.setVisibility(View.GONE);
			}
			// This receives the total number of items so far, not the size of the last page.
			listView.setPageSize(items.size());
			adapter.notifyDataSetChanged();
		}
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
