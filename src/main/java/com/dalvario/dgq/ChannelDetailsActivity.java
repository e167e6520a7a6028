/*
 * Shows one channel's detail screen. Header text, counters and the owner avatar come from the
 * launching Intent's extras, and two network requests fetch member data whose callbacks draw it
 * through showThemAvatars. The follow button's label and what onClick does with it depend on
 * postType, binding, mark and whether the owner uid equals the logged-in user's uid. Back returns
 * the possibly edited members, desc, mark and icon with result code 259, and onActivityResult
 * takes an edited desc and icon from result code 520.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.parser.impl.CompanyInfo;
import com.dalvario.dgq.data.model.ThemManager;
import com.dalvario.dgq.postList.model.Them;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道详情
 * 
 * @ClassName: ChannelDetailsActivity
 */
public class ChannelDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Channel id from the "tid" extra; 0 when absent, and then tapping the member row does
	 * nothing.
	 */
	private int topicId;
	RoundImageView peopleAvatar1, peopleAvatar2, peopleAvatar3, peopleAvatar4;
	private Button backButton;
	TextView topicText, descText;
	private TextView backText, towntalkText, authorText, attentionText,
			themText;
	ProgressBar topicProgress;
	private RelativeLayout authorLayout, themLayout;
	private ImageView attentionIcon, topicIcon;
	private RequestHelper2 requestHelper;
	private RequestBuilder apiHelper;
	ThemManager themRepository;
	CompanyInfo topicRepository;
	private TextView topicCount;
	TextView attentionCount, peopleNumberText;
	/**
	 * The four avatar and sex pairs are filled by showThemAvatars; the other strings are copied
	 * from Intent extras in onCreate.
	 */
	String firstAvatar, secondAvatar, thirdAvatar, fourthAvatar, threadCount,
			desc, towntalk, author, avatar, image;
	private RelativeLayout inviteLayout;
	private int uid;
	/**
	 * mark 1 means the user follows the channel, binding 1 means the user has joined the company,
	 * and postType selects one of three layouts: 2, 3, or any other value.
	 */
	int firstSex, secondSex, thirdSex, fourthSex, sex, mark, postType,
			binding, memberCount;
	/**
	 * Starts empty and is handed to ThemLoadCallback when the member request is made.
	 */
	private List<Them> themList;
	/**
	 * Never assigned in this class, so the avatar request is built with 0.
	 */
	private int pageIndex;
	private LinearLayout topicManagerLayout, topicBarLayout;
	/**
	 * Same object as this; it is set before the two request helpers, which are built from it.
	 */
	private Context activityContext;
	private TextView topicManagerText,topRedDot;
	private RoundImageView hosterAvatar;// 频道主

	/**
	 * Takes all data from the Intent rather than fetching it, so the caller must supply tid, uid,
	 * towntalk, author, desc, threads, members, avatar, sex and image. Missing int extras fall
	 * back to 0, except mark, which falls back to -1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_channel_details);
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		topicText = (TextView) findViewById(R.id.tv_topic);
		topRedDot = (TextView) findViewById(R.id.tv_top_red);
		topicText.setVisibility(View.VISIBLE);
		topicProgress = (ProgressBar) findViewById(R.id.pb_topic);
		topicCount = (TextView) findViewById(R.id.topic_count);
		attentionCount = (TextView) findViewById(R.id.attention_count);
		peopleAvatar1 = (RoundImageView) findViewById(R.id.iv_people1);
		peopleAvatar2 = (RoundImageView) findViewById(R.id.iv_people2);
		peopleAvatar3 = (RoundImageView) findViewById(R.id.iv_people3);
		peopleAvatar4 = (RoundImageView) findViewById(R.id.iv_people4);
		towntalkText = (TextView) findViewById(R.id.tv_towntalk);
		authorText = (TextView) findViewById(R.id.tv_author);
		descText = (TextView) findViewById(R.id.tv_desc);
		attentionIcon = (ImageView) findViewById(R.id.iv_attention);
		attentionText = (TextView) findViewById(R.id.tv_attention);
		authorLayout = (RelativeLayout) findViewById(R.id.rl_author);
		hosterAvatar = (RoundImageView) findViewById(R.id.iv_channel_hoster);
		inviteLayout = (RelativeLayout) findViewById(R.id.rl_invite);
		topicIcon = (ImageView) findViewById(R.id.iv_topic_icon);
		themLayout = (RelativeLayout) findViewById(R.id.rl_them);
		peopleNumberText = (TextView) findViewById(R.id.tv_people_number);
		themText = (TextView) findViewById(R.id.tv_them);
		topicManagerLayout = (LinearLayout) findViewById(R.id.ll_topic_manager);
		topicManagerText = (TextView) findViewById(R.id.tv_topic_manager);
		topicBarLayout = (LinearLayout) findViewById(R.id.ll_topic_bar);
		activityContext = this;
		requestHelper = new RequestHelper2(activityContext);
		apiHelper = new RequestBuilder(activityContext);
		themRepository = new ThemManager();
		topicRepository = new CompanyInfo();
		themList = new ArrayList<Them>();
		backText.setText("频道详情");
		Intent intent = getIntent();
		// -1 acts like "not following", since only mark 1 selects the unfollow label and action.
		mark = intent.getIntExtra("mark", -1);
		postType = intent.getIntExtra("posttype", 0);
		binding = intent.getIntExtra("binding", 0);

		towntalk = intent.getStringExtra("towntalk");
		towntalkText.setText(towntalk);
		author = intent.getStringExtra("author");
		if (authorText != null) {
			if (!authorText.equals("")) {
				authorText.setText(author);
			}
		}
		desc = intent.getStringExtra("desc");
		// An empty or missing description shows a placeholder, but desc itself stays null or
		// empty, and that is what goes back to the caller on exit.
		if (desc != null && !"".equals(desc)) {
			descText.setText(desc);
		} else {
			descText.setText("此频道主很懒，没有写简介~");
		}

		topicId = intent.getIntExtra("tid", 0);
		uid = intent.getIntExtra("uid", 0);
		avatar = intent.getStringExtra("avatar");
		sex = intent.getIntExtra("sex", 0);
		image = intent.getStringExtra("image");
		intent.getStringExtra("check_time");
		threadCount = intent.getStringExtra("threads");
		// threads is shown as the string passed in; members is an int, turned into text with + ""
		// for both counters.
		topicCount.setText(threadCount);

		memberCount = intent.getIntExtra("members", 0);
		attentionCount.setText(memberCount + "");
		peopleNumberText.setText(memberCount + "");

		// postType 2 (hometown channel): the owner row is hidden and the action button stays
		// invisible.
		if (postType == 2) {
			authorLayout.setVisibility(View.GONE);
			topicText.setVisibility(View.INVISIBLE);
			themText.setText("老乡在这里");
		} else if (postType == 3) {
			authorLayout.setVisibility(View.GONE);
			themText.setText("同事在这里");
			if (binding == 1) {// 用户已经加入公司
				attentionIcon.setVisibility(View.GONE);
				topicText.setText("更换公司");
			} else {// 用户未加入公司
				if (mark == 1) {
					topicText.setText("取消关注");
				} else {
					topicText.setText("关注");
				}
			}
		} else {
			// Any other postType is an ordinary channel: the owner gets a manage button, other
			// users get follow or unfollow.
			themText.setText("TA们在这里");
			if (uid == BaseApp.userInfo.uid) {
				topicText.setText("管理频道");
				// The red dot shows until the owner first opens management, when onClick stores
				// false under the same key.
				if (dgq_sp.getBoolean("isfristmanagertopic", true)) {
					topRedDot.setVisibility(View.VISIBLE);
				} else {
					topRedDot.setVisibility(View.GONE);
				}
			} else {
				if (mark == 1) {
					topicText.setText("取消关注");
				} else {
					// Only the non-following viewer branch makes the owner row visible; the
					// postType 2 and 3 branches hide it.
					authorLayout.setVisibility(View.VISIBLE);
					topicText.setText("关注");
				}
			}
		}
		backButton.setOnClickListener(this);
		backText.setOnClickListener(this);
		authorLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		themLayout.setOnClickListener(this);
		// No case in onClick matches this layout's id, so its clicks fall through to default.
		topicManagerLayout.setOnClickListener(this);
		topicText.setOnClickListener(this);
		// 显示团主头像
		if (avatar != null) {
			// Loaded only when an avatar URL was passed, using sex-specific display options.
			ImageLoader.getInstance().displayImage(avatar, hosterAvatar,
					ImageOptions.forSex(sex).getDisplayOptions(),
					ImageOptions.forSex(sex).getLoadingListener());
		}
		// Both requests run asynchronously and hold this activity through their callbacks; the
		// avatar request uses pageIndex, still 0 here.
		String themUrl = apiHelper.buildThemUrl(topicId, 1, 1);
		requestHelper.request(themUrl, new ThemLoadCallback(this, themList));
		String avatarUrl = apiHelper.buildAvatarUrl(topicId, pageIndex, 1);
		requestHelper.request(avatarUrl, new AvatarLoadCallback(this));
		// 显示头部图标
		loadTopicIcon(image);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	// 控件的点击事件
	@Override
	public void onClick(View v) {
		// One handler for all registered views, dispatched by view id.
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			// Reuses the launching Intent as the result, so the caller gets its original extras
			// with these four values replaced.
			intent = getIntent();
			intent.putExtra("members", memberCount);
			intent.putExtra("desc", desc);
			intent.putExtra("mark", mark);
			intent.putExtra("topicIcon", image);
			// The caller has to check for 259; finish follows at once.
			setResult(259, intent);
			finish();
			break;
		case R.id.tv_topic:// 关注
			// Checked in order: login, then binding, then owner, then follow state.
			if (BaseApp.isLogin()) {
				// Only binding decides here, not postType, so any channel opened with binding 1
				// leads to company switching.
				if (binding == 1) {
					/**
					 * 进入公司列表界面, 选择公司
					 */
					CompanyListActivity.listMode = 3;
					// The list mode goes through a static field, not an Intent extra, so it must
					// be set before this start.
					Intent companyListIntent = new Intent();
					companyListIntent.setClass(ChannelDetailsActivity.this,
							CompanyListActivity.class);
					startActivityForResult(companyListIntent, 400);
				} else {
					if (uid == BaseApp.userInfo.uid) {
						// Clearing the flag here keeps the red dot hidden on later visits.
						dgq_sp.putBoolean("isfristmanagertopic", false);
						topRedDot.setVisibility(View.GONE);
						intent = new Intent(activityContext,	TopicManagerActivity.class);
						intent.putExtra("tid", topicId);
						intent.putExtra("desc", desc);
						intent.putExtra("members", memberCount);
						intent.putExtra("threads", threadCount);
						intent.putExtra("towntalk", towntalk);
						intent.putExtra("topicIcon", image);
						// Request code 501; onActivityResult looks only at resultCode 520.
						startActivityForResult(intent, 501);
					} else if (mark == 1) {
						// The spinner replaces the hidden button until the callback answers, so
						// the button can't be tapped again meanwhile.
						topicProgress.setVisibility(View.VISIBLE);
						topicText.setVisibility(View.GONE);
						int tid = topicId;
						// 取消关注事件
						String unfollowUrl = apiHelper.buildUnfollowUrl(tid);
						// Unfollow is answered by FollowCallback; the follow branch uses
						// JoinCallback.
						requestHelper.request(unfollowUrl, new FollowCallback(this));
					} else {
						topicProgress.setVisibility(View.VISIBLE);
						topicText.setVisibility(View.GONE);
						int tid = topicId;
						// 关注事件
						String followUrl = apiHelper.buildFollowUrl(tid);
						requestHelper.request(followUrl, new JoinCallback(this));
					}
				}
			} else {
				// Not logged in: the login screen opens with type 0 and this screen stays open.
				intent = new Intent();
				intent.setClass(ChannelDetailsActivity.this,
						Loging_Activity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
			break;
		case R.id.rl_author:
			if (BaseApp.isLogin()) {
				// Opens the owner's profile with the data this screen received; request code 409.
				intent = new Intent(activityContext, PersionalCenterActivity.class);
				intent.putExtra("author", author);
				intent.putExtra("uid", uid);
				intent.putExtra("avatar", avatar);
				intent.putExtra("sex", sex);
				startActivityForResult(intent, 409);
			} else {
				intent = new Intent();
				intent.setClass(ChannelDetailsActivity.this,
						Loging_Activity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
			break;
		case R.id.rl_invite:
			// 跳到分享界面
			intent = new Intent();
			intent.setClass(activityContext, ShareNewActivity.class);
			intent.putExtra("from_where", "ChannelDetailsActivity");
			intent.putExtra("tid", topicId);
			intent.putExtra("towntalk", towntalk);
			// shareType 2 and from_where mark this share as coming from a channel; the description
			// goes out as the message.
			intent.putExtra("shareType", 2);
			intent.putExtra("image", image);
			intent.putExtra("message", desc);
			intent.putExtra("author", author);
			startActivity(intent);
			break;
		case R.id.rl_them:
			// The member list needs a channel id, so tid 0 makes this tap a no-op.
			if (topicId != 0) {
				Intent themIntent = new Intent(getApplication(),
						ThemHereActivity.class);
				themIntent.putExtra("tid", topicId);
				startActivityForResult(themIntent, 410);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置回调结果, requestCode和resultCode无匹配的情况都不做处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Switches on resultCode alone, so any child returning 520, whatever request it answers,
		// updates the description and icon.
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 520:
			// Assumes data is non-null whenever resultCode is 520.
			desc = data.getStringExtra("desc");
			image = data.getStringExtra("topicIcon");
			loadTopicIcon(image);
			// Unlike onCreate, an empty description is shown as-is, without the placeholder text.
			descText.setText(desc);
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the icon asynchronously from a non-null URL and stretches it with FIT_XY; a null URL
	 * shows the find_company_no_data drawable instead.
	 */
	private void loadTopicIcon(String image) {
		if (image != null && topicIcon != null) {
			ImageLoader.getInstance().displayImage(image, topicIcon,
					ImageOptions.forIcon().getDisplayOptions(),
					ImageOptions.forIcon().getLoadingListener());
			topicIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			topicIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.find_company_no_data));
		}
	}

	/**
	 * 显示最多4个成员头像
	 */
	static void showThemAvatars(ChannelDetailsActivity activity, List list,
			Object data) {
		// Static and package-visible so load callbacks can call it with the activity; each slot
		// below is filled on its own size check, in order.
		List<Them> thems = ThemManager.parseThems(list, data);
		// Example: with two parsed members, slots 1 and 2 become visible and are loaded, while
		// slots 3 and 4 keep their previous state.
		if (thems.size() > 0) {
			activity.firstAvatar = thems.get(0).getAvatar();
			activity.firstSex = thems.get(0).getSex();
			activity.peopleAvatar1.setVisibility(View.VISIBLE);
			// Sex 1 gives the man background and any other value the woman background, which stays
			// behind the image being loaded.
			if (activity.firstSex == 1) {
				activity.peopleAvatar1.setBackgroundResource(R.drawable.defult_man);
			} else {
				activity.peopleAvatar1.setBackgroundResource(R.drawable.defult_women);
			}
			ImageLoader.getInstance().displayImage(activity.firstAvatar,
					activity.peopleAvatar1,
					ImageOptions.forSex(activity.firstSex).getDisplayOptions(),
					ImageOptions.forSex(activity.firstSex).getLoadingListener());
		}
		if (thems.size() > 1) {
			activity.secondAvatar = thems.get(1).getAvatar();
			activity.secondSex = thems.get(1).getSex();
			activity.peopleAvatar2.setVisibility(View.VISIBLE);
			if (activity.secondSex == 1) {
				activity.peopleAvatar2.setBackgroundResource(R.drawable.defult_man);
			} else {
				activity.peopleAvatar2.setBackgroundResource(R.drawable.defult_women);
			}
			ImageLoader.getInstance().displayImage(activity.secondAvatar,
					activity.peopleAvatar2,
					ImageOptions.forSex(activity.secondSex).getDisplayOptions(),
					ImageOptions.forSex(activity.secondSex).getLoadingListener());
		}
		if (thems.size() > 2) {
			activity.thirdAvatar = thems.get(2).getAvatar();
			activity.thirdSex = thems.get(2).getSex();
			activity.peopleAvatar3.setVisibility(View.VISIBLE);
			if (activity.thirdSex == 1) {
				activity.peopleAvatar3.setBackgroundResource(R.drawable.defult_man);
			} else {
				activity.peopleAvatar3.setBackgroundResource(R.drawable.defult_women);
			}
			ImageLoader.getInstance().displayImage(activity.thirdAvatar,
					activity.peopleAvatar3,
					ImageOptions.forSex(activity.thirdSex).getDisplayOptions(),
					ImageOptions.forSex(activity.thirdSex).getLoadingListener());
		}
		// Members beyond the fourth are ignored.
		if (thems.size() > 3) {
			activity.fourthAvatar = thems.get(3).getAvatar();
			activity.fourthSex = thems.get(3).getSex();
			activity.peopleAvatar4.setVisibility(View.VISIBLE);
			if (activity.fourthSex == 1) {
				activity.peopleAvatar4.setBackgroundResource(R.drawable.defult_man);
			} else {
				activity.peopleAvatar4.setBackgroundResource(R.drawable.defult_women);
			}
			ImageLoader.getInstance().displayImage(activity.fourthAvatar,
					activity.peopleAvatar4,
					ImageOptions.forSex(activity.fourthSex).getDisplayOptions(),
					ImageOptions.forSex(activity.fourthSex).getLoadingListener());
		}
	}
}
