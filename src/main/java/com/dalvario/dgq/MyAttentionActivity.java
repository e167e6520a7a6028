/*
 * Lists the users that a given uid follows, with refresh and load-more. The from_where extra names
 * the calling screen. It decides which extras initData reads and what tapping a row does: open a
 * thread's comments, open a personal center, return the chosen user to the caller, or start a
 * chat. loadData fetches pages and appendItems merges them into items. initData maps the viewer's
 * level to levelLimit, and a limit of 0 blocks starting a chat.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.hx.ChatActivity;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.AttentionAdapter;
import com.dalvario.dgq.base.QueueActivity;
import com.dalvario.dgq.data.parser.ListMerger;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.http.JsonUtils;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我关注的列表
 */
public class MyAttentionActivity extends QueueActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;
	String fromWhere = "";
	AutoListView listView;
	Context context;
	AttentionAdapter adapter;
	List<UidInfo> items;
	int itemCount;
	int pageNumber;
	private ListMerger parser;
	String postContent = "";
	String postImage = "";
	int threadId;
	int topicId;
	String townTalk = "";
	private String author = "";

	String roomId;
	String roomName;
	String roomImage;
	/**
	 * Stays -1 unless a ChatActivity caller supplies it, where an absent roomsex gives 2; it is
	 * passed on to the new chat.
	 */
	int roomSex = -1;
	int targetUid;
	/**
	 * Stays 0 for levels of 2 and below.
	 */
	int levelLimit;
	com.dalvario.dgq.widget.ConfirmDialog messageDialog;
	String roomUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_my_attention);
		context = this;
		initViews();
		initData();
	}

	/** 初始化控件 **/
	@Override
	protected final void initViews() {
		this.listView = (AutoListView) findViewById(R.id.alv_myAttention_list);
		this.listView.setRefreshMode(ALVRefreshMode.BOTH);
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("我关注的");
	}

	/** 初始化数据 **/
	@Override
	protected final void initData() {
		this.parser = new ListMerger();
		messageDialog = new ConfirmDialog(context);
		int level = BaseApp.userInfo.level;
		// Level bands: 3–6 give 3, 7–10 give 5, 11–15 give 10 and above 15 give 100. A level of 8
		// gives 5, and a level of 2 or less leaves 0.
		if (level > 2 && level < 7) {
			levelLimit = 3;
		} else if (level > 6 && level < 11) {
			levelLimit = 5;
		} else if (level > 10 && level < 16) {
			levelLimit = 10;
		} else if (level > 15) {
			levelLimit = 100;
		}
		itemCount = 0;
		Intent intent = getIntent();
		this.targetUid = intent.getIntExtra("uid", 0);
		// The title depends on whether this is the logged-in user's own list; the chat branch of
		// the click handler also requires this.
		if(targetUid==BaseApp.userInfo.uid){
			titleText.setText("我关注的");
		}else{
			titleText.setText("TA关注的");
		}
		// Without from_where, fromWhere stays empty, no branch here or in the click handler
		// matches, and tapping a row does nothing.
		if (intent.hasExtra("from_where")) {
			this.fromWhere = intent.getStringExtra("from_where");
			if (fromWhere.equalsIgnoreCase("PostedAdapter") || fromWhere.equalsIgnoreCase("CommentsActivity")) {
				this.threadId = intent.getIntExtra("thid", 0);
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				this.topicId = intent.getIntExtra("tid", 0);
				this.threadId = intent.getIntExtra("thid", 0);
			} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				this.threadId = intent.getIntExtra("thid", 0);
			} else if (fromWhere.equalsIgnoreCase("ChatActivity")) {
				this.roomId = intent.getStringExtra("roomid");
				roomName = intent.getStringExtra("roomname");
				roomImage = intent.getStringExtra("roomimage");
				roomSex = intent.getIntExtra("roomsex", 2);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				roomUrl = intent.getStringExtra("url");
			}
			// getStringExtra returns null for an absent key, so these fields lose their empty
			// defaults when the caller did not supply them.
			this.postContent = intent.getStringExtra("post_content");
			this.postImage = intent.getStringExtra("post_image");
			this.author = intent.getStringExtra("author");
			this.townTalk = intent.getStringExtra("towntalk");
		}

		items = new ArrayList<UidInfo>();
		adapter = new AttentionAdapter(context, items, 2, fromWhere);
		listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(ListenerType.onRefresh);
			}
		});
		listView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				loadData(ListenerType.onLoad);
			}
		});

		listView.autoRefresh();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is one past the item index, so row position 1 maps to
				// items[0]. userId must be a decimal integer string, because Integer.parseInt
				// below throws otherwise.
				UidInfo attentionData = items.get(position - 1);
				Intent intent = new Intent();
				if (fromWhere.equalsIgnoreCase("PostedAdapter")) {
					intent.setClass(context, CommentsActivity.class);
					intent.putExtra("thread_id", threadId);
					intent.putExtra("uid", Integer.parseInt(attentionData.userId));
					startActivity(intent);
				} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
					intent.setClass(context, CommentsActivity.class);
					intent.putExtra("thread_id", threadId);
					intent.putExtra("fid", topicId);
					intent.putExtra("uid", Integer.parseInt(attentionData.userId));
					startActivity(intent);
				} else if (fromWhere.equalsIgnoreCase("CommentsActivity")) {
					intent.setClass(context, CommentsActivity.class);
					intent.putExtra("thread_id", threadId);
					intent.putExtra("id_replyoruid", attentionData.userId);
					startActivity(intent);
				} else if (fromWhere.equalsIgnoreCase("ForumActivity") ||fromWhere.equalsIgnoreCase("FirstFragment")) { // 跳转到个人中心
					intent.setClass(context, PersionalCenterActivity.class);
					intent.putExtra("user_name", attentionData.userName);
					intent.putExtra("uid", Integer.parseInt(attentionData.userId));
					intent.putExtra("uid_member", attentionData.userId);
					intent.putExtra("isAttentioned", attentionData.attentioned);
					startActivity(intent);
				} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) { // 跳转到发帖详情
					// threadId is 0 when no thid extra arrived; in that case a dialog is shown
					// instead of opening the comments.
					if (threadId == 0) {
						showMessageDialog("加载失败,请刷新后再试...");
					} else {
						intent.setClass(context, CommentsActivity.class);
						intent.putExtra("thread_id", threadId);
						intent.putExtra("fid", topicId);
						intent.putExtra("uid", Integer.parseInt(attentionData.userId));
						startActivity(intent);
					}
				} else if (fromWhere.equalsIgnoreCase("PostNewsActivity") || fromWhere.equalsIgnoreCase("PostActivity")) {
					// Picker mode: the chosen user's uid and name go back to the caller with
					// result code 100, and the screen closes.
					intent.putExtra("uid", Integer.parseInt(attentionData.userId));
					intent.putExtra("user_name", attentionData.userName);
					setResult(100, intent);
					finish();
				} else if (fromWhere.equalsIgnoreCase("ChatActivity")) {
					// A chat starts only from one's own list. Choosing oneself, or having
					// levelLimit 0, shows a dialog and returns first. The chat opens with an empty
					// room ID and the chosen user as its target.
					if(targetUid==BaseApp.userInfo.uid){
						if (Integer.parseInt(attentionData.userId) == BaseApp.userInfo.uid) {
							showMessageDialog("不能和自己聊天~");
							return;
						}else if(levelLimit == 0){
							showLevelDialog();
							return;
						}
						intent.setClass(context, ChatActivity.class);
						intent.putExtra("roomid", "");
						intent.putExtra("roomname", attentionData.userName);
						intent.putExtra("roomimage", attentionData.icon);
						intent.putExtra("roomsex", roomSex);
						intent.putExtra("targetuid", Integer.parseInt(attentionData.userId));
						startActivity(intent);
					}
				}
			}
		});
		this.backButton.setOnClickListener(this);
	}

	/**
	 * Single-button notice whose listener is a MessageDialogListener bound to this activity.
	 */
	private void showMessageDialog(String message) {
		messageDialog.showMessage(2, message, "知道了", "", new MessageDialogListener(this));
	}

	/** 等级不足时提示，不能私聊 **/
	private void showLevelDialog() {
		messageDialog.showMessage(2, "等级大于2时，才可以私聊哦~", "如何升级？", "知道了", new LevelDialogListener(this));
	}

	/**
	 * A refresh resets pageNumber to 0; the page actually requested comes from the list's
	 * pagination for the type.
	 */
	protected final void loadData(final ListenerType type) {
		if (type == ListenerType.onRefresh) {
			pageNumber = 0;
		}
		RequestSender.send(ApiUrls.myAttentions(listView.pagination.getPageID(type)), new StringHandler() {
			@Override
			public void onResponse(boolean isSuccess, String res, int resultId) {
				if (isSuccess) {
					appendItems(type, res);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * A refresh clears items before merging, so the result holds only the new page. merge returns
	 * the list that is stored back in items, itemCount records its size, and the response's
	 * endMark is passed to the list.
	 */
	protected final void appendItems(ListenerType type, Object response) {
		if (type.equals(ListenerType.onRefresh)) {
			items.clear();
		}
		items = ListMerger.merge(items, response);
		itemCount = items.size();
		listView.setEndMark(JsonUtils.getString(response,"endMark"));
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
