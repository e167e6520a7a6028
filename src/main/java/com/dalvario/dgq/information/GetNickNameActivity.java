/*
 * Lets the user edit their nickname: the field starts with the nickname in BaseApp.userBaseInfos,
 * and a NickNameTextWatcher follows the edits. Tapping save builds request parameters from the
 * typed text and sends them through RequestHelper2, with NickNameSaveCallback handling the reply;
 * the back button closes the screen.
 */
package com.dalvario.dgq.information;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.logic.impl.NickNameManager;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;

/**
 * 
 * @description  修改昵称
 * 
 */
public class GetNickNameActivity extends BaseActivity implements View.OnClickListener{

	Context context;
	private EditText nickNameEdit;
	private Button saveButton,backButton;
	private TextView titleView;
	private RequestHelper2 requestHelper;
	private RequestBuilder paramsBuilder;
	String nickName;
	private NickNameManager nickNameManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_activity_get_nick_name);
		context = this;
		nickNameEdit = (EditText)findViewById(R.id.tv_getnick_name);
		saveButton = (Button)findViewById(R.id.btn_getnick_name);
		// Prefilled before the watcher is attached at the end of onCreate, so this initial text
		// does not trigger it.
		nickNameEdit.setText(BaseApp.userBaseInfos.nickname);
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		titleView.setText("编辑昵称");
		paramsBuilder = new RequestBuilder(this);
		requestHelper = new RequestHelper2(this);
		nickNameManager = new NickNameManager(this);
		backButton.setOnClickListener(this);
		nickNameEdit.addTextChangedListener(new NickNameTextWatcher(this));
		saveButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 修改昵称
		case R.id.btn_getnick_name:
			// The text is read at tap time, stored in nickName and passed to nickNameParams
			// without trimming or any length check here.
			nickName = nickNameEdit.getText().toString();
			String param = paramsBuilder.nickNameParams(nickName);
			requestHelper.doRequest(param, new NickNameSaveCallback(this));
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
