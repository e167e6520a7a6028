/*
 * Shows a timed share task to the user. initData starts a load request, and ShareTaskLoadCallback
 * passes its result to onTaskDataLoaded. That method fills the task list, end time and share
 * status, then calls refreshTask. refreshTask picks a random task, shows its image and text,
 * builds its share URL, and restarts a countdown while the share status is 1. The countdown's
 * ticks and finish update the warning text, shareEndTime and shareStatus, and the start button
 * shares only while that status is still 1.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.entity.RegiestrationResultInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.model.parser.TaskInfoModel;
import com.dalvario.dgq.net.PostApi;
import com.dalvario.dgq.net.ProgressRequest;
import com.dalvario.dgq.net.RequestExecutor;
import com.dalvario.dgq.share.ShareTaskHelper;
import com.dalvario.dgq.postList.model.JjbPostDetail;
import com.dalvario.dgq.util.TimeFormatter;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 限时任务界面
 * 
 */
public class ShareTaskActivity extends BaseActivity implements View.OnClickListener {

	// 返回
	private Button btnBack;
	private TextView tvBack;
	// 顶部背景
	private RelativeLayout rlTop;
	// 右上角帮助
	private TextView tvTopic;
	// 分享任务图片
	private ImageView shareTaskImage;
	// 分享任务内容
	private EmoticonsTextView shareTaskContent;
	// 换一个任务
	private TextView shareTaskTrade;
	// 开始分享按钮
	TextView shareStartButton;
	// 剩余时间提醒
	TextView taskTimeWarn;
	// 任务列表
	List<JjbPostDetail> taskList;
	JjbPostDetail taskDetail;
	// 接收注册信息
	private RegiestrationResultInfo registrationResult;
	private int thid, tid;
	private TaskInfoModel taskModel, taskModelCopy;
	private ShareTaskHelper shareHelper;
	private Activity activity;
	private Intent shareIntent;
	// 随机数
	private Random random = new Random();
	private String imageUrl, shareUrl, shareText;
	// 声音池、铃声ID
	SoundPool soundPool;
	int ringSoundId;
	// 任务状态
	int taskState;
	// 分享状态 1:可分享 2:已分享 -1:已结束
	int shareStatus;
	int shareEndTime;
	ShareCountDownTimer countDownTimer;// 时间倒计时

	/**
	 * setContentView must run before initViews, because findViewById only finds views in the
	 * inflated layout, and initData then uses those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_share_task);
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A taskState of 1 shows the toast once, then is reset to 0 so later resumes stay silent.
		if (taskState == 1) {
			showToast("你还没有完成任务，不能抽奖哦");
			taskState = 0;

		}
	}

	/**
	 * 控件初始化
	 */
	@Override
	protected final void initViews() {
		rlTop = (RelativeLayout) findViewById(R.id.rl_top);
		btnBack = (Button) findViewById(R.id.btn_back);
		tvBack = (TextView) findViewById(R.id.tv_back);
		tvTopic = (TextView) findViewById(R.id.tv_topic);
		shareTaskImage = (ImageView) findViewById(R.id.iv_share_task_image);
		shareTaskContent = (EmoticonsTextView) findViewById(R.id.tv_share_task_content);
		shareTaskTrade = (TextView) findViewById(R.id.tv_share_task_trade);
		shareStartButton = (TextView) findViewById(R.id.tv_share_start);
		taskTimeWarn = (TextView) findViewById(R.id.tv_task_time_warn);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected final void initData() {
		activity = this;
		rlTop.setBackgroundResource(R.color.dgq_color_399cff);
		tvBack.setText("限时任务");
		tvBack.setTextColor(getResources().getColor(R.color.dgq_white));
		tvTopic.setVisibility(View.VISIBLE);
		tvTopic.setText("帮助");
		tvTopic.setBackgroundResource(R.color.dgq_color_399cff);
		tvTopic.setTextColor(getResources().getColor(R.color.dgq_white));

		// The list and detail objects exist before the request starts, so onTaskDataLoaded can
		// clear and refill them.
		taskList = new ArrayList<JjbPostDetail>();
		taskDetail = new JjbPostDetail();
		registrationResult = new RegiestrationResultInfo();
		taskModel = new TaskInfoModel();
		taskModelCopy = new TaskInfoModel();

		// Allows up to 10 simultaneous streams on the system audio stream; load is asynchronous
		// and returns the id used to play the ring later.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		ringSoundId = soundPool.load(this, R.raw.record_ring, 1);

		// 分享助手
		shareHelper = new ShareTaskHelper(getApplicationContext(), activity);

		// The progress dialog is shown before the request runs, and ShareTaskLoadCallback is given
		// this activity to report back.
		final ProgressRequest request = PostApi.createProgressRequest();
		request.show();
		request.setMessage("加载数据...");
		RequestExecutor.execute(request, new ShareTaskLoadCallback(this));

		// Listeners are set while the request may still be running; a swap click before data
		// arrives reaches refreshTask with an empty list, which does nothing.
		btnBack.setOnClickListener(this);
		tvTopic.setOnClickListener(this);
		shareTaskTrade.setOnClickListener(this);
		shareStartButton.setOnClickListener(this);
	}

	/**
	 * 任务数据加载完成后更新列表和分享状态
	 */
	void onTaskDataLoaded(Object data) {
		// The parser returns the list to keep, so the field is reassigned rather than assumed to
		// be filled in place.
		taskList.clear();
		taskList = TaskInfoModel.parseTaskList(taskList, data);
		taskDetail = TaskInfoModel.parseTaskDetail(taskDetail, data);
		// The end time is in seconds; refreshTask multiplies it by 1000 for the timer.
		shareEndTime = taskDetail.daily_share_endtime;
		shareStatus = taskDetail.daily_share_status;
		refreshTask();
	}

	/**
	 * 红包弹框
	 */
	void showRewardDialog(String text, String confirmText) {
		// If the activity is finishing, the dialog is not shown but is still set up; its window
		// content is replaced only after show(), once AlertDialog has installed its own layout.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		if (!isFinishing()) {
			dialog.show();
		}
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.jjb_hongbao_dialog);
		ImageView ivCancel = (ImageView) window.findViewById(R.id.iv_hongbao_comm_cancel);
		TextView tvNumber = (TextView) window.findViewById(R.id.tv_hongbao_dialog_number);
		TextView tvText = (TextView) window.findViewById(R.id.tv_hongbao_dialog_text);
		TextView tvConfirm = (TextView) window.findViewById(R.id.tv_hongbao_dialog_confrim);
		tvConfirm.setText(confirmText);
		tvText.setText(text);
		tvNumber.setText("50.0 元");
		tvNumber.setTextColor(Color.parseColor("#ffef00"));
		ivCancel.setVisibility(View.GONE);
		// Outside touches don't cancel and the cancel icon is hidden, leaving the confirm text as
		// the visible way to close; RewardDialogClickListener gets both this activity and the
		// dialog.
		tvConfirm.setOnClickListener(new RewardDialogClickListener(this, dialog));
	}

	/**
	 * 请求分享奖励
	 */
	void requestShareReward() {
		// The loading message appears before the reward request, whose result goes to
		// ShareRewardCallback with this activity.
		showLoading("一大波工钱正在赶来...");
		RequestExecutor.execute(PostApi.createShareRewardRequest(), new ShareRewardCallback(this));
	}

	/**
	 * 刷新任务
	 */
	final void refreshTask() {
		// p stays 0 on an empty list, so the size > p check below skips everything; with 3 tasks p
		// is 0, 1 or 2.
		int p = 0;
		if (taskList.size() > 0) {
			p = random.nextInt(taskList.size());
		}
		if (taskList.size() > p) {
			thid = taskList.get(p).thid;
			tid = taskList.get(p).tid;
			imageUrl = taskList.get(p).images.image;
			shareText = taskList.get(p).textMessage;
			// 分享进行中时启动倒计时
			if (shareStatus == 1) {
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				countDownTimer = new ShareCountDownTimer(shareEndTime * 1000);
				countDownTimer.start();
			}
			// With an image the text is cut to 2 lines; without one it may use 8.
			if (imageUrl != null && !imageUrl.equals("")) {
				shareTaskContent.setMaxLines(2);
				shareTaskImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(imageUrl,
						shareTaskImage,
						ImageOptions.getInstance().getLoadingOptions(),
						ImageOptions.getInstance().getFailOptions());
			} else {
				shareTaskImage.setVisibility(View.GONE);
				shareTaskContent.setMaxLines(8);
			}
			// An empty text leaves the previous task's text on screen.
			if (shareText != null && !shareText.equals("")) {
				shareTaskContent.setText(shareText);
			}

			// The share URL is the fixed prefix plus data built from the chosen task's tid and
			// thid.
			String shareData = PostApi.buildShareUrl(0, tid, thid);
			shareUrl = ApiUrls.SHARE_URL_PREFIX + shareData;
		}
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			shareIntent = getIntent();
			// Returns the current share status to the caller under "is_time" with result code 125,
			// reusing the launching intent.
			shareIntent.putExtra("is_time", shareStatus);
			setResult(125, shareIntent);
			finish();
			break;
		case R.id.tv_topic:
			shareIntent = new Intent(this, WhiteWebviewActivity.class);
			shareIntent
					.putExtra("loadurl",
							"http://api.app.example/index.php?m=Article&c=Index&a=index&id=77");
			shareIntent.putExtra("webView_title", "每日分享任务详情");
			startActivity(shareIntent);
			break;
		case R.id.tv_share_task_trade:
			// 随机换一个任务
			refreshTask();
			break;
		case R.id.tv_share_start:
			// Event "198" is logged on every click, whatever the share status.
			dgq_mgr.onEvent("198", OpType.onClick);
			// Status -1 (ended) or any other value does nothing.
			if (shareStatus == 1) {
				shareHelper.share(this, shareUrl, "", shareText, imageUrl,
						new ShareSubmitCallback(this));
			} else if (shareStatus == 2) {
				showToast("你已经分享过了");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 限时任务倒计时类
	 */
	final class ShareCountDownTimer extends CountDownTimer {
		/**
		 * Ticks once per second until millisInFuture runs out.
		 */
		public ShareCountDownTimer(long millisInFuture) {
			super(millisInFuture, 1000);
		}

		// 结束后的逻辑
		@Override
		public final void onFinish() {
			// Setting shareStatus to -1 stops the start button from sharing.
			taskTimeWarn.setText("本次任务已经结束，请期待下次任务");
			shareStatus = -1;
			taskState = 0;
		}

		// 中间过程
		@Override
		public final void onTick(long millisUntilFinished) {
			// Whole seconds, truncated: 4 999 ms becomes 4.
			shareEndTime = (int) (millisUntilFinished / 1000);
			// State 0 shows the remaining time and state 2 shows the finished message; other
			// states leave the text unchanged.
			if (taskState == 0) {
				String remainTime = TimeFormatter.format(millisUntilFinished);
				taskTimeWarn.setText("本次任务将在" + remainTime + "后结束");
				taskTimeWarn.setBackgroundResource(R.color.dgq_gray_1690CD);
			} else if (taskState == 2) {
				taskTimeWarn.setText("本次任务已完成，请期待下次任务");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops ticks from writing to views after destroy, and the sound
		// pool's resources are released.
		setContentView(R.layout.dgq_null_act);
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (soundPool != null) {
			soundPool.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
