/*
 * Lets the user cancel a recommendation with a reason chosen from a list and an optional note. It
 * reads the job id and status from the intent and requests the cancel reasons. A tap on the reason
 * row opens a bottom popup with a wheel over reasonNames. The sure button sends the reason label
 * and note as a cancel request. Listener and callback objects are built with this activity, and
 * the static helper clears its popupWindow field.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.entity.ReasonEntity;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.common.ApiRequest;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class CancleRecomProActivity extends BaseActivity implements View.OnClickListener{

	private Button backButton;
	private TextView backText;
	private LinearLayout reasonLayout;
	TextView reasonText;
	private EditText reasonIntroEdit;
	private TextView sureText;
	
	private Context context;
	PopupWindow popupWindow;
	/**
	 * Holds the labels shown in the wheel. It starts empty, and while it is empty the picker will
	 * not open and a network-check toast is shown instead.
	 */
	List<String>reasonNames = new ArrayList<String>();
	List<ReasonEntity>reasonEntities = null;
	String reasonCode;
	InterViewEntity interViewEntity;
	int status ;
	
	int jobId;
	
	/**
	 * Sets the activity's popupWindow field to null and always returns null.
	 */
	static PopupWindow clearPopupWindow(CancleRecomProActivity activity) {
		activity.popupWindow = null;
		return null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_cancle_recom_pro);
		context =this;
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		reasonLayout = (LinearLayout) findViewById(R.id.ll_cancle_recom_reason);
		reasonText = (TextView) findViewById(R.id.tv_cancle_recom_reason);
		reasonIntroEdit = (EditText) findViewById(R.id.et_cancle_recom_reason_intr);
		sureText = (TextView) findViewById(R.id.tv_cancle_recom_sure_reason);
		backText.setText("取消内荐");
	}

	@Override
	protected final void initData() {
		interViewEntity = new InterViewEntity();
		// Both extras default to 0 when missing. jobId goes into the cancel request, and status
		// picks the cancel code at submit.
		jobId = getIntent().getIntExtra("id", 0);
		status = getIntent().getIntExtra("status",0);
		reasonEntities = new ArrayList<ReasonEntity>();
		// The reason list is requested before the click listeners are attached. A
		// ReasonListCallback built with this activity handles the reply.
		RequestSender.send(ApiParams.getCancelReasons(), new ReasonListCallback(this));
		
		backButton.setOnClickListener(this);
		reasonLayout.setOnClickListener(this);
		reasonText.setOnClickListener(this);
		sureText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_cancle_recom_reason:
		case R.id.tv_cancle_recom_reason:
			// The check runs on every tap, so the popup can open only after reasonNames holds at
			// least one entry.
			if (!(reasonNames.size()>0)) {
				showToast("请检查你的网络");
				return;
			}
			View view = getLayoutInflater().inflate(
					R.layout.dgq_cancle_recom_pop, null, false);
			// The popup is full width and 180 dp tall, converted to pixels. Passing true makes it
			// focusable, so it can take key events.
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(180.0F), true);
			TextView textView = (TextView) view
					.findViewById(R.id.tv_cancle_recom_pop_sure);
			WheelView wheel = (WheelView) view
					.findViewById(R.id.wv_cancle_recom);
			popupWindow.setAnimationStyle(R.style.dgq_AnimationFade);
			// The popup is anchored at the bottom of the window that holds sureText, with zero x
			// and y offsets.
			popupWindow.showAtLocation(sureText,
					Gravity.BOTTOM, 0, 0);
			wheel.setOffset(1);
			wheel.setItems(reasonNames);
			wheel.setSeletion(1);
			wheel.setOnWheelViewListener(new WheelChangeListener(this));
			textView.setOnClickListener(new PopupSureListener(this));
			// The content view must be focusable in touch mode for its key listener to receive key
			// events.
			view.setFocusableInTouchMode(true);
			view.setOnKeyListener(new PopupKeyListener(this));
			view.setOnTouchListener(new PopupTouchListener(this));
			break;
		case R.id.tv_cancle_recom_sure_reason:
			String content = reasonIntroEdit.getText().toString();
			String reason = reasonText.getText().toString();
			// The reason is read from the reasonText label, not from the wheel. An empty label
			// blocks the submit with a toast.
			if (reason==null||reason.equals("")) {
				showToast("原因不能为空");
				return;
			}
			ApiRequest res = null;
			// Status 1 sends cancel code -3, and status -1 sends cancel code -2.
			if (status==1) {
				res = ApiParams.cancelRecommend(jobId
						, -3	, reason, content);
			}else if (status==-1) {
				res = ApiParams.cancelRecommend(jobId
						, -2	, reason, content);
			}
			RequestSender.send(res, new ReasonSubmitCallback(this));
			break;
		default:
			break;
		}
	}
}
