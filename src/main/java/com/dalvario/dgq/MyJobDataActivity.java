/*
 * Shows and edits the user's own resume: name, sex, ID number and phone, with age shown but not
 * edited. initData creates an empty JobInfo, starts a profile loader and requests the saved
 * resume. showJobInfo then shows either the read-only data layout or the edit form, depending on
 * the response. The Edit link copies the displayed values back into the form. Save validates the
 * ID and phone before sending them with gender, birthAge and the nation, marriage and education
 * fields. The dirty flag is shared by the back button, the Back key and the save and edit paths,
 * and it decides whether leaving asks for confirmation first.
 */
package com.dalvario.dgq;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.entity.JobInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.JsonUtils;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.data.parser.JobInfoParser;
import com.dalvario.dgq.business.presenter.InterViewPresenter;
import com.dalvario.dgq.util.IdCardUtil;
import com.dalvario.dgq.widget.ConfirmDialog;

public class MyJobDataActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText;
	private TextView backButton;
	private Button saveButton;
	private LinearLayout manLayout;
	private TextView manText;
	private ImageView manIcon;
	private LinearLayout womanLayout;
	private TextView womanText;
	private ImageView womanIcon;
	EditText nameEdit;
	TextView sexText;
	TextView ageText;
	EditText idNumberEdit;
	EditText phoneEdit;
	TextView idNumberText;
	TextView phoneText;
	TextView nameText;
	LinearLayout dataLayout;
	LinearLayout editLayout;
	TextView editTopicText;
	/**
	 * 1 matches the man option and 0 the woman option; set by the sex selectors and by
	 * showJobInfo, and read by the Edit highlight, the save request and showSavedData.
	 */
	public int gender = 1;
	private InterViewPresenter profileLoader;
	private JobInfoParser jobInfoParser;
	private ConfirmDialog confirmDialog;
	/**
	 * Starts true, so leaving before any resume has loaded asks for confirmation. showJobInfo and
	 * clearUnsaved clear it, and opening the edit form sets it again.
	 */
	boolean dirty = true;
	JobInfo jobInfo;
	/**
	 * birthAge is derived from the entered ID number on save and also serves as the fallback age
	 * in showJobInfo; the other three are sent with the save request exactly as currently held.
	 */
	String birthAge, nation, marriageStatus, education;

	/** Shows the loaded resume, or the edit form when there is none. */
	static void showJobInfo(MyJobDataActivity activity, Object o) {
		// The parser is handed the JobInfo created in initData, and whatever it returns replaces
		// the field, so the null check below covers a failed parse.
		activity.jobInfo = JobInfoParser.parse(activity.jobInfo, o);
		// Both conditions must hold: the response reports exactly one result and parsing yielded
		// an object. Otherwise the edit form is shown with the Edit link hidden.
		if (JsonUtils.getInt(o, "resultCount") == 1 & activity.jobInfo != null) {
			activity.dirty = false;
			activity.editTopicText.setVisibility(View.VISIBLE);
			activity.dataLayout.setVisibility(View.VISIBLE);
			activity.editLayout.setVisibility(View.GONE);
			if (activity.jobInfo.realname != null) {
				activity.nameText.setText(activity.jobInfo.realname);
			}
			// A sex of 0 maps to gender 0 and any other value maps to 1, so the Edit form later
			// preselects the same option.
			if (activity.jobInfo.sex == 0) {
				activity.sexText.setText("女");
				activity.gender = 0;
			} else {
				activity.sexText.setText("男");
				activity.gender = 1;
			}
			// An empty or missing server age falls back to birthAge from the last ID entered on
			// save, or to empty text if none was entered.
			if (activity.jobInfo.age == null || activity.jobInfo.age.equals("")) {
				activity.ageText.setText(activity.birthAge == null ? "" : activity.birthAge);
			} else {
				activity.ageText.setText("" + activity.jobInfo.age);
			}
			if (activity.jobInfo.idcard != null) {
				activity.idNumberText.setText(activity.jobInfo.idcard);
			}
			if (activity.jobInfo.mobile != null) {
				activity.phoneText.setText(activity.jobInfo.mobile);
			}
		} else {
			activity.dataLayout.setVisibility(View.GONE);
			activity.editTopicText.setVisibility(View.GONE);
			activity.editLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears the unsaved flag so the next back press closes the screen without a prompt; the
	 * return value is false whatever the state.
	 */
	static boolean clearUnsaved(MyJobDataActivity activity) {
		activity.dirty = false;
		return false;
	}

	/** Copies the saved form values into the read-only view. */
	static void showSavedData(MyJobDataActivity activity) {
		activity.dataLayout.setVisibility(View.VISIBLE);
		activity.editLayout.setVisibility(View.GONE);
		activity.nameText.setText(activity.nameEdit.getText().toString());
		if (activity.gender == 1) {
			activity.sexText.setText("男");
		} else {
			activity.sexText.setText("女");
		}
		activity.idNumberText.setText(activity.idNumberEdit.getText().toString());
		activity.phoneText.setText(activity.phoneEdit.getText().toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_my_job_data);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("我的简历");
		backButton = (TextView) findViewById(R.id.btn_back);
		editTopicText = (TextView) findViewById(R.id.tv_topic);
		editTopicText.setVisibility(View.GONE);
		editTopicText.setText("修改");
		editLayout = (LinearLayout) findViewById(R.id.ll_my_data_edit);
		nameEdit = (EditText) findViewById(R.id.et_name);
		manLayout = (LinearLayout) findViewById(R.id.ll_sex_man);
		manIcon = (ImageView) findViewById(R.id.iv_sex_man);
		manText = (TextView) findViewById(R.id.tv_sex_man);
		womanLayout = (LinearLayout) findViewById(R.id.ll_sex_women);
		womanIcon = (ImageView) findViewById(R.id.iv_sex_women);
		womanText = (TextView) findViewById(R.id.tv_sex_women);
		idNumberEdit = (EditText) findViewById(R.id.et_id_number);
		phoneEdit = (EditText) findViewById(R.id.et_phone_number);
		saveButton = (Button) findViewById(R.id.btn_save);
		dataLayout = (LinearLayout) findViewById(R.id.ll_my_data);
		nameText = (TextView) findViewById(R.id.tv_name);
		sexText = (TextView) findViewById(R.id.tv_sex);
		ageText = (TextView) findViewById(R.id.tv_age);
		idNumberText = (TextView) findViewById(R.id.tv_id_number);
		phoneText = (TextView) findViewById(R.id.tv_phone_number);

	}

	@Override
	protected final void initData() {
		// jobInfo must exist before the resume response arrives, because showJobInfo passes it to
		// the parser.
		jobInfoParser = new JobInfoParser();
		jobInfo = new JobInfo();
		confirmDialog = new ConfirmDialog(context);
		profileLoader = new InterViewPresenter(new ProfileCallback(this));
		profileLoader.load();

		JobInfoCallback callback = new JobInfoCallback(this);
		RequestSender.send(ApiParams.getMyJobData(), callback);
		backButton.setOnClickListener(this);
		editTopicText.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		manLayout.setOnClickListener(this);
		womanLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// The back button and the hardware Back key (onKeyDown) follow the same rule: confirm
			// when dirty, otherwise close.
			if (dirty) {
				showExitConfirm();
			} else {
				finish();
			}
			break;
		case R.id.tv_topic:
			editTopicText.setVisibility(View.GONE);
			dgq_mgr.logOperation("304", OpType.onClick);
			dirty = true;
			dataLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);

			// The form is filled from the read-only texts rather than from jobInfo, so it reflects
			// the last shown or saved values. Age has no form field.
			nameEdit.setText(nameText.getText().toString());
			// Restores the sex selector from gender: the chosen option gets the selected icon and
			// dark text, the other the normal icon and lighter text.
			if (gender == 1) {
				womanIcon
						.setImageResource(R.drawable.my_job_data_normal);
				manIcon
						.setImageResource(R.drawable.my_job_data_selected);
				manText.setTextColor(Color.parseColor("#444444"));
				womanText.setTextColor(Color.parseColor("#a1a1a1"));
			} else {
				womanIcon
						.setImageResource(R.drawable.my_job_data_selected);
				manIcon.setImageResource(R.drawable.my_job_data_normal);
				manText.setTextColor(Color.parseColor("#a1a1a1"));
				womanText.setTextColor(Color.parseColor("#444444"));

			}
			idNumberEdit.setText(idNumberText.getText().toString());
			phoneEdit.setText(phoneText.getText().toString());
			break;
		case R.id.ll_sex_man:
			gender = 1;
			womanIcon.setImageResource(R.drawable.my_job_data_normal);
			manIcon
					.setImageResource(R.drawable.my_job_data_selected);
			manText.setTextColor(Color.parseColor("#444444"));
			womanText.setTextColor(Color.parseColor("#a1a1a1"));
			break;
		case R.id.ll_sex_women:
			womanIcon
					.setImageResource(R.drawable.my_job_data_selected);
			manIcon.setImageResource(R.drawable.my_job_data_normal);
			manText.setTextColor(Color.parseColor("#a1a1a1"));
			womanText.setTextColor(Color.parseColor("#444444"));
			gender = 0;
			break;
		case R.id.btn_save:
			dgq_mgr.logOperation("303", OpType.onClick);
			// The ID is checked first, then the phone must be exactly 11 characters. Either
			// failure shows a toast and sends nothing.
			if (IdCardUtil.isValid(idNumberEdit.getText().toString())) {
				// birthAge is updated before the phone check, so it changes even when a bad phone
				// then blocks the save. For example, a valid ID with a 10-digit phone updates
				// birthAge, then shows the phone toast.
				birthAge = IdCardUtil.getAge(idNumberEdit.getText()
						.toString());
				if (phoneEdit.getText().toString().length() == 11) {
					SaveCallback saveCallback = new SaveCallback(this);
					RequestSender.send(ApiParams.saveMyJobData(nameEdit.getText().toString(),
							gender, idNumberEdit.getText().toString(),
							phoneEdit.getText().toString(), birthAge, nation,
							marriageStatus, education), saveCallback);
				} else {
					showToast("手机格式不正确！");
				}
			} else {
				showToast("身份证格式不正确！");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dirty) {
				showExitConfirm();
			} else {
				finish();
			}
			// Returning true consumes Back so the default finish does not run; other keys go to
			// the superclass.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showExitConfirm() {
		// Shown with an empty title; the listener is given the activity so it can act on it once
		// the user chooses.
		confirmDialog.show("", "数据未保存，是否退出？", "确定", "取消", new ExitDialogListener(
				this));
	}
}
