/*
 * Third step of the job-posting flow: collects dormitory, food, gender, age and other
 * requirements, checks them, and saves them under push_ keys before opening step four. The
 * dormitory choice lives in stayType. Two buttons switch it, restyle themselves, and show or hide
 * the dormitory input. onCheckedChanged keeps the three gender toggles mutually exclusive, and two
 * help labels open a dialog with explanatory text from string resources.
 */
package com.dalvario.dgq;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;

public class JobPushStepThreeActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	// Context
	private Context appContext;
	// view
	private Button backButton;
	private TextView titleText;
	private Button haveStayButton;
	private Button noStayButton;
	private EditText stayEdit;
	private EditText foodEdit;
	private ToggleButton manReqToggle;
	private ToggleButton womenReqToggle;
	private ToggleButton allReqToggle;
	private EditText minAgeEdit;
	private EditText maxAgeEdit;
	private ToggleButton timeToggle;
	private ToggleButton knowledgeToggle;
	private ToggleButton headToggle;
	private EditText otherEdit;
	private Button nextButton;
	private TextView foodDemoText;
	private TextView stayDemoText;
	// data
	private String stayType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_job_push_step_three);
		appContext = this;
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		haveStayButton = (Button) findViewById(R.id.tv_job_push_three_have_stay);
		noStayButton = (Button) findViewById(R.id.tv_job_push_three_no_stay);
		stayEdit = (EditText) findViewById(R.id.et_job_push_three_stay);
		foodEdit = (EditText) findViewById(R.id.et_job_push_three_food);
		manReqToggle = (ToggleButton) findViewById(R.id.tv_job_push_three_sex_man_req);
		womenReqToggle = (ToggleButton) findViewById(R.id.et_job_push_three_sex_women_req);
		allReqToggle = (ToggleButton) findViewById(R.id.et_job_push_three_all_req);
		minAgeEdit = (EditText) findViewById(R.id.et_job_push_three_min_age_req);
	    maxAgeEdit = (EditText) findViewById(R.id.et_job_push_three_max_age_req);
		timeToggle = (ToggleButton) findViewById(R.id.tv_job_push_three_time_req);
		knowledgeToggle = (ToggleButton) findViewById(R.id.tv_job_push_three_knowledge_req);
		headToggle = (ToggleButton) findViewById(R.id.tv_job_push_three_head_req);
		otherEdit = (EditText) findViewById(R.id.et_job_push_three_other_req);
		nextButton = (Button) findViewById(R.id.btn_job_push_three_next);
		foodDemoText = (TextView) findViewById(R.id.tv_job_push_food_demo);
		stayDemoText = (TextView) findViewById(R.id.tv_job_push_stay_demo);
		titleText.setText("发布内荐信息");
		// Starts in the has-dorm state; no button background is set here, so the initial highlight
		// comes from the layout.
		stayType = "有宿舍";
	}

	@Override
	protected final void initData() {
		BaseApp.activitylist.add(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		foodDemoText.setOnClickListener(this);
		stayDemoText.setOnClickListener(this);
		haveStayButton.setOnClickListener(this);
		noStayButton.setOnClickListener(this);
		manReqToggle.setOnCheckedChangeListener(this);
		womenReqToggle.setOnCheckedChangeListener(this);
		allReqToggle.setOnCheckedChangeListener(this);
		timeToggle.setOnCheckedChangeListener(this);
		knowledgeToggle.setOnCheckedChangeListener(this);
		headToggle.setOnCheckedChangeListener(this);
	}

	@Override 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_job_push_three_have_stay:
			stayType = "有宿舍";
			haveStayButton.setBackgroundResource(R.drawable.dgq_bg_btn_orange);
			noStayButton.setBackgroundResource(R.drawable.dgq_job_rece_gray_shape);
			stayEdit.setVisibility(View.VISIBLE);
			stayDemoText.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_job_push_three_no_stay:
			// With no dorm, the dormitory input is hidden and its text is ignored on save.
			stayType = "无宿舍";
			haveStayButton.setBackgroundResource(R.drawable.dgq_job_rece_gray_shape);
			noStayButton.setBackgroundResource(R.drawable.dgq_bg_btn_orange);
			stayEdit.setVisibility(View.GONE);
			stayDemoText.setVisibility(View.GONE);
			break;
		case R.id.tv_job_push_stay_demo:
			showDemoDialog(this.getResources().getString(R.string.job_stay_txt));
			break;
		case R.id.tv_job_push_food_demo:
			showDemoDialog(this.getResources().getString(R.string.job_feed_txt));
			break;
		case R.id.btn_job_push_three_next:
			// The food field's text is saved under push_food and is optional.
			String transportation = foodEdit.getText().toString();
			String sex = "";
			// Joins the two fields with the age suffix and a dash, so age holds text even when
			// both fields are blank; neither bound is checked as a number.
			String age = minAgeEdit.getText().toString()+"岁-"+maxAgeEdit.getText().toString()+"岁";
			String accommodation = "";
			// A blank dormitory description falls back to the has-dorm label itself, so
			// accommodation is non-empty whenever stayType holds one of the two labels.
			if (stayType.equals("有宿舍")) {
				accommodation = stayEdit.getText().toString();
				if (accommodation.equals("")) {
					accommodation = "有宿舍"; 
				}
			}
			if (stayType.equals("无宿舍")) {
				accommodation = "无宿舍";
			}
			// The gender toggles are exclusive, so at most one of these checks matches. Its
			// visible label text is stored, and step four maps that text to a code.
			if (manReqToggle.isChecked()) {
				sex = manReqToggle.getText().toString();
			}
			if (womenReqToggle.isChecked()) {
				sex = womenReqToggle.getText().toString();
			}
			if (allReqToggle.isChecked()) {
				sex = allReqToggle.getText().toString();
			}
			// Joins the three option toggles with newlines in this fixed order, and at least one
			// must be checked. Example: with time and head checked, the result is their two labels
			// separated by one newline.
			String otherReq = "";
			otherReq = appendCheckedOption(otherReq, timeToggle);
			otherReq = appendCheckedOption(otherReq, knowledgeToggle);
			otherReq = appendCheckedOption(otherReq, headToggle);
			// Free-text extra requirements are optional and saved separately under push_addreq.
			String otherReq_ = "";
			if (otherEdit.getText().length() > 0) {
				otherReq_ = otherEdit.getText().toString();
			}
			if (accommodation.equals("") || sex.equals("") || otherReq.equals("") || age.equals("")) {
				showToast("资料请填写完整");
			}else {
				sp.putString("push_stay", accommodation);
				sp.putString("push_sex", sex);
				sp.putString("push_other", otherReq);
				sp.putString("push_age", age);
				sp.putString("push_food", transportation);
				sp.putString("push_addreq", otherReq_);
				openActivity(JobPushStepFourActivity.class);
			}
			break;
		default:
			break;
		}	
	}
	
	/**
	 * Returns otherReq with the toggle's label appended, separated by a newline only when
	 * otherReq is non-empty. Unchanged if the toggle is unchecked.
	 */
	private static String appendCheckedOption(String otherReq,ToggleButton toggle ) {
		if (toggle.isChecked()) {
			if (otherReq.length() > 0) {
				otherReq = otherReq + "\n" + toggle.getText().toString();	
			}else {
				otherReq = toggle.getText().toString();
			}		
		}
		return otherReq;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.tv_job_push_three_sex_man_req:
			if (isChecked) {
				womenReqToggle.setChecked(false);
				allReqToggle.setChecked(false);
			}
			break;
		case R.id.et_job_push_three_sex_women_req:
			if (isChecked) {
				manReqToggle.setChecked(false);
				allReqToggle.setChecked(false);
			}
			break;
		case R.id.et_job_push_three_all_req:
			if (isChecked) {
				manReqToggle.setChecked(false);
				womenReqToggle.setChecked(false);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows str in the demo dialog layout; a new dialog is built on each click of a help label.
	 */
	private void showDemoDialog(String str){
		final AlertDialog alertDialog = new AlertDialog.Builder(appContext).create();  // 构建AlertDialog对象 
		alertDialog.setCancelable(true);
		if(alertDialog != null){ 					// 判断对象是否创建
	         // The dialog is shown before its window content is replaced, so the custom layout set
	         // afterwards is what appears.
	         alertDialog.show();        			// 显示Dialog 
	    } 
		 Window window = alertDialog.getWindow();  
		 window.setContentView(R.layout.dgq_job_push_demo_dialog); 
		 TextView contentTxt = (TextView) window.findViewById(R.id.tv_job_push_dialog_txt);
		 contentTxt.setText(str);
		 alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning false leaves key handling to the dialog, so back still cancels it
				// because it is cancelable.
				return false;
			}
		}); 
		 // 取消时关闭Dialog
		 alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(alertDialog!=null){
					alertDialog.dismiss();
				}
			}
		});		 
	}
}
