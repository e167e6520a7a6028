/*
 * Shows the quest reward list, requested from the questRewards endpoint when the screen is created
 * and again on every resume. Each successful response is parsed by QuestRewardParser into two
 * lists, names and rewards, which fillRewards copies into the lists the adapter was built with.
 * Only the refresh listener is set; there is no load-more listener.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.adapter.QuestRewardAdapter;
import com.dalvario.dgq.data.manager.QuestRewardParser;
import com.dalvario.dgq.entity.QuestReward;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的任务奖励
 */
public class MineQuestRewardActivity extends BaseActivity implements View.OnClickListener{

	private ImageView backButton;
	private TextView backText;

	AutoListView listView;
	/**
	 * Passed to the adapter together with rewards, and always cleared and filled together with it.
	 */
	List<String> names;
	List<QuestReward> rewards;
	QuestRewardAdapter rewardAdapter;
	QuestRewardParser parser;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_mine_request_reward);
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		// Refreshes each time the screen returns to the front, so the list is requested again
		// after visiting another screen; on first start this follows the call in initData.
		listView.autoRefresh();
		super.onResume();
	}

	/** 初始化控件 **/
	@Override
	protected final void initViews() {
		backButton = (ImageView)findViewById(R.id.btn_back);
		backText = (TextView)findViewById(R.id.tv_back);
		backText.setText("任务奖励");
		listView = (AutoListView)findViewById(R.id.lv_mine_request_reward);
		listView.setRefreshMode(ALVRefreshMode.HEAD);
	}

	/** 初始化数据 **/
	@Override
	protected final void initData() {
		context = this;
		parser = new QuestRewardParser();
		names = new ArrayList<String>();
		rewards = new ArrayList<QuestReward>();
		rewardAdapter = new QuestRewardAdapter(context, names, rewards,listView);
		listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				RequestSender.send(ApiUrls.questRewards(), new StringHandler() {
					@Override
					public void onResponse(boolean isSuccess, String res, int resultId) {
						if (isSuccess) {
							fillRewards(res, ListenerType.onRefresh);
						}
					}
				});
			}
		});
		listView.autoRefresh();
		listView.setAdapter(rewardAdapter);
		backButton.setOnClickListener(this);
		backText.setOnClickListener(this);
	}

	/** 刷新时清空后再追加解析结果 **/
	private void fillRewards(Object response, ListenerType type) {
		// The only caller passes onRefresh, so each successful response replaces both lists
		// entirely.
		if (type.equals(ListenerType.onRefresh)) {
			rewards.clear();
			names.clear();
		}
		// The parser's lists are copied rather than kept, so the adapter keeps working on the same
		// list objects.
		parser.parse(response);
		names.addAll(parser.names);
		rewards.addAll(parser.rewards);
		rewardAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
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
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
