package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.http.RequestSender;

public class AttentionDiaLogAcivity extends BaseActivity implements  android.view.View.OnClickListener {
	private TextView topicView;
	private TextView topView;
	TextView attentionView;
	private TextView backView;
	private Intent intent;
	private int topicId;
	int markType;
	private int postType;
	private int binding;
	private String townTalk;
	private int postCount;
	private int showTop;
	private String rowData;
	private int uid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_attention_dialog);
		initViews();
		initData();
		
		
	}

	@Override
	protected final void initViews() {
		topicView = (TextView) findViewById(R.id.dgq_attention_dialog_tv_topic);
		topView = (TextView) findViewById(R.id.dgq_attention_dialog_tv_top);
		attentionView = (TextView) findViewById(R.id.dgq_attention_dialog_tv_attention);
		backView = (TextView) findViewById(R.id.dgq_attention_dialog_tv_back);
	}

	@Override
	protected final void initData() {
		/*获取对应的数据，并显示相应的内容*/
		intent = getIntent();
		topicId = intent.getIntExtra("tid", 0);
		markType = intent.getIntExtra("mark", 0);
		postType = intent.getIntExtra("posttype", 0);
		binding = intent.getIntExtra("binding",0);
		townTalk = intent.getStringExtra("towntalk");
		postCount = intent.getIntExtra("postCount", 0);
		showTop = intent.getIntExtra("showTop", 0);
		rowData = intent.getStringExtra("rowData");
		uid = intent.getIntExtra("uid", 0);
		
		topicView.setText(townTalk);
		
		// showTop 1 means the topic is pinned: offer unpinning and hide the follow button.
		if (showTop == 1) {
			topView.setText("取消置顶");
			attentionView.setVisibility(View.GONE);
		}else{
			topView.setText("置顶");
		}
		
		// For markType 0, binding 1 offers changing company; post types 0, 1 and 4 offer follow;
		// any other type hides the button.
		if (markType==0) {
			if (binding == 1) {
				attentionView.setText("更换公司");
			}else if(postType ==0||postType ==1||postType ==4){
				attentionView.setText("关注");
				
			} else {
				attentionView.setVisibility(View.GONE);
			}
		} else {
			// 当前用户自己时不显示关注按钮
			if (uid==BaseApp.userInfo.uid) {
				attentionView.setVisibility(View.GONE);
				
			}
			
			// Any other markType is always labelled unfollow, even when the button was hidden for
			// the user's own uid.
			String addAttention = "取消关注";
			attentionView.setText(addAttention);
		}
		
		topicView.setOnClickListener(this);
		topView.setOnClickListener(this);
		attentionView.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dgq_attention_dialog_tv_top:// 置顶
			// "ischange" true tells the caller to refresh; the back case sets it false.
			preferences.putBoolean("ischange", true);

			if (showTop == 1) {
				topicTopHelper.cancelTop(topicId);
				topView.setText("取消置顶");
			} else {
				topicTopHelper.setTop(topicId, rowData);
				topView.setText("置顶");
			}
			
			// RESULT_OK is set only on the pin path before finishing.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.dgq_attention_dialog_tv_attention:// 关注或取消关注
			preferences.putBoolean("ischange", true);
			if (this.markType == 0) {
				if (binding == 1) {// 更换公司，已绑定情况下
					// fromType is a static field, so it must be set before CompanyListActivity
					// starts; the result comes back with request code 400.
					CompanyListActivity.fromType = 3;
					Intent in = new Intent();
					in.setClass(this, CompanyListActivity.class);
					startActivityForResult(in, 400);
				} else {// 未绑定情况下，关注话题
					RequestSender.request(ApiUrls.followTopic(topicId),new FollowTopicCallback(this));
				}
			} else if (markType == 1) {
				// Unfollowing also unpins the topic before the request is sent.
				topicTopHelper.cancelTop(topicId);
				RequestSender.request(ApiUrls.unfollowTopic(topicId),new UnfollowTopicCallback(this));

			}
			// The follow and unfollow paths do not finish here; their callbacks receive this
			// activity.
			break;
		case R.id.dgq_attention_dialog_tv_back:// 取消
			preferences.putBoolean("ischange", false);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
	

}
