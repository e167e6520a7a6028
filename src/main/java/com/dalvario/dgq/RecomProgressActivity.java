/*
 * Shows the progress of one internal referral (内荐) for a job seeker and lets the viewer act on it.
 * The screen reads an InterViewEntity from the launching intent and fills in the seeker's personal
 * details and the company address. It then sets up three timeline rows (submitted info, referral,
 * interview) and the bottom action bar according to the entity's status code. onCreate must call
 * initViews before initData, because initData writes into the view fields that initViews looks up.
 * Clicks go through onClick to chat, route navigation or confirm dialogs, and
 * updateInterviewStatus turns the current state into a new status code and sends it through
 * RequestSender.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.business.presenter.InterViewPresenter;
import com.hx.ChatActivity;
import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.util.TimeFormatter;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Activity that also acts as the single click listener for its back, chat, route and both bottom
 * buttons, telling them apart by view id in onClick.
 */
public class RecomProgressActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 返回按钮
	 */
	private Button backButton;

	/**
	 * 返回文字
	 */
	private TextView backText;

	/**
	 * 求职用户名Text
	 */
	private TextView userNameText;

	/**
	 * 求职用户性别Text
	 */
	private TextView userSexText;

	/**
	 * 求职用户年龄Text
	 */
	private TextView userAgeText;

	/**
	 * 求职用户身份证Text
	 */
	private TextView userCardText;

	/**
	 * 求职用户手机Text
	 */
	private TextView userPhoneText;

	/**
	 * 求职用户地址Text
	 */
	private TextView addressText;

	/**
	 * 距离Text
	 */
	private TextView distanceText;

	/**
	 * 用户头像
	 */
	private RoundImageView avatarImage;

	/**
	 * 用户名Text
	 */
	private TextView nameText;

	/**
	 * 用户家乡Text
	 */
	private TextView jobText;

	/**
	 * 右侧操作按钮
	 */
	private TextView checkButton;

	/**
	 * Gps布局
	 */
	private LinearLayout gpsLayout;

	/**
	 * 公司地址Text
	 */
	private TextView companyAddressText;

	/**
	 * 公司Gps线路
	 */
	private TextView companyGpsText;

	/**
	 * 信息状态图标
	 */
	ImageView messStatusIcon;

	/**
	 * 内推状态view
	 */
	private View recomStatusView;

	/**
	 * 面试状态view
	 */
	View interviewStatusView;

	/**
	 * 内推状态图标
	 */
	ImageView recomStatusIcon;

	/**
	 * 面试状态图标
	 */
	ImageView interviewStatusIcon;

	/**
	 * 信息时间Text
	 */
	TextView messTimeText;

	/**
	 * 信息状态Text
	 */
	TextView messStatusText;

	/**
	 * 信息显示Text
	 */
	TextView messageText;

	/**
	 * 内推时间Text
	 */
	TextView recomTimeText;

	/**
	 * 内推状态Text
	 */
	TextView recomStatusText;

	/**
	 * 内推显示Text
	 */
	TextView recomText;

	/**
	 * 面试时间text
	 */
	TextView interviewTimeText;

	/**
	 * 面试状态Text
	 */
	TextView interviewStatusText;

	/**
	 * 面试显示Text
	 */
	TextView interviewText;

	/**
	 * 不内推按钮
	 */
	TextView cannotRecomText;

	/**
	 * 确定内推
	 */
	TextView sureRecomText;

	/**
	 * 确认框
	 */
	ConfirmDialog confirmDialog;

	/**
	 * Status icon
	 */
	ImageView statusIcon;

	/**
	 * 下部布局
	 */
	LinearLayout bottomLayout;

	/**
	 * Context
	 */
	private Context context;

	/**
	 * 面试Presenter
	 */
	private InterViewPresenter interViewPresenter;

	/**
	 * 面试实体
	 */
	InterViewEntity interViewEntity;

	/**
	 * 起始地址
	 */
	String startAddress;

	/**
	 * 底部提示
	 */
	private TextView bottomNotifyText;

	/**
	 * 面试被拒绝标识
	 */
	boolean interviewFailed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_recom_progress);
		// context must be set before initData, because initData builds the ConfirmDialog with it.
		context = this;
		// initViews runs first so that every view field is non-null when initData fills it in and
		// attaches listeners.
		initViews();
		initData();
	}

	/**
	 * Looks up and caches every view from dgq_recom_progress; each cast has to match the widget
	 * type declared in that layout or a ClassCastException is thrown here.
	 */
	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		userNameText = (TextView) findViewById(R.id.tv_recom_pro_job_user_name);
		userSexText = (TextView) findViewById(R.id.tv_recom_pro_job_user_sex);
		userAgeText = (TextView) findViewById(R.id.tv_recom_pro_job_user_age);
		userCardText = (TextView) findViewById(R.id.tv_recom_pro_job_user_card);
		userPhoneText = (TextView) findViewById(R.id.tv_recom_pro_job_user_phone);
		addressText = (TextView) findViewById(R.id.tv_recom_pro_job_adress);
		distanceText = (TextView) findViewById(R.id.tv_recom_pro_job_distance);

		avatarImage = (RoundImageView) findViewById(R.id.dgq_appl_item_recom_avater);
		nameText = (TextView) findViewById(R.id.tv_appl_item_recom_name);
		jobText = (TextView) findViewById(R.id.tv_appl_item_recom_job);
		checkButton = (TextView) findViewById(R.id.tv_appl_item_check);

		gpsLayout = (LinearLayout) findViewById(R.id.ll_recom_pro_gps);
		companyAddressText = (TextView) findViewById(R.id.tv_recom_pro_company_adress);
		companyGpsText = (TextView) findViewById(R.id.tv_recom_pro_company_gps);

		messStatusIcon = (ImageView) findViewById(R.id.iv_recom_pro_push_mess_status);
		recomStatusView = findViewById(R.id.v_recom_pro_push_recom_status);
		interviewStatusView = findViewById(R.id.v_recom_pro_push_interview_status);

		recomStatusIcon = (ImageView) findViewById(R.id.iv_recom_pro_push_recom_status);
		interviewStatusIcon = (ImageView) findViewById(R.id.iv_recom_pro_push_interview_status);
		messTimeText = (TextView) findViewById(R.id.tv_recom_pro_push_mess_time);
		messStatusText = (TextView) findViewById(R.id.tv_recom_pro_push_mess_status);
		messageText = (TextView) findViewById(R.id.tv_recom_pro_push_message);

		recomTimeText = (TextView) findViewById(R.id.tv_recom_pro_push_recom_time);
		recomStatusText = (TextView) findViewById(R.id.tv_recom_pro_push_recom_status);
		recomText = (TextView) findViewById(R.id.tv_recom_pro_push_recom);

		interviewTimeText = (TextView) findViewById(R.id.tv_recom_pro_push_interview_time);
		interviewStatusText = (TextView) findViewById(R.id.tv_recom_pro_push_interview_status);
		interviewText = (TextView) findViewById(R.id.tv_recom_pro_push_interview);

		cannotRecomText = (TextView) findViewById(R.id.tv_recom_pro_can_not_recom);
		sureRecomText = (TextView) findViewById(R.id.tv_recom_pro_sure_recom);

		statusIcon = (ImageView) findViewById(R.id.iv_recom_pro_status);

		bottomLayout = (LinearLayout) findViewById(R.id.ll_recom_pro);

		bottomNotifyText = (TextView) findViewById(R.id.tv_recom_pro_buttom_notify);

		// The back label is reused as the page title.
		backText.setText("面试进度");
	}

	/**
	 * Builds the presenter and dialog, then fills the page from the intent's entity and picks one
	 * of six status layouts; listeners are attached at the end.
	 */
	@Override
	protected final void initData() {
		// The presenter gets a callback that holds this activity and is started before the entity
		// is read from the intent.
		interViewPresenter = new InterViewPresenter(new InterViewLoadCallback(
				this));
		interViewPresenter.start();
		confirmDialog = new ConfirmDialog(context);
		// When no entity is passed, obj is null and every fill step is skipped, but the listeners
		// below are still attached.
		Object obj = getIntentObject("interViewEntity", true);
		if (obj != null) {
			interViewEntity = (InterViewEntity) obj;
			InterViewEntity userInfoEntity = interViewEntity;
			jobText.setVisibility(View.GONE);
			if (userInfoEntity.jobInfo != null) {
				// Name, sex and avatar are filled only when both jobInfo and its users object are
				// present, even though realname itself comes from jobInfo.
				if (userInfoEntity.jobInfo.users != null) {
					userNameText.setText("姓名：" + userInfoEntity.jobInfo.realname);
					// Only sex == 1 shows 男; every other value, including 0 or an unset field,
					// shows 女.
					if (userInfoEntity.jobInfo.users.sex == 1) {
						userSexText.setText("性别：男");
					} else {
						userSexText.setText("性别：女");
					}
					// Both exceptions and OutOfMemoryError from the image loader are swallowed, so
					// a failed avatar leaves the default image and the rest of the page still
					// fills.
					try {
						ImageLoader.getInstance().displayImage(
								userInfoEntity.jobInfo.users.fullAvatar,
								avatarImage,
								ImageOptions.forSex(userInfoEntity.jobInfo.users.sex)
										.getDisplayOptions(),
								ImageOptions.forSex(userInfoEntity.jobInfo.users.sex)
										.getLoadingListener());
					} catch (Exception | OutOfMemoryError e) {
						// 头像加载失败时忽略
					}
					nameText.setText(userInfoEntity.jobInfo.realname);
					jobText.setText(userInfoEntity.jobInfo.users.hometown);
				}
			}
			// Age, ID card, phone and address need only jobInfo, so they still show when users is
			// null.
			if (userInfoEntity.jobInfo != null) {
				userAgeText.setText("年龄：" + userInfoEntity.jobInfo.age);
				userCardText.setText("身份证：" + userInfoEntity.jobInfo.idcard);
				userPhoneText.setText("手机：" + userInfoEntity.jobInfo.mobile);
				addressText.setText(userInfoEntity.jobInfo.address);
			}
			// distance lives on jobPosition, but it is set only when companyInfo is also non-null.
			if (userInfoEntity.jobPosition != null) {
				if (userInfoEntity.jobPosition.companyInfo != null) {
					companyAddressText
							.setText(userInfoEntity.jobPosition.companyInfo.address);
					distanceText.setText(userInfoEntity.jobPosition.distance);
				}
			}
			// The item's right-hand button is restyled as a blue 沟通 (chat) button for every
			// status.
			checkButton.setText("沟通");
			checkButton.setTextColor(Color.parseColor("#399cff"));
			checkButton
					.setBackgroundResource(R.drawable.dgq_bg_btn_attention);
			// Status -1: info submitted (15dp success icon), referral pending (grey dot with an
			// expected time), and the interview row hidden. The bottom bar keeps both the refuse
			// and confirm buttons.
			if (interViewEntity.status == -1) {
				setViewSize(messStatusIcon, DensityUtil.dp2px(15.0F));
				messStatusIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.dgq_recom_pro_success));
				messTimeText.setText(TimeFormatter.format(
						userInfoEntity.createAt, 0));
				messStatusText.setVisibility(View.GONE);
				messageText.setText("求职者已提交入职资料");
				// 内推状态
				recomStatusIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.dgq_oval_job_gry_shape));
				// The 预计 prefix marks the referral time as expected rather than done.
				recomTimeText.setText("预计"
						+ TimeFormatter.format(userInfoEntity
								.createAt, 1));
				recomStatusText.setVisibility(View.GONE);
				recomText.setText("请选择是否内荐");
				// 面试状态
				interviewStatusIcon.setVisibility(View.INVISIBLE);
				interviewTimeText.setVisibility(View.INVISIBLE);
				interviewStatusText.setVisibility(View.INVISIBLE);
				interviewText.setVisibility(View.INVISIBLE);
				interviewStatusView.setVisibility(View.INVISIBLE);
			} else if (interViewEntity.status == 1) {
				setViewSize(messStatusIcon, DensityUtil.dp2px(8.0F));
				messStatusIcon
						.setImageDrawable(getResources().getDrawable(
								R.drawable.dgq_oval_job_orage_shape));
				messTimeText.setText(TimeFormatter.format(
						userInfoEntity.createAt, 0));
				messStatusText.setVisibility(View.GONE);
				messageText.setText("求职者已提交入职资料");
				// 内推状态
				setViewSize(recomStatusIcon, DensityUtil.dp2px(15.0F));
				recomStatusIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.dgq_recom_pro_success));
				recomTimeText.setText(TimeFormatter.format(
						userInfoEntity.createAt, 1));
				recomStatusText.setText("已同意");
				recomText.setText("内荐");
				// 面试状态
				setViewSize(messStatusIcon, DensityUtil.dp2px(8.0F));
				interviewStatusIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.dgq_oval_job_gry_shape));
				interviewTimeText.setText("预计"+TimeFormatter.format(userInfoEntity.createAt, 2));
				interviewStatusText.setVisibility(View.GONE);
				interviewText.setText("等待求职者面试");
				// With the confirm button gone, the remaining button still opens the 不推荐 confirm
				// dialog through onClick.
				sureRecomText.setVisibility(View.GONE);
				cannotRecomText.setText("内荐失败（公司拒绝）");
				// Status 1 is the only branch that sets interviewFailed.
				interviewFailed = true;
				bottomNotifyText.setText("求职者未面试或不符合公司要求，请确认内荐失败");
			} else if (interViewEntity.status == 0) {
				setViewSize(messStatusIcon, DensityUtil.dp2px(8.0F));
				messStatusIcon
						.setImageDrawable(getResources().getDrawable(
								R.drawable.dgq_oval_job_orage_shape));
				messTimeText.setText(TimeFormatter.format(
						userInfoEntity.createAt, 0));
				messStatusText.setVisibility(View.GONE);
				messageText.setText("求职者已提交入职资料");
				// 内推状态
				setViewSize(recomStatusIcon, DensityUtil.dp2px(8.0F));
				recomStatusIcon
						.setImageDrawable(getResources().getDrawable(
								R.drawable.dgq_oval_job_orage_shape));
				recomTimeText.setText(TimeFormatter.format(
						userInfoEntity.createAt, 1));
				recomStatusText.setText("已同意");
				recomText.setText("内荐");
				// 面试状态
				setViewSize(interviewStatusIcon, DensityUtil.dp2px(15.0F));
				interviewStatusIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.dgq_recom_pro_success));
				interviewTimeText.setText(TimeFormatter.format(userInfoEntity.createAt, 2));
				interviewStatusText.setVisibility(View.GONE);
				interviewText.setText("求职者已确认完成");
				bottomLayout.setVisibility(View.GONE);
				bottomNotifyText.setVisibility(View.GONE);
				bottomNotifyText.setText("求职者未面试或不符合公司要求，请确认内荐失败");
			} else if (interViewEntity.status == -3) {
				setViewSize(messStatusIcon, DensityUtil.dp2px(8.0F));
				messStatusIcon
						.setImageDrawable(getResources().getDrawable(
								R.drawable.dgq_oval_job_orage_shape));
				messTimeText.setText(TimeFormatter.format(
						userInfoEntity.createAt, 0));
				messStatusText.setVisibility(View.GONE);
				messageText.setText("求职者已提交入职资料");
				// 内推状态
				setViewSize(recomStatusIcon, DensityUtil.dp2px(15.0F));
				recomStatusIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.dgq_recom_pro_success));
				recomTimeText.setText(TimeFormatter.format(
						userInfoEntity.createAt, 1));
				recomStatusText.setText("已同意");
				recomText.setText("内荐");
				// 面试状态
				interviewTimeText.setVisibility(View.VISIBLE);
				interviewStatusText.setVisibility(View.VISIBLE);
				interviewText.setVisibility(View.VISIBLE);
				interviewStatusView.setVisibility(View.VISIBLE);
				interviewStatusIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.dgq_oval_job_gry_shape));
				interviewTimeText.setText(TimeFormatter.format(
						userInfoEntity.createAt, 2));
				interviewStatusText.setText("求职者已取消内荐");
				// The detail line is removed after the row was made visible, so only the time and
				// status text remain in the interview row.
				interviewText.setVisibility(View.GONE);
				statusIcon.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
				bottomNotifyText.setVisibility(View.GONE);
			} else if (interViewEntity.status == -2) {
				setViewSize(messStatusIcon, DensityUtil.dp2px(8.0F));
				messStatusIcon
						.setImageDrawable(getResources().getDrawable(
								R.drawable.dgq_oval_job_orage_shape));
				messTimeText.setText(TimeFormatter.format(
						userInfoEntity.createAt, 0));
				messStatusText.setVisibility(View.GONE);
				messageText.setText("求职者已提交入职资料");
				// 内推状态
				setViewSize(recomStatusIcon, DensityUtil.dp2px(15.0F));
				recomStatusIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.dgq_recom_pro_success));
				recomTimeText.setText(TimeFormatter.format(
						userInfoEntity.createAt, 1));
				recomStatusText.setText("求职者已取消内荐");
				recomText.setVisibility(View.GONE);
				// 面试状态
				interviewTimeText.setVisibility(View.INVISIBLE);
				interviewStatusText.setVisibility(View.INVISIBLE);
				interviewText.setVisibility(View.INVISIBLE);
				interviewStatusView.setVisibility(View.INVISIBLE);
				statusIcon.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
				bottomNotifyText.setText("求职者未面试或不符合公司要求，请确认内荐失败");
				bottomNotifyText.setVisibility(View.GONE);
			} else if (interViewEntity.status == -4) {
				setViewSize(messStatusIcon, DensityUtil.dp2px(8.0F));
				messStatusIcon
						.setImageDrawable(getResources().getDrawable(
								R.drawable.dgq_oval_job_orage_shape));
				messTimeText.setText(TimeFormatter.format(
						userInfoEntity.createAt, 0));
				messStatusText.setVisibility(View.GONE);
				messageText.setText("求职者已提交入职资料");
				// 内推状态
				setViewSize(recomStatusIcon, DensityUtil.dp2px(15.0F));
				recomStatusIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.dgq_recom_pro_success));
				recomTimeText.setText(TimeFormatter.format(
						userInfoEntity.createAt, 1));
				recomStatusText.setText("已拒绝内荐");
				recomText.setVisibility(View.GONE);
				// 面试状态
				interviewTimeText.setVisibility(View.INVISIBLE);
				interviewStatusText.setVisibility(View.INVISIBLE);
				interviewText.setVisibility(View.INVISIBLE);
				interviewStatusView.setVisibility(View.INVISIBLE);
				statusIcon.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
				bottomNotifyText.setVisibility(View.GONE);
			}else if (interViewEntity.status == -5) {
				setViewSize(messStatusIcon, DensityUtil.dp2px(8.0F));
				messStatusIcon
						.setImageDrawable(getResources().getDrawable(
								R.drawable.dgq_oval_job_orage_shape));
				messTimeText.setText(TimeFormatter.format(
						userInfoEntity.createAt, 0));
				messStatusText.setVisibility(View.GONE);
				messageText.setText("求职者已提交入职资料");
				// 内推状态
				setViewSize(recomStatusIcon, DensityUtil.dp2px(8.0F));
				recomStatusIcon
						.setImageDrawable(getResources().getDrawable(
								R.drawable.dgq_recom_pro_success));
				recomTimeText.setText(TimeFormatter.format(
						userInfoEntity.createAt, 1));
				recomStatusText.setText("已同意");
				recomText.setText("内荐");
				// 面试状态
				interviewTimeText.setVisibility(View.VISIBLE);
				interviewStatusText.setVisibility(View.VISIBLE);
				interviewText.setVisibility(View.VISIBLE);
				interviewStatusView.setVisibility(View.VISIBLE);
				interviewStatusIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.dgq_oval_job_gry_shape));
				interviewTimeText.setText(TimeFormatter.format(
						userInfoEntity.createAt, 2));
				interviewStatusText.setText("求职者面试失败");
				interviewText.setVisibility(View.GONE);
				statusIcon.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
				bottomNotifyText.setVisibility(View.GONE);
			}
		}
		// Any status other than -5 to 1 skips all branches, so the timeline keeps its layout
		// defaults while the details above are still filled.
		backButton.setOnClickListener(this);
		cannotRecomText.setOnClickListener(this);
		sureRecomText.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		companyGpsText.setOnClickListener(this);
	}

	/**
	 * 设置view的大小
	 * 
	 * @param v
	 *            目标view
	 * @param size
	 *            尺寸
	 */
	private static void setViewSize(View v, int size) {
		ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
		layoutParams.height = size;
		layoutParams.width = size;
		// Setting the params back is what makes the view re-measure with the new width and height.
		v.setLayoutParams(layoutParams);
	}

	/**
	 * One Intent is built per click but is used only by the chat and route cases.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:// 返回
			finish();
			break;
		case R.id.tv_appl_item_check:// 沟通
			// Without an entity there is no one to chat with, so the click does nothing.
			if (interViewEntity == null) {
				break;
			}
			// Compares the seeker's uid with the logged-in user's; when they are equal, a toast is
			// shown instead of opening chat.
			if (interViewEntity.jobInfo.users.uid != BaseApp.userInfo.uid) {
				// Records event "314" through dgq_mgr before opening the chat screen.
				dgq_mgr.onEvent("314", OpType.onClick);
				intent.setClass(context, ChatActivity.class);
				intent.putExtra("chatType", 1);
				// The numeric uid is passed as a String by concatenating it with "".
				intent.putExtra("userId",
						interViewEntity.jobInfo.users.uid + "");
				intent.putExtra("avatar",
						interViewEntity.jobInfo.users.fullAvatar);
				intent.putExtra("author", interViewEntity.jobInfo.realname);
				intent.putExtra("adress", interViewEntity.jobPosition.city);
				intent.putExtra("from", "job_recom");
				startActivity(intent);
			} else {
				showToast("不能与自己聊天");
			}
			break;
		case R.id.tv_recom_pro_company_gps:// GPS导航详情
			// With no company info there are no coordinates to route to, so nothing opens.
			if (interViewEntity.jobPosition.companyInfo == null) {
				break;
			}
			// Opens the route web view with the company's lat/lng and address as the destination,
			// and startAddress as the start.
			intent.setClass(context, BaiduGpsWebview.class);
			intent.putExtra("lat",
					interViewEntity.jobPosition.companyInfo.lat);
			intent.putExtra("lng",
					interViewEntity.jobPosition.companyInfo.lng);
			intent.putExtra("sn", startAddress);
			intent.putExtra("en",
					interViewEntity.jobPosition.companyInfo.address);
			intent.putExtra("webView_title", "线路");
			context.startActivity(intent);
			break;
		// In the status -1 layout this asks to refuse the referral; in the status 1 layout the
		// same button, relabelled, leads to the same dialog.
		case R.id.tv_recom_pro_can_not_recom:// 不内推
			confirmDialog.showConfirm(
					"确定不推荐此用户？",
					new NotRecomConfirmListener(this));
			break;
		case R.id.tv_recom_pro_sure_recom:// 确定内推
			// Records event "313" before showing the reminder dialog about checking requirements
			// and distance.
			dgq_mgr.onEvent("313", OpType.onClick);
			confirmDialog.showConfirm("请仔细查看求职者资料是否符合公司内荐要求哦，距离太远面试概率也是极低的哦~",
					new SureRecomListener(this));
			break;
		default:
			break;
		}
	}

	/**
	 * 更新面试状态
	 * 
	 * @param status 状态值
	 */
	protected final void updateInterviewStatus(final int status) {
		// Picks the code to send. If the entity's own status is 1, it always sends -5 whatever the
		// argument. Otherwise, an argument of -1 sends -4 and any other argument sends 1. For
		// example, status 1 with argument 1 sends -5, while status -1 with argument -1 sends -4.
		RequestSender.send(interViewEntity.status == 1 ? ApiParams.updateInterviewStatus(interViewEntity.id, -5)
				: status == -1 ? ApiParams.updateInterviewStatus(interViewEntity.id, -4)
						: ApiParams.updateInterviewStatus(interViewEntity.id, 1),
				new StatusUpdateCallback(this));
	}

}
