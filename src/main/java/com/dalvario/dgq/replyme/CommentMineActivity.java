/*
 * Lists replies to the current user in an AutoListView with pull-to-refresh and load-more. Both
 * gestures call loadData, which asks the list view's pageInfo for the page id that matches the
 * gesture type and sends the request. onDataLoaded then resets server-side counts, clears the rows
 * on refresh, appends the parsed rows, shows a placeholder image when none remain and passes the
 * reply's endMark to the view. A failed request ends the refresh and shows the error message as a
 * toast.
 */
package com.dalvario.dgq.replyme;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.aboutMe.adapter.MineAdapter;
import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.dalvario.dgq.data.parser.MineDataLoader;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.http.JsonUtils;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.service.DataPresenter;
import com.dalvario.dgq.service.FansService;
import com.dalvario.dgq.service.impl.FansServiceImpl;
import com.dalvario.dgq.service.impl.PostModel;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListView.OnLoadListener;
import com.dalvario.dgq.view.AutoListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommentMineActivity extends BaseActivity implements OnClickListener {

	
	private ImageView backButton,headImage;
	private TextView titleText;
	int pageIndex;
	LinearLayout imageLayout;
	AutoListView listView;
	private RequestHelper dataHelper;
	
	private MineAdapter adapter;
	
	private MineDataLoader dataLoader;
	Context context;
	private List<AboutMine> mineList;
	private DataPresenter listPresenter;
	private FansService replyModel;
	/**
	 * Keeps the decoded empty-state image that is set on headImage.
	 */
	private Bitmap placeholderBitmap = null;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_comment_mine);
		initViews();
		initEvents();
	}

	@Override
	protected final void initViews() {
		listView = (AutoListView) findViewById(R.id.lv_commentmine_list);
		imageLayout = (LinearLayout) findViewById(R.id.ll_commentmine_img);
		headImage = (ImageView) findViewById(R.id.iv_disagree_head);
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("回复我的");

		//默认下拉刷新和上拉加载
		listView.setRefreshMode(ALVRefreshMode.BOTH);
	}

	@Override
	protected final void initEvents() {
		// Must be set before the adapter is built, since the adapter takes this context.
		context = this;

		pageIndex = 0;
		listPresenter = new PostModel();
		dataHelper = new RequestHelper();
		dataLoader = new MineDataLoader();
		mineList = new ArrayList<AboutMine>();
		replyModel = new FansServiceImpl();
		adapter = new MineAdapter(context, listView, mineList, 1,
				imageLayout, true);

		listView.setAdapter(adapter);
		
		// Both listeners are registered before autoRefresh so the first load has a handler.
		listView.setOnLoadListener(new OnLoadListener() {
			@Override
			public void onLoad() {
				loadData(ListenerType.onLoad);
			}
		});
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(ListenerType.onRefresh);
			}
		});

		listView.autoRefresh();
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
	}

	private void loadData(final ListenerType type) {
		// pageInfo picks the page id from the type, so refresh and load-more can request different
		// pages.
		RequestSender.send(ApiUrls.getReplyMine(listView.pageInfo.getPageID(type)),
				new haoutil.inf.RequestCallback<Object>() {

					@Override
					public void onSuccess(Object data) {
						onDataLoaded(type, data);
					}

					@Override
					public void onFailure(JLLError error) {
						listView.completeRefresh(false);
						showShortToast(error.msg);
					}
				});

	}

	public final void onDataLoaded(ListenerType type, Object data) {
		if (data != null) {
			// Each non-null reply first resets the "post" count and calls updateCount with -200
			// and 0 for the current token, before any parsing.
			listPresenter.resetCount("post",
					BaseApp.getInstance().getToken());
			replyModel.updateCount(BaseApp.getInstance().getToken(), -200, 0);
			// Clearing only on refresh makes load-more append to the rows already shown.
			if (type.equals(ListenerType.onRefresh)) {
				mineList.clear();
			}
			mineList = MineDataLoader.parseList(mineList, data);

			// 当没有数据时，
			if (mineList.size() == 0) {
				listView.setVisibility(View.GONE);
				imageLayout.setVisibility(View.VISIBLE);
				placeholderBitmap = BitmapUtil.readBitmap(context,R.drawable.icn_huifu);
				headImage.setImageBitmap(placeholderBitmap);
			}

			// The integer endMark from the reply is passed to the list view.
			listView.setEndMark(JsonUtils.getInt(data,
					"endMark"));
			// Jumps to the top only after a refresh that produced rows.
			if (type.equals(ListenerType.onRefresh) && mineList.size() > 0) {
				listView.setSelection(0);
			}

			// 刷新数据
			adapter.notifyDataSetChanged();
		}
	}

					/**
					 * The back button and the title both close the screen.
					 */
					@Override
					public void onClick(View v) { 
						switch (v.getId()) {
						case R.id.btn_back:
						case R.id.tv_back:
							finish();
							break;
			
						default:
							break;
						}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
