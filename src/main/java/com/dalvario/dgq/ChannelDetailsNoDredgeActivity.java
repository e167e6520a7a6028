/*
 * Shows the details page for a circle that is not yet open. initData reads the circle's title,
 * author, description, age and member count from the launching Intent and fills the views that
 * initViews looked up. It then requests the circle's members through RequestSender, handing a
 * ThemMembersListener the shared themList; showAvatars turns such a member response into up to
 * five avatar slots. onClick routes taps to going back, the author's profile, the members page, or
 * either sharing (when the viewer is the circle's user) or casting a vote. initViews must run
 * before initData, as onCreate does, because initData writes into the views initViews found.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.data.model.ThemManager;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.postList.model.Them;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 普通群未开通页
 * 
 */
public class ChannelDetailsNoDredgeActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView backButton;
	private TextView backText;
	/**
	 * Five avatar slots that showAvatars fills in list order; slots beyond the number of parsed
	 * members keep whatever visibility the layout gives them.
	 */
	RoundImageView people1Image;
	RoundImageView people2Image;
	RoundImageView people3Image;
	RoundImageView people4Image;
	RoundImageView people5Image;
	private TextView towntalkText;
	private TextView authorText;
	private TextView descText;
	private RelativeLayout authorLayout;
	private RoundImageView hosterImage;
	private RelativeLayout themLayout;
	private TextView themText;
	TextView inviteText;
	private String townTalk;// 主题名称
	private String author;// 主题作者
	private String description;// 主题简介
	private Context context;
	private List<Them> themList;
	private TextView topicTimeText;// 话题时间
	private String topicTime;// 话题时间
	private ProgressBar progressBar;
	private TextView attentionNumText;
	private RequestHelper presenter;
	private int tid;// 主题id
	private String image;// 主题头像
	/**
	 * Stays 0 unless the Intent carries a non-zero tid; compared with the logged-in user's uid to
	 * choose between sharing and voting.
	 */
	private int uid;// 主题用户ID
	private ThemManager themManager;
	/**
	 * Vote flag from the "mark" extra, -1 when absent; onClick only sends a vote while it is 0,
	 * and onDestroy stores it under "ismark".
	 */
	int mark;
	private int postType;
	private int sex;
	private String avatar;
	private int members;// 关注数量
	/**
	 * Filled by showAvatars only for positions that exist in the parsed member list, so unused
	 * positions stay null and their sex fields stay 0.
	 */
	String firstAvatar;// 第一个关注者的头像
	String secondAvatar;// 第二个关注者的头像
	String thirdAvatar;// 第三个关注者的头像
	String fourthAvatar;// 第四个关注者的头像
	String fifthAvatar;// 第五个关注者的头像
	int firstSex;// 第一个关注者的性别
	int secondSex;// 第二个关注者的性别
	int thirdSex;// 第三个关注者的性别
	int fourthSex;// 第四个关注者的性别
	int fifthSex;// 第五个关注者的性别

	private String threads;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_channel_details_no_dredge);
		// initViews has to come first, since initData calls setText and setOnClickListener on the
		// views it looks up.
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton=(ImageView)findViewById(R.id.btn_back);
		backText=(TextView)findViewById(R.id.tv_back);
		people1Image = (RoundImageView) findViewById(R.id.no_dredge_iv_people1);
		people2Image = (RoundImageView) findViewById(R.id.no_dredge_iv_people2);
		people3Image = (RoundImageView) findViewById(R.id.no_dredge_iv_people3);
		people4Image = (RoundImageView) findViewById(R.id.no_dredge_iv_people4);
		people5Image = (RoundImageView) findViewById(R.id.no_dredge_iv_people5);
		towntalkText = (TextView) findViewById((R.id.no_dredge_tv_towntalk));
		authorText = (TextView) findViewById(R.id.no_dredge_tv_author);
		descText = (TextView) findViewById(R.id.no_dredge_tv_desc);
		authorLayout = (RelativeLayout) findViewById(R.id.no_dredge_rl_author);
		hosterImage = (RoundImageView) findViewById(R.id.no_dredge_iv_channel_hoster);
		themLayout = (RelativeLayout) findViewById(R.id.no_dredge_rl_them);
		inviteText = (TextView) findViewById(R.id.no_dredge_tv_channel_invite);
		topicTimeText = (TextView) findViewById(R.id.no_dredge_tv_topic_time);
		progressBar = (ProgressBar) findViewById(R.id.pb_post_head);
		attentionNumText = (TextView) findViewById(R.id.tv_post_attention_num);
		themText = (TextView) findViewById(R.id.no_dredge_tv_them);
	}

	@Override
	protected final void initData() {
		context = this;
		presenter = new RequestHelper();
		themManager = new ThemManager();
		themList = new ArrayList<Them>();
		Intent intent = getIntent();
		backText.setText("圈子详情");
		mark = intent.getIntExtra("mark", -1);
		postType = intent.getIntExtra("posttype", 0);
		townTalk = intent.getStringExtra("towntalk");// 话题
		towntalkText.setText(townTalk);// 话题
		author = intent.getStringExtra("author");// 作者
		// An empty or missing author leaves the layout's own text in place instead of blanking it.
		if (author != null && !author.equals("")) {
			authorText.setText(author);
		}
		description = intent.getStringExtra("desc");// 简介
		if (description != null && !"".equals(description)) {
			descText.setText(description);
		} else {
			descText.setText("此圈主很懒，没有写简介~");
		}
		
		threads = intent.getStringExtra("threads");
		members = intent.getIntExtra("members", -1);
		// Types 2 and 3 each get their own heading; every other value, including the default 0,
		// falls through to the generic heading.
		if(postType==2){
			themText.setText("老乡在这里");
		}
		else if(postType==3){
			themText.setText("同事在这里");
		}
		else{
			themText.setText("TA们都支持这个圈子");
		}
		
		
		 
		 // uid is only read when a circle id came with the Intent, so a page without tid behaves
		 // as if uid were 0.
		 tid = intent.getIntExtra("tid", 0);// 主题id
		 if (tid != 0) {
		 uid = intent.getIntExtra("uid", 0);// 用户id
		 }
		 avatar = intent.getStringExtra("avatar");// head
		 sex = intent.getIntExtra("sex", 0);
		 image = intent.getStringExtra("image");
		 // check_time holds seconds and is split into days, hours and minutes; for "93784": d = 1,
		 // hour = 7384 / 3600 = 2, min = 1563 % 60 = 3, giving 1天2小时3分钟.
		 String checkTime = intent.getStringExtra("check_time");// 申请时间
		 if (checkTime != null && !checkTime.equals("")) {
		 // Integer.parseInt throws NumberFormatException for any non-numeric text, and a value
		 // past int range fails the same way.
		 int time = Integer.parseInt(checkTime);// 秒
		 int min = time / 60 % 60;
		 int hour = time % (24 * 60 * 60) / (60 * 60);
		 int d = time / (24 * 60 * 60);
		 topicTime = d + "天" + hour + "小时" + min + "分钟";// 话题时间
		 topicTimeText.setText(topicTime);
		 }
		 // Progress is members × 10, so three members give 30 and ten members give 100; the -1
		 // default skips both the bar and the count label.
		 if (members != -1) {
		 float f = members / 10f;
		 int progress = (int) (f * 100);
		 progressBar.setProgress(progress);
		 attentionNumText.setText("" + members);
		 }
		 backButton.setOnClickListener(this);
		 backText.setOnClickListener(this);
		 authorLayout.setOnClickListener(this);
		 themLayout.setOnClickListener(this);
		 inviteText.setOnClickListener(this);
		 
		 // The sex-based placeholder is set as the background first, so the hoster slot shows
		 // something while the avatar URL loads or if it fails.
		 if (sex == 1) {
			 hosterImage.setBackgroundResource(R.drawable.defult_man);
			} else {
				hosterImage.setBackgroundResource(R.drawable.defult_women);
			}
		 ImageLoader.getInstance().displayImage(avatar, hosterImage,ImageOptions.of(sex).displayOptions(),ImageOptions.of(sex).loadingListener());
		 // The member list request starts only after tid is known; with no tid it is sent for id
		 // 0.
		 RequestSender.send(ApiUrls.themMembers(tid),new ThemMembersListener(this,themList));
		
		 // When the viewer is the circle's own user the invite button keeps its layout text, and
		 // onClick later turns a tap into sharing.
		 if (uid == BaseApp.userInfo.uid) {
		 } else {
			
		 // Reads "mark" again with a default of 0, so when the extra is missing this label shows
		 // 投上一票 while the field still holds -1.
		 if (intent.getIntExtra("mark", 0) == 1) {
		 inviteText.setText("已投票");
		 inviteText.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_toip_two));
		 } else {
		 inviteText.setText("投上一票");
		 }
		
		 }

	}

	@Override
	public void onClick(View v) {
		// One join point is built per click and handed to the analytics aspect in the finally
		// block, so the hook runs even if a case throws.
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		try {
			switch (v.getId()) {
			case R.id.tv_back:
			case R.id.btn_back:
				// Result code 259 tells the caller this page was left through its back controls.
				setResult(259);
				finish();
				break;
			case R.id.no_dredge_rl_author:// 作者
				Intent intent = new Intent();
				intent.setClass(context, PersionalCenterActivity.class);
				intent.putExtra("uid", uid);
				startActivityForResult(intent, 409);
				break;
			case R.id.no_dredge_rl_them:
				// Without a circle id there is nothing to open, so the tap is ignored.
				if (tid != 0) {
					Intent themIntent = new Intent(getApplication(),
							ThemHereActivity.class);
					themIntent.putExtra("tid", tid);
					startActivityForResult(themIntent, 410);
				}
				break;
			case R.id.no_dredge_tv_channel_invite:
				if (BaseApp.isLogin()) {
					// Only the circle's own user gets the share screen, which receives the
					// circle's id, title, image, description and author; thid is passed as -1.
					if (uid == BaseApp.userInfo.uid) {
						Intent shareIntent = new Intent();
						shareIntent.setClass(context, ShareNewActivity.class);
						shareIntent.putExtra("from_where", "ChannelDetailsActivity");
						shareIntent.putExtra("tid", tid);
						shareIntent.putExtra("thid", -1);
						shareIntent.putExtra("towntalk", townTalk);
						shareIntent.putExtra("shareType", 2);
						shareIntent.putExtra("image", image);
						shareIntent.putExtra("message", description);
						shareIntent.putExtra("author", author);
						startActivity(shareIntent);
					} else {
						// 投票
						if (mark == 0) {
							inviteText.setText("已投票");
							inviteText
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.dgq_bg_toip_two));
							// 记录选中主题
							RequestSender.send(ApiUrls.voteThem(tid), new VoteListener(this));
						}
					}
				} else {
					// Guests are sent to the login screen instead of voting or sharing.
					startActivity(Loging_Activity.class);
				}
				break;

			default:
				break;
			}
		} finally {
			// Runs after every click, whichever case matched.
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
		}
	}

	/**
	 * 显示前五个关注者的头像
	 * 
	 */
	void showAvatars(List<Them> list, Object response) {
		// ThemManager.parse builds the member list from the response and the passed list; slots
		// are filled from it by index.
		List<Them> thems = ThemManager.parse(list, response);
		// Each slot needs its own size check so one to four members fill only the leading slots;
		// an empty list changes nothing.
		if (thems.size() > 0) {
			firstAvatar = thems.get(0).users.fullAvatar;
			firstSex = thems.get(0).users.sex;
			people1Image.setVisibility(View.VISIBLE);
			if (firstSex == 1) {
				people1Image.setBackgroundResource(R.drawable.defult_man);
			} else {
				people1Image.setBackgroundResource(R.drawable.defult_women);
			}
			ImageLoader.getInstance().displayImage(firstAvatar, people1Image,ImageOptions.of(firstSex).displayOptions(),ImageOptions.of(firstSex).loadingListener());
		}
		if (thems.size() > 1) {
			secondAvatar = thems.get(1).users.fullAvatar;
			secondSex = thems.get(1).users.sex;
			people2Image.setVisibility(View.VISIBLE);
			if (secondSex == 1) {
				people2Image.setBackgroundResource(R.drawable.defult_man);
			} else {
				people2Image.setBackgroundResource(R.drawable.defult_women);
			}
			ImageLoader.getInstance().displayImage(secondAvatar, people2Image,ImageOptions.of(secondSex).displayOptions(),ImageOptions.of(secondSex).loadingListener());
		}
		if (thems.size() > 2) {
			thirdAvatar = thems.get(2).users.fullAvatar;
			thirdSex = thems.get(2).users.sex;
			people3Image.setVisibility(View.VISIBLE);
			if (thirdSex == 1) {
				people3Image.setBackgroundResource(R.drawable.defult_man);
			} else {
				people3Image.setBackgroundResource(R.drawable.defult_women);
			}
			ImageLoader.getInstance().displayImage(thirdAvatar, people3Image,ImageOptions.of(thirdSex).displayOptions(),ImageOptions.of(thirdSex).loadingListener());
		}
		if (thems.size() > 3) {
			fourthAvatar = thems.get(3).users.fullAvatar;
			fourthSex = thems.get(3).users.sex;
			people4Image.setVisibility(View.VISIBLE);
			if (fourthSex == 1) {
				people4Image.setBackgroundResource(R.drawable.defult_man);
			} else {
				people4Image.setBackgroundResource(R.drawable.defult_women);
			}
			ImageLoader.getInstance().displayImage(fourthAvatar, people4Image,ImageOptions.of(fourthSex).displayOptions(),ImageOptions.of(fourthSex).loadingListener());
		}
		if (thems.size() > 4) {
			fifthAvatar = thems.get(4).users.fullAvatar;
			fifthSex = thems.get(4).users.sex;
			people5Image.setVisibility(View.VISIBLE);
			if (fifthSex == 1) {
				people5Image.setBackgroundResource(R.drawable.defult_man);
			} else {
				people5Image.setBackgroundResource(R.drawable.defult_women);
			}
			ImageLoader.getInstance().displayImage(fifthAvatar, people5Image,ImageOptions.of(fifthSex).displayOptions(),ImageOptions.of(fifthSex).loadingListener());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saves the current vote flag into sp under "ismark" after the base teardown.
		sp.putInt("ismark", mark);
		 setContentView(R.layout.dgq_null_act);
	}

	/** 静态代码 */
	private static final JoinPoint.StaticPart onClickJoinPoint;
	static {
		// Built once when the class loads; it describes onClick(View) as a method-execution join
		// point and is shared by every click.
		Factory factory = new Factory(
				"ChannelDetailsNoDredgeActivity.java",
				ChannelDetailsNoDredgeActivity.class);
		onClickJoinPoint = factory
				.makeSJP("method-execution",
						factory.makeMethodSig("1", "onClick",
								"com.dalvario.dgq.ChannelDetailsNoDredgeActivity",
								"android.view.View", "v", "", "void"), 232);
	}

}
