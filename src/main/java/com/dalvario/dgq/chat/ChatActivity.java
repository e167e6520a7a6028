/*
 * Runs a one-to-one chat screen on top of ChatMessageActivity, which holds the shared state used
 * here (messages, lastTime, the adapters and the handlers). onCreate binds the views, reads the
 * partner and an optional quoted post from the launching intent, restores a saved draft, checks
 * block state in the local cache, sends an init request and then registers this screen's handlers
 * with the app. onClick dispatches the toolbar, emoticon panel and send actions; sending stamps a
 * time in seconds, decides whether a time header is shown, and either sends a post-quoting message
 * or stores a plain one locally and in the conversation cache. onResume uploads an image whose
 * path another screen left in settings, onPause reports the last message to the list handler, and
 * onDestroy saves the draft and unregisters the handlers.
 */
package com.dalvario.dgq.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.app.base.BaseApp;
import com.dalvario.dgq.ChangeImageActivity;
import com.dalvario.dgq.ChatEditoralActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.SignPicsActivity;
import com.dalvario.dgq.adapter.BigEmotionAdapter;
import com.dalvario.dgq.adapter.ChatMessageAdapter;
import com.dalvario.dgq.adapter.SmallEmotionAdapter;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.cache.ImageCacheHelper;
import com.dalvario.dgq.db.dao.AccountStoreImpl;
import com.dalvario.dgq.db.dao.DataCache;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.TopDialogColor;
import com.dalvario.dgq.entity.message.MessageInfo;
import com.dalvario.dgq.util.ArrayUtil;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.util.FaceResources;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.HandyEditTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends ChatMessageActivity {
	
	TextView connFailMsg;

	@Override
	protected void onResume() {
		super.onResume();
		
		// The isClear flag is reset right after the list is emptied, so the clear happens on one
		// resume only.
		if (settings.getBoolean("isClear", false)) {
			messages.clear();
			chatAdapter.notifyDataSetChanged();
			settings.putBoolean("isClear", false);
		}
		
		// Another screen leaves a file path under chatOutputImage; an empty value means no image
		// is waiting.
		String mark = settings.getString("chatOutputImage", "");
		Log.i("WXCH", "chatOutputImage:" + mark);
		if (!mark.equals("") && mark != null) {
			// The key is blanked before uploading so the same picture is not uploaded again on the
			// next resume.
			settings.putString("chatOutputImage", "");
			Bitmap bitmap = BitmapUtil.decodeFile(mark);
			imageData = BitmapUtil.compress(bitmap, 100);
			// The upload takes a list of maps, one per image, each with an imageName and the
			// compressed bytes under imagePath.
			List<Map<String, Object>> params = new ArrayList<Map<String, Object>>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("imageName", "photo");
			map.put("imagePath", imageData);
			params.add(map);
			String url = requestParams.uploadImageUrl();
			// The decoded bitmap goes to the callback together with the upload request.
			requestManager.uploadImages(url, params, false, "正在上传...",
					new ImageUploadCallback(this, bitmap));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The trimmed draft is saved under myUid + "" + friendUid, the same key onCreate reads;
		// the empty string makes this string joining, not integer addition, so uid 12 and friend
		// 345 give "12345".
		String temp = inputEdit.getText().toString().trim();
		if (temp == null) {
			temp = "";
		}
		settings.putString(myUid + "" + friendUid, temp);
		messages.clear();
		// These keys match the ones registered in initHandlers.
		app.removeHandler("chatHandler-" + friendUid);
		app.removeHandler("chatCallbackHandler");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_chat);
		backButton = (Button) findViewById(R.id.btn_chat_back);
		titleText = (EmoticonsTextView) findViewById(R.id.tv_chat_title);
		redDot = (ImageView) findViewById(R.id.iv_chat_right_red_dot);
		headIcon = (ImageView) findViewById(R.id.iv_chat_head);
		connFailMsg = (TextView) findViewById(R.id.tv_conn_fail_msg);
		contentList = (AutoListView) findViewById(R.id.lv_chat_content);
		contentList.setRefreshMode(ALVRefreshMode.HEAD);
		emoticonButton = (ImageView) findViewById(R.id.iv_chat_item_bottom_emoticons);
		addButton = (ImageView) findViewById(R.id.iv_chat_item_bottom_add);
		sendMediaButton = (ImageView) findViewById(R.id.iv_chat_send_media);
		recordButton = (RecordButton) findViewById(R.id.tv_rcd);
		sendButton = (ImageView) findViewById(R.id.btn_chat_send);
		inputEdit = (HandyEditTextView) findViewById(R.id.et_chat_msg);
		editorLayout = (RelativeLayout) findViewById(R.id.rl_chat_layout_editor_01);
		postImageView = (ImageView) findViewById(R.id.iv_chat_image_01);
		postText = (TextView) findViewById(R.id.tv_chat_02);
		cancelButton = (ImageView) findViewById(R.id.iv_chat_cancel_03);
		emoticonsLayout = (LinearLayout) findViewById(R.id.eiv_chat_emoticons);
		emotionGrid = (GridView) findViewById(R.id.emotionbar_gv_display); // 显示表情
		bigTab = (LinearLayout) findViewById(R.id.emotionbar_rb_big); // 大表情
		bigTabText = (TextView) findViewById(R.id.tv_emotionbar_rb_big);
		smallTab = (LinearLayout) findViewById(R.id.emotionbar_rb_small); // 小表情
		smallTabText = (TextView) findViewById(R.id.tv_emotionbar_rb_small);
		deleteButton = (ImageView) findViewById(R.id.emotionbar_iv_delete);
		selectLayout = (LinearLayout) findViewById(R.id.chat_layout_select);
		privateLayout = (RelativeLayout) findViewById(R.id.rl_chat_private);
		agreeLayout = (RelativeLayout) findViewById(R.id.rl_chat_agree);
		helpLayout = (RelativeLayout) findViewById(R.id.rl_chat_help);
		includeLayout = (LinearLayout) findViewById(R.id.ll_chat_include);
		myUid = BaseApp.appConfig.uid;
		accountStore = new AccountStoreImpl(context);
		dataCache = new DataCache(context);
		listHandler = app.getListHandler();
		chatHelper = new ChatHelper();
		faceResources = new ChatFaceResources();
		initEmotions();
		smallEmotionAdapter = new SmallEmotionAdapter(context, BaseApp.allEmotionNames);
		Intent intent = getIntent();
		author = intent.getStringExtra("author");
		// Post content and image are overwritten only when the extras exist; otherwise the fields
		// keep their current values, which the check further down compares with the empty string.
		if (intent.getStringExtra("post_content") != null) {
			postContent = intent.getStringExtra("post_content");
		}
		if (intent.getStringExtra("post_image") != null) {
			postImagePath = intent.getStringExtra("post_image");
		}
		threadId = intent.getIntExtra("thid", 0);
		friendUid = intent.getIntExtra("uid", 0);
		if (intent.hasExtra("headImage_url")) {
			headImageUrl = intent.getStringExtra("headImage_url");
		}
		sex = intent.getIntExtra("sex", 0);
		rank = intent.getIntExtra("rank", 0);
		feeling = intent.getStringExtra("feeling");
		if (intent.hasExtra("from_agree_mine")) {
			fromAgreeMine = intent.getStringExtra("from_agree_mine");
		}
		// For partner uid 10000 the screen starts on the option panel instead of the input area,
		// and the head icon is hidden; the same uid also disables the head tap in onClick and
		// brings back the panel after sending.
		if (friendUid == 10000) {
			includeLayout.setVisibility(View.GONE);
			selectLayout.setVisibility(View.VISIBLE);
			headIcon.setVisibility(View.GONE);
			headIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.msg_posts_to_signpics));
		} else {
			headIcon.setVisibility(View.VISIBLE);
			includeLayout.setVisibility(View.VISIBLE);
			selectLayout.setVisibility(View.GONE);
		}
		// The quoted-post bar stays hidden only when both the text and the image path are empty.
		if ("".equals(postContent) && "".equals(postImagePath)) {
			editorLayout.setVisibility(View.GONE);
		} else {
			editorLayout.setVisibility(View.VISIBLE);
			if (!"".equals(postImagePath)) {
				Bitmap bitmap = ImageCacheHelper.getBitmap(postImagePath);
				if (bitmap != null) {
					postImageView.setImageBitmap(bitmap);
				}
			}
			// Previews longer than 49 characters are cut to 50 plus "...": a 49-character post
			// shows whole, a 50-character one gets the ellipsis.
			if (postContent.length() < 50) {
				postText.setText(postContent);
			} else {
				postText.setText(postContent.substring(0, 50) + "...");
			}
		}
		// The flag defaults to true and is set false at once, so the red dot shows only on the
		// first chat opened.
		if (settings.getBoolean("is_first_chat_red_dot", true)) {
			settings.putBoolean("is_first_chat_red_dot", false);
			redDot.setVisibility(View.VISIBLE);
		} else {
			redDot.setVisibility(View.INVISIBLE);
		}
		titleText.setText(author);
		chatAdapter = new ChatMessageAdapter(context, messages,
				contentList);
		contentList.setAdapter(chatAdapter);
		bigEmotionAdapter = new BigEmotionAdapter(context);
		// The grid starts on small emoticons with 6 columns, matching the small-tab case in
		// onClick.
		emotionGrid.setAdapter(smallEmotionAdapter);
		bigEmotion = false;
		emotionGrid.setNumColumns(6);
		emotionGrid.setOnItemClickListener(new EmotionItemClickListener(this));
		contentList.setOnRefreshListener(new ChatRefreshListener(this));
		contentList.refresh();
		// Selecting position messages.size() scrolls the list to its end.
		contentList.setSelection(messages.size());
		blockedByMe = dataCache.isFriendBlocked(BaseApp.appConfig.uid, friendUid);
		blockedMe = dataCache.isBlockedByFriend(BaseApp.appConfig.uid, friendUid);
		showTopTip = dataCache.needsTopTip(BaseApp.appConfig.uid, friendUid);
		if (blockedByMe || blockedMe) {
			Intent intent1 = new Intent();
			if (blockedByMe) {
				showNotice("你已经屏蔽了TA，不能和Ta私聊了");
			} else if (blockedMe) {
				Toast.makeText(ChatActivity.this, R.string.friend_disabled_me, Toast.LENGTH_LONG)
				.show();
			}
		} else if (showTopTip) {
			String tips = getString(R.string.chat_top_alter);
			loadingDialog.show(tips,TopDialogColor.red);
		}
		// Unread count for this partner is cleared once the screen opens.
		dataCache.clearUnread(BaseApp.appConfig.uid, friendUid);

		// Restores the draft saved by onDestroy under the same uid pair key.
		String temp = settings.getString(myUid + "" + friendUid, "");
		if (!temp.equals("")) {
			inputEdit.setText(temp);
		}
		cancelButton.setOnClickListener(this);
		emoticonButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		emoticonsLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		headIcon.setOnClickListener(this);
		inputEdit.addTextChangedListener(this);
		inputEdit.setOnTouchListener(this);
		contentList.setOnTouchListener(this);
		sendButton.setOnClickListener(this);
		privateLayout.setOnClickListener(this);
		agreeLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		smallTab.setOnClickListener(this);
		bigTab.setOnClickListener(this);
		
		String url = requestParams.chatInitUrl();
		// The init request is sent before initHandlers runs, so the handlers are registered only
		// after this call returns.
		requestManager.request(url,
				new ChatInitCallback(this));
		initHandlers();
	}

	@Override
	public void onClick(View v) {
		// One intent is shared by all cases; only the head and agree cases fill it in.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_chat_back:
			finish();
			break;
		case R.id.iv_chat_head:
			if (friendUid != 10000) {
				intent.setClass(context, ChatEditoralActivity.class);
				intent.putExtra("author", author);
				intent.putExtra("uid", friendUid);
				intent.putExtra("avatar", headImageUrl);
				intent.putExtra("sex", sex);
				intent.putExtra("feeling", feeling);
				context.startActivity(intent);
			}
			break;
		case R.id.iv_chat_send_media:
			// Toggling voice mode also closes the keyboard and emoticon panel and resets the plus
			// button to its normal image.
			if (voiceMode) {
				switchToTextMode();
			} else {
				switchToVoiceMode();
			}
			hideKeyboard();
			if (emoticonsLayout.isShown()) {
				emoticonsLayout.setVisibility(View.GONE);
			}
			plusPressed = false;
			emoticonButton
					.setBackgroundResource(R.drawable.ic_chat_plus_normal);
			break;
		case R.id.iv_chat_cancel_03:
			if (editorLayout.getVisibility() == View.VISIBLE) {
				editorLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_chat_item_bottom_emoticons:
			hideKeyboard();
			if (emoticonsLayout.isShown()) {
				emoticonsLayout.setVisibility(View.GONE);
			} else {
				emoticonsLayout.setVisibility(View.VISIBLE);
			}
			// plusPressed flips on each tap and picks the button image; it is flipped apart from
			// the panel's visibility.
			if (plusPressed) {
				plusPressed = false;
				emoticonButton
						.setBackgroundResource(R.drawable.ic_chat_plus_normal);
			} else {
				plusPressed = true;
				emoticonButton
						.setBackgroundResource(R.drawable.ic_chat_plus_pressed);
			}
			break;
		case R.id.iv_chat_item_bottom_add:
			hideKeyboard();
			emoticonsLayout.setVisibility(View.GONE);
			plusPressed = false;
			emoticonButton
					.setBackgroundResource(R.drawable.ic_chat_plus_normal);
			openActivity(ChangeImageActivity.class);
			break;
		case R.id.btn_chat_send:
			try {
				// Re-registers the handlers first if the shared callback handler has gone missing.
				ensureHandlers();
				if (editorLayout.getVisibility() == View.VISIBLE) {
					editorLayout.setVisibility(View.GONE);
				}
				// Nothing is sent while the configured uid is 0.
				if (BaseApp.appConfig.uid != 0) {
					String temp = inputEdit.getText().toString().trim();
					if (!TextUtils.isEmpty(temp)) {
						String adddate = AppConfig.getCurrentDate();
						// Time in whole seconds since the epoch, the same unit as lastTime.
						long currentTimeMillis = System.currentTimeMillis() / 1000/* 1412756241的位数 */;
						// A time header is shown when more than 10 whole minutes passed; integer
						// division means the gap must be at least 660 seconds, so lastTime 1000
						// and now 1660 gives 11 and a header, while now 1659 gives 10 and none.
						if ((currentTimeMillis - lastTime) / 60 > 10)
							showTime = 1;
						else
							showTime = 0;
						lastTime = currentTimeMillis;
						String longtime = currentTimeMillis + "";
						// The post-quoting path runs only when a post is attached and the account
						// store has no message for that post, thread and user yet, so the post
						// card goes out once per thread.
						if ((!TextUtils.isEmpty(postContent) || !TextUtils
								.isEmpty(postImagePath))
								&& !accountStore.hasPostMessage(postContent, postImagePath,
										threadId, BaseApp.appConfig.uid)) {
							sendPostMessage(myUid, friendUid, temp, adddate, threadId,
									postContent, postImagePath, "text");
							// When the chat came from an agree notice, the thank-you prompt built
							// in loadMessages is sent and saved too, while the first-time flag in
							// settings is true.
							if (settings.getBoolean("is_first_from_agree_mine", true)
									&& !"".equals(fromAgreeMine)) {
								sendPostMessage(myUid, friendUid, agreeMessage.getContent(),
										adddate, threadId, postContent,
										postImagePath, "text");
								accountStore.save(agreeMessage,
										BaseApp.appConfig.uid);
							}
							addPostMessage(temp, longtime + "", adddate);
						} else {
							// A plain text message is added locally as type 0 (images use 1) and
							// becomes the conversation's latest entry in the cache.
							sendMessage(myUid, friendUid, temp, adddate, "text");
							addLocalMessage(0, temp, longtime + "", adddate);
							dataCache.saveConversation(friendUid, headImageUrl, temp, longtime
									+ "", feeling, author, BaseApp.appConfig.uid,
									rank, sex);
						}
						// Clearing the text fires onTextChanged, which swaps the send button back
						// to the media button.
						inputEdit.setText("");
					}
					// For uid 10000, sending returns the screen to the option panel.
					if (friendUid == 10000) {
						includeLayout.setVisibility(View.GONE);
						hideKeyboard();
						emoticonsLayout.setVisibility(View.GONE);
						selectLayout.setVisibility(View.VISIBLE);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Any IOException from the send calls ends in a short failure toast; the input is
				// then left as it was if the failure came before the clear.
				Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_chat_private:
			includeLayout.setVisibility(View.VISIBLE);
			selectLayout.setVisibility(View.GONE);
			break;
		case R.id.rl_chat_agree:
			intent.setClass(context, PostListActivity.class);
			intent.putExtra("tid", 98);
			intent.putExtra("towntalk", "使用中遇到问题，在此发帖提问");
			intent.putExtra("postStatus", 0);
			intent.putExtra("posttype", 0);
			this.startActivity(intent);
			break;
		case R.id.rl_chat_help:
			openActivity(SignPicsActivity.class);
			break;
		case R.id.emotionbar_rb_small:
			// Small emoticons use 6 columns and big ones 4; each tab case swaps the highlight
			// colours so the chosen tab is the darker one.
			emotionGrid.setAdapter(smallEmotionAdapter);
			bigEmotion = false;
			emotionGrid.setNumColumns(6);
			smallTab.setBackgroundColor(getResources().getColor(R.color.dgq_color_c4c5c5));
			smallTabText.setTextColor(getResources().getColor(R.color.dgq_color_ffffffff));
			bigTab.setBackgroundColor(getResources().getColor(R.color.dgq_color_ececec));
			bigTabText.setTextColor(getResources().getColor(R.color.dgq_color_888888));
			break;
		case R.id.emotionbar_rb_big:
			emotionGrid.setAdapter(bigEmotionAdapter);
			bigEmotion = true;
			emotionGrid.setNumColumns(4);
			smallTab.setBackgroundColor(getResources().getColor(R.color.dgq_color_ececec));
			smallTabText.setTextColor(getResources().getColor(R.color.dgq_color_888888));
			bigTab.setBackgroundColor(getResources().getColor(R.color.dgq_color_c4c5c5));
			bigTabText.setTextColor(getResources().getColor(R.color.dgq_color_ffffffff));
			break;
		// Deletes backwards from the cursor. If the two characters before the cursor are a name
		// from FaceResources.faceNames, that name is treated as one unit of length 2. Otherwise a
		// single character is removed.
		case R.id.emotionbar_iv_delete:
			if (inputEdit != null) {
				int selectionStart = inputEdit.getSelectionStart();
				String temp = inputEdit.getText().toString().trim();
				// The text is trimmed, so the cursor is clamped to the trimmed length before
				// splitting; any trimmed spaces are also lost when the text is set again.
				selectionStart = Math.min(selectionStart, temp.length());
				if (!TextUtils.isEmpty(temp) && selectionStart > 0) {
					int temCount = temp.length();
					String temp1 = temp.substring(0, selectionStart);
					String temp3 = temp.substring(selectionStart,
							temp.length());
					// the two characters before the cursor, which may form a face code
					String temp2 = temp1.substring(Math.max(0, selectionStart - 2));
					int index = -1;
					int length = 1;
					if (ArrayUtil.indexOf(FaceResources.faceNames, temp2) >= 0) {
						// temp2 is a suffix of temp1, so lastIndexOf returns selectionStart - 2
						// when the cursor is at least two characters in.
						index = temp1.lastIndexOf(temp2);
						length = 2;
					}
					// The first branch is taken only when the face code ends the whole text: with
					// a two-character face name after "hi" and the cursor at 4, index is 2, the
					// text becomes "hi" and the cursor goes to 2; a face code mid-text is instead
					// removed by the else branch using length 2.
					if ((index + 2 >= temp.length()) && index != -1) {
						inputEdit.setText(temp1.substring(0, index)
								+ temp3);
						Editable editable = inputEdit.getText();
						if (editable instanceof Spannable) {
							Selection.setSelection(
									(Spannable) editable, index);
						}
					} else {
						inputEdit.setText(temp1.substring(0, selectionStart
								- length)
								+ temp3);
						Editable editable = inputEdit.getText();
						if (editable instanceof Spannable) {
							Selection.setSelection(
									(Spannable) editable, selectionStart
									- length);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching the list hides the keyboard; touching the input shows it and closes the
		// emoticon panel, and both reset the plus button.
		switch (v.getId()) {
		case R.id.lv_chat_content:
			hideKeyboard();
			plusPressed = false;
			emoticonButton
					.setBackgroundResource(R.drawable.ic_chat_plus_normal);
			break;
		case R.id.et_chat_msg:
			showKeyboard();
			if (emoticonsLayout.isShown()) {
				emoticonsLayout.setVisibility(View.GONE);
			}
			inputEdit.requestFocus();
			plusPressed = false;
			emoticonButton
					.setBackgroundResource(R.drawable.ic_chat_plus_normal);
			break;
		default:
			break;
		}
		// Returning false lets the views still handle the touch themselves, so the list scrolls
		// and the input places its cursor.
		return false;
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty input shows the media button; any text swaps it for the send button.
		if (TextUtils.isEmpty(s)) {
			sendMediaButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		} else {
			sendMediaButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
		}
	}

	// Loads stored messages and, when coming from an "agree" notice, appends the thank-you prompt.
	void loadMessages(int page) {
		// Messages are read page by page for this partner and the current user.
		List<MessageInfo> list = new ArrayList<MessageInfo>();
		list = accountStore.getMessages(friendUid, BaseApp.appConfig.uid,
				BaseApp.appConfig.avatar, headImageUrl, sex, page);
		// On the first load lastTime is parsed from the first stored message's date string as
		// seconds, or set to now when there are none; loadLimit is set once here.
		if (firstLoad) {
			if (list.size() > 0) {
				lastTime = Long.parseLong(list.get(0).getAdddate());
			} else {
				lastTime = System.currentTimeMillis() / 1000;
			}
			firstLoad = false;
			loadLimit = 1000;
		}
		if (list.size() > 0) {
			messages.addAll(list);
			// Sorting after each append merges older pages into the order MessageInfo defines.
			Collections.sort(messages);
		}
		// The null check builds the agree prompt only once, so later pages do not add it again; it
		// uses the same 10-minute header rule as sending and moves lastTime to now.
		if (!fromAgreeMine.equalsIgnoreCase("") && agreeMessage == null) {
			agreeMessage = new MessageInfo();
			long currentTimeMillis = System.currentTimeMillis() / 1000;
			if ((currentTimeMillis - lastTime) / 60 > 10) {
				agreeMessage.setIsShowTime(1);
			} else {
				agreeMessage.setIsShowTime(0);
			}
			lastTime = currentTimeMillis;
			String content = "[" + author + "] 在乎了你的帖子，感谢一下TA吧！";
			agreeMessage.setAdddate(String.valueOf(currentTimeMillis));
			agreeMessage.setContent(content);
			agreeMessage.setContentType(0);
			agreeMessage.setMessageType(1);
			agreeMessage.setPost_content(postContent);
			agreeMessage.setPost_image(postImagePath);
			agreeMessage.setHeadImage_url(headImageUrl);
			agreeMessage.setMyUid(myUid);
			agreeMessage.setFriendUid(friendUid);
			agreeMessage.setSex(sex);
			agreeMessage.setThid(threadId);
			messages.add(agreeMessage);
		}
		chatAdapter.notifyDataSetChanged();
	}

	/**
	 * Sends image content, stores it locally as message type 1 and updates the cached
	 * conversation, using the same time-header rule as text sending.
	 */
	void sendImageMessage(String content, String contentType) {
		String adddate = AppConfig.getCurrentDate();
		sendMessage(myUid, friendUid, content, adddate, contentType);
		long currentTimeMillis = System.currentTimeMillis() / 1000;
		if ((currentTimeMillis - lastTime) / 60 > 10)
			showTime = 1;
		else
			showTime = 0;
		lastTime = currentTimeMillis;
		String longtime = currentTimeMillis + "";
		addLocalMessage(1, content, longtime, adddate);
		dataCache.saveConversation(friendUid, headImageUrl, content, longtime,
				feeling, author, BaseApp.appConfig.uid, rank, sex);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the last message's content and time to the list screen with what 0 and
		// read_status 0; an empty chat sends empty strings.
		if (listHandler != null) {
			Bundle bundle = new Bundle();
			int size = messages.size();
			if (size != 0) {
				bundle.putString("last_content", messages.get(size - 1)
						.getContent());
				bundle.putString("last_time", messages.get(size - 1)
						.getAdddate());
			} else {
				bundle.putString("last_content", "");
				bundle.putString("last_time", "");
			}
			bundle.putInt("read_status", 0);
			Message message = new Message();
			message.what = 0;
			message.setData(bundle);
			listHandler.sendMessage(message);
		}
	}

	private void initHandlers() {
		// The chat handler key carries friendUid, so each partner gets its own entry, while the
		// callback handler key is shared by every chat screen.
		chatHandler = new ChatHandler(this);
		app.putHandler("chatHandler-" + friendUid, chatHandler);
		chatCallbackHandler = new ChatCallbackHandler(this);
		app.putHandler("chatCallbackHandler", chatCallbackHandler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		try
		{
		 // Request code 340 passes the "result" extra to handleCaptureResult; any exception here,
		 // including a null intent, is only logged.
		 switch(requestCode)
			{
				case 340:
					handleCaptureResult(intent.getStringExtra("result"));
					break;
				default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, intent);
		} catch(Exception exception) {
			logError("onActivityResult:" + exception.toString());
		}
	}

	/**
	 * Both handlers are registered again when the shared callback key is missing, for example
	 * after another chat screen's onDestroy removed it.
	 */
	final void ensureHandlers() {
		if (app.getHandler("chatCallbackHandler", false) == null)
			initHandlers();
	}
	
	
	
}
