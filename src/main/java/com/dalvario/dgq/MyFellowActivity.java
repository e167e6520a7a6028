/*
 * Shows a paged list of the fans of a user id taken from the launching intent, and keeps whatever
 * share context the caller sent. onCreate looks up the views first and then runs initData.
 * initData parses the intent, binds an empty list to an AttentionAdapter in mode 3, and hooks up
 * refresh, load and item-click objects that each hold this activity. loadPage asks the fans-list
 * endpoint for the page id that the list's pager gives for a refresh or a load. handleResult folds
 * each reply into items and passes the reply's end mark to the list.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.AttentionAdapter;
import com.dalvario.dgq.base.QueueActivity;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.JsonUtils;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.data.parser.ListMerger;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝列表
 */
public class MyFellowActivity extends QueueActivity implements OnClickListener {

	Context context;
	private ImageView backButton;
	private TextView backText;
	AutoListView listView;// 自定义listview
	AttentionAdapter adapter;

	List<UidInfo> items;
	int uid;// 要显示其粉丝的uid

	private RequestHelper helper;
	private ListMerger dataManager;
	String roomName;
	String roomImage;
	int roomSex = -1;
	String roomId;

	int topicId;
	int threadId;
	String url;
	String fromWhere = "";// 判断是从哪个页面过来的
	String postContent = "";// 帖子内容
	String postImage = "";// 帖子图片
	String townTalk = "";// 小镇内容
	private String author = "";
	ConfirmDialog dialog;// 等级不足时的提示对话框
	int itemCount;// 列表项数量

	/** 显示等级不足、不能分享的提示 */
	static void showUpgradeDialog(MyFellowActivity activity) {
		// The dialog is only created in initData, so this can be used only after onCreate has run;
		// the same activity is handed to the dialog callback.
		activity.dialog.showDialog(2, "等级大于2时，才可以分享哦~",
				"如何升级？", "知道了", new UpgradeDialogCallbackFellow(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dgq_my_fellow);
		context = MyFellowActivity.this;
		// initViews must run first, because initData writes into backText and listView, which are
		// only looked up there.
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		listView = (AutoListView) findViewById(R.id.alv_myfellow_list);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		backButton = (ImageView) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		backText.setText("我的粉丝");
	}

	@Override
	protected final void initData() {
		helper = new RequestHelper();
		dataManager = new ListMerger();
		dialog = new ConfirmDialog(context);
		itemCount = 0;
		Intent intent = getIntent();
		// With no uid extra the id is 0; the title keeps 我的粉丝 only when the id equals the
		// logged-in user's uid, for example when the friends screen passes its own uid.
		uid = intent.getIntExtra("uid", 0);
		if (uid == BaseApp.userInfo.uid) {
			backText.setText("我的粉丝");
		} else {
			backText.setText("TA的粉丝");
		}
		// from_where selects which share fields are read: the three thread sources give thid, the
		// channel source gives tid and thid, the chat source gives the room fields with roomsex
		// defaulting to 2, and the web credit source gives url; any other value reads none of
		// them.
		if (intent.hasExtra("from_where")) {
			fromWhere = intent.getStringExtra("from_where");
			if (fromWhere.equalsIgnoreCase("PostedAdapter")
					|| fromWhere.equalsIgnoreCase("CommentsActivity")
					|| fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				threadId = intent.getIntExtra("thid", 0);
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				topicId = intent.getIntExtra("tid", 0);
				threadId = intent.getIntExtra("thid", 0);
			} else if (fromWhere.equalsIgnoreCase("ChatActivity")) {
				roomId = intent.getStringExtra("roomid");
				roomName = intent.getStringExtra("roomname");
				roomImage = intent.getStringExtra("roomimage");
				roomSex = intent.getIntExtra("roomsex", 2);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				url = intent.getStringExtra("url");
			}
			// These four are read for every source, so a missing extra replaces the empty-string
			// default with null.
			postContent = intent.getStringExtra("post_content");
			postImage = intent.getStringExtra("post_image");
			author = intent.getStringExtra("author");
			townTalk = intent.getStringExtra("towntalk");
		}
		items = new ArrayList<UidInfo>();
		// Mode 3 and the source string go to the adapter; the refresh, load and click objects
		// below each receive this activity.
		adapter = new AttentionAdapter(context, items, 3, fromWhere);
		listView.setOnRefreshListener(new OnRefreshListenerFellow(this));
		listView.setOnLoadListener(new OnLoadListenerFellow(this));
		listView.refresh();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListenerFellow(this));
		backButton.setOnClickListener(this);
	}

	protected final void loadPage(ListenerType type) {
		// The page id comes from the list view's pager for this type, and the same type travels
		// with this activity into the result callback.
		RequestSender.send(ApiUrls.fansList(listView.pager.getPageID(type)),
				new OnResultCallbackFellow(this, type));
	}

	protected final void handleResult(ListenerType type, Object datas) {
		// A refresh empties the list first so the reply replaces it, while a load leaves the
		// earlier entries in the list handed to mergeUidInfos.
		if (type.equals(ListenerType.onRefresh)) {
			items.clear();
		}
		items = ListMerger.mergeUidInfos(items, datas);
		// itemCount is reset to the merged size after every reply.
		itemCount = items.size();
		listView.setEndMark(JsonUtils.getInt(datas, "endMark"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回
			this.finish();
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
