package com.dalvario.dgq;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.CommentsAdapter;
import com.dalvario.dgq.Comments.model.CommentsHead;
import com.dalvario.dgq.Comments.model.EditData;
import com.dalvario.dgq.data.parser.PostDataParser;
import com.dalvario.dgq.easemob.hxchat.utils.EditDataParser;
import com.dalvario.dgq.image.AvatarImageOptions;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.JsonHelper;
import com.dalvario.dgq.widget.LoadingDialog;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.AvatarUtils;
import com.dalvario.dgq.view.helper.RankUtils;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 置顶公告
 */
public class NoticeActivity extends BaseActivity implements
		View.OnClickListener {
	AutoListViewWithScrollView listView;
	CommentsHead head;
	List<EditData> editDataList;
	CommentsAdapter commentsAdapter;
	private LoadingDialog loadingDialog;
	RoundImageView userHeadImage;
	TextView nicknameText, datetimeText, rankText;
	private TextView locationText;
	ImageView sexImage, arrowButton;
	private ImageView backButton;
	private TextView titleText;
	private int tid;
	int sex, pkid;
	String title;
	private PostDataParser noticeParser;
	AlertDialog optionsDialog;
	private TextView optionsTitleText, blackListText, jubaoText;
	ConfirmDialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_topic_notice);

		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		// Reloads on every resume while the "add_notice" preference is true, so changes made on
		// another screen show up on return.
		if (preferences.getBoolean("add_notice", false)) {
			loadNotice();
		}
		super.onResume();
	}

	@Override
	protected final void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("置顶公告");

		arrowButton = (ImageView) findViewById(R.id.ib_arrow);
		listView = (AutoListViewWithScrollView) findViewById(R.id.alv_comments_lv);
		listView.setFocusable(false);
		userHeadImage = (RoundImageView) findViewById(R.id.iv_include_item_user_head_image);
		nicknameText = (TextView) findViewById(R.id.tv_include_item_head_user_nickname);
		sexImage = (ImageView) findViewById(R.id.iv_include_item_user_sex_image);
		rankText = (TextView) findViewById(R.id.tv_include_item_user_rank_image);
		rankText.setVisibility(View.VISIBLE);
		datetimeText = (TextView) findViewById(R.id.tv_include_item_head_user_datetime_jingxuan);
		datetimeText.setVisibility(View.VISIBLE);
		locationText = (TextView) findViewById(R.id.tv_include_item_bottom_location);
		locationText.setVisibility(View.GONE);
	}

	@Override
	protected final void initData() {
		loadingDialog = new LoadingDialog(context);
		head = new CommentsHead();
		noticeParser = new PostDataParser();
		editDataList = new ArrayList<EditData>();
		confirmDialog = new ConfirmDialog(context);

		Intent intent = this.getIntent();
		// A missing extra defaults to 0. Only pkid picks the notice to request; tid is just
		// stored.
		tid = intent.getIntExtra("tid", 0);
		pkid = intent.getIntExtra("pkid", 0);
		title = intent.getStringExtra("tv_post_list_title");

		// The request is sent before the click listeners are set. The result comes back later
		// through NoticeLoadCallback, which calls showNotice.
		loadNotice();

		backButton.setOnClickListener(this);
		arrowButton.setOnClickListener(this);
		userHeadImage.setOnClickListener(this);
	}

	private void loadNotice() {
		RequestSender.send(ApiUrls.getNotice(pkid), new NoticeLoadCallback(this));
	}

	/**
	 * Replaces head on every load. If longMessage is null, editDataList keeps its earlier content,
	 * which is the empty list from initData on the first load.
	 */
	void showNotice(Object data) {
		head = PostDataParser.parseHead(data);
		if (head.longMessage != null) {
			editDataList = EditDataParser.parse(head.longMessage, head.threadImagesSize);
		}
		listView.setEndMark(JsonHelper.getField(data, "endMark"));
		// A new adapter is built on each load, so a reload replaces the shown items instead of
		// adding to them.
		commentsAdapter = new CommentsAdapter(context, null, editDataList, adapterOptions, "", 0, false);
		listView.setAdapter(commentsAdapter);
		sex = head.users.sex;
		// only the author may edit or delete the notice
		if (head.uid == BaseApp.user.uid) {
			arrowButton.setVisibility(View.VISIBLE);
		}
		// A non-empty avatar URL is loaded. Otherwise a default background is chosen by sex: 0
		// gives the women drawable and any other value gives the man drawable.
		if (head.users.fullAvatar != null && !head.users.fullAvatar.equals("")) {
			ImageView headImage = userHeadImage;
			String fullAvatar = head.users.fullAvatar;
			if (fullAvatar.equals("")) {
				headImage.setImageDrawable(context.getResources().getDrawable(AvatarUtils.getDefaultAvatarRes(sex)));
			} else {
				try {
					ImageLoader.getInstance().displayImage(fullAvatar, headImage,
							AvatarImageOptions.forSex(sex).getOptions(),
							AvatarImageOptions.forSex(sex).getListener());
				} catch (Exception | OutOfMemoryError e) {
					headImage.setImageBitmap(AvatarUtils.getDefaultAvatar(context, sex));
				}
			}
		} else if (head.users.sex == 0) {
			userHeadImage.setBackgroundResource(R.drawable.defult_women);
		} else {
			userHeadImage.setBackgroundResource(R.drawable.defult_man);
		}
		nicknameText.setText(head.author);
		RankUtils.showRank(head.rank, rankText);
		// Same sex rule as the avatar: 0 means women and anything else means man.
		if (head.users.sex == 0) {
			sexImage.setBackgroundResource(R.drawable.icn_women);
		} else {
			sexImage.setBackgroundResource(R.drawable.icn_man);
		}
		datetimeText.setText("发表于 " + DateUtils.format(head.updateTime));
	}

	/**
	 * Deletion happens only in DeleteConfirmListener, after the user confirms.
	 */
	void showDeleteDialog() {
		confirmDialog.showConfirm("是否确认删除该公告？删除后，将不可恢复！",
				"删除", "取消", new DeleteConfirmListener(this));
	}

	// AspectJ join point used for click tracking
	private static final JoinPoint.StaticPart onClickSignature;
	
		static {
			Factory factory = new Factory("NoticeActivity.java", NoticeActivity.class);
			// Built once per class. The signature strings must match onClick exactly, or the
			// click-tracking aspect records the wrong method.
			onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dalvario.dgq.NoticeActivity", "android.view.View", "view", "", "void"), 233);
		}
		
		public void onClick(View view)
		{
			// The join point is made before the switch, and the finally block passes it to the
			// tracking aspect even if a case throws.
			JoinPoint joinPoint = Factory.makeJP(onClickSignature, this, this, view);
			try
			{
				switch (view.getId()) {
				case R.id.btn_back:
					finish();
					break;
				case R.id.iv_include_item_user_head_image:
					Intent userIntent = new Intent(context, PersionalCenterActivity.class);
					userIntent.putExtra("uid", head.uid);
					startActivity(userIntent);
					break;
				case R.id.ib_arrow:
					// The custom layout is set on the window after show(), so its views must be
					// looked up through the window rather than the activity.
					optionsDialog = (new AlertDialog.Builder(context)).create();
					optionsDialog.setCancelable(true);
					optionsDialog.show();
					Window window = optionsDialog.getWindow();
					window.setContentView(R.layout.dgq_set_editorial_dialog);

					optionsTitleText = (TextView) window.findViewById(R.id.tv_popup_title);
					blackListText = (TextView) window.findViewById(R.id.tv_set_editorial_black_list);
					jubaoText = (TextView) window.findViewById(R.id.tv_set_editorial_jubao);
					optionsTitleText.setText("请选择您的操作");
					// This reuses the editorial dialog layout with new labels: the black-list row
					// means edit and the report row means delete.
					blackListText.setText("编辑");
					jubaoText.setText("删除");

					window.findViewById(R.id.tv_set_editorial_black_list)
							.setOnClickListener(new BlackListClickListener(
									NoticeActivity.this));
					window.findViewById(R.id.tv_set_editorial_jubao)
							.setOnClickListener(
									new JubaoClickListener(NoticeActivity.this));
				}
			}
			finally {
				ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
			}
		
	}
}
