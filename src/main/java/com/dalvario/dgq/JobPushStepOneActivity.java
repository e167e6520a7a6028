/*
 * First step of the job-posting flow: shows the company and department passed in the starting
 * intent and takes a job name and free-time text. On Next it saves all four under push_ keys and
 * opens step two. Later steps add their own keys, and step four sends them all.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;

public class JobPushStepOneActivity extends BaseActivity implements View.OnClickListener {
	// Context
	private Context appContext;
	// view
	private Button backButton;
	private TextView titleText;
	private TextView companyText;
	private TextView departmentText;
	private EditText nameEdit;
	private EditText freeEdit;
	private Button nextButton;
	// data
	private String company = "";
	private String department = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_job_push_step_one);
		appContext = this;
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		companyText = (TextView) findViewById(R.id.tv_job_push_company);
		departmentText = (TextView) findViewById(R.id.tv_job_push_department);
		nameEdit = (EditText) findViewById(R.id.et_job_push_name);
		freeEdit = (EditText) findViewById(R.id.et_appl_job_push_free);
		nextButton = (Button) findViewById(R.id.btn_job_push_next);
		titleText.setText("发布内荐信息");
	}

	@Override
	protected final void initData() {
		BaseApp.activitylist.add(this);
		company = getIntent().getStringExtra("company");
		department = getIntent().getStringExtra("department");
		companyText.setText(company);
		departmentText.setText(department);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_job_push_next:
			String jobname = nameEdit.getText().toString();
			String freeTime = freeEdit.getText().toString();
			// Company, department and job name are required; free time may be empty and is stored
			// as it is.
			if (company.equals("") || department.equals("") || jobname.equals("")) {
				showToast("资料请填写完整");
			}else {
				sp.putString("push_company", company);
				sp.putString("push_department", department);
				sp.putString("push_job", jobname);
				sp.putString("push_free", freeTime);
				// Step two opens on top of this screen, so pressing back there returns here.
				openActivity(JobPushStepTwoActivity.class);
			}
			break;
		default:
			break;
		}	
	}
}
