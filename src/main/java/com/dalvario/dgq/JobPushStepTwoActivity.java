/*
 * Second step of the job-posting flow: collects salary, welfare, phy_free and a day field. It
 * requires all but welfare, then saves the four values under push_ keys and opens step three. Two
 * help labels open a dialog that shows explanatory text from string resources in a custom layout.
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
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;

public class JobPushStepTwoActivity extends BaseActivity implements View.OnClickListener {
	// Context
	private Context appContext;
	// view
	private Button backButton;
	private TextView titleText;
	private EditText salaryEdit;
	private EditText welfareEdit;
	private EditText phyFreeEdit;
	private EditText takeWelfareDayEdit;
	private Button nextButton;
	private TextView welfareDemoText;
	private TextView salaryDemoText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_job_push_step_two);
		appContext = this;
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		salaryEdit = (EditText) findViewById(R.id.et_job_push_two_salary);
		welfareEdit = (EditText) findViewById(R.id.et_job_push_two_welfare);
		phyFreeEdit = (EditText) findViewById(R.id.et_job_push_two_phy_free);
		takeWelfareDayEdit = (EditText) findViewById(R.id.et_job_push_two_take_welfare_day);
		nextButton = (Button) findViewById(R.id.btn_job_push_two_next);
		salaryDemoText = (TextView) findViewById(R.id.tv_job_push_salary_demo);
		welfareDemoText = (TextView) findViewById(R.id.tv_job_push_welfare_demo);
		titleText.setText("发布内荐信息");
		salaryEdit.requestFocus();
	}

	@Override
	protected final void initData() {
		BaseApp.activitylist.add(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		salaryDemoText.setOnClickListener(this);
		welfareDemoText.setOnClickListener(this);
	}

	@Override 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_job_push_salary_demo:
			showDemoDialog(this.getResources().getString(R.string.job_salary_txt));
			break;
		case R.id.tv_job_push_welfare_demo:
			showDemoDialog(this.getResources().getString(R.string.job_welfare_txt));
			break;
		case R.id.btn_job_push_two_next:
			String salary = salaryEdit.getText().toString();
			String welfare = welfareEdit.getText().toString();
			String phy_free = phyFreeEdit.getText().toString();
			// This text is saved under push_salaryday, which step four reads back as salaryday.
			String take_provident_fund = takeWelfareDayEdit.getText().toString();
			// Salary, phy_free and the day field are required; welfare may be empty and is stored
			// as an empty string.
			if (salary.equals("") || phy_free.equals("") || take_provident_fund.equals("")) {
				showToast("资料请填写完整");
			}else {
				sp.putString("push_salary", salary);
				sp.putString("push_welfare", welfare);
				sp.putString("push_phyfree", phy_free);
				sp.putString("push_salaryday", take_provident_fund);
				// Step four reads these keys back, together with the ones steps one and three
				// wrote.
				openActivity(JobPushStepThreeActivity.class);
			}
			break;
		default:
			break;
		}	
	}
	
	/**
	 * Builds a cancelable AlertDialog, shows it, then swaps its window content for the demo layout
	 * and puts str into that layout's text view.
	 */
	private void showDemoDialog(String str){
		final AlertDialog alertDialog = new AlertDialog.Builder(appContext).create();  
		alertDialog.setCancelable(true); 					 
		if(alertDialog != null){ 					 
	         // Show comes first because the window content is replaced afterwards, so the custom
	         // layout set then is what stays on screen.
	         alertDialog.show();        			 
	    } 
		 Window window = alertDialog.getWindow();  
		 window.setContentView(R.layout.dgq_job_push_demo_dialog); 
		 TextView contentTxt = (TextView) window.findViewById(R.id.tv_job_push_dialog_txt);
		 contentTxt.setText(str);
		 alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning false hands keys to default handling, so back cancels the dialog.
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
