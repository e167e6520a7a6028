/*
 * Shows another user's profile from inside a chat and the actions available on them. initData
 * reads that user's fields and the chat source ("from") from the Intent, sets the block button
 * from FansService, draws the page through refreshView, and then requests fresh user info. onClick
 * covers opening the full profile, clearing the one-to-one conversation, following or unfollowing,
 * removing a group member, blocking, and a report dialog whose items each send a fixed reason
 * through sendReport. Group chats hide the clear-history row and offer member removal only when
 * isOwner is 1.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.data.parser.PhotoListParser;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.http.ApiUrls;
import com.dalvario.dgq.http.LoadingDialog;
import com.dalvario.dgq.http.RequestHelper;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.service.FansService;
import com.dalvario.dgq.service.ReportService;
import com.dalvario.dgq.service.impl.FansServiceImpl;
import com.dalvario.dgq.service.impl.ReportServiceImpl;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.AvatarUtils;
import com.dalvario.dgq.view.util.RankUtils;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 聊天页面 用户信息
 * ClassName: ChatEditoralActivity 
 * 
 */
@SuppressLint("ResourceAsColor")
public class ChatEditoralActivity extends BaseActivity implements
		View.OnClickListener {
	Context context;
	private ImageView backButton;
	private TextView backText;
	private RelativeLayout contentLayout;
	private RoundImageView headImage;
	private TextView authorText;
	private ImageView sexImage;
	private LinearLayout rankLayout;
	private TextView rankText;
	private TextView feelingText;
	private RelativeLayout deleteLayout;
	Button attentionButton;
	Button blacklistButton;
	private Button reportButton;

	FansService blockChecker;
	private ReportService reportManager;
	AlertDialog reportDialog;
	PhotoListParser chatManager;
	RequestHelper requestHelper;
	ConfirmDialog menuDialog;
	EditorialEntity editorialEntity;
	private LoadingDialog loadingDialog;
	/**
	 * Not read or written in the shown code.
	 */
	int state;
	// 传递参数
	String feeling = "";// 签名
	int rank = 0;// 等级
	int uid = 0;
	String avatar = "";// 头像
	String author = "";// 昵称
	int sex = 0;// 性别
	String groupId;
	/*
	 * 群聊相关
	 */
	private Button removeMemberButton;// 群聊删除成员
	/**
	 * 1 marks the viewer as the group's owner; it is only read from the Intent when from is
	 * "group", otherwise it stays 0.
	 */
	private int isOwner;
	private ImageView admIcon;

	/**
	 * Must be present in the Intent: initData and refreshView both call equals on it, so a missing
	 * extra throws NullPointerException.
	 */
	private String from;
	/**
	 * Chooses between an unfollow and a follow request in onClick and between the two button looks
	 * in refreshView; it starts false.
	 */
	boolean attented = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_chat_message);
		context = this;
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_chat_message_content);
		headImage = (RoundImageView) findViewById(R.id.chat_message_head);
		authorText = (TextView) findViewById(R.id.chat_message_author);
		sexImage = (ImageView) findViewById(R.id.chat_message_sex);
		rankLayout = (LinearLayout) findViewById(R.id.ll_chat_message_rank);
		rankText = (TextView) findViewById(R.id.tv_chat_message_rank);
		feelingText = (TextView) findViewById(R.id.chat_message_feeling);
		deleteLayout = (RelativeLayout) findViewById(R.id.chat_message_delete);// 删除聊天记录
		attentionButton = (Button) findViewById(R.id.chat_message_attention);
		blacklistButton = (Button) findViewById(R.id.chat_message_blacklist);
		reportButton = (Button) findViewById(R.id.chat_message_jubao);
		admIcon = (ImageView) findViewById(R.id.iv_adm_icon);
		removeMemberButton = (Button) findViewById(R.id.chat_message_remove_member);
		backText.setText("聊天详情");
	}

	@Override
	protected final void initData() {
		blockChecker = new FansServiceImpl();
		reportManager = new ReportServiceImpl();
		requestHelper = new RequestHelper();
		menuDialog = new ConfirmDialog(context);

		chatManager = new PhotoListParser();
		loadingDialog = new LoadingDialog(context);
		editorialEntity = new EditorialEntity();
		Intent intent = getIntent();
		feeling = intent.getStringExtra("feeling");// 签名
		uid = intent.getIntExtra("uid", 0);// uid
		rank = intent.getIntExtra("rank", 0);// 等级
		avatar = intent.getStringExtra("avatar");// 头像
		author = intent.getStringExtra("author");// 昵称
		sex = intent.getIntExtra("sex", 0);// 性别
		from = intent.getStringExtra("from");
		// group_id and isOwner only matter for group chats; in any other case groupId stays null.
		if (from.equals("group")) {
			isOwner = intent.getIntExtra("isOwner", 0);
			groupId = intent.getStringExtra("group_id");
		}
		authorText.setText(author);
		// Checks whether the logged-in user has already blocked this uid; if so the block button
		// is disabled so it cannot be pressed again.
		if (blockChecker.isBlocked(BaseApp.userInfo.uid, uid)) {
			blacklistButton.setEnabled(false);
			blacklistButton.setText("已屏蔽");
			blacklistButton.setBackgroundColor(Color.parseColor("#cccccc"));
		} else {
			blacklistButton.setText("屏蔽TA的私聊");
			blacklistButton.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		// Draws the page from the Intent values first, before the user info request is sent.
		refreshView();
		RequestSender.send(ApiUrls.userInfo(uid), new UserInfoListener(this));
		contentLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		attentionButton.setOnClickListener(this);
		blacklistButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		removeMemberButton.setOnClickListener(this);
	}

	/** onClick */
	@Override
	public void onClick(View arg0) {
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, arg0);
		try {
			// A fresh Intent is made on every click, though only the profile case uses it.
			Intent intent = new Intent();
			switch (arg0.getId()) {
			case R.id.btn_back:
				finish();// 返回按钮
				break;
			case R.id.rl_chat_message_content:
				intent.setClass(context, PersionalCenterActivity.class);
				intent.putExtra("uid", uid);
				// The chat profile page finishes after opening the full profile, so going back
				// skips it.
				context.startActivity(intent);
				finish();
				break;
			case R.id.chat_message_delete:
				// The conversation is keyed by the uid as a string, so "" + uid turns 42 into
				// "42".
				EMChatManager.getInstance().clearConversation("" + uid);
				showToast("删除成功");
				break;
			case R.id.chat_message_attention:// 关注
				// attented decides the direction: true sends an unfollow request, false a follow
				// request.
				if (attented == true) {// 取消关注
						RequestSender.send(ApiUrls.unfollow(uid),new UnfollowListener(this));
				} else {// 关注
						RequestSender.send(ApiUrls.follow(uid),new FollowListener(this));
				}
				break;
			case R.id.chat_message_remove_member:
				// Removal waits for the user to confirm; RemoveMemberListener gets the answer.
				menuDialog.showDialog("删除群成员",
						"确定要将该用户从本群中移出？\n不再接收此人加群要求","确定","取消",new RemoveMemberListener(this));
				break;
			case R.id.chat_message_blacklist:// 屏蔽
				menuDialog.showConfirm("是否关进小黑屋!!!", new BlacklistListener(this));
				break;
			case R.id.chat_message_jubao:// 举报
				// Any dialog still showing is cancelled before a new one replaces the field, so at
				// most one report dialog stays open.
				if (reportDialog != null && reportDialog.isShowing()) {
					reportDialog.cancel();
				}
				reportDialog = new AlertDialog.Builder(this).create();
				// show() comes before the custom layout is set, since AlertDialog installs its own
				// content when first shown and would replace an earlier setContentView.
				reportDialog.show();
				Window window = reportDialog.getWindow();
				window.setContentView(R.layout.dgq_jubao_item_dialog);
				TextView seqing = (TextView) window
						.findViewById(R.id.tv_jubao_seqing);// 色情暴力
				TextView weifa = (TextView) window
						.findViewById(R.id.tv_jubao_weifa);// 违法
				TextView lajigg = (TextView) window
						.findViewById(R.id.tv_jubao_lajigg);// 垃圾广告
				TextView reshengj = (TextView) window
						.findViewById(R.id.tv_jubao_reshengj);// 人身攻击
				TextView xujiagg = (TextView) window
						.findViewById(R.id.tv_jubao_xujiagg);// 虚假广告
				// The item is hidden but still wired to this listener, so the tv_jubao_weifa case
				// stays reachable only if it is shown again.
				weifa.setVisibility(View.GONE);// 隐藏违法
				seqing.setOnClickListener(this);
				weifa.setOnClickListener(this);
				lajigg.setOnClickListener(this);
				reshengj.setOnClickListener(this);
				xujiagg.setOnClickListener(this);
				break;
			// Report items live inside reportDialog's window, so reportDialog is always set by the
			// time these cases run.
			case R.id.tv_jubao_seqing:
				sendReport(uid, "色情暴力");
				reportDialog.cancel();
				break;
			case R.id.tv_jubao_weifa:
				sendReport(uid, "不符合圈主题");
				reportDialog.cancel();
				break;
			case R.id.tv_jubao_lajigg:
				sendReport(uid, "广告欺诈");
				reportDialog.cancel();
				break;
			case R.id.tv_jubao_reshengj:
				sendReport(uid, "谩骂诽谤");
				reportDialog.cancel();
				break;
			case R.id.tv_jubao_xujiagg:
				sendReport(uid, "大量发水帖/刷回复");
				reportDialog.cancel();
				break;
			}
		} finally {
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
		}
	}

	/**
	 * Sends one report for userId with the given reason text; ReportListener handles the reply.
	 */
	private void sendReport(int userId, String reason) {
		RequestSender.send(ApiUrls.report(userId, reason),new ReportListener(this));
	}

	/**
	 * 刷新界面布局
	 * 
	 */
	public final void refreshView() {
		// Group chats hide the clear-history row; the remove button appears only when isOwner is
		// 1, and a one-to-one chat shows the row and hides removal.
		if(from.equals("group")) {
			deleteLayout.setVisibility(View.GONE);
			if(isOwner==1){
				removeMemberButton.setVisibility(View.VISIBLE);
			}
			else{
				removeMemberButton.setVisibility(View.GONE);
			}
			
			
		}else{
			deleteLayout.setVisibility(View.VISIBLE);
			removeMemberButton.setVisibility(View.GONE);			
		}
		// The avatar's display options and loading listener both depend on sex, so the placeholder
		// matches the user's sex.
		ImageLoader.getInstance().displayImage(avatar, headImage,
				ImageOptions.of(sex).displayOptions(),ImageOptions.of(sex).loadingListener());
		sexImage.setImageResource(AvatarUtils.sexIcon(sex));
		rankLayout.setBackgroundResource(RankUtils.rankBackground(rank));
		// Concatenating with "" turns the int into text so setText takes the String overload
		// rather than the resource-id one.
		rankText.setText(""+rank);
		feelingText.setText(feeling);
		// The button's label and background come from attented, so calling refreshView after that
		// flag changes redraws the button.
		if (attented == true) {
			attentionButton.setText("已关注");
			attentionButton
					.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
		} else {
			attentionButton.setText("关注Ta");
			attentionButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
		}

	}

	@Override
	protected void onDestroy() {
		// The content view is swapped for the dgq_null_act layout before the base class runs its
		// own teardown.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

	/** 注解代码　 */
	private static final JoinPoint.StaticPart onClickJoinPoint;
	static {
		// Built once when the class loads; it describes onClick(View) as a method-execution join
		// point and is reused for every click.
		Factory factory = new Factory(
				"ChatEditoralActivity.java", ChatEditoralActivity.class);
		onClickJoinPoint = factory
				.makeSJP("method-execution",
						factory.makeMethodSig("1", "onClick",
								"com.dalvario.dgq.ChatEditoralActivity",
								"android.view.View", "arg0", "", "void"), 156);
	}

}
