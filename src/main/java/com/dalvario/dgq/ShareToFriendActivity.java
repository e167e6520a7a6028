/*
 * Builds a share text from the launching intent and shows it with the friend's name. On send, the
 * text goes out as a chat text message addressed to the friend's uid.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * 分享给好友：显示要分享的内容和好友的昵称，点发送把内容（帖子或聊天室的介绍）私信给好友
 */
public class ShareToFriendActivity extends BaseActivity implements View.OnClickListener {
	private String content;
	private int friendUid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_share_to_friend);
		friendUid = getIntent().getIntExtra("friend_uid", 0);
		String author = getIntent().getStringExtra("author");
		String postContent = getIntent().getStringExtra("post_content");
		String roomName = getIntent().getStringExtra("roomname");
		// Post content wins when it is non-empty. Otherwise a room name gives an invitation line.
		// With neither, the content is empty and the send button refuses it.
		content = postContent != null && postContent.length() > 0 ? postContent
				: roomName != null ? "邀请你来聊天室：" + roomName : "";
		((TextView) findViewById(R.id.tv_share_friend_name)).setText("分享给 " + author);
		((TextView) findViewById(R.id.tv_share_friend_content)).setText(content);
		((Button) findViewById(R.id.btn_share_friend_send)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (content.length() == 0) {
			Toast.makeText(this, "没有要分享的内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// Success is reported and RESULT_OK returned right after sendMessage is called, without
		// waiting for any delivery result.
		EMClient.getInstance().chatManager().sendMessage(
				EMMessage.createTxtSendMessage(content, String.valueOf(friendUid)));
		Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
		setResult(Activity.RESULT_OK);
		finish();
	}
}
