/*
 * Shows a single-page list of common questions that QuestionPresenter loads once. Tapping an item
 * opens its URL in a web view titled with the question. The view callbacks that would page, clear
 * or end a refresh do nothing, and the page id is fixed, so no further pages are requested here.
 */
package com.dalvario.modules.dagongloan.loanmine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.dagongloan.loanmine.adapter.QuestionAdapter2;
import com.dalvario.modules.dagongloan.loanmine.presenter.QuestionPresenter;
import com.dalvario.modules.dagongloan.model.DgdQuestionModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题列表
 *
 */
public class DgdQuestionActivity extends CustomBaseActivity implements
		QuestionView {
	private AutoListView listView;
	private TextView titleView;
	private QuestionPresenter presenter;

	private List<DgdQuestionModel> questions;
	private QuestionAdapter2 adapter;

	@Override
	protected int getLayoutID() {
		return R.layout.dagongloan_loanmain_question;
	}

	@Override
	protected void initViews() {
		listView = (AutoListView) getViewByID(R.id.dgdquestion_alv);
		titleView = (TextView) getViewByID(R.id.dagongloan_tv_title);
		getViewByID(R.id.dagongloan_rl_message).setVisibility(View.GONE);
		titleView.setText("常见问题");
	}

	@Override
	protected void initEvents() {
		// Set before the presenter is built, since it is handed `context`.
		context = this;
		questions = new ArrayList<>();
		presenter = new QuestionPresenter(this, context);
		// The adapter shares the `questions` list object.
		adapter = new QuestionAdapter2(questions, R.layout.dagongloan_loanmain_question_alv_item, 0);
		listView.setAdapter(adapter);
		presenter.loadQuestions();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the item's URL and title to the web view, with `is_first` false and
				// `from_promote` true.
				Intent intent = new Intent();
				intent.setClass(context, WhiteWebviewActivity.class);
				intent.putExtra("loadurl", questions.get(position).url);
				intent.putExtra("webView_title", questions.get(position).title);
				intent.putExtra("is_first", false);
				intent.putExtra("from_promote", true);
				context.startActivity(intent);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	@Override
	public int getPageId() {
		// Fixed page 1; `addPage` never advances it.
		return 1;
	}

	@Override
	public List<DgdQuestionModel> getDatas() {
		return questions;
	}

	@Override
	public void setDatas(List<DgdQuestionModel> questions) {
		// Replaces the field; the item click handler reads this field.
		this.questions = questions;
	}

	@Override
	public void clearDatas() {

	}

	@Override
	public void notifyData() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void completeRefresh(boolean hasMore, int pageSize) {

	}

	@Override
	public void addPage() {
	}

}
