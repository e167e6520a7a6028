/*
 * Lists the user's past feedback together with support replies. initEvents starts loadHistory and
 * clears the "FeedbackReply" and "histroy" preferences, so the form neither redirects here again
 * nor shows its red dot. The result arrives later through setData, which builds a new
 * HistoryAdapter each time. bindItem renders each row as either replied or waiting, based on
 * rep_status.
 */
package com.dalvario.app.Feedback.view;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.Feedback.biz.FeedbackHistoryBiz;
import com.dalvario.app.R;
import com.dalvario.app.entity.FeedbackHistoryData;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.ViewHolderHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：意见反馈历史记录
 */
public class User_Feedback_HistoryActivity extends CustomBaseActivity<FeedbackHistoryBiz> implements View.OnClickListener,HistoryView {

	/**历史列表*/
	ListView historyList;

	HistoryAdapter adapter;
	List<FeedbackHistoryData> historyItems;

	@Override
	protected void initViews() {
		historyList = (ListView) findViewById(R.id.lv_history);
		findViewById(R.id.dagongloan_rl_message).setVisibility(View.GONE);
		TextView topTitle = (TextView) findViewById(R.id.dagongloan_tv_title);
		topTitle.setText("反馈历史");
	}

	@Override
	protected void initEvents() {
		// A fresh list is created on each initEvents and handed to the biz for parsing.
		historyItems = new ArrayList<>();
		mvpBiz.loadHistory(historyItems);
		// Both flags are cleared as soon as the screen opens, before the load finishes, so they
		// stay cleared even if the request fails.
		sp.setValue("FeedbackReply", false);
		sp.setValue("histroy",false);
	}
	@Override
	protected int getLayoutID() {
		return R.layout.jjb_user_feedback_history_activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void showToast(String msg) {

	}

	@Override
	public FeedbackHistoryBiz createBiz() {
		return new FeedbackHistoryBiz(this);
	}

	@Override
	public void setData(List<FeedbackHistoryData> feedbackReplyDatas) {
		// The adapter is replaced rather than updated, and it wraps the list returned by the
		// parser.
		adapter = new HistoryAdapter(feedbackReplyDatas);
		historyList.setAdapter(adapter);
	}

	@Override
	public void back(View v) {
		finish();
	}

	/**
	 * Declared static, so the adapter holds no reference to the activity.
	 */
	static class HistoryAdapter extends BaseListAdapter {
		@Override
		public void onBindViewHolder(ViewHolderHelper helper, Object item, int layoutId, View view) {
			bindItem(helper, (FeedbackHistoryData)item, layoutId, view);
		}

		public HistoryAdapter(List<FeedbackHistoryData> list) {
			super(list, R.layout.jjb_user_feedback_history_list_item, false);

		}

		public void bindItem(ViewHolderHelper helper, FeedbackHistoryData item,
								int layoutId, View view) {
			helper
					.setText(R.id.feedback_tv_my_qu,item.description)
					.setText(R.id.feedback_tv_my_qu_date,item.create_time);
			TextView tvStatusMsg = (TextView) helper.getView(R.id.feedback_tv_my_statue);
			// An rep_status of 1 means replied; any other value (0, 2 and so on) shows the waiting
			// state. Both branches set the status text, colors, reply text and date visibility, so
			// keep them paired when adding a state.
			if (item.rep_status == 1) {
				tvStatusMsg.setText("已回复");
				tvStatusMsg.setTextColor(Color.WHITE);
				tvStatusMsg.setBackgroundResource(R.drawable.jjb_histroy_blue_shape);
				helper.getView(R.id.kefu_repay_message_date).setVisibility(View.VISIBLE);
				// The reply date and text come straight from rep_time and rep_description, without
				// formatting.
				helper.setText(R.id.kefu_repay_message_date, item.rep_time);
				helper.setText(R.id.kefu_repay_message, item.rep_description);
			} else {
				tvStatusMsg.setText("等待回复");
				tvStatusMsg.setTextColor(Color.parseColor("#666666"));
				tvStatusMsg.setBackgroundResource(R.drawable.jjb_histroy_gray_shape);
				helper.setText(R.id.kefu_repay_message, "等待客服回复");
				helper.getView(R.id.kefu_repay_message_date).setVisibility(View.GONE);
			}
		}
	}
}
