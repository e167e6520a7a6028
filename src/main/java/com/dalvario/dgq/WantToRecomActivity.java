/*
 * Shows the current user's recommender application state and routes its buttons by it. Each
 * onResume sends a status request for the user's uid with a RecomStatusCallback bound to this
 * activity, and onStatusLoaded turns the JSON into a RecommenderStatusEntity and sets the views by
 * its status field. The click handler reads that same recomStatus field, so what a button does
 * depends on the last status loaded. Statuses -1 and 1 mostly answer with a waiting toast, while 0
 * opens the management screens.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.entity.RecommenderStatusEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.http.RequestSender;

public class WantToRecomActivity extends BaseActivity implements View.OnClickListener {

	private Button btnBack, btnAppl;
	private Button btnInterview, btnPushJob, btnSetup, btnCheck;
	private TextView tvBack, tvTitle;
	private Context context;
	/**
	 * Starts as an empty entity set in initListeners; onStatusLoaded replaces it, possibly with
	 * null when parsing yields nothing, and then the status-gated buttons do nothing.
	 */
	private RecommenderStatusEntity recomStatus;
	private LinearLayout llApplSuccess, llApplNotify;
	private ImageView ivSetup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_want_to_recom);
		context = this;
		initViews();
		initListeners();
	}

	@Override
	protected final void initViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		tvBack = (TextView) findViewById(R.id.tv_back);
		tvTitle = (TextView) findViewById(R.id.tv_want_recom_title);
		btnAppl = (Button) findViewById(R.id.btn_want_recom_appl);
		llApplSuccess = (LinearLayout) findViewById(R.id.ll_want_recom_appl_sucesse);
		btnInterview = (Button) findViewById(R.id.btn_want_recom_interview);
		llApplNotify = (LinearLayout) findViewById(R.id.ll_want_recom_appl_notify);
		btnPushJob = (Button) findViewById(R.id.btn_want_recom_push_job);
		btnSetup = (Button) findViewById(R.id.btn_want_recom_setup);
		btnCheck = (Button) findViewById(R.id.btn_want_recom_check);
		ivSetup = (ImageView) findViewById(R.id.iv_want_recom_setup);

		tvBack.setText("我是内荐人");
	}

	@Override
	protected final void initListeners() {
		// Created before any listener is attached, so a click that arrives ahead of the first
		// status response meets a non-null object.
		recomStatus = new RecommenderStatusEntity();

		btnBack.setOnClickListener(this);
		btnAppl.setOnClickListener(this);
		btnInterview.setOnClickListener(this);
		btnPushJob.setOnClickListener(this);
		btnSetup.setOnClickListener(this);
		btnCheck.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		BaseApp.getInstance();
		// Sent on every resume, not only on create, so returning from the screens opened below
		// reloads the status.
		RequestSender.send(ApiParams.getRecommenderStatus(
				BaseApp.userInfo.uid),
				new RecomStatusCallback(
						this));
		super.onResume();
	}

	/**
	 * A resultCount above zero means a record exists: the apply prompt is swapped for the success
	 * panel and the status picks the button styles. Zero or less, or a record that parses to null,
	 * shows the apply title and button again.
	 */
	protected final void onStatusLoaded(Object pJsonData) {
		if (JsonParser.getInt(pJsonData, "resultCount") > 0) {
			// 有数据，显示成功信息
			tvTitle.setVisibility(View.GONE);
			btnAppl.setVisibility(View.GONE);
			llApplSuccess.setVisibility(View.VISIBLE);
			recomStatus = JsonParser.parse(pJsonData,
					RecommenderStatusEntity.class);
			if (recomStatus != null) {
				// Status -1, marked pending review: the notice shows, all three action buttons
				// take the cancel background, and the setup icon and check button are hidden.
				if (recomStatus.status == -1) {
					// 待审核
					llApplNotify.setVisibility(View.VISIBLE);
					btnInterview
							.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
					btnPushJob
							.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
					btnSetup
							.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
					ivSetup.setVisibility(View.GONE);
					btnCheck.setVisibility(View.GONE);
				} else if (recomStatus.status == 1) {
					// Status 1: the notice stays visible, only the setup button turns orange, and
					// the setup icon and check button appear.
					llApplNotify.setVisibility(View.VISIBLE);
					btnSetup
							.setBackgroundResource(R.drawable.dgq_bg_btn_orange);
					ivSetup.setVisibility(View.VISIBLE);
					btnCheck.setVisibility(View.VISIBLE);
				} else if (recomStatus.status == 0) {
					// 通过
					sp.put("company_id", recomStatus.companyId);
					// In the passed state companyId has just been put under company_id; the three
					// action buttons turn orange and the notice is hidden.
					btnInterview
							.setBackgroundResource(R.drawable.dgq_bg_btn_orange);
					btnPushJob
							.setBackgroundResource(R.drawable.dgq_bg_btn_orange);
					btnSetup
							.setBackgroundResource(R.drawable.dgq_bg_btn_orange);
					llApplNotify.setVisibility(View.GONE);
				}
			} else {
				tvTitle.setVisibility(View.VISIBLE);
				btnAppl.setVisibility(View.VISIBLE);
				llApplSuccess.setVisibility(View.GONE);
			}
		} else {
			// 无数据
			tvTitle.setVisibility(View.VISIBLE);
			btnAppl.setVisibility(View.VISIBLE);
			llApplSuccess.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// One intent is built up front, and only the branches that navigate fill it in and start
		// it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_want_recom_appl:
			// 申请内荐
			dgq_mgr.onEvent("305", OpType.onClick);
			// Applying reports event 305 as a click, then opens the first application screen with
			// from set to empty; the check button opens the same screen with from set to check.
			intent.setClass(context, ApplRecomOneActivity.class);
			intent.putExtra("from", "empty");
			startActivity(intent);
			break;
		case R.id.btn_want_recom_interview:
			// 面试管理
			if (recomStatus != null) {
				// Only status 0 opens interview management, passing the record's uid and id; -1
				// and 1 answer with the same waiting toast, and any other value does nothing.
				if (recomStatus.status == -1) {
					showToast("你的认证还在进行中，请耐心等待");
				} else if (recomStatus.status == 0) {
					dgq_mgr.onEvent("306", OpType.onClick);
					intent.setClass(context, InterviewManageActivity.class);
					intent.putExtra("uid",
							recomStatus.uid);
					intent.putExtra("rid",
							recomStatus.id);
					startActivity(intent);
				} else if (recomStatus.status == 1) {
					showToast("你的认证还在进行中，请耐心等待");
				}
			}
			break;
		case R.id.btn_want_recom_push_job:
			// 职位管理
			if (recomStatus != null) {
				if (recomStatus.status == -1) {
					showToast("你的认证还在进行中，请耐心等待");
				} else if (recomStatus.status == 0) {
					dgq_mgr.onEvent("307", OpType.onClick);
					// At status 0 job management gets the full company name from companyInfo, the
					// department, and the record id as recom_id.
					intent.setClass(context, JobManageActivity.class);
					intent.putExtra("company",
							recomStatus.companyInfo.companyFull);
					intent.putExtra("department",
							recomStatus.department);
					intent.putExtra("recom_id", recomStatus.id);
					startActivity(intent);
				} else if (recomStatus.status == 1) {
					showToast("你的认证还在进行中，请耐心等待");
				}
			}
			break;
		case R.id.btn_want_recom_setup:
			// 内荐人信息设置
			if (recomStatus != null) {
				// At status 0 the whole entity is placed in the app's data table under
				// recommedInfo before the settings screen opens; at status 1 this button only
				// reveals the check button.
				if (recomStatus.status == -1) {
					showToast("你的认证还在进行中，请耐心等待");
				} else if (recomStatus.status == 0) {
					dgq_mgr.onEvent("308", OpType.onClick);
					BaseApp.getInstance().setDataTable("recommedInfo", recomStatus);
					intent.setClass(context, RecomMessageActivity.class);
					startActivity(intent);
				} else if (recomStatus.status == 1) {
					btnCheck.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.btn_want_recom_check:
			// 查看申请信息
			BaseApp.getInstance().setDataTable("status", recomStatus);
			intent.setClass(context, ApplRecomOneActivity.class);
			intent.putExtra("from", "check");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
