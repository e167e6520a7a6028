/*
 * Shows a share sheet for a post, comment, image or medal, with a top grid of five share targets
 * and a second grid of report, block or delete actions. Which actions appear depends on who owns
 * the content and which screen opened the sheet. onCreate reads the intent extras into fields
 * according to the "from_where" extra, builds the share URL and text from tid, thid and shareType,
 * and fills both grids by index from the parallel shareIcons, shareLabels and shareColors arrays.
 * Grid taps go to the two item-click listener classes, which are given this activity and work
 * through the static helpers and final methods here. Network work builds a request with
 * requestBuilder, sends it with requestHelper and hands the reply to a callback class.
 * controlType, uid, pid and thid are the shared state that decides which report or block request
 * is sent.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.PostMenuAdapter;
import com.dalvario.dgq.entity.PostMenuItem;
import com.dalvario.dgq.entity.enums.ShareType;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.share.ShareHelper;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.wxapi.WXShare;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享页
 */
public class ShareNewActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * shareGrid holds the share targets; shareGrid2 holds the report, block or delete actions and
	 * is hidden for the ChannelDetailsActivity caller.
	 */
	private GridView shareGrid, shareGrid2;
	private Button cancelButton;
	private TextView shareText;
	private PostMenuAdapter shareAdapter, shareAdapter2;
	private List<PostMenuItem> shareItems, shareItems2;
	/**
	 * Passed with shareUrl to ShareHelper.buildShareContent to produce shareContent.
	 */
	private int shareType;
	ShareHelper shareHelper;
	/**
	 * App-wide handler taken from BaseApp; notifyShared posts to it and sends nothing when it is
	 * null.
	 */
	Handler handler;
	private Activity activity;

	RequestBuilder requestBuilder;
	String fromWhere;
	int tid;
	int thid;
	private int pid;
	/**
	 * shareUrl and shareContent are built once, after the intent is parsed, from tid and thid,
	 * which stay 0 for callers that do not send them.
	 */
	String shareUrl;
	String shareContent;
	//用户名
	String author;
	//用户uid
	int uid;
	//用户性别
	int sex;
	String townTalk;
	//头像url
	private String headImageUrl;
	int fsid;
	//图片url
	String image;
	String message;
	//发送请求给后台的helper
	RequestHelper2 requestHelper;
	private int feeling;
	private int rank;
	int recommendTid;
	String recommendIcon;
	int position;
	/**
	 * Entries 0 to 8 line up with shareLabels and shareColors. Items are built by index, so all
	 * three arrays must keep the same length and order.
	 */
	private int[] shareIcons = new int[] {
			R.drawable.dgq_iv_share_circle,
			R.drawable.dgq_iv_share_qq_zone,
			R.drawable.dgq_iv_share_qq,
			R.drawable.dgq_iv_share_weixin_firends,
			R.drawable.dgq_iv_share_weixin_circle,
			R.drawable.dgq_iv_share_talk,
			R.drawable.dgq_iv_share_jubao,
			R.drawable.dgq_iv_share_pingbi,
			R.drawable.post_delete };
	WXShare weChatHelper;
	/**
	 * Index 6 is report, 7 is block and 8 is delete; the second grid picks these by fixed index.
	 */
	private String[] shareLabels = new String[] {
			"打工圈圈友", 
			"QQ空间",
			"QQ好友",
			"微信好友",
			"微信圈", 
			"私聊", 
			"举报",
			"屏蔽",
			"删除" };

	private int[] shareColors = new int[] {
			R.color.dgq_color_3a9df7,
			R.color.dgq_color_ff890a,
			R.color.dgq_color_3a9df7,
			R.color.dgq_color_26bc7a,
			R.color.dgq_color_26bc7a,
			R.color.dgq_color_999999,
			R.color.dgq_color_999999,
			R.color.dgq_color_999999,
			R.color.dgq_color_999999};
	
	Context context;
	//1,是投诉其他人，2，是黑名单
	private int controlType = 1;
	ConfirmDialog blockDialog;
	//分享帖子的颜色
	private String color;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_share_new);
		
		shareGrid = (GridView) findViewById(R.id.gv_share);
		shareGrid2 = (GridView) findViewById(R.id.gv_share_2);
		cancelButton = (Button) findViewById(R.id.btn_share_new_cancel);
		shareText = (TextView) findViewById(R.id.tv_share_text);
		context = this;
		activity = this;
		blockDialog = new ConfirmDialog(context);
		secondBlockDialog = new ConfirmDialog(context);
		shareHelper = new ShareHelper(context, activity);
		weChatHelper = new WXShare(context);
		requestHelper = new RequestHelper2(context);
		requestBuilder = new RequestBuilder(context);
		handler = BaseApp.getInstance().getHandler();

		Intent intent = getIntent();

		// Without a "from_where" extra no extras are read, so the ids stay 0 and the strings stay
		// null.
		if (intent.hasExtra("from_where")) {

			fromWhere = intent.getStringExtra("from_where");

			// Each caller sends a different set of extras. Matching ignores case, and only the
			// first matching branch runs.
			if (fromWhere.equalsIgnoreCase("PostedAdapter")) {
				// A branch that does not set a view's visibility leaves whatever the layout
				// declares.
				shareGrid2.setVisibility(View.VISIBLE);
				shareText.setVisibility(View.VISIBLE);
				tid = getIntent().getIntExtra("tid", 0);
				thid = getIntent().getIntExtra("thid", 0);
				recommendTid = getIntent().getIntExtra("recommendTid", 0);
				recommendIcon = getIntent().getStringExtra("recommendIcon");
				shareType = getIntent().getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");
				message = getIntent().getStringExtra("message");
				townTalk = getIntent().getStringExtra("towntalk");
				headImageUrl = getIntent().getStringExtra("headImage_url");
				controlType = getIntent().getIntExtra("controllType", 1);
				author = getIntent().getStringExtra("author");
				uid = getIntent().getIntExtra("uid", 0);
				sex = getIntent().getIntExtra("sex", 0);
				feeling = getIntent().getIntExtra("feeling",0);
				rank = getIntent().getIntExtra("rank",0);
				position = getIntent().getIntExtra("position", -1);
				color = getIntent().getStringExtra("color");
			} else if (fromWhere
					.equalsIgnoreCase("ChannelDetailsActivity")) {
				shareGrid2.setVisibility(View.GONE);
				shareText.setVisibility(View.VISIBLE);
				tid = getIntent().getIntExtra("tid", 0);
				thid = getIntent().getIntExtra("thid", 0);
				shareType = getIntent().getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");
				message = getIntent().getStringExtra("message");
				townTalk = getIntent().getStringExtra("towntalk");
				author = getIntent().getStringExtra("author");
			}
			else if (fromWhere.equalsIgnoreCase("CommentsActivity")) {
				shareText.setVisibility(View.VISIBLE);
				tid = getIntent().getIntExtra("tid", 0);
				thid = getIntent().getIntExtra("thid", 0);
				shareType = getIntent().getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");
				message = getIntent().getStringExtra("message");
				townTalk = getIntent().getStringExtra("towntalk");
				headImageUrl = getIntent().getStringExtra("headImage_url");
				controlType = getIntent().getIntExtra("controllType", 1);
				author = getIntent().getStringExtra("author");
				uid = getIntent().getIntExtra("uid", 0);
				sex = getIntent().getIntExtra("sex", 0);
				feeling = getIntent().getIntExtra("feeling",0);
				rank = getIntent().getIntExtra("rank",0);
				position = getIntent().getIntExtra("position", -1);
				color = getIntent().getStringExtra("color");
			}
			else if (fromWhere.equalsIgnoreCase("CommentsActivityList")) {
				// The comment-list caller hides the share grid and its heading, leaving only the
				// action grid. It is the only branch that reads pid.
				shareGrid.setVisibility(View.GONE);
				shareText.setVisibility(View.GONE);
				tid = getIntent().getIntExtra("tid", 0);
				thid = getIntent().getIntExtra("thid", 0);
				shareType = getIntent().getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");
				message = getIntent().getStringExtra("message");
				townTalk = getIntent().getStringExtra("towntalk");
				headImageUrl = getIntent().getStringExtra("headImage_url");
				controlType = getIntent().getIntExtra("controllType", 1);
				pid = getIntent().getIntExtra("pid", 0);
				author = getIntent().getStringExtra("author");
				uid = getIntent().getIntExtra("uid", 0);
				sex = getIntent().getIntExtra("sex", 0);
				feeling = getIntent().getIntExtra("feeling",0);
				rank = getIntent().getIntExtra("rank",0);
				position = getIntent().getIntExtra("position", -1);
				color = getIntent().getStringExtra("color");
			}else  if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				thid = getIntent().getIntExtra("thid", 0);
				fsid = getIntent().getIntExtra("fsid",0);
				uid = getIntent().getIntExtra("uid", 0);
				sex = getIntent().getIntExtra("sex", 0);
				shareType = getIntent().getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");
				position = getIntent().getIntExtra("position",-1);
				author = getIntent().getStringExtra("author");
				headImageUrl = getIntent().getStringExtra("headImage_url");
				message = getIntent().getStringExtra("message");
			}
			else if (fromWhere.equalsIgnoreCase("MedalShowActivity")) {
				image = getIntent().getStringExtra("image");
				shareType = getIntent().getIntExtra("shareType", 0);
				message = getIntent().getStringExtra("message");
			}
		}
		// Runs for every caller. For example, the medal caller leaves tid and thid at 0, so the
		// URL is built from 0, 0, 0.
		shareUrl = requestBuilder.getShareUrl(0, tid, thid);
		shareContent = shareHelper.buildShareContent(shareType, shareUrl);
		// shareGrid初始化
		shareItems = new ArrayList<PostMenuItem>();
		// The first grid always gets entries 0 to 4 of the parallel arrays.
		for (int i = 0; i < 5; i++) {
			PostMenuItem item = new PostMenuItem();
			item.setIconRes(shareIcons[i]);
			item.setText(shareLabels[i]);
			item.setColorRes(shareColors[i]);
			shareItems.add(item);
		}
		shareItems2 = new ArrayList<PostMenuItem>();
		// Content by the signed-in user (uid equals BaseApp.userBaseInfos.uid) gets only the
		// delete entry. Anyone else's content gets report, or report and block.
		if(uid == BaseApp.userBaseInfos.uid){
			for (int i = 8; i < 9 ; i++) {
				PostMenuItem item = new PostMenuItem();
				// When controlType is not 1, the delete entry gets its icon and color but no text.
				if(controlType == 1){
					item.setText(shareLabels[8]);
				}
				item.setColorRes(shareColors[8]);
				item.setIconRes(shareIcons[8]);
				shareItems2.add(item);
			}
		}else{
			// The comment-list caller gets only the report entry at index 6.
			if(fromWhere.equalsIgnoreCase("CommentsActivityList")){
				for (int i = 6; i < 7 ; i++) {
					PostMenuItem item = new PostMenuItem();
					item.setText(shareLabels[6]);
					item.setColorRes(shareColors[6]);
					item.setIconRes(shareIcons[6]);
					shareItems2.add(item);
				}
			}else{
				for (int i = 6; i < 8 ; i++) {
					PostMenuItem item = new PostMenuItem();
					// controlType 2 labels both entries 6 and 7 as blacklist. A value other than 1
					// or 2 leaves them without text.
					if(controlType == 2){
						item.setText("黑名单");
					}else if (controlType == 1){
						item.setText(shareLabels[i]);
					}
					item.setColorRes(shareColors[i]);
					item.setIconRes(shareIcons[i]);
					shareItems2.add(item);
				}
			}
		}

		shareAdapter = new PostMenuAdapter(context, shareItems);
		shareAdapter2 = new PostMenuAdapter(context, shareItems2);
		shareGrid.setAdapter(shareAdapter);
		shareGrid2.setAdapter(shareAdapter2);

		// Sizes each grid to its own item count, so every item sits in one row.
		setupGridView(shareItems, shareGrid);
		setupGridView(shareItems2, shareGrid2);

		shareGrid.setOnItemClickListener(new ShareGridItemClickListener(this));
		shareGrid2.setOnItemClickListener(new ShareGridItemClickListener2(this));

		cancelButton.setOnClickListener(this);
	}

	/**
	 * Builds a delete request for id and sends it; DeleteResultCallback gets the reply along with
	 * the activity.
	 */
	static void requestDelete(ShareNewActivity activity, int id) {
		String request = activity.requestBuilder.buildDeleteRequest(id);
		activity.requestHelper.sendRequest(request, new DeleteResultCallback(activity));
	}

	/**
	 * Lays the grid out as a single row: numItems columns, no stretching, width numItems × 90 and
	 * column width 68, both scaled by the inherited mDensity.
	 */
	private void setupGridView(List<PostMenuItem> items, GridView gridView) {
		// 计算GridView的宽度和列宽
		int numItems = items.size();
		int itemHeight = 68;
		int itemWidth = 90;
		int horizontalSpace = 20;
		// Example: 5 items at density 2.0 give a 900 px wide grid with 136 px columns. The spacing
		// of 20 is passed as raw pixels.
		int gvWidth = (int) (numItems * itemWidth * mDensity);
		int colWidthSize = (int) (itemHeight * mDensity);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gvWidth, LinearLayout.LayoutParams.FILL_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(colWidthSize);
		gridView.setHorizontalSpacing(horizontalSpace);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(numItems);
		// A transparent selector removes the default highlight on tapped items.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {
		// Handles the cancel button and the five reason views of the report dialog. Listeners on
		// the reason ids are set only in applyExitAnimation, which assigns reportDialog first, so
		// reportDialog is set whenever a reason fires. Each reason sends reportContent with thid
		// and the current controlType, then closes the dialog.
		switch (v.getId()) {
		//垃圾广告的投诉
		case R.id.tv_jubao_lajigg:
			reportContent(thid, "垃圾广告", controlType);
			reportDialog.cancel();
			break;
		//虚假谣言的投诉
		case R.id.tv_jubao_xujiagg:
			reportContent(thid, "虚假谣言", controlType);
			reportDialog.cancel();
			break;
		//攻击、谩骂他人的投诉
		case R.id.tv_jubao_reshengj:
			reportContent(thid, "人身攻击", controlType);
			reportDialog.cancel();
			break;
		//色情、暴力
		case R.id.tv_jubao_seqing:
			reportContent(thid, "色情暴力", controlType);
			reportDialog.cancel();
			break;
		//涉嫌或者违法的投诉
		case R.id.tv_jubao_weifa:
			reportContent(thid, "违法违规", controlType);
			reportDialog.cancel();
			break;
		case R.id.btn_share_new_cancel:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Passes the prebuilt shareContent plus townTalk, message and image; QzoneShareListener gets
	 * the outcome.
	 */
	static void shareToQzone(ShareNewActivity activity) {
		activity.shareHelper.shareToQzone(activity, activity.shareContent, activity.townTalk, activity.message,
				activity.image, new QzoneShareListener(activity));
	}

	static void shareToQQFriends(ShareNewActivity activity) {
		activity.shareHelper.shareToQQFriends(activity, activity.shareContent, activity.townTalk, activity.message,
				activity.image, new QQShareListener(activity));
	}

	/**
	 * Records the share on the server for the given URL and target type, with ShareResultCallback
	 * handling the reply. It then shows a thank-you loading message and starts ShareTaskThread
	 * through getActivityName.
	 */
	public final void shareWithType(String shareUrl, ShareType type) {
		String sendShare = requestBuilder.buildShareRecord(shareUrl, type);
		requestHelper.sendRequest(sendShare, new ShareResultCallback(this));
		showLoading("感谢你的分享，帮助打工圈更快的成长！");
		getActivityName();
	}

	/**
	 * Uses fsid and thid, and only the image-viewer caller reads fsid. BigViewShareCallback
	 * handles the reply.
	 */
	static void sendBigViewShare(ShareNewActivity activity) {
		String request = activity.requestBuilder.buildBigViewShareRequest(activity.fsid, activity.thid);
		activity.requestHelper.sendRequest(request, new BigViewShareCallback(activity));
	}

	// 通知主界面已经分享
	static void notifyShared(ShareNewActivity activity) {
		// A receiver can tell this message apart by what 2 and the bundle value is_share 1.
		if (activity.handler != null) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.what = 2;
			bundle.putInt("is_share", 1);
			message.setData(bundle);
			activity.handler.sendMessage(message);
		}
	}

	/**
	 * Starts a ShareTaskThread for this activity and returns at once.
	 */
	final void getActivityName() {
		new ShareTaskThread(this).start();
	}
	
	AlertDialog reportDialog;
	/**
	 * Creates and shows the report dialog and routes each of its five reason views to onClick. The
	 * window content is set after show(), because AlertDialog installs its own content when first
	 * shown. Each call replaces reportDialog with a new dialog.
	 */
	public final void applyExitAnimation() {
		reportDialog = new AlertDialog.Builder(this).create();
		reportDialog.show();
		Window window = reportDialog.getWindow();// 得到对话框
		window.setContentView(R.layout.dgq_jubao_item_dialog);// 为 对话框设置布局
		window.findViewById(R.id.tv_jubao_seqing).setOnClickListener(this);
		window.findViewById(R.id.tv_jubao_weifa).setOnClickListener(this);
		window.findViewById(R.id.tv_jubao_lajigg).setOnClickListener(this);
		window.findViewById(R.id.tv_jubao_reshengj).setOnClickListener(this);
		window.findViewById(R.id.tv_jubao_xujiagg).setOnClickListener(this);
	}

	/**
	 * Warns that the block cannot be undone; BlockConfirmListener handles the answer.
	 */
	static void showBlockConfirm(ShareNewActivity activity) {
		activity.blockDialog.showConfirm("爱是熟知，恨也是熟知，你确定让他滚粗吗？屏蔽后无法解除！！！",
				new BlockConfirmListener(activity));
	}

	/**
	 * Sends a block request for id with the fixed second argument 1; BlockResultCallback receives
	 * both the activity and id.
	 */
	static void blockUser(ShareNewActivity activity, int id) {
		String request = activity.requestBuilder.buildBlockRequest(id, 1);
		activity.requestHelper.sendRequest(request, new BlockResultCallback(activity, id));
	}

	ConfirmDialog secondBlockDialog;
	/**
	 * Picks the request by conType: 1 reports the post by the id passed in (thid from onClick), 2
	 * blacklists the uid field, and 3 reports the comment by pid. Any other value sends the empty
	 * string. ReportResultCallback gets conType and the id.
	 */
	private void reportContent(int tid, String content , int conType) {
		
		String reportCon = "";
		if(conType == 1){//投诉
			reportCon = requestBuilder.buildReportPostRequest(tid, content);
		}else if (conType == 2){//吧人拉入到黑名单
			reportCon = requestBuilder.buildBlacklistRequest(uid, content);
		}else if (conType == 3){//投诉评论
			reportCon = requestBuilder.buildReportCommentRequest(pid, content);
		}
		requestHelper.sendRequest(reportCon, new ReportResultCallback(this,conType,tid));
	}
}
