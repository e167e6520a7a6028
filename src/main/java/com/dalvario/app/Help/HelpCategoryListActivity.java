/*
 * Shows the questions of one help category. The category id and title come from the launching
 * intent, HelpCategoryBiz loads the questions for that id, and it reports back through
 * setCategoryList or showMsg. The adapter wraps the questions field, so delivered rows are added
 * there and the adapter is notified. Tapping a question opens its article url in
 * WhiteWebviewActivity.
 */
package com.dalvario.app.Help;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.Help.adapter.HelpListAdapter;
import com.dalvario.app.Help.business.HelpCategoryBiz;
import com.dalvario.app.Help.model.Question;
import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HelpCategoryListActivity extends
        CustomBaseActivity<HelpCategoryBiz> implements View.OnClickListener,HelpCategoryView {
	private View backView;
	private ImageView backButton;
	private TextView titleView;
	private TextView emptyView;
	private AutoListViewWithScrollView listView;


	private List<Question> questions = new ArrayList<Question>();
	
	private HelpListAdapter questionAdapter;
	@Override
	public HelpCategoryBiz createBiz() {
		return new HelpCategoryBiz(this);
	}
	@Override
	protected void initViews() {
		backView = findViewById(R.id.v_back);
		backButton = (ImageView) findViewById(R.id.btn_top_back);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		emptyView = (TextView) findViewById(R.id.tv_empty);
		listView = (AutoListViewWithScrollView) findViewById(R.id.alv_problem);
	}

	@Override
	protected void initEvents() {
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// A missing extra yields category 0, which is still passed to the loader.
		int category_id = getIntent().getIntExtra("category_id", 0);
		String title = getIntent().getStringExtra("name");
		
		// The title comes straight from the "name" extra; if that extra is absent it is null.
		titleView.setText(title);
		mvpBiz.loadCategoryList(category_id);
		
		questionAdapter = new HelpListAdapter(questions, R.layout.help_list_item);
		listView.setAdapter(questionAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> adapterView, View v,
					int position, long id) {
				// The click position is used directly as the index into questions.
				Question question = questions.get(position);
				
				Intent intent = new Intent(HelpCategoryListActivity.this, WhiteWebviewActivity.class);
			    intent.putExtra("loadurl", question.articleUrl);
				intent.putExtra("webView_title", question.title);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackListView(adapterView, v, position);
			}
		});

	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_help_category_list;
	}
	@Override
	public void setCategoryList(List<Question> questions) {
		// A null or empty result only shows the empty view and leaves any existing rows in place.
		// A non-empty result hides the empty view and appends to questions without clearing, so
		// each call adds to what is already shown.
		if (questions == null || questions.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			this.emptyView.setVisibility(View.GONE);
			this.questions.addAll(questions);
			questionAdapter.notifyDataSetChanged();
		}		
	}
	@Override
	public void showMsg(String msg) {
		showShortToast(msg);
	}
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The back area and the back icon both just close the screen.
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
}
