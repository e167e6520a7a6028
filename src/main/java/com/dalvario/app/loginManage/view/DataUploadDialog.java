/*
 * Shows a dialog with no title bar, a title, body text and two buttons whose texts are fixed at
 * construction, sized to 90% of the screen width. Views are inflated and filled in only when
 * onCreate calls setupViews. Each button click records an analytics event before it is forwarded
 * to the DialogActionListener given through setListener.
 */
package com.dalvario.app.loginManage.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DataUploadDialog extends Dialog {

	private Context context;
	private String confirmText,cancelText,title,content;
	private DialogActionListener listener;
	private TextView confirmButton,cancelButton,titleView,contentView;
	
	public interface DialogActionListener{
		void onConfirm();
		void onCancel();
	}
	
	/**
	 * Only stores the four texts; nothing is inflated until the dialog is created, so the views
	 * are null before then.
	 */
	public DataUploadDialog(Context context, String title, String content, String confirmText,String cancelText) {
		super(context);
		this.context = context;
		this.title = title;
		this.content = content;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	public void setupViews() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// A window feature has to be requested before setContentView, so this call must stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View dialogView =layoutInflater.inflate(R.layout.data_upload_dialog, null);
		setContentView(dialogView);
		confirmButton=(TextView) dialogView.findViewById(R.id.btn_comm_confrim);
		cancelButton=(TextView) dialogView.findViewById(R.id.btn_comm_cancle);
		titleView=(TextView) dialogView.findViewById(R.id.tv_dialog_title);
		contentView=(TextView) dialogView.findViewById(R.id.tv_dialog_text);
		confirmButton.setText(confirmText);
		cancelButton.setText(cancelText);
		titleView.setText(title);
		contentView.setText(content);
		confirmButton.setOnClickListener(new ClickListener());
		cancelButton.setOnClickListener(new ClickListener());
		// dialog takes 90% of the screen width
		Window w = DataUploadDialog.this.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// The width comes from the display metrics and is truncated to int, e.g. 1080 px wide
		// gives 972, and 1081 gives 972.9, which becomes 972.
		lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels*0.9);
		w.setAttributes(lp);
	}

	public void setListener(DialogActionListener listener) {
		this.listener = listener;
	}
	private class ClickListener implements View.OnClickListener {

		@Override
		@SensorsDataInstrumented
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_comm_confrim:
				EventTracker.trackClick("弹窗-合并数据弹窗-放弃",confirmButton);
				// setListener must have been called before a button can be clicked, since listener
				// is used here without a check.
				listener.onConfirm();
				break;
			case R.id.btn_comm_cancle:
				EventTracker.trackClick("弹窗-合并数据弹窗-合并",cancelButton);
				listener.onCancel();
				break;
			}
			// Runs after the switch, so every click on either button is also reported to the
			// analytics SDK.
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		}

	}
	
}
