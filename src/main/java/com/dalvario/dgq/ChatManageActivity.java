/*
 * Shows one chat-privacy toggle whose state is a boolean kept in preferences under "islimited".
 * initViews reads the flag and picks the on or off image. A tap on the row or on the image sends
 * the opposite state to the server through updateLimit. Only the success callback changes the
 * image, the field and the stored flag, so a failed request leaves all three as they were.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.http.ApiUrls;
import com.dalvario.dgq.http.PostRequest;
import com.dalvario.dgq.http.RequestSender;

public class ChatManageActivity extends BaseActivity implements OnClickListener{

	private ImageView backButton;
	private TextView titleText;
	private RelativeLayout limitPrivateLayout;
	ImageView checkLimitImage;
	/**
	 * Mirrors the stored "islimited" flag and decides which value the next tap requests.
	 */
	boolean limited;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_chat_manage);
		initViews();
		initEvents();
	}

	@Override
	protected final void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("聊天管理");
		limitPrivateLayout = (RelativeLayout) findViewById(R.id.rl_limit_private);
		checkLimitImage = (ImageView) findViewById(R.id.check_limit_private);
		limited = preferences.getBoolean("islimited", false);
		if (limited) {
			checkLimitImage.setImageResource(R.drawable.jjb_on);
		} else {
			checkLimitImage.setImageResource(R.drawable.jjb_off);
		}
		
	}

	@Override
	protected final void initEvents() {
		limitPrivateLayout.setOnClickListener(this);
		checkLimitImage.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rl_limit_private:
		case R.id.check_limit_private:
			com.dalvario.util.ClickLogger.logClick("设置-聊天管理-仅我关注的人", limitPrivateLayout);
			eventHelper.record("533", OpType.onClick);
			// Requests the opposite of the current state: 1 when not limited, 0 when already
			// limited.
			if(limited)
				updateLimit(0);
			else
				updateLimit(1);
			break;

		default:
			break;
		}}
			
			
	private void updateLimit(final int status) {
		PostRequest request=ApiUrls.setChatLimit(status);
		RequestSender.send(request, new haoutil.inf.RequestCallback<String>(){

			@Override
			public void onSuccess(String data) {
				// status is the value that was sent, so the image shows what the server accepted:
				// 1 shows jjb_on, 0 shows jjb_off.
				if (status==1) {
					checkLimitImage.setImageResource(R.drawable.jjb_on);
				}else{
					checkLimitImage.setImageResource(R.drawable.jjb_off);
				}
				// The field and the preference are set together so that the next tap and the next
				// screen start agree on the state.
				limited = status==1;
				preferences.putBoolean("islimited", status==1);
			}

			@Override
			public void onFailure(JLLError error) {
			}
			});
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
