/*
 * Shows a toolbox of helper apps and app-store links, with the store row chosen by the build
 * channel. Each download entry launches its app by package name when it is installed. Otherwise it
 * asks in a dialog, which receives a numeric code for the tapped entry. The static helpers open a
 * store or community page in BBSWebview, or start an APK download, and each records a click code
 * through the shared AttendanceDbHelper. They take the activity as a parameter and reach its
 * statLogger and isFirst fields directly.
 */
package com.dalvario.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.AppConstants;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.base.AppInstallUtil;
import com.dalvario.app.dbmanager.AttendanceDbHelper;
import com.dalvario.app.dbmanager.OP_type;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.httpclient.Download;

/**
 * @Description 工具箱activity
 */
public class TreasureBoxActivity extends JJBBaseActivity implements
		OnClickListener {
	private Button backButton; // 返回按钮
	private TextView workingCircleDownloadText;
	private TextView comprehensiveDownloadText;
	private TextView download360Text;
	private TextView downloadBaiduText;
	private View backView;
	private RelativeLayout rl360, rlBaidu, rlDgq;
	/**
	 * Shared helper from getInstance; the static helpers log click codes "038", "042", "044" and
	 * "045" through it.
	 */
	AttendanceDbHelper statLogger;
	/**
	 * Starts true, but every helper sets it to false before sending it as "is_first", so that
	 * extra is false on every launch from here.
	 */
	boolean isFirst = true;
	private String channel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_treasure_box);

		statLogger = AttendanceDbHelper.getInstance(this);

		channel = AppConfig.getChannel();

		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_treasure_box_back); // 返回
		workingCircleDownloadText = (TextView) findViewById(R.id.tv_treasure_box_working_circle_download);
		comprehensiveDownloadText = (TextView) findViewById(R.id.tv_treasure_box_comprehensive_download);
		download360Text = (TextView) findViewById(R.id.tv_treasure_box_360_download);
		downloadBaiduText = (TextView) findViewById(R.id.tv_treasure_box_baidu_download);
		rl360 = (RelativeLayout) findViewById(R.id.RL_360);
		rlBaidu = (RelativeLayout) findViewById(R.id.RL_baidu);
		rlDgq = (RelativeLayout) findViewById(R.id.RL_dgq);
		// Channel names compare ignoring case. "360" shows the 360 row; "androidMarket", "jiuyi"
		// or "baidu" show the Baidu row; any other channel hides both. A row not set in a branch
		// keeps the visibility from its layout.
		if (channel.equalsIgnoreCase("360")) {
			rl360.setVisibility(View.VISIBLE);
		} else if (channel.equalsIgnoreCase("androidMarket")
				|| channel.equalsIgnoreCase("jiuyi")
				|| channel.equalsIgnoreCase("baidu")) {
			rlBaidu.setVisibility(View.VISIBLE);
		} else {
			rl360.setVisibility(View.GONE);
			rlBaidu.setVisibility(View.GONE);
		}
		// The third row is hidden for every channel.
		rlDgq.setVisibility(View.GONE);

		// Listeners sit on the text entries, not on the row containers.
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		workingCircleDownloadText.setOnClickListener(this);
		comprehensiveDownloadText.setOnClickListener(this);
		download360Text.setOnClickListener(this);
		downloadBaiduText.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_treasure_box_back:
			// Leaves without setting a result.
			finish();
			break;
		case R.id.tv_treasure_box_360_download:
			if (AppInstallUtil
					.isAppInstalled("com.qihoo.appstore")) {
				AppInstallUtil.launchApp(
						"com.qihoo.appstore", this);
			} else {
				// Codes passed to the dialog are 0 for the 360 store, 3 for Baidu, 1 for the
				// working circle, and 2 for the comprehensive app.
				showDownloadDialog(0);
			}
			break;
		case R.id.tv_treasure_box_baidu_download:
			if (AppInstallUtil
					.isAppInstalled("com.baidu.appsearch")) {
				AppInstallUtil.launchApp(
						"com.baidu.appsearch", this);
			} else {
				showDownloadDialog(3);
			}
			break;
		case R.id.tv_treasure_box_working_circle_download:
			if (AppInstallUtil
					.isAppInstalled("com.appbyme.app101225")) {
				AppInstallUtil.launchApp(
						"com.appbyme.app101225", this);
			} else {
				showDownloadDialog(1);
			}
			break;

		case R.id.tv_treasure_box_comprehensive_download:
			if (AppInstallUtil
					.isAppInstalled(AppConstants.COMPREHENSIVE_PACKAGE_NAME)) {
				AppInstallUtil.launchApp(
						AppConstants.COMPREHENSIVE_PACKAGE_NAME, this);
			} else {
				showDownloadDialog(2);
			}
			break;
		}

	}

	/**
	 * 下载对话框
	 */
	private void showDownloadDialog(int i) {
		// Cancel and confirm go to separate listener objects, and only the confirm one gets the
		// entry code.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("是否下载?");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setNegativeButton("取消", new CancelClickListener2(this));
		builder.setPositiveButton("确定", new ConfirmClickListener2(this, i));
		builder.create().show();
	}

	/**
	 * 打开360手机助手网页
	 */
	static void open360Store(TreasureBoxActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, BBSWebview.class);
		intent.putExtra("loadurl", "http://m.360.cn/nwap/baohe.html");
		// Written on the activity before it is copied into the intent.
		activity.isFirst = false;
		intent.putExtra("is_first", activity.isFirst);
		activity.startActivity(intent);
		// The click is logged after startActivity returns.
		activity.statLogger.addLog("044", OP_type.onClick);
	}

	/**
	 * 打开百度手机助手网页
	 */
	static void openBaiduStore(TreasureBoxActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, BBSWebview.class);
		intent.putExtra("loadurl", "http://shouji.baidu.com/appsearch?from=as");
		activity.isFirst = false;
		intent.putExtra("is_first", activity.isFirst);
		activity.startActivity(intent);
		activity.statLogger.addLog("045", OP_type.onClick);
	}

	/**
	 * 打开工友圈网页
	 */
	static void openWorkingCircle(TreasureBoxActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, BBSWebview.class);
		intent.putExtra("loadurl", AppConstants.WORKING_CIRCLE_URL);
		activity.isFirst = false;
		intent.putExtra("is_first", activity.isFirst);
		activity.startActivity(intent);
		activity.statLogger.addLog("038", OP_type.onClick);
	}

	/**
	 * 下载综合工时制
	 */
	static void downloadComprehensive(TreasureBoxActivity activity) {
		// The download is given the APK address and the message to show; the click is logged after
		// startDownload returns.
		new Download(activity)
				.startDownload(AppConstants.COMPREHENSIVE_APK_URL,
						"正在下载综合工时制,成功后将自动安装");
		activity.statLogger.addLog("042", OP_type.onClick);
	}
}
