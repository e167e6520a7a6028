/*
 * Requests the status of the thread whose id arrives in the "thid" extra and passes this activity
 * to TopicStatusCallback to receive the response. The helper, parser and info objects are created
 * fresh in initData just before the request. No click is acted on.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.view.View;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.model.parser.ExamineModel;

/**
 * 显示话题状态的窗体
 */
public class BigImageStatusActivity extends BaseActivity implements View.OnClickListener {
	private RequestHelper topicStatusHelper;
	ExamineModel statusPresenter;
	NumyphOrMangodInfo info;
	/**
	 * Comes from the "thid" extra and defaults to 0 when it is absent.
	 */
	int threadId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_get_topic_status_dialog);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		// This is read in initViews, and initData uses it, so initViews has to run first.
		threadId = getIntent().getIntExtra("thid", 0);
	}

	@Override
	protected final void initData() {
		topicStatusHelper = new RequestHelper();
		statusPresenter = new ExamineModel();
		info = new NumyphOrMangodInfo();

		RequestSender.request(ApiUrls.getThreadStatus(threadId), new TopicStatusCallback(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {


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
