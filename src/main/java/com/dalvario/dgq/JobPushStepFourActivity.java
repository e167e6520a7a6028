/*
 * Final step of the job-posting flow: takes the recommender's introduction, reads the values the
 * earlier steps stored under push_ keys, and submits them in one request with a PushSubmitCallback
 * bound to this activity. Nothing is sent while the introduction text is empty.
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
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.view.RoundImageView;

public class JobPushStepFourActivity extends BaseActivity implements View.OnClickListener {
	// Context
	private Context appContext;
	// view
	private Button backButton;
	private TextView titleText;
	private EditText messageEdit;
	private Button submitButton;
	private RoundImageView avatarImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_job_push_step_four);
		appContext = this;
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		messageEdit = (EditText) findViewById(R.id.et_job_push_four_message);
		submitButton = (Button) findViewById(R.id.btn_job_push_four_success);
		avatarImage = (RoundImageView) findViewById(R.id.iv_job_man_avatar);
		titleText.setText("发布内荐信息");
	}

	@Override
	protected final void initData() {
		// Every step registers itself in BaseApp.activitylist.
		BaseApp.activitylist.add(this);
		avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_recom_defult_avater));
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_job_push_four_success:
			sp.getString("push_company", "");
			String dp = sp.getString("push_department", "");
			String job = sp.getString("push_job", "");
			String free = sp.getString("push_free", "");
			String salary = sp.getString("push_salary", "");
			String welfare = sp.getString("push_welfare", "");
			String phyfree = sp.getString("push_phyfree", "");
			String salaryday = sp.getString("push_salaryday", "");
			String stay = sp.getString("push_stay", "");
			// Holds the gender label that step three saved from whichever toggle was checked.
			String othertype = sp.getString("push_sex", "");
			String other = sp.getString("push_other", "");
			String age = sp.getString("push_age", "");
			String food = sp.getString("push_food", "");
			String addreq = sp.getString("push_addreq", "");
			String message = messageEdit.getText().toString();
			// Both ids fall back to 0 when nothing was stored under these keys.
			int company_id = sp.getInt("company_id", 0);
			int rec_id = sp.getInt("recom_id", 0);
			// Maps the stored label to a code: the first label checked gives 2, the second 3, the
			// third 1. Any other text, including an empty string, leaves 0.
			int sex = 0;
			if (othertype.equals("限男生")) {
				sex = 2;
			} else if (othertype.equals("限女生")) {
				sex = 3;
			}else if (othertype.equals("男女不限")) {
				sex = 1;
			}
			if (message == null || message.equals("")) {
				showToast("请填写内荐人简介");
			} else {
				// 向服务器发送请求
				BaseApp.userInfo.reload();
				// Arguments follow getPushJobParams's order. Department, job and free time come
				// from step one, salary through salary day from step two, and stay through the
				// extra requirements from step three.
				RequestSender.send(ApiParams.getPushJobParams(BaseApp.userInfo.userId,dp,job,free,salary,welfare,phyfree,salaryday,stay,food,other,age,addreq,message,company_id,rec_id,sex), new PushSubmitCallback(this));
			}
			break;
		default:
			break;
		}	
	}

}
