/*
 * Shows two alert images that both open a chat with a post's author and then close this screen,
 * forwarding the extras read in onCreate to ChatActivity.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.dalvario.dgq.base.BaseActivity;
import com.hx.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatManager;

public class ChatAlertActivity extends BaseActivity implements View.OnClickListener {
	private ImageView alertOne, alertTwo;
	private String author, towntalk, postContent, postImage, headImageUrl;
	/**
	 * All three default to 0 when their extras are missing; uid also becomes the chat's "userId"
	 * string.
	 */
	private int uid, thid, rank;
	private String feeling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_chat_alert);
		alertOne = (ImageView) findViewById(R.id.iv_chat_alert_one);
		alertTwo = (ImageView) findViewById(R.id.iv_chat_alert_two);
		Intent intent = getIntent();
		author = intent.getStringExtra("author");
		uid = intent.getIntExtra("uid", 0);
		towntalk = intent.getStringExtra("towntalk");
		thid = intent.getIntExtra("thid", 0);
		postContent = intent.getStringExtra("post_content");
		postImage = intent.getStringExtra("post_image");
		headImageUrl = intent.getStringExtra("headImage_url");
		feeling = intent.getStringExtra("feeling");
		rank = intent.getIntExtra("rank", 0);
		alertOne.setOnClickListener(this);
		alertTwo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both images act the same; finish runs even when openChat starts nothing.
		case R.id.iv_chat_alert_one:
			openChat();
			finish();
			break;
		case R.id.iv_chat_alert_two:
			openChat();
			finish();
			break;
		}
	}

	/**
	 * 跳转到聊天界面
	 */
	private void openChat() {
		// When chat is not available nothing opens, and the caller still finishes, so the alert
		// just closes.
		if (ChatManager.isChatAvailable()) {
			Intent intent = new Intent();
			intent.setClass(ChatAlertActivity.this, ChatActivity.class);
			intent.putExtra("author", author);
			intent.putExtra("uid", uid);
			intent.putExtra("towntalk", towntalk);
			// Every field is forwarded under the same key it was read with.
			intent.putExtra("thid", thid);
			intent.putExtra("post_content", postContent);
			intent.putExtra("post_image", postImage);
			intent.putExtra("headImage_url", headImageUrl);
			intent.putExtra("feeling", feeling);
			intent.putExtra("rank", rank);
			// the chat that stands (com.hx.ChatActivity) takes the other side as "userId"
			intent.putExtra("userId", String.valueOf(uid));
			startActivity(intent);
		}
	}
}
