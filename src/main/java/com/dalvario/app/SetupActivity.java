/*
 * Shows a settings screen whose rows each open another screen, a dialog, the app store or a
 * network request. Its state lives in three places: the views, a shared preferences store, and a
 * PerHourRecord looked up by type "1". onCreate reads all three once, and onResume refreshes the
 * feedback and salary red dots. The password row starts a screen for a result. onActivityResult
 * then sets lockEnabled, the toggle drawable and the "default_close" preference together from
 * result code 310 or 320.
 */
package com.dalvario.app;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.base.AppInstallUtil;
import com.dalvario.app.dbmanager.OP_type;
import com.dalvario.app.dbmanager.PerHourRecord;
import com.dalvario.app.entity.CheckAppRev;
import com.dalvario.app.net.INetCallback;
import com.dalvario.app.net.JavaCommonBackData;
import com.dalvario.app.net.RequestData;
import com.dalvario.app.promote.PromoteChartsActivity;
import com.dalvario.app.user_info.Backup_remind_Activity;
import com.dalvario.app.user_info.Loging_Activity;
import com.dalvario.app.user_info.Sweep_Activity;
import com.dalvario.app.user_info.User_Feedback_Activity;

public class SetupActivity extends JJBBaseActivity implements View.OnClickListener {
	private ImageView statusImage;
	private TextView statusText, functionTitle, statusSecondText, closePasswordText;
	private RelativeLayout personSettingLayout, scoreLayout, feedbackLayout,
			updateLayout, helpLayout, sweepLayout, passwordLayout,salaryLayout,monthsHoursLayout,inviterLayout,salaryDayFromLayout,promoteLayout,backRemindLayout,shareLayout;
	private TextView titleText;
	private View backView;
	private Button backButton;
	private ImageView feedbackRedDot, gzRedDot, scoreDot;
	private TextView downloadStatusText;

	/**
	 * Mirrors the "default_close" preference. When true the toggle shows jjb_off and a tap opens
	 * SetupPasswordActivity; when false it shows jjb_on and a tap opens ResumeSafeActivity.
	 */
	private boolean lockEnabled;// 锁的状态
	private boolean networkAvailable = false;

	com.dalvario.app.net.CityDataLoader dataSyncer;
	com.dalvario.app.net.AccountApi updateManager;
	com.dalvario.app.net.DownloadService settingsLoader;
	CheckAppRev checkAppRev;
	/**
	 * Key passed to PerHourRecord.getByType; onCreate and onResume both use it, so they look up
	 * the same record.
	 */
	private String setupType = "1";
	private PerHourRecord setupRecord;
	/**
	 * Keeps the text typed in the dialog so the later asynchronous success callback can show and
	 * store the same value.
	 */
	String inviterAccount = "";
	EditText inviterInput = null;
	TextView inviterView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_setup_activity);
		titleText = (TextView) this.findViewById(R.id.tv_top_title);
		titleText.setText("设置");
		backView = findViewById(R.id.v_back);
		backButton = (Button) this.findViewById(R.id.btn_top_back);
		functionTitle = (TextView) this.findViewById(R.id.tv_setup_gongneng);
		personSettingLayout = (RelativeLayout) this
				.findViewById(R.id.RL_person_setting);
		inviterLayout = (RelativeLayout) this
				.findViewById(R.id.RL_Inviter);
		salaryLayout = (RelativeLayout) this
				.findViewById(R.id.RL_Salary_setting);
		salaryDayFromLayout = (RelativeLayout) this
				.findViewById(R.id.RL_Salary_day_from);
		monthsHoursLayout = (RelativeLayout) this
				.findViewById(R.id.RL_months_hours);
		scoreLayout = (RelativeLayout) this
				.findViewById(R.id.RL_sore);
		promoteLayout = (RelativeLayout) this
				.findViewById(R.id.RL_zhouzhousong);
		backRemindLayout = (RelativeLayout) this
				.findViewById(R.id.RL_back_remind);
		shareLayout = (RelativeLayout) this
				.findViewById(R.id.RL_share);
		sweepLayout = (RelativeLayout) this
				.findViewById(R.id.RL_sweep);
		feedbackLayout = (RelativeLayout) this
				.findViewById(R.id.RL_User_feedback);
		updateLayout = (RelativeLayout) this
				.findViewById(R.id.RL_check_update);
		helpLayout = (RelativeLayout) this
				.findViewById(R.id.RL_help);
		passwordLayout = (RelativeLayout) this
				.findViewById(R.id.RL_password);
		
		statusText = (TextView) this
				.findViewById(R.id.tv_status);
		statusSecondText = (TextView) this
				.findViewById(R.id.tv_status_second);
		statusImage = (ImageView) this
				.findViewById(R.id.iv_status);
		feedbackRedDot = (ImageView) this
				.findViewById(R.id.feedback_red_dot);
		gzRedDot = (ImageView) this
				.findViewById(R.id.gz_red_dot);
		scoreDot = (ImageView) this
				.findViewById(R.id.iv_score_dot);
		closePasswordText = (TextView) this
				.findViewById(R.id.btn_close_password);

		downloadStatusText = (TextView) this
				.findViewById(R.id.tv_download_status);
		inviterView = (TextView) this
				.findViewById(R.id.tv_Inviter);
		String versionName = AppInstallUtil.getVersionName();
		downloadStatusText.setText("当前版本:" + versionName);

		dataSyncer = new com.dalvario.app.net.CityDataLoader(context);
		updateManager = new com.dalvario.app.net.AccountApi(context);
		settingsLoader = new com.dalvario.app.net.DownloadService(context);
		checkAppRev = new CheckAppRev();
		// A missing preference reads as true, so on first run the toggle shows jjb_off.
		lockEnabled = sharedPrefs.getValue(
				"default_close", true);
		if (lockEnabled) {
			closePasswordText.setBackgroundResource(R.drawable.jjb_off);
		} else {
			closePasswordText.setBackgroundResource(R.drawable.jjb_on);
		}
		// 设置记录
		setupRecord = new PerHourRecord(context);
		
		setupType = "1";
		// The record built above only serves to run the lookup and is replaced by its result. A
		// status of 0 shows the salary red dot; any other status hides it.
		setupRecord = setupRecord.getByType(setupType);

		monthsHoursLayout.setVisibility(View.GONE);
		functionTitle.setText("功能（标准工时）");
		if (setupRecord.status == 0)
			gzRedDot.setVisibility(View.VISIBLE);
		else
			gzRedDot.setVisibility(View.INVISIBLE);
		// 账号状态
		if (dbManager.isLogin) {//是否登录
			// A logged-in user sees the second text as "name(id)", for example "Ann(42)", with the
			// status image hidden; otherwise the plain status text and image show.
			statusSecondText.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.GONE);
			statusSecondText.setText(dbManager.displayName + "(" + dbManager.userId
					+ ")");
			statusImage.setVisibility(View.GONE);
		} else {
			statusSecondText.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(dbManager.displayName);
			statusImage.setVisibility(View.VISIBLE);
		}
		inviterView.setText(sharedPrefs.getValue(
				"Inviter", ""));


		/* 评分红点只显示一次 */
		boolean isFirstScoreDot = sharedPrefs.getValue("is_first_score_dot", true);
		// The score dot stays visible until "is_first_score_dot" is false, which the score row
		// stores on its first tap.
		if (!isFirstScoreDot) {
			scoreDot.setVisibility(View.GONE);
		} 

		dataSyncer.load(null);
		// 为页面中的点击事件添加监听
		backView.setOnClickListener(this);
		// Every row shares this activity as its listener and onClick dispatches by view id, so a
		// new row needs both a listener here and a case there.
		backButton.setOnClickListener(this);
		personSettingLayout.setOnClickListener(this);
		inviterLayout.setOnClickListener(this);
		salaryLayout.setOnClickListener(this);
		salaryDayFromLayout.setOnClickListener(this);
		scoreLayout.setOnClickListener(this);
		promoteLayout.setOnClickListener(this);
		backRemindLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		sweepLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		closePasswordText.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 检测用户反馈消息
		if (sharedPrefs.getValue("FeedbackReply",
				false)) {
			// Driven by the "FeedbackReply" preference, which reads as false when absent.
			feedbackRedDot.setVisibility(View.VISIBLE);
		} else {
			feedbackRedDot.setVisibility(View.INVISIBLE);
		}
		// 检测工资日期
		setupRecord = setupRecord.getByType(setupType);
		// Looked up again on each resume, so the dot matches the stored record after returning
		// from another screen.
		if (setupRecord.status == 0)
			gzRedDot.setVisibility(View.VISIBLE);
		else
			gzRedDot.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onActivityResult(int cuid, int ceid, Intent ti) {
		// A result with no data Intent is ignored entirely, including the super call. The switch
		// tests the result code, 310 or 320, not the request codes 311 and 321 used when
		// launching.
		if (ti != null) {
			switch (ceid) {
			case 310:
				// A missing "pwdok" extra counts as success because the default is true. Success
				// clears lockEnabled, shows jjb_on and stores false; failure resets only the field
				// and drawable and leaves the preference as it was.
				if (ti.getBooleanExtra("pwdok", true)) {
					// 密码修改成功。
					lockEnabled = false;
					closePasswordText.setBackgroundResource(R.drawable.jjb_on);
					sharedPrefs.putValue("default_close",
							false);
				} else {
					lockEnabled = true;
					closePasswordText.setBackgroundResource(R.drawable.jjb_off);
				}
				break;
			case 320:
				// The same default-true rule applies to "closeok". On failure only the drawable
				// changes to jjb_on, and lockEnabled keeps its current value.
				if (ti.getBooleanExtra("closeok", true)) {
					// 已关闭密码。
					sharedPrefs.putValue("default_close",
							true);
					lockEnabled = true;
					closePasswordText.setBackgroundResource(R.drawable.jjb_off);
				} else {
					closePasswordText.setBackgroundResource(R.drawable.jjb_on);
				}
				break;
			default:
				break;
			}
			super.onActivityResult(cuid, ceid, ti);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_top_back:
			finish();
			break;
		case R.id.RL_person_setting:// 个人设置
			// For a logged-in user this tap does nothing.
			if (!dbManager.isLogin) {
				openActivity(Loging_Activity.class);
			}
			break;
		case R.id.RL_Inviter:// 邀请人
			// The dialog is offered only while no inviter is shown. Once one is saved, or restored
			// from the "Inviter" preference in onCreate, this row no longer opens it.
			if(inviterView.getText().length()<=0){
				inviterInput = new EditText(context);  

		        AlertDialog.Builder builder = new AlertDialog.Builder(context);  
		        builder.setTitle("请输入邀请人的账号");  
		        builder.setIcon(android.R.drawable.ic_dialog_info);  
		        builder.setView(inviterInput);  

		        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						return;
					}
				});
		        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The save request comes from savesync with "inviter" added to its params.
						// An exception while building it is printed, and the send below still
						// runs.
						inviterAccount = inviterInput.getText().toString();
						RequestData rd = null;
						try {
							rd = updateManager.requestBuilder.savesync();	
							Map<String, Object> m = rd.getParams();
							m.put("inviter", inviterAccount);
							rd.setParams(m);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Applications.syncService.requestServerSyncWithRefreshUI(rd,true,false,
								"正在保存您的临时信息...", new INetCallback(){

									@Override
									public void stateChange(int statusCode, int drawableResId,
											String[] args) {
									}

									@Override
									public void downloadFile(double progress) {
									}

									@Override
									public void succeed(JavaCommonBackData returnValues) {
										// "ret" is parsed as an integer. Zero means saved, so the
										// view and the "Inviter" preference are updated together
										// for the next onCreate; any other value shows the
										// server's "msg". The failed callback does nothing.
										if (Integer.parseInt(returnValues.rsa
												.get("ret")) == 0) {
											showToast("操作成功！");
											inviterView.setText(inviterAccount);
											sharedPrefs.putValue("Inviter", inviterAccount);
										} else {
											showToast(returnValues.rsa
													.get("msg"));
										}
									}

									@Override
									public void failed() {
									}
									
								});
					}
				});
		        builder.create().show();
			}
			break;
		case R.id.RL_Salary_setting:// 工资设置
			openActivity(userDataSetActivity.class);
			break;
		case R.id.RL_Salary_day_from:// 工资起止日
			Intent intent = new Intent();
			// Extra that tells the salary date screen it was opened from settings.
			intent.putExtra("from_activity", "from_setup_activity");
			intent.setClass(context, SalaryDayFromToActivity.class);
			startActivity(intent);
			break;
		case R.id.RL_back_remind: //提醒备份
			openActivity(Backup_remind_Activity.class);
			break;
		case R.id.RL_sore:// 给我们评分
			behaviorLogger.logEvent("054", OP_type.onClick);
			// The market URI is built from this app's own package name. If no app can handle it,
			// the exception is printed and the dot is still cleared below.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(it);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			/* 评分红点只显示一次 */
			sharedPrefs.putValue("is_first_score_dot", false);
			// The dot is hidden now, and the stored false keeps it hidden in later onCreate calls.
			scoreDot.setVisibility(View.GONE);
			break;
		case R.id.RL_zhouzhousong:// 周周送
			openActivity(PromoteChartsActivity.class);
			break;
		case R.id.RL_share:// 分享给好友
			openActivity(ShareActivity.class);
			break;
		case R.id.RL_sweep:
			Bundle bundle = new Bundle();
			// Passes the current user id under the "UserID" key.
			bundle.putString("UserID", dbManager.userId);
			openActivityWithExtras(Sweep_Activity.class, bundle);
			break;
		case R.id.btn_close_password:
		case R.id.RL_password:
			Intent it1 = new Intent();
			// The choice of screen follows lockEnabled: true launches with request code 311, false
			// with 321. The outcome comes back through onActivityResult.
			if (lockEnabled) {
				it1.setClass(context, SetupPasswordActivity.class);
				startActivityForResult(it1, 311);
			} else {
				it1.setClass(context, ResumeSafeActivity.class);
				startActivityForResult(it1, 321);
			}
			break;
		case R.id.RL_help:// 帮助
			openActivity(HelpActivity.class);
			break;
		case R.id.RL_User_feedback:// 意见反馈
			openActivity(User_Feedback_Activity.class);
			break;
		case R.id.RL_check_update:// 检查更新
			try {
				// Checks the network first; when offline only a toast shows and no request is
				// sent.
				networkAvailable = AppInstallUtil.isNetworkAvailable(context);
				if (!networkAvailable) {
					showToast("请检查您的网络连接。");
				} else {
					behaviorLogger.logEvent
							("014", OP_type.onClick);
					
					// Sent through sendRequest with a progress message; the callback below handles
					// the reply.
					RequestData requestData1 = updateManager.requestBuilder.checkUpdate();
					updateManager.sendRequest(requestData1, true, true, "正在检查新版本...", 
						new INetCallback(){

							@Override
							public void stateChange(int statusCode, int drawableResId,
									String[] args) {
								// Any reported state change is treated as a failed check.
								showToast("检测新版本失败,请您稍后重试.");
							}

							@Override
							public void downloadFile(double progress) {
							}

							@Override
							public void succeed(JavaCommonBackData returnValues) {
								// check turns the reply map into a CheckAppRev. ret 1 means
								// already current; ret 0 installs from url_link using new_version;
								// any other value shows msg.
								checkAppRev = checkAppRev.check(returnValues.rsa);
								if (checkAppRev.ret == 1) {
									showToast("已是最新版本");
								} else if (checkAppRev.ret == 0) {
									int newAppVerCode = checkAppRev.new_version;
									String url = checkAppRev.url_link;
									AppInstallUtil.installApp(url, newAppVerCode, context, appContext);
								} else {
									showToast(checkAppRev.msg);
								}
							}

							@Override
							public void failed() {
								showToast("检测新版本失败,请您稍后重试.");
							}
							
						});
				}
			} catch (Exception e) {
				// An exception thrown while the request is being prepared or sent is printed, and
				// the screen shows nothing.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
