/*
 * A popup menu for one post or user that offers share, report, block and a "private" action.
 * Intent extras decide which options are visible and which id is targeted. The report option opens
 * a dialog with five reason views, and their clicks come back into the same onClick, which sends
 * the report and cancels that dialog. Block first asks for confirmation, then sends the request
 * and finishes when it succeeds. The private action returns result code 360 to the caller when the
 * menu was opened from an activity.
 */
package com.dalvario.dgq;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.base.BaseActivity;
import com.dalvario.common.utils.ToastUtil;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.http.JsonUtils;
import com.dalvario.dgq.http.PostRequest;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 帖子操作：分享、举报、屏蔽
 */
public class PostControllActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * List position passed in by the caller; it is handed to the error dialog when a thread report
	 * comes back with code -1.
	 */
	int position;
	/**
	 * Read from the "from_where" extra; "adapter" and "activity" are the only values the code
	 * branches on.
	 */
	String fromWhere;
	int thid;
    private TextView blockView;
    private TextView shareView;
    private	View shareDivider;
    private TextView reportView;
    private TextView privateView;
    /**
     * 1 targets the post (thid) and 2 targets the user (uid), for both report and block. Defaults
     * to 1 when the extra is absent.
     */
    int controllType=1;
    private String author;
    private int uid;
    private int sex;
    private int feeling;
    private int rank;
    private String rankIcon;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(com.dalvario.app.R.layout.dgq_activity_jubao);
    	// Must be set before initData, because the ConfirmDialog and the report callbacks use this
    	// context.
    	context = PostControllActivity.this;
		initViews();
		initData();
	}
	@Override
	protected final void initViews() {
		blockView = (TextView) findViewById(com.dalvario.app.R.id.tv_pinbi);
		reportView = (TextView) findViewById(com.dalvario.app.R.id.tv_jubao);
		shareView = (TextView) findViewById(com.dalvario.app.R.id.tv_fenxian);
		shareDivider = findViewById(com.dalvario.app.R.id.tv_fenxian_view);
		privateView=(TextView) findViewById(com.dalvario.app.R.id.tv_private);
		// This layout is hidden once a dialog takes over the screen, so only the dialog remains
		// visible.
		mainLayout = (RelativeLayout) findViewById(com.dalvario.app.R.id.rl_controll_main);
	}

	@Override
	protected final void initData() {
		confirmDialog = new ConfirmDialog(context);
		reportController = new RequestHelper();
		Intent intent = PostControllActivity.this.getIntent();
		// Read before the visibility branches below, which depend on it.
		controllType = intent.getIntExtra("controllType", 1);
        thid = intent.getIntExtra("thid", 0);
		position = intent.getIntExtra("position", -1);
		tid = getIntent().getIntExtra("tid", 0);
		towntalk = intent.getStringExtra("towntalk");
		color = intent.getStringExtra("color");
		image = intent.getStringExtra("image");
		message = intent.getStringExtra("message");
		fromWhere = intent.getStringExtra("from_where");
		// from_where is read with equalsIgnoreCase on the stored string, so the extra is expected
		// to be present.
		if (fromWhere.equalsIgnoreCase("adapter")) {
			shareView.setVisibility(View.GONE);
			shareDivider.setVisibility(View.GONE);
		} else if (fromWhere.equalsIgnoreCase("activity")) {
			shareView.setVisibility(View.VISIBLE);
            shareDivider.setVisibility(View.VISIBLE);
		}
		// Runs after the from_where branch, so with controllType 1 the share button is visible
		// again even when from_where is "adapter", while its divider stays hidden.
		if (controllType==2) {
            // In user mode the block button is relabelled, and both share and private are hidden.
            blockView.setText("黑名单");
            shareView.setVisibility(View.GONE);
            privateView.setVisibility(View.GONE);
            reportView.setVisibility(View.VISIBLE);
        }else if (controllType==1) {
        	 shareView.setVisibility(View.VISIBLE);
             reportView.setVisibility(View.VISIBLE);
		}
		author = intent.getStringExtra("author");
		uid = intent.getIntExtra("uid", 0);
		sex = intent.getIntExtra("sex", 0);
		feeling = intent.getIntExtra("feeling", 0);
		rank = intent.getIntExtra("rank", 0);
		rankIcon = intent.getStringExtra("rank_icon");
		// All four options route to this activity's onClick.
		shareView.setOnClickListener(this);
		reportView.setOnClickListener(this);
		blockView.setOnClickListener(this);
		privateView.setOnClickListener(this);
	}

	private int tid = 0;
	private String towntalk;
	private String color;
	private String image;
	private String message;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// 分享
		case com.dalvario.app.R.id.tv_fenxian:
			// Passes the post's fields to the share screen with shareType 1, then closes this
			// menu.
			Intent shareIntent = new Intent();
			shareIntent.putExtra("tid", tid);
			shareIntent.putExtra("thid", thid);
			shareIntent.putExtra("towntalk", towntalk);
			shareIntent.putExtra("shareType", 1);
			shareIntent.putExtra("image", image);
			shareIntent.putExtra("message", message);
			shareIntent.setClass(PostControllActivity.this, ShareNewActivity.class);
			startActivity(shareIntent);
			finish();
			break;
		// 举报
		case com.dalvario.app.R.id.tv_jubao:
			// The dialog is kept in a field so the reason handlers below can cancel it after
			// sending.
			alertDialog = new AlertDialog.Builder(PostControllActivity.this).create();
			alertDialog.show();
			Window window = alertDialog.getWindow();
			// setContentView on the window is called after show(), when the dialog window exists.
			window.setContentView(com.dalvario.app.R.layout.dgq_jubao_item_dialog);
			View sqbaoli = window
					.findViewById(com.dalvario.app.R.id.tv_jubao_seqing);
			sqbaoli.setOnClickListener(this);
			View weifag = window
					.findViewById(com.dalvario.app.R.id.tv_jubao_weifa);
			weifag.setOnClickListener(this);
			View lajiaggao = window
					.findViewById(com.dalvario.app.R.id.tv_jubao_lajigg);
			lajiaggao.setOnClickListener(this);
			View reshenfj = window
					.findViewById(com.dalvario.app.R.id.tv_jubao_reshengj);
			reshenfj.setOnClickListener(this);
			View xxaogg = window
					.findViewById(com.dalvario.app.R.id.tv_jubao_xujiagg);
			xxaogg.setOnClickListener(this);
			break;
		// 屏蔽
		case com.dalvario.app.R.id.tv_pinbi:
			// The block request is sent only from onSure. Until then the activity stays open
			// behind the dialog.
			confirmDialog.show("爱是熟知，恨也是熟知，你确定让他滚粗吗？屏蔽后无法解除！！！", new ConfirmDialog.ConfirmListener() {
					@Override
					public void onSure() {
							block(thid, controllType);
					}
				});
			mainLayout.setVisibility(View.GONE);
			break;
		// 虚假谣言
		case com.dalvario.app.R.id.tv_jubao_xujiagg:
			// Each reason case stores its label in reason, sends it with the current target and
			// mode, and closes the reason dialog.
			reason = "虚假谣言";
			sendReport(thid, uid, reason, controllType);
			alertDialog.cancel();
			break;
		// 人身攻击
		case com.dalvario.app.R.id.tv_jubao_reshengj:
			reason = "人身攻击";
			sendReport(thid, uid, reason, controllType);
			alertDialog.cancel();
			break;
		// 违法违规
		case com.dalvario.app.R.id.tv_jubao_weifa:
			reason = "违法违规";
			sendReport(thid, uid, reason, controllType);
			alertDialog.cancel();
			break;
		// 垃圾广告
		case com.dalvario.app.R.id.tv_jubao_lajigg:
			reason = "垃圾广告";
			sendReport(thid, uid, reason, controllType);
			alertDialog.cancel();
			break;
		// 色情暴力
		case com.dalvario.app.R.id.tv_jubao_seqing:
			reason = "色情暴力";
			sendReport(thid, uid, reason, controllType);
			alertDialog.cancel();
			break;
		// 私看
		case com.dalvario.app.R.id.tv_private:
			// When opened from an adapter this option does nothing.
			if (fromWhere.equalsIgnoreCase("adapter")) {
				
			} else if (fromWhere.equalsIgnoreCase("activity")) {
				Intent intentReturn=new Intent();
				intentReturn.putExtra("result", "ok");
				// The caller receives code 360 with "result" = "ok" before the menu closes.
				setResult(360, intentReturn);
				finish();
			}
			break;
		}
	}

	/**
	 * Chooses the request by mode: reportByThid for 1 and reportByUid for 2. The response code
	 * decides the feedback.
	 */
	private void sendReport(int thid, int uid, String reason, final int controllType) {
        PostRequest request = null;
        if (controllType==1) {
            request = ApiUrls.reportByThid(thid, reason);
        }else if (controllType==2) {
            request = ApiUrls.reportByUid(uid, reason);
        }
        RequestSender.send(request, new JLLHttpRequestCallBackListener() {
             public void onStartRequest() {}
             public void onEndRequest() {}
             public void onSuccess(Object result) {
                 String msg = JsonUtils.getString(result, "msg");
                 int code = JsonUtils.getInt(result, "code");
                 // Code -1 in post mode shows the error dialog with the server message and hides
                 // the menu. Code -1 in user mode shows nothing, and any other code is toasted.
                 if (code == -1) {
                     if (controllType == 1) {
                         TopicErrorDialg errorDialog = new TopicErrorDialg(context);
                         errorDialog.show(msg, position);
                         mainLayout.setVisibility(View.GONE);
                     }
                 } else {
                     ToastUtil.getInstanse().showToast(msg);
                 }
             }
             public void onSystemError(Context context, String msg) {
                 ToastUtil.showToastSystemError(context, msg);
             }
             public void onFailure(String error, String msg) {
                 ToastUtil.getInstanse().showToast("");
             }
        });
	}

	// 屏蔽帖子或用户，接口参数顺序为 (类型, 帖子ID)
	private void block(int thid, int controllType) {
        // On success the server message is toasted and the menu closes. The failure paths leave it
        // open.
        RequestSender.send(ApiUrls.block(controllType, thid), new JLLHttpRequestCallBackListener() {
             public void onStartRequest() {}
             public void onEndRequest() {}
             public void onSuccess(Object result) {
                 ToastUtil.getInstanse().showToast(JsonUtils.getString(result, "msg"));
                 finish();
             }
             public void onSystemError(Context context, String msg) {
                 ToastUtil.showToastSystemError(context, msg);
             }
             public void onFailure(String error, String msg) {
                 ToastUtil.getInstanse().showToast("");
             }
        });
	}

	/**
	 * Shared between the tv_jubao case, which creates it, and the reason cases, which cancel it.
	 */
	AlertDialog alertDialog;
	RelativeLayout mainLayout;
	private String reason;
	com.dalvario.dgq.widget.ConfirmDialog confirmDialog;
	private RequestHelper reportController;
	Context context;

	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base teardown runs.
		setContentView(com.dalvario.app.R.layout.dgq_null_act);
		super.onDestroy();
	}
}
