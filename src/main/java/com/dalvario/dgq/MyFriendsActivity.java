/*
 * Shows the current user's friends list under a header with follow and fan counts, and turns a tap
 * on a friend into a share of whatever content the launching screen described. initData reads the
 * counts and share context from the intent, binds an AttentionAdapter in mode 1 to the list, and
 * attaches the header before the adapter. loadPage requests a friends page using the pager's page
 * id, and handleResult refreshes the counts from extraInfo and merges users into items. The two
 * count rows open the follow and fans screens and forward the same share context to them.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.AttentionAdapter;
import com.dalvario.dgq.base.QueueActivity;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.JsonUtils;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.data.parser.ListMerger;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.util.ClickLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyFriendsActivity extends QueueActivity implements OnClickListener {
	Context context;
	private int sex;
	private ImageView backButton;
	private TextView titleView;
	/**
	 * Inflated in initViews and added to the list in initData; it holds the two count rows and the
	 * recent-contacts row.
	 */
	private View headView;
	private RelativeLayout myFellowLayout, myCommentLayout;
	private TextView myFellowCount, myCommentCount;
	RelativeLayout recentContactsLayout;// 最近聊天

	/**
	 * Both counts start from intent extras and are replaced by each reply that carries extraInfo.
	 */
	int followNum;
	int fansNum;

	AutoListView listView;// 自定义listview
	AttentionAdapter adapter;
	private List<UidInfo> items;

	private RequestHelper helper;
	private ListMerger dataManager;
	private String fromWhere = "";// 判断是从哪个页面过来的
	private String postContent = "";// 帖子内容
	private String postImage = "";// 帖子图片
	private String townTalk = "";// 小镇内容
	private int threadId = 0;
	private int recommendTid;
	private String recommendIcon;
	private int uid;
	/**
	 * fsId, sex and uid are only read for the BigViewAdapater source; for the other thread sources
	 * they stay 0 and are still sent as 0 in a share.
	 */
	private int fsId;
	private int topicId = 0;
	private String author = "";
	private String roomName;
	private String roomImage;
	/**
	 * -1 means the source was not ChatActivity; a chat source with no roomsex extra gives 2.
	 * Either value lets a share go to any friend.
	 */
	private int roomSex = -1;
	private String roomId;

	/**
	 * Zeroed on refresh; requests take their page id from the list view's pager instead.
	 */
	int page;
	int itemCount;// 列表项数量
	private String url;
	private ConfirmDialog dialog;// 等级不足时的提示对话框

	String nickname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dgq_my_friends);
		initViews();
		initData();

	}

	@Override
	protected final void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		titleView.setText("我的好友");

		// Inflated without a parent; it only becomes part of the list when initData adds it as a
		// header.
		headView = getLayoutInflater().inflate(R.layout.dgq_myfriends_head,
				null);
		myCommentLayout = (RelativeLayout) headView
				.findViewById(R.id.rl_myfriends_my_comment);
		myCommentCount = (TextView) headView
				.findViewById(R.id.tv_myfriends_my_comment_number);
		myFellowLayout = (RelativeLayout) headView
				.findViewById(R.id.rl_myfriends_my_fellow);
		myFellowCount = (TextView) headView
				.findViewById(R.id.tv_myfriends_my_fellow_number);
		recentContactsLayout = (RelativeLayout) headView
				.findViewById(R.id.ll_myfriends_recent_contacts);

		listView = (AutoListView) findViewById(R.id.alv_myfriends_list);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
	}

	@Override
	protected final void initData() {
		// context is set at the start of initData because the dialog and adapter below are built
		// with it.
		context = MyFriendsActivity.this;
		Intent intent = getIntent();
		followNum = intent.getIntExtra("followNum", 0);
		fansNum = intent.getIntExtra("fansNum", 0);
		// Unlike the fans screen, the PostedAdapter and CommentsActivity sources also carry
		// recommendTid and recommendIcon, and BigViewAdapater carries fsid, sex and uid.
		if (intent.hasExtra("from_where")) {
			fromWhere = intent.getStringExtra("from_where");
			if (fromWhere.equalsIgnoreCase("PostedAdapter")
					|| fromWhere.equalsIgnoreCase("CommentsActivity")) {
				threadId = intent.getIntExtra("thid", 0);
				recommendTid = intent.getIntExtra("recommendTid", 0);
				recommendIcon = intent.getStringExtra("recommendIcon");
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				topicId = intent.getIntExtra("tid", 0);
				threadId = intent.getIntExtra("thid", 0);
			} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				threadId = intent.getIntExtra("thid", 0);
				fsId = intent.getIntExtra("fsid", 0);
				sex = intent.getIntExtra("sex", 0);
				uid = intent.getIntExtra("uid", 0);
			} else if (fromWhere.equalsIgnoreCase("ChatActivity")) {
				roomId = intent.getStringExtra("roomid");
				roomName = intent.getStringExtra("roomname");
				roomImage = intent.getStringExtra("roomimage");
				roomSex = intent.getIntExtra("roomsex", 2);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				url = intent.getStringExtra("url");
			}
			// Read for every source, so a missing extra turns the empty default into null.
			postContent = intent.getStringExtra("post_content");
			postImage = intent.getStringExtra("post_image");
			author = intent.getStringExtra("author");
			townTalk = intent.getStringExtra("towntalk");
		}
		page = 0;
		itemCount = 0;

		dialog = new ConfirmDialog(context);
		helper = new RequestHelper();
		dataManager = new ListMerger();
		items = new ArrayList<UidInfo>();
		adapter = new AttentionAdapter(context, items, 1, fromWhere);
		listView.setOnRefreshListener(new OnRefreshListenerFriends(this));
		listView.setOnLoadListener(new OnLoadListenerFriends(this));
		listView.refresh();
		listView.addHeaderView(headView);
		listView.setAdapter(adapter);
		// The counts show the intent values until a reply with extraInfo replaces them.
		myCommentCount.setText(followNum + "");// 赋值
		myFellowCount.setText(fansNum + "");

		listView.setOnItemClickListener(new OnItemClickListenerFriends(this));
		backButton.setOnClickListener(this);
		titleView.setOnClickListener(this);
		myCommentLayout.setOnClickListener(this);
		myFellowLayout.setOnClickListener(this);
	}

	/**
	 * A share needs a non-empty source and a position of at least 2: positions 0 and 1 are
	 * skipped, and the friend is read from items at position minus 2, so position 5 maps to
	 * items.get(3). It then passes the room sex check and needs a level above 2, so level 2 shows
	 * the upgrade dialog and level 3 opens ShareToFriendActivity with request code 20001.
	 */
	protected final void shareToFriend(int position) {
		if (fromWhere == null || fromWhere.equals("") || position < 2) {
		} else {
			// A friend whose sex differs from a restricted room's value falls through to the toast
			// branch below.
			if (roomSex == -1 || roomSex == 2 || roomSex == items.get(position - 2).sex) {// 不限性别的房间或性别相符
				if (BaseApp.userInfo.level > 2) {
					Intent intent = new Intent();
					intent.setClass(this, ShareToFriendActivity.class);
					if (fromWhere.equalsIgnoreCase("PostedAdapter")
							|| fromWhere.equalsIgnoreCase("CommentsActivity")
							|| fromWhere.equalsIgnoreCase("BigViewAdapater")) {
						// All three thread sources send the same keys, so values not read for a
						// given source go out at their defaults.
						intent.putExtra("thid", threadId);
						intent.putExtra("fsid", fsId);
						intent.putExtra("aipaisex", sex);
						intent.putExtra("recommendTid", recommendTid);
						intent.putExtra("recommendIcon", recommendIcon);
						intent.putExtra("uid", uid);
					} else if (fromWhere
							.equalsIgnoreCase("ChannelDetailsActivity")) {
						intent.putExtra("tid", topicId);
						intent.putExtra("thid", threadId);
					} else if (fromWhere.equalsIgnoreCase("ChatActivity")) {
						intent.putExtra("roomid", roomId);
						intent.putExtra("roomname", roomName);
						intent.putExtra("roomimage", roomImage);
						intent.putExtra("roomsex", roomSex);
						// Only the chat source stores the chosen friend's nickname in the nickname
						// field.
						nickname = items.get(position - 2).nickname;
					} else if (fromWhere
							.equalsIgnoreCase("WebviewCreditActivity")) {
						intent.putExtra("url", url);
					}
					intent.putExtra("post_content", postContent);
					intent.putExtra("post_image", postImage);

					// author carries the chosen friend's nickname here, not the author extra read
					// from the intent.
					intent.putExtra("author", items.get(position - 2).nickname);
					intent.putExtra("towntalk", townTalk);
					intent.putExtra("avatar", items.get(position - 2).fullAvatar);// 用户的头像
					intent.putExtra("from_where", fromWhere);

					// Both the friend's uid and the logged-in uid are sent, along with the
					// friend's sex and rank.
					intent.putExtra("friend_uid", items.get(position - 2).uid);
					intent.putExtra("my_uid", BaseApp.userInfo.uid);
					intent.putExtra("sex", items.get(position - 2).sex);
					intent.putExtra("rank", items.get(position - 2).rank);
					startActivityForResult(intent, 20001);
				} else {
					dialog.showDialog(2, "等级大于2时，才可以分享哦~",
							"如何升级？", "知道了",
							new UpgradeDialogCallbackFriends(this));
				}
			} else {
				// A friend whose sex is neither 0 nor 1 gets no message.
				if (items.get(position - 2).sex == 0) {// 判断要分享到的人的性别
					Toast.makeText(this.context, "对不起，此聊天室仅限分享给男生",
							Toast.LENGTH_SHORT).show();
				} else if (items.get(position - 2).sex == 1) {
					Toast.makeText(this.context, "对不起，此聊天室仅限分享给女生",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	protected final void loadPage(ListenerType type) {
		if (type == ListenerType.onRefresh) {
			// Only the local counter is reset; the page id sent comes from the pager.
			page = 0;
		}
		// The type travels with this activity into the result callback.
		RequestSender.send(ApiUrls.friendsList(listView.pager.getPageID(type)),
				new OnResultCallbackFriends(this, type));
	}

	protected final void handleResult(ListenerType type, Object datas) {
		if (type.equals(ListenerType.onRefresh)) {
			items.clear();
		}
		// 先取出额外的信息
		JSONObject extraInfo = JsonUtils.getJSONObject(datas, "extraInfo");
		if (extraInfo != null) {
			followNum = extraInfo.optInt("friends");
			fansNum = extraInfo.optInt("fans");
			myCommentCount.setText(followNum + "");// 赋值
			myFellowCount.setText(fansNum + "");
		}

		// A refresh has already emptied items, and a load keeps them in the list given to
		// mergeUidInfos; itemCount follows the merged size.
		items = ListMerger.mergeUidInfos(items, datas);
		itemCount = items.size();
		listView.setEndMark(JsonUtils.getInt(datas, "endMark"));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		// The back icon and the title text both close the screen.
		case R.id.tv_back:// 返回
			this.finish();
			break;
		case R.id.rl_myfriends_my_comment:// 好友跳关注
			// Each count row logs the click and sends an event id before building its intent.
			ClickLogger.logClick("我的-好友-我关注的", myCommentLayout);
			eventTracker.onEvent("572", OpType.onClick);
			Intent follow = new Intent();
			follow.setClass(context, MyAttentionActivity.class);
			// For thread sources the follow screen gets only thid, while the fans screen below
			// also gets aipaisex.
			if (fromWhere.equalsIgnoreCase("PostedAdapter")
					|| fromWhere.equalsIgnoreCase("CommentsActivity")
					|| fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				follow.putExtra("thid", threadId);
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				follow.putExtra("tid", topicId);
				follow.putExtra("thid", threadId);
			} else if (fromWhere.equalsIgnoreCase("ChatActivity")) {
				follow.putExtra("roomid", roomId);
				follow.putExtra("roomname", roomName);
				follow.putExtra("roomimage", roomImage);
				follow.putExtra("roomsex", roomSex);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				follow.putExtra("url", url);
			}
			follow.putExtra("post_content", postContent);
			follow.putExtra("post_image", postImage);
			follow.putExtra("author", author);
			follow.putExtra("towntalk", townTalk);
			follow.putExtra("from_where", fromWhere);
			// The logged-in user's uid is sent, so the follow screen opens for the current user.
			follow.putExtra("uid", BaseApp.userInfo.uid);
			startActivity(follow);
			break;
		case R.id.rl_myfriends_my_fellow:// 跳粉丝
			trackClick("我的-好友-我的粉丝", myFellowLayout);
			eventTracker.onEvent("573", OpType.onClick);
			Intent fellow = new Intent();
			fellow.setClass(context, MyFellowActivity.class);
			// MyFellowActivity compares this uid with the logged-in uid, so it keeps the title
			// 我的粉丝.
			fellow.putExtra("uid", BaseApp.userInfo.uid);
			if (fromWhere.equalsIgnoreCase("PostedAdapter")
					|| fromWhere.equalsIgnoreCase("CommentsActivity")
					|| fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				fellow.putExtra("thid", threadId);
				fellow.putExtra("aipaisex", sex);
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				fellow.putExtra("tid", topicId);
				fellow.putExtra("thid", threadId);
			} else if (fromWhere.equalsIgnoreCase("ChatActivity")) {
				fellow.putExtra("roomid", roomId);
				fellow.putExtra("roomname", roomName);
				fellow.putExtra("roomimage", roomImage);
				fellow.putExtra("roomsex", roomSex);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				fellow.putExtra("url", url);
			}
			fellow.putExtra("post_content", postContent);
			fellow.putExtra("post_image", postImage);
			fellow.putExtra("author", author);
			fellow.putExtra("towntalk", townTalk);
			fellow.putExtra("from_where", fromWhere);
			startActivity(fellow);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Replaces the content with the dgq_null_act layout before the base teardown runs.
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
