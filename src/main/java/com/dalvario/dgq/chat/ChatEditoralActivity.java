/*
 * Renders the profile of the user on the other side of a chat, and offers follow, block, report,
 * delete-conversation and, for group owners, remove-member actions. onCreate runs initViews and
 * then initEvents. initEvents reads the user's fields from intent extras, sets the block button
 * from the local FriendDao, draws once through initView, then calls loadEditorial, whose reply
 * overwrites the fields and redraws. Every button, including the items of the report dialog,
 * routes to the single onClick dispatcher. The shared isFollowing flag links the follow requests,
 * the loaded profile and initView's button state.
 */
package com.dalvario.dgq.chat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.ChatActivity;
import com.hyphenate.chat.EMClient;
import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.httpclient.FollowRequestFactory;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;
import com.dalvario.dgq.dalvario.api.EditorialParser;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.helper.RankBackgroundResolver;
import com.dalvario.dgq.view.helper.SexIconHelper;
import com.dalvario.dgq.widget.CAlterDialog;
import com.dalvario.retrofit.ApiClient;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.retrofit.api.DgqApiStores;
import com.dalvario.widget.rank.RankGroup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("ResourceAsColor")
public class ChatEditoralActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView backText;

	private RoundImageView headImage;
	private TextView authorText;
	private ImageView sexImage;
	private LinearLayout rankLayout;
	private RankGroup rankGroup;
	private TextView feelingText;
	private RelativeLayout deleteLayout;
	private Button attentionButton;
	private Button blacklistButton;
	private Button jubaoButton;
	private Button removeMemberButton;
	private RelativeLayout contentLayout;
	Context context;
	private FriendDao friendDao;
	CAlterDialog alterDialog;
	EditorialEntity editorial;
	private EditorialParser editorialParser;
	private String feeling = "";
	private int rank = 0;
	private int uid = 0;
	private String avatar = "";
	private String author = "";
	private int sex = 0;
	AlertDialog jubaoDialog;
	/**
	 * Chat screen taken from the app's "CHATACT" data table; blockUser finishes it after a
	 * successful block, and it may be null.
	 */
	private ChatActivity chatActivity;
	private String groupId;
	private String from;
	/**
	 * Read from the intent only when from is "group"; the value 1 makes initView show the
	 * remove-member button.
	 */
	private int isGroupOwner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_chat_message);
		// context must be set before initEvents, which builds FriendDao and CAlterDialog from it.
		context = this;
		initViews();
		initEvents();
		chatActivity = (ChatActivity) BaseApp.getInstance().getDataTable("CHATACT",true);
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);

		contentLayout = (RelativeLayout) findViewById(R.id.rl_chat_message_content);
		headImage = (RoundImageView) findViewById(R.id.chat_message_head);
		authorText = (TextView) findViewById(R.id.chat_message_author);
		sexImage = (ImageView) findViewById(R.id.chat_message_sex);
		rankLayout = (LinearLayout) findViewById(R.id.ll_chat_message_rank);
		rankGroup = (RankGroup) findViewById(R.id.tv_chat_message_rank);
		feelingText = (TextView) findViewById(R.id.chat_message_feeling);
		deleteLayout = (RelativeLayout) findViewById(R.id.chat_message_delete);
		attentionButton = (Button) findViewById(R.id.chat_message_attention);
		blacklistButton = (Button) findViewById(R.id.chat_message_blacklist);
		jubaoButton = (Button) findViewById(R.id.chat_message_jubao);
		removeMemberButton = (Button) findViewById(R.id.chat_message_remove_member) ;
		// 设置TitleBar
		backText.setText("聊天详情");
	}

	@Override
	protected void initEvents() {
		friendDao = new FriendDaoI(context);
		alterDialog = new CAlterDialog(context);
		editorialParser = new EditorialParser();
		editorial = new EditorialEntity();
		// The extras give a first render before any network reply; loadEditorial later overwrites
		// avatar, sex, author, rank and feeling with server values.
		Intent intent = getIntent();
		feeling = intent.getStringExtra("feeling");
		uid = intent.getIntExtra("uid", 0);
		rank = intent.getIntExtra("rank", 0);
		avatar = intent.getStringExtra("avatar");
		author = intent.getStringExtra("author");
		sex = intent.getIntExtra("sex", 0);
		from = intent.getStringExtra("from");
		// The intent must carry a "from" extra, because equals is called on it here and in
		// initView; the group id and owner flag are read only for group chats.
		if(from.equals("group")){
			isGroupOwner = intent.getIntExtra("isOwner", 0);
			groupId = intent.getStringExtra("group_id");			
		}
		authorText.setText(author);
		// The blocked state comes from the local record that blockUser writes, so a user blocked
		// earlier opens with this button already disabled.
		if (friendDao.isBlocked(BaseApp.userBaseInfos.uid, uid)) {
			blacklistButton.setEnabled(false);
			blacklistButton.setText("已屏蔽");
			blacklistButton.setBackgroundColor(Color.parseColor("#cccccc"));
		} else {
			blacklistButton.setText("屏蔽TA的私聊");
			blacklistButton.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		// initView runs before the request so the extras show at once; the response handler calls
		// it again with the parsed data.
		initView();
		loadEditorial();
		contentLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		attentionButton.setOnClickListener(this);
		blacklistButton.setOnClickListener(this);
		jubaoButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		removeMemberButton.setOnClickListener(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rl_chat_message_content:
			intent.setClass(context, PersionalCenterActivity.class);
			intent.putExtra("uid", uid);
			context.startActivity(intent);
			break;
		case R.id.chat_message_attention:
			// isFollowing, set by loadEditorial and by the follow callbacks, decides which request
			// this tap sends.
			if(isFollowing){
				removeAttention();
			}else{
				addAttention();
			}
			break;
		case R.id.chat_message_blacklist:
			blockUser();
			break;
		case R.id.chat_message_jubao:
			// A report dialog that is still showing is cancelled first, since showjubaoDialog
			// always builds a new dialog and overwrites the field.
			if (jubaoDialog != null) {
				if (jubaoDialog.isShowing()) {
					jubaoDialog.cancel();
				}
			}
			showjubaoDialog();
			break;
		// These ids belong to the report dialog's layout, whose clicks showjubaoDialog routes
		// here; each sends a fixed reason string and then closes the dialog.
		case R.id.tv_jubao_seqing:
			reportUser(uid, "色情暴力");
			jubaoDialog.cancel();
			break;
		case R.id.tv_jubao_weifa:
			reportUser(uid, "不符合圈主题");
			jubaoDialog.cancel();
			break;
		case R.id.tv_jubao_lajigg:
			reportUser(uid, "广告欺诈");
			jubaoDialog.cancel();
			break;
		case R.id.tv_jubao_reshengj:
			reportUser(uid, "谩骂诽谤");
			jubaoDialog.cancel();
			break;
		case R.id.tv_jubao_xujiagg:
			reportUser(uid, "大量发水帖/刷回复");
			jubaoDialog.cancel();
			break;
		case R.id.chat_message_delete:
			// The Hyphenate conversation is keyed by the user id as a string; the true argument
			// also removes its stored messages.
			EMClient.getInstance().chatManager().deleteConversation(uid+"", true);
			showLongToast("删除成功");
			break;
		case R.id.chat_message_remove_member:
			removeGroupMember();
			break;
		default:
			break;
		}

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
		
	}

	/**
	 * Shared follow state: loadEditorial sets it from the server's isFollow, the follow and
	 * unfollow callbacks flip it when what is 0, and initView draws the button from it.
	 */
	boolean isFollowing = false;

	public void addAttention() {
		HttpClient2.request(FollowRequestFactory.buildFollow(uid), new HttpCallback() {
			@Override
			public void onResponse(int what, String message, Object response) {
				// A what of 0 marks success and switches the button to its followed look.
				if(what == 0){
					attentionButton.setText("已关注");
					attentionButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
					isFollowing = true;
				}
				Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(int what, String message, Object response) { 
				// Only the server's blacklist message produces a toast, reworded for this user;
				// other errors show nothing.
				if(message.equals("你已经被加入黑名单!"))
				BaseApp.showToast("你已被TA加入黑名单!");
			}
		});

	}

	public void removeAttention() {

		HttpClient2.request(FollowRequestFactory.buildUnfollow(uid), new HttpCallback() {
			@Override
			public void onResponse(int what, String message, Object response) {
				// Mirrors addAttention: on what 0 the button returns to its unfollowed look, and
				// errors show the server message.
				if(what == 0){
					attentionButton.setText("关注Ta");
					attentionButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
					isFollowing = false;
				}
				Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(int what, String message, Object response) {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	
	}

	private void blockUser() {
		alterDialog.showDialog("是否关进小黑屋!!!",
				new CAlterDialog.AlterResultListener() {
					@Override
					public void onAlterResult(int which) {
						// which 0 is the confirming button; any other value dismisses without a
						// request.
						switch (which) {
						// 正面按钮 拉黑
						case 0:
							ApiClient.retrofit().create(DgqApiStores.class)
									.UserBlack(uid)
									.subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new OnRequestCallback<Object>() {
										@Override
										public void onSuccess(Object data,
												Result rlt) {
											// Recording the block locally lets initEvents disable
											// this button the next time the screen opens, without
											// a request.
											friendDao.addBlocked(
													BaseApp.userBaseInfos.uid, uid);
											blacklistButton.setEnabled(false);
											blacklistButton.setText("已屏蔽");
											blacklistButton
													.setBackgroundColor(Color
															.parseColor("#cccccc"));
											// The open chat screen is closed and the conversation
											// deleted, so the blocked user's thread is gone.
											if (chatActivity != null) {
												chatActivity.finish(); 
											}
											EMClient.getInstance().chatManager().deleteConversation(uid+"", true);
											showShortToast("屏蔽成功");
										}

										@Override
										public void onFailure(int errCode,
												String msg) {
											showLongToast(msg);
										}
									});
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * Reachable only where initView shows the button, which is for group owners; groupId comes
	 * from the intent's group_id extra.
	 */
	private void removeGroupMember(){
		alterDialog.showDialog("删除群成员", "确定要将该用户从本群中移出？\n不再接收此人加群要求", "确定", "取消",
				new CAlterDialog.AlterResultListener() {
					@Override
					public void onAlterResult(int which) {
						if(which==0){
							HttpClient2.request(FollowRequestFactory.buildRemoveGroupMember(groupId, uid), new HttpCallback() {
								@Override
								public void onResponse(int what, String message, Object response) {
									// Success is signalled by the message "ok"; any other reply
									// produces no toast.
									if(message.equals("ok")){
										showLongToast("移除成功");
									}								
								}
								
								@Override
								public void onError(int what, String message, Object response) {
									showLongToast(message);
								}
							});
						}						
					}
				});
	}
	
	public void showjubaoDialog() {
		// The dialog is shown before its window is changed, because an AlertDialog installs its
		// own content when first shown and would replace a layout set earlier.
		jubaoDialog = new AlertDialog.Builder(this).create();
		jubaoDialog.show();
		Window window = jubaoDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
		window.setContentView(R.layout.dgq_jubao_item_dialog);// 设置弹出框加载的布局
		TextView tv_jubao_seqing = (TextView) window.findViewById(R.id.tv_jubao_seqing);// 找到加载的布局中的控件
		TextView tv_jubao_weifa = (TextView) window.findViewById(R.id.tv_jubao_weifa);// 找到加载的布局中的控件
		TextView tv_jubao_lajigg = (TextView) window.findViewById(R.id.tv_jubao_lajigg);// 找到加载的布局中的控件
		TextView tv_jubao_reshengj = (TextView) window.findViewById(R.id.tv_jubao_reshengj);// 找到加载的布局中的控件
		TextView tv_jubao_xujiagg = (TextView) window.findViewById(R.id.tv_jubao_xujiagg);// 找到加载的布局中的控件
		// The off-topic option is hidden, so only four reasons can be picked here, although
		// onClick still handles its id.
		tv_jubao_weifa.setVisibility(View.GONE);
		tv_jubao_seqing.setOnClickListener(this);
		tv_jubao_weifa.setOnClickListener(this);
		tv_jubao_lajigg.setOnClickListener(this);
		tv_jubao_reshengj.setOnClickListener(this);
		tv_jubao_xujiagg.setOnClickListener(this);
	}

	private void reportUser(int uid, String reason) {
		ApiClient.retrofit().create(DgqApiStores.class)
				.getApiParamJuBaoUser(uid, reason)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new OnRequestCallback<Object>() {
							@Override
							public void onSuccess(Object data, Result rlt) {
								showTopDialog("举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
							}

							@Override
							public void onFailure(int errCode, String msg) {
								showTopDialog(msg);
							}
						});
	}

	private void loadEditorial() {
		HttpClient2.request(FollowRequestFactory.buildUserInfo(uid), new HttpCallback() {
			@Override
			public void onResponse(int what, String message, Object response) {
				// A what other than 0 is a failure and leaves the values from the extras on
				// screen.
				if (what != 0) {
					showShortToast(message);
				} else {
					// The parser fills the existing editorial, which initView also reads for the
					// rank group.
					editorial = editorialParser.parse(response, editorial);
					avatar = editorial.fullAvatar;
					sex = editorial.sex;
					author = editorial.nickname;
					rank = editorial.userInfo.rank;
					feeling = editorial.userInfo.affectivestatus;
					// Any nonzero isFollow counts as following.
					if (editorial.isFollow == 0) {
						isFollowing = false;
					} else {
						isFollowing = true;
					}
					initView();
				}
			}

			@Override
			public void onError(int what, String message, Object response) {
				showShortToast(message);
			}
		});

	}

	/**
	 * Group chats hide conversation deletion and show remove-member only when isGroupOwner is 1;
	 * private chats show deletion and never remove-member.
	 */
	public void initView() {
		if(from.equals("group")){
			deleteLayout.setVisibility(View.GONE);
			if(isGroupOwner==1){
				removeMemberButton.setVisibility(View.VISIBLE);
			}else{
				removeMemberButton.setVisibility(View.GONE);
			}
		}else{
			deleteLayout.setVisibility(View.VISIBLE);
			removeMemberButton.setVisibility(View.GONE);
		}

		authorText.setText(author);
		ImageLoader.getInstance().displayImage(avatar, headImage,
				ImageOptions.forSex(sex).getDisplayOptions(), ImageOptions.forSex(sex).getLoadingListener());
		sexImage.setImageResource(SexIconHelper.getSexIcon(sex));
		rankLayout.setBackgroundResource(RankBackgroundResolver.getRankBackground(rank));
		// The rank group reads editorial rather than the rank field, so it reflects server data
		// only after loadEditorial has parsed a reply.
		rankGroup.setRank(editorial.userInfo.rankInfo.rank);
		feelingText.setText(feeling);
		if (isFollowing) {
			attentionButton.setText("已关注");
			attentionButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
		} else {
			attentionButton.setText("关注Ta");
			attentionButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
		}
	}

	@Override
	protected void onDestroy() {
		// Replacing the content view detaches the profile views from the window before the base
		// class tears down.
		setContentView(R.layout.dgq_null_act);

		super.onDestroy();
	}

}
