/*
 * Shows one photo post in full, with its grade state. The post's detail is requested once for the
 * thid in the launching Intent, and the response goes to an ExamineDataCallback bound to this
 * activity. Static package-level helpers take the activity or its views as arguments and fill the
 * image, head and grade views from the shared info field. One click handler serves the title bar,
 * the grade button, the avatar and the rows of a popup menu that is built when the arrow is
 * tapped. Share and grade check login first and otherwise open the login screen with type 0.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.data.model.ExamineModel;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *   描述：一张大图的Activity<br>
 */
public class ExamineBigImgOneActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout topBar;// 顶端的区域
	private Button commentsButton;// 评论按钮
	private TextView backText;
	private ImageView backButton;
	private ImageView arrowButton;

	ImageView bigImage;// 每个item的主体大图
	RoundImageView userHead;// 用户的头像
	TextView nicknameText;// 用户的名字
	TextView feelingText;
	TextView markText;
	TextView countMarkText;
	Button markButton;

	private int uid;// 用户的uid
	private int thid;// 该item的标识id

	private View topLine;// 顶部的横线

	/**
	 * Null until the arrow is first tapped; each tap replaces it with a new window, and
	 * clearMorePopup sets it back to null.
	 */
	PopupWindow morePopup;// 悬浮更多按钮

	/**
	 * Holds the MarkResultHandler most recently registered with the app by registerCallback; it
	 * stays null until the first grading attempt that gets past the checks.
	 */
	Handler callbackHandler;

	/**
	 * Starts as an empty object, so the click handlers read whatever values it holds at the moment
	 * of the click.
	 */
	NumyphOrMangodInfo info = new NumyphOrMangodInfo();// 该item的完整数据

	ExamineModel presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_examine_big_img_list_iten2);
		initViews();
		initEvents();
	}

	@Override
	protected final void initViews() {
		topBar = (RelativeLayout) findViewById(R.id.rl_top);
		backButton = (ImageView) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		arrowButton = (ImageView) findViewById(R.id.ib_arrow);
		commentsButton = (Button) findViewById(R.id.btn_comments);

		bigImage = (ImageView) this
				.findViewById(R.id.iv_include_examine_item_big_image);
		userHead = (RoundImageView) this
				.findViewById(R.id.iv_include_examine_item_user_head);
		nicknameText = (TextView) this
				.findViewById(R.id.tv_include_item_examine_head_user_nickname);
		feelingText = (TextView) this
				.findViewById(R.id.tv_include_item_examine_head_user_feeling);
		markText = (TextView) this
				.findViewById(R.id.tv_include_item_user_mark);
		countMarkText = (TextView) this
				.findViewById(R.id.tv_include_item_user_count_mark);
		markButton = (Button) this
				.findViewById(R.id.btn_include_item_user_mark);
		topLine = this.findViewById(R.id.v_line_top);
	}

	@Override
	protected final void initEvents() {
		// The top divider is hidden and the arrow and comments button are shown, giving the shared
		// title bar this screen's look; the comments button also anchors the popup.
		topLine.setVisibility(View.GONE);
		arrowButton.setVisibility(View.VISIBLE);
		commentsButton.setVisibility(View.VISIBLE);
		commentsButton.setText("评论");
		backText.setText("爱拍拍");
		backText.setTextColor(getResources().getColor(R.color.dgq_white));

		presenter = new ExamineModel();

		Intent topicIntent = getIntent();
		// Both ids default to 0 when the extra is absent, in which case the detail request is sent
		// for thid 0.
		thid = topicIntent.getIntExtra("thid", 0);// 获取该item的标识
		uid = topicIntent.getIntExtra("uid", 0);// 获取该用户的ID

		// The callback receives this activity; the request is sent once per onCreate, and this
		// class does not retry it.
		RequestSender.send(ApiUrls.getPhotoDetail(thid),
				new ExamineDataCallback(this));

		backButton.setOnClickListener(this);
		commentsButton.setOnClickListener(this);
		markButton.setOnClickListener(this);
		arrowButton.setOnClickListener(this);
		userHead.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ib_arrow:
			showMorePopup(commentsButton);
			break;
		case R.id.ll_image_controll_share:
			if (BaseApp.isLogin()) {
				Intent intent = new Intent();
				intent.setClass(context, ShareNewActivity.class);
				intent.putExtra("from_where", "BigViewAdapater");
				intent.putExtra("thid", info.thid);
				intent.putExtra("uid", info.uid);
				intent.putExtra("shareType", 0);
				intent.putExtra("image", info.picFull);
				intent.putExtra("author", info.users.nickname);
				intent.putExtra("headImage_url", info.users.fullAvatar);
				// Only sex values 0 and 1 add a message extra; any other value launches sharing
				// without one.
				if (info.users.sex == 0) {
					intent.putExtra("message", "女神爱拍拍");
				} else if (info.users.sex == 1) {
					intent.putExtra("message", "男神爱拍拍");
				}
				context.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(context, Loging_Activity.class);
				intent.putExtra("type", 0);
				context.startActivity(intent);
			}
			// Runs after either branch, so the popup closes whether sharing or login was opened.
			if (morePopup != null && morePopup.isShowing()) {
				morePopup.dismiss();
			}

			break;
		case R.id.ll_image_controll_download:// 保存大图
			// With no full picture URL nothing is loaded and the popup is left open.
			if (info != null && info.picFull != null) {
				String url = info.picFull;
				// The activity only starts the load through the shared ImageLoader;
				// DownloadImageListener receives the result.
				ImageLoader.getInstance().loadImage(url,
						new DownloadImageListener(this));
				if (null != morePopup && morePopup.isShowing()) {
					morePopup.dismiss();
				}
			}
			break;

		case R.id.iv_include_examine_item_user_head:// 点击用户的头像跳转到用户的界面
			Intent userIntent = new Intent();
			userIntent.setClass(context, PersionalCenterActivity.class);
			// Sends the post author's uid from info, not the uid extra this screen was opened
			// with.
			userIntent.putExtra("uid", info.uid);
			userIntent.putExtra("avater", info.users.fullAvatar);
			userIntent.putExtra("author", info.users.nickname);
			userIntent.putExtra("sex", info.users.sex);
			startActivity(userIntent);
			break;
		case R.id.btn_include_item_user_mark:// 点击上帝打分按钮触发事件
			// Checks run in order: login, then not yet graded (isGrade 0), then, for the user's
			// own post, isShare must be 1. A failed own-post check returns before any handler is
			// registered.
			Intent intent = new Intent();
			if (BaseApp.isLogin() == true) {
				if (info.isGrade == 0) {
					if (BaseApp.userInfo.uid == info.uid) {
						if (info.isShare != 1) {
							showToast("分享后才能给自己打分哦");
							return;
						}
					}
					// The handler is registered only on the path that opens the grading screen,
					// and before that screen starts. Each call creates and adds a new handler.
					registerCallback();
					intent.setClass(context, GodGiveMarkActivity.class);
					intent.putExtra("pic", info.picFull);
					intent.putExtra("thid", info.thid);
					intent.putExtra("fsid", info.fsid);
					context.startActivity(intent);
				} else {
					showToast("你已经打过分了");
				}
			} else {
				Intent loginIntent = new Intent();
				loginIntent.setClass(context, Loging_Activity.class);
				loginIntent.putExtra("type", 0);
				startActivity(loginIntent);
			}
			break;
		default:
			break;
		}
	}

	private void showMorePopup(Button but) {
		// A fresh view and window are built on every call, so an earlier popup is never reused.
		View moreView = View.inflate(context, R.layout.dgq_big_image_more_controll, null);
		morePopup = new PopupWindow(moreView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		morePopup.setBackgroundDrawable(context.getResources().getDrawable(
				R.color.dgq_50black));
		morePopup.setFocusable(true);
		// Shown 25 pixels left of and 40 pixels below the anchor's bottom-left corner.
		morePopup.showAsDropDown(but, -25, 40);
		// Listeners are attached after showing. The download and share rows route back to onClick,
		// and the change row is hidden because onClick has no case for it.
		moreView.findViewById(R.id.ll_image_controll_download)
				.setOnClickListener(this);
		moreView.findViewById(R.id.ll_image_controll_share).setOnClickListener(
				this);
		moreView.findViewById(R.id.ll_image_controll_change).setVisibility(
				View.GONE);
		// Focusable in touch mode so the view can take key events for MoreMenuKeyListener while
		// the popup holds focus.
		moreView.setFocusableInTouchMode(true);
		moreView.setOnKeyListener(new MoreMenuKeyListener(this));
	}

	private void registerCallback() {
		callbackHandler = new MarkResultHandler(this);
		BaseApp.getInstance().addHandler(callbackHandler);
	}

	// 显示用户的头像
	static void displayUserHead(RoundImageView view, String url, int optionType) {
		ImageLoader.getInstance().displayImage(url, view,
				ImageOptions.getOptions(optionType).getDisplayOptions(),
				ImageOptions.getOptions(optionType).getLoadingListener());
	}

	// 显示主体大图
	static void displayBigImage(ImageView view, String url) {
		ImageLoader.getInstance().displayImage(url, view,
				ImageOptions.get().getDisplayOptions(),
				ImageOptions.get().getLoadingListener());
	}

	// 显示打分状态、打分人数和排名
	static void showGradeInfo(ExamineBigImgOneActivity activity) {
		if (activity.info != null) {
			// isGrade 1 greys the button and labels it as done; any other value shows the blue
			// grade button.
			if (activity.info.isGrade == 1) {
				activity.markButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
				activity.markButton.setText("已打分");
			} else {
				activity.markButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
				activity.markButton.setText("打分");
			}
			activity.nicknameText.setText(activity.info.users.nickname);
			activity.feelingText.setText(activity.info.member + "人打分");
			activity.markText.setText("" + activity.info.currScore);
			// A rank needs 10 graders. With member 7, remaining is 3 and the text asks for 3 more;
			// with member 10 or more, remaining is 0 or below and info.top is shown instead.
			int remaining = 10 - activity.info.member;
			if (remaining > 0) {
				activity.countMarkText.setText("排名：差" + remaining + "打分");
			} else {
				activity.countMarkText.setText("排名：" + activity.info.top + "名");
			}
			// The tag joins the full URL and the thid into one string, e.g. a URL plus thid 42
			// gives that URL followed by 42.
			activity.bigImage.setTag(activity.info.picFull + activity.info.thid);
		}
	}

	static PopupWindow clearMorePopup(ExamineBigImgOneActivity activity) {
		// Only clears the field; the return value is always null.
		activity.morePopup = null;
		return null;
	}

	@Override
	protected void onDestroy() {
		// Dismissed before teardown because the popup is attached to this activity's window.
		if (morePopup != null && morePopup.isShowing()) {
			morePopup.dismiss();
		}
		// Replaces the content view with a separate layout before the base teardown, detaching
		// this screen's views from the window.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
