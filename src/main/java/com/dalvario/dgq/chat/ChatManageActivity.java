package com.dalvario.dgq.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChatManageActivity extends CustomBaseActivity<ChatManageBiz> implements
		View.OnClickListener, ChatCallback {

	private ImageView backButton;
	private TextView titleText;
	private RelativeLayout limitPrivateLayout;
	private ImageView limitPrivateCheck;
	private boolean isLimited;

	@Override
	protected int getLayoutID() {
		return R.layout.dgq_chat_manage;
	}

	@Override
	public ChatManageBiz createBiz() {
		return new ChatManageBiz(this);
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("聊天管理");
		limitPrivateLayout = (RelativeLayout) findViewById(R.id.rl_limit_private);
		limitPrivateCheck = (ImageView) findViewById(R.id.check_limit_private);
		// Local cache of the last status the server confirmed; it defaults to off when nothing is
		// stored.
		isLimited = sp.getValue("islimited", false);
		if (isLimited) {
			limitPrivateCheck.setImageResource(R.drawable.jjb_on);
		} else {
			limitPrivateCheck.setImageResource(R.drawable.jjb_off);
		}
	}

	@Override
	protected void initEvents() {
		limitPrivateLayout.setOnClickListener(this);
		limitPrivateCheck.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rl_limit_private:
		case R.id.check_limit_private:
			saClick("设置-聊天管理-仅我关注的人", limitPrivateLayout);
			dgq_mgr.track("533", OpType.onClick);
			// Sends the opposite of the current state: 0 turns the limit off, 1 turns it on.
			if (isLimited) {
				requestLimitPrivate(0);
			} else {
				requestLimitPrivate(1);
			}
			break;
		default:
			break;
		}
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}

	private void requestLimitPrivate(int status) {
		mvpBiz.updateImStatus(status);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showToast(String msg) {
		showShortToast(msg);
	}

	@Override
	public void updateSucess(int status) {
		// Status 0 means off; any other value is treated as on.
		if (status == 0) {
			limitPrivateCheck.setImageResource(R.drawable.jjb_off);
			isLimited = false;
		} else {
			limitPrivateCheck.setImageResource(R.drawable.jjb_on);
			isLimited = true;
		}
		// Persisting here lets the next initViews restore the confirmed state without a request.
		sp.putValue("islimited", isLimited);
	}

}
