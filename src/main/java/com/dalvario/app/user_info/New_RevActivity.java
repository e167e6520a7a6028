/*
 * Dialog that offers an app update, filled from the checkAppRev entry held by BaseApp. onCreate
 * sizes the window to 90% of the screen width. initData then binds the version, the update text
 * and a "no reminder" check box whose state comes from the reminder preference. The Next button
 * saves that check box and closes the dialog. The download button clears the preference and, when
 * external storage is mounted, starts UpdateDownloader on the entry's download URL and closes;
 * otherwise it shows a toast.
 */
package com.dalvario.app.user_info;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.app.entity.CheckAppRev;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.EventTracker;
import com.dalvario.util.UpdateDownloader;

import java.sql.Date;

public class New_RevActivity extends Dialog {
	boolean downloading = false;
	private Context context;
	private Button downloadButton;
	private Button nextButton;
	private TextView versionText;
	private TextView descText;
	private TextView dateText;
	private LinearLayout noReminderRow;
	private ImageView noReminderIcon;

	CheckAppRev updateInfo;
	private SharedPrefs prefs;
	private boolean reminderChecked = false;

	public New_RevActivity(Context context) {
		super(context, R.style.bottom_dialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both window calls come before setContentView, since a window feature has to be requested
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_new_rev_download);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
		// For example, a screen 1080 pixels wide gives a dialog 972 pixels wide.
		lp.width = (int) (d.widthPixels * 0.9); // 宽度
		dialogWindow.setAttributes(lp);

		initViews();
		initData();
	}

	protected void initViews() {
		downloadButton = (Button) findViewById(R.id.btn_download);
		nextButton = (Button) findViewById(R.id.btn_next);
		versionText = (TextView) findViewById(R.id.tv_new_rev);
		descText = (TextView) findViewById(R.id.tv_new_desc);
		dateText = (TextView) findViewById(R.id.tv_new_date);
		noReminderRow = (LinearLayout) findViewById(R.id.ll_no_reminder);
		noReminderIcon = (ImageView) findViewById(R.id.iv_no_reminder);
	}

	protected void initData() {
		updateInfo = (CheckAppRev) BaseApp.getInstance().getDataTable("checkAppRev", false);

		prefs = SharedPrefs.getInstance();
		// The back key does not close the dialog; it closes through the buttons, or when no update
		// data is found.
		setCancelable(false);

		reminderChecked = prefs.getBoolean("reminder", false);
		bindUpdateInfo();

		if (reminderChecked) {
			noReminderIcon.setImageResource(R.drawable.jjb_backup_auto_selected);
		} else {
			noReminderIcon.setImageResource(R.drawable.jjb_auto_no_selected);
		}

		// Clicking the row only flips the local flag and the icon; nothing is saved until Next is
		// pressed.
		noReminderRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (reminderChecked) {
					noReminderIcon.setImageResource(R.drawable.jjb_auto_no_selected);
					reminderChecked = false;
				} else {
					noReminderIcon.setImageResource(R.drawable.jjb_backup_auto_selected);
					reminderChecked = true;
				}
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.trackClick("", nextButton);
				prefs.putBoolean("reminder", reminderChecked);
				dismiss();
			}
		});

		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				EventTracker.trackClick("", downloadButton);
				// Starting a download resets the preference, so the check box starts unchecked the
				// next time.
				prefs.putBoolean("reminder", false);
				noReminderIcon.setImageResource(R.drawable.jjb_auto_no_selected);
				String sdCardExist = Environment.getExternalStorageState();
				if (sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
					try {
						// The download runs only while the downloading flag is false; an exception
						// from it is caught and the dialog stays open.
						if (!downloading) {
							UpdateDownloader.getInstance().download(updateInfo.download_url);

							downloadButton.setText("");
							dismiss();
						}
					} catch (Exception e) {
					}
				} else {
					Toast.makeText(context, "", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private void bindUpdateInfo() {
		if (null != updateInfo) {
			versionText.setText(updateInfo.version);
			descText.setText(updateInfo.update_content);
			// The date line shows the current date, not a field of the update entry; java.sql.Date
			// prints it as yyyy-mm-dd.
			Date sTime = new Date(System.currentTimeMillis());
			dateText.setText(sTime.toString());
		} else {
			// Without update data, the dialog closes right after it is created.
			dismiss();
		}
	}

}
