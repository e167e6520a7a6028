/*
 * Lists the channels belonging to the viewed user in an AutoListView that loads further pages from
 * its footer. onActivityCreated reads the uid, asks CenterChannelPresenter for the first page, and
 * wires pull-to-refresh and footer loading to the same loadChannels call with different
 * ListenerType values. onDataLoaded receives each result: a refresh replaces tolkInfos, a load
 * appends to it, and the endMark from the response is handed to the list. Tapping a row marks it
 * selected with status 0 and opens PostListActivity for its tid, except for bound rows whose
 * companyStatus is -1.
 */
package com.dalvario.dgq.personalcenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.adapter.PostChannelAdapter;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.personalcenter.presenter.CenterChannelPresenter;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.dgq.view.AutoListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人详情界面频道的fragment
 * 
 *
 */
public class CenterchannelFragment extends ScrollAbleFragment implements CenterChannelView{

	/**
	 * Shared by the adapter and onDataLoaded; the adapter shows whatever this list holds.
	 */
	private List<JjbTolkInfo> tolkInfos;
	private AutoListView listView;
	private LinearLayout emptyView;
	// 频道适配器
	private PostChannelAdapter postAdapter;
	// 频道信息的接口API
	private NewestAPI newestApi;

	/**
	 * 被查看者的uid，
	 */
	private int userid;

	@Override
	public CustomBaseBiz createBiz() {
		return createPresenter();
	}

	@Override
	protected void initViews(View v) {
		listView = (AutoListView) v.findViewById(R.id.autolistview3);// 列表数据
		emptyView = (LinearLayout) v.findViewById(R.id.empty_tiezi);// 没有数据

	}
	
	public CenterChannelPresenter createPresenter() {
		return new CenterChannelPresenter(this);
	}

	@Override
	protected void initEvents() {

		tolkInfos = new ArrayList<JjbTolkInfo>();
		newestApi = new NewestAPI(this.context);
		// The list shows emptyView when it has no rows, and footer mode makes onLoad fetch further
		// pages.
		listView.setEmptyView(emptyView);
		listView.setRefreshMode(ALVRefreshMode.FOOT);
	}

	@Override
	public View getScrollView() {
		return listView;
	}

	/**
	 * 通过用户id寻找在center页面上显示的频道。
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		userid = bundle.getInt("uid");

		((CenterChannelPresenter) mvpBiz).loadChannels(listView,
				ListenerType.onRefresh, userid);
		

		// The first loadChannels call above runs before this adapter exists, which is why
		// onDataLoaded checks postAdapter for null.
		postAdapter = new PostChannelAdapter(context, listView, tolkInfos, false);

		listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				((CenterChannelPresenter) mvpBiz).loadChannels(listView,
						ListenerType.onRefresh, userid);

			}
		});

		listView.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				((CenterChannelPresenter) mvpBiz).loadChannels(listView,
						ListenerType.onload, userid);

			}
		});

		listView.setAdapter(postAdapter);
		listView.onRefreshStart();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long id) {

				// The analytics click is recorded only when a visitor taps a row, not the owner.
				if (userid != BaseApp.userBaseInfos.uid) {
					saClick("用户主页-详细频道", listView);
				}

				JjbTolkInfo tolkinfos = tolkInfos.get(pos);
				postAdapter.setSelected(pos);
				dgq_mgr.deleteTopic(tolkinfos.tid);
				// Status is cleared and the adapter refreshed before the navigation check, so the
				// row updates even when no screen is opened.
				tolkinfos.status = 0;
				postAdapter.notifyDataSetChanged();

				// Rows with binding 1 and companyStatus -1 stay on this screen, but the tap is
				// still tracked.
				if (tolkInfos.get(pos).binding == 1
						&& tolkInfos.get(pos).companyStatus == -1) {
					SensorsDataAutoTrackHelper.trackListView(arg0, arg1, pos);
					return;
				}

				Intent intent = new Intent();
				intent.setClass(context, PostListActivity.class);
				intent.putExtra("tid", tolkinfos.tid);
				context.startActivity(intent);

				SensorsDataAutoTrackHelper.trackListView(arg0, arg1, pos);

			}
		});

	}

	/**
	 * 消息完成后操作数据
	 */
	@Override
	public void onDataLoaded(ListenerType type, Object dataInfo) {
		// onRefresh starts from an empty list; onload keeps existing rows and the parsed page is
		// added to them.
		if (type.equals(ListenerType.onRefresh)) {
			tolkInfos.clear();
		}
		tolkInfos = newestApi.parseList(tolkInfos, dataInfo);
		listView.setEndMark(JsonParser.getString(dataInfo, "endMark"));
		// When nothing was parsed, the empty view is shown explicitly.
		if (tolkInfos.size() == 0 || tolkInfos.size() < 0) {
			listView.showEmptyView();
		}
		if (postAdapter != null)
			postAdapter.notifyDataSetChanged();
	}

	/**
	 * Only the uid is passed; the channels themselves are loaded after the fragment is created.
	 */
	public static CenterchannelFragment newInstance(int userid) {
		Bundle bundle = new Bundle();
		bundle.putInt("uid", userid);
		CenterchannelFragment fragment = new CenterchannelFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	protected int getLayoutID() {
		return R.layout.center_channel_fragment;
	}

}
