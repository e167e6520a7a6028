/*
 * Drives the daily draw screen: it shows the remaining draw count, the streak, two bonus-chance
 * buttons, a share button with a weekly countdown and a feed of large winners. onCreate wires the
 * views, builds the request helpers, sound pool and share link, then sends a registration-info
 * request and a rank-list request. updateRegistrationViews renders a RegistrationInfo onto the
 * draw button and counters, and showWinnerTips turns parsed rank rows into winner messages posted
 * through the handler. onClick gates draws and bonus claims on the registrationInfo field and
 * sends the matching request, and reportShare sends a share report. onDestroy removes the queued
 * tip task and releases the sound pool.
 */
package com.dalvario.dgq.sign.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.MineMyCircleActivity;
import com.dalvario.dgq.RegestartionLuckyStarActivity;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.entity.RankItem;
import com.dalvario.dgq.entity.RegistrationInfo;
import com.dalvario.dgq.entity.enums.ShareType;
import com.dalvario.dgq.data.parse.ListFilter;
import com.dalvario.dgq.share.ShareHelper;
import com.dalvario.device.info.DeviceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/*签到界面*/
public class RegistrationActivity extends BaseActivity implements View.OnClickListener{
	Button startButton;
	private RelativeLayout topBgLayout;
	TextView chanceCountText;
	TextView continueCountText;
	TextView shareDayText;
	LinearLayout chance15Layout;
	LinearLayout chance60Layout;
	TextView chance15Text;
	TextView chance60Text;
	Context context;
	/**
	 * 
	 * 网络请求相关初始化
	 */
	private Activity activity;
	private RequestHelper2 requester;
	private RequestBuilder apiUrls;   
	ListFilter listFilter;
	private List<RankItem> rankList;
	/**
	 * 广播下方中间按钮
	 */
	LinearLayout broadcastLayout;
	TextView broadcastText;
	private Button backButton;
	private TextView backText;//返回控件
	/**
	 * Filled in step with winnerCosts, so entry i of one list matches entry i of the other.
	 */
	List<String> winnerTips;//中奖人提示
	List<String> winnerCosts;//中奖话费额度
	int pendingRewardCount = 0;
	int pageCount = 0;
	int lastPosition = 0;
	int refreshCount = 0;
	/**
	 * Created while the activity is constructed, so it is bound to the looper of that thread.
	 */
	Handler handler = new Handler();
	SoundPool soundPool;		//音效
	int soundId;
	/**
	 * 分享按钮相关控件声明
	 */
	private LinearLayout shareLayout;
	private TextView shareText;
	private ShareHelper shareHelper;
	private String shareUrl;//分享地址
	private Object token;
	/**
	 * Days left until the next Monday, from 0 to 6, set in onCreate from the weekday.
	 */
	int daysUntilNext;
	/**
	 * 社区号/收入,幸运星/连续领取
	 */
	private LinearLayout luckyStarLayout;
	private LinearLayout continuityLayout;
	private TextView topicText;
	private int isShared;
	private int rewardMoney;
	RegistrationInfo registrationInfo;
	private Intent navIntent;
	private int isOpen=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_registration);
		context=this;
		/**
		 * 初始化控件
		 */
		backButton = (Button)findViewById(R.id.btn_back);
		backText = (TextView)findViewById(R.id.tv_back);
		
		/**
		 * 社区路径
		 */
		topicText  = (TextView)findViewById(R.id.tv_topic);
		topicText.setVisibility(View.VISIBLE);
		topicText.setText("商城");

		/**
		 * 幸运星/连续
		 */
		luckyStarLayout = (LinearLayout)findViewById(R.id.ll_lucky_star);
		continuityLayout = (LinearLayout)findViewById(R.id.ll_continuity_registration);

		/**
		 * 获取控件
		 */
		startButton = (Button)findViewById(R.id.btn_regesition_start);
		broadcastLayout = (LinearLayout)findViewById(R.id.ll_regesition_boradcast);
		broadcastText = (TextView)findViewById(R.id.tv_regesition_boradcast);
		shareLayout = (LinearLayout)findViewById(R.id.ll_regesition_share);
		shareText = (TextView)findViewById(R.id.tv_regesition_share);
		chance15Layout = (LinearLayout)findViewById(R.id.ll_regesition_get_chance_15);
		chance15Text = (TextView)findViewById(R.id.tv_regesition_get_chance_15);
		chance60Layout = (LinearLayout)findViewById(R.id.ll_regesition_get_chance_60);
		chance60Text = (TextView)findViewById(R.id.tv_regesition_get_chance_60);
		chanceCountText = (TextView)findViewById(R.id.tv_chance_count);
		continueCountText = (TextView)findViewById(R.id.regesition_continue_count);
		/*设置背景*/
		topBgLayout = (RelativeLayout)findViewById(R.id.rl_registration_top_bg);
		topBgLayout.setBackgroundResource(R.drawable.registration_top_bg);
		shareDayText = (TextView)findViewById(R.id.tv_share_day);

		backText.setText("每日签到");
		activity = this;
		requester = new RequestHelper2(context);    
		apiUrls = new RequestBuilder(context);  
		shareHelper = new ShareHelper(context,activity);
		listFilter = new ListFilter();
		rankList = new ArrayList<RankItem>();
		winnerTips= new ArrayList<String>();
		winnerCosts = new ArrayList<String>();
		registrationInfo = new RegistrationInfo();
		token = apiUrls.buildData(0, 0, 0);
		// Up to 10 simultaneous streams on the system stream; the sound is loaded once here and
		// the pool is released in onDestroy.
		soundPool = new SoundPool(10,AudioManager.STREAM_SYSTEM,5);//第一个参数为同时播放数据流的最大个数,第二数据流类型,第三为声音质量
		soundId = soundPool.load(this,R.raw.record_ring,1); //把你的声音素材放到res/raw里，第2个参数即为资源文件，第3个为音乐的优先级 
		// The share link puts the payload from buildData(1, 0, 0) into the data query parameter.
		shareUrl=AppConfig.getServerHost()+"index.php?m=Dgq&data="+apiUrls.buildData(1,0,0);
		rewardMoney =  this.getIntent().getIntExtra("money", 0);
		isOpen=this.getIntent().getIntExtra("isopen", 0);
		// Sends the registration-info request.
		this.applyExitAnimation();
		/**
		 * 幸运星排行列表请求
		 */
		String url = apiUrls.getRankUrl(BaseApp.userBaseInfos.userId);
		// Requests the lucky-star rank list for the current user, handing rankList to the
		// callback.
		requester.request(url,new RankListCallback(this,rankList));

		/**
		 * 回退间隔天数
		 */
		Calendar calendar =  Calendar.getInstance(); 
		// The weekday is read in GMT+8 whatever the device zone, because get() recomputes fields
		// after the zone changes.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and the chain maps it to days until
		// the next Monday: Wednesday (4) gives 5, Sunday gives 1.
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		if(day==1){
			daysUntilNext = 1;
		}else if(day==2){
			daysUntilNext = 0;
			// On Monday the stored share flag is removed, so sharing opens again each week and
			// isShared below reads its default 0.
			sp.remove("isshare");//0为没有分享，1为已经分享
		}else if(day==3){
			daysUntilNext = 6;
		}else if(day==4){
			daysUntilNext = 5;
		}else if(day==5){
			daysUntilNext = 4;
		}else if(day==6){
			daysUntilNext = 3;
		}else if(day==7){
			daysUntilNext = 2;
		}
		/**
		 * 判断分享按钮
		 */
		isShared = sp.getInt("isshare", 0);//0为没有分享，1为已经分享
		// The countdown shows only when the user has shared this week and it is not Monday; for
		// example a Thursday after sharing shows 4天后再次领取.
		if(daysUntilNext==0||isShared==0){
			shareDayText.setVisibility(View.GONE);
		}else{
			shareDayText.setText(daysUntilNext+"天后再次领取");
		}
		backButton.setOnClickListener(this);
		topicText.setOnClickListener(this);//商城
		luckyStarLayout.setOnClickListener(this);//幸运星页面
		continuityLayout.setOnClickListener(this);//连续的页面
		startButton.setOnClickListener(this);//开始领取
		shareLayout.setOnClickListener(this);//分享
		shareText.setOnClickListener(this);//分享
		chance15Layout.setOnClickListener(this);//领取15次
		chance60Layout.setOnClickListener(this);//领取60次
		chance15Text.setOnClickListener(this);//领取15次
		chance60Text.setOnClickListener(this);//领取60次
	
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		

	}
	/**
	 * 请求签到信息
	 */
	final void  applyExitAnimation()
	{
				// The response goes to RegistrationInfoCallback, which is built with this
				// activity.
				String url = apiUrls.getRegistrationInfoUrl();
				requester.request(url,new RegistrationInfoCallback(this));
	} 
	/**
	 * 根据签到信息刷新按钮和领取状态
	 */
	static void updateRegistrationViews(RegistrationActivity activity, RegistrationInfo info)
	{
		// Small screens keep size 18 and use the longer text 再捞一次, while larger screens show a
		// single 捞 at size 55. On either screen a zero or negative chanceCount disables the button
		// and shows 明天再来 at size 18.
		if (DeviceUtil.isSmallScreen())
		{
			activity.startButton.setTextSize(18.0F);
			if (info.chanceCount > 0)
			{
				activity.startButton.setBackgroundResource(R.drawable.dgq_registration_start_selector);
				activity.startButton.setText("再捞一次");
				activity.startButton.setClickable(true);
			}
			else
			{
				activity.startButton.setBackgroundResource(R.drawable.registration_finish_lao);
				activity.startButton.setText("明天再来");
				activity.startButton.setClickable(false);
			}
		}
		else if (info.chanceCount > 0)
		{
			activity.startButton.setTextSize(55.0F);
			activity.startButton.setBackgroundResource(R.drawable.dgq_registration_start_selector);
			activity.startButton.setText("捞");
			activity.startButton.setClickable(true);
		}
		else
		{
			activity.startButton.setTextSize(18.0F);
			activity.startButton.setBackgroundResource(R.drawable.registration_finish_lao);
			activity.startButton.setText("明天再来");
			activity.startButton.setClickable(false);
		}
		activity.chanceCountText.setText(info.chanceCount + "");
		activity.continueCountText.setText(info.continueCount + "");
		//-1不可领取,0可领取,1和2已领取
		if (info.chance15State == -1)
		{
			// A state other than -1, 0, 1 or 2 leaves the 15-draw button as it was; the 60-draw
			// button below follows the same rules.
			activity.chance15Layout.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
			activity.chance15Text.setText("不可领取");
		}
		else if (info.chance15State == 0)
		{
			activity.chance15Layout.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
			activity.chance15Text.setText("领取");
		}
		else if (info.chance15State == 1 || info.chance15State == 2)
		{
			activity.chance15Layout.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
			activity.chance15Text.setText("已领取");
		}
		if (info.chance60State == -1)
		{
			activity.chance60Layout.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
			activity.chance60Text.setText("不可领取");
		}
		else if (info.chance60State == 0)
		{
			activity.chance60Layout.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
			activity.chance60Text.setText("领取");
		}
		else if (info.chance60State == 1 || info.chance60State == 2)
		{
			activity.chance60Layout.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
			activity.chance60Text.setText("已领取");
		}
	}
	protected final void showWinnerTips(List<RankItem> results, Object token)
	{

		// Rows with money of 2000 or more become tips: nicknames shorter than 6 characters are
		// kept whole, and longer ones are cut to their first five plus an ellipsis, so abcdefg
		// becomes abcde....
		List<RankItem> newList = listFilter.parseList(results, token);//获取中奖信息
		for (int i = 0; i <newList.size(); i++)
		{
			if(newList.get(i).money >=2000){
				String winner ="";
				if(newList.get(i).nickname.length()<6){
					winner =newList.get(i).nickname;
				}else{//截取前五位数
					String str = newList.get(i).nickname.substring(0, 5);
					winner = str+"...";
				}
				
				// Neither list is cleared in this method, so each call appends to the tips already
				// collected.
				winnerTips.add("恭喜 "+winner+" 抽中 ");
				winnerCosts.add(newList.get(i).phoneCredit + "元话费!");
			}
		}
		// A zero delay still queues refreshTask on the handler instead of running it inline.
		handler.postDelayed(refreshTask, 0);//主线程，提交给GUI线程，刷新用户界面
	}
	
	/**
	 * Built during construction with this activity, and removed from the handler in onDestroy.
	 */
	Runnable refreshTask = new WinnerTipsRunnable(this);
	
	/**
	 * 点击改变次数
	 * 通过耗时操作，完成请求次数的改变
	 * @param position
	 * 1表示15次的2表示60次的
	 */
	private void requestChance(final int position){
		// Position 1 claims the 15-draw bonus and position 2 the 60-draw bonus, matching the
		// onClick cases.
		String url = apiUrls.getChanceUrl(position);//通过设置position参数完成次数的改变
		requester.request(url,new ChanceCallback(this));
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();//结束当前ACTIVITY
			break;
		case R.id.tv_topic://商城按钮
			this.openActivity(MineMyCircleActivity.class);
			break;
		case R.id.btn_regesition_start:
			// The draw is gated on the registrationInfo field, not on the clickable state that
			// updateRegistrationViews sets on the button.
			if(registrationInfo.chanceCount>0){
				String url = apiUrls.getDrawUrl(BaseApp.userBaseInfos.userId);
				requester.requestWithLoading(url,"一大波工钱正在赶来...",new StartDrawCallback(this));
			}
			break;
		case R.id.ll_lucky_star://幸运星
			navIntent = new Intent(context,RegestartionLuckyStarActivity.class);
			navIntent.putExtra("ranktype", 0);
			startActivity(navIntent);
			break;
		case R.id.ll_continuity_registration://连续领取
			navIntent = new Intent(context,RegestartionLuckyStarActivity.class);
			navIntent.putExtra("ranktype", 1);
			startActivity(navIntent);
			break;
		// The layout and its label trigger the same claim, and only when the state is 0.
		case R.id.ll_regesition_get_chance_15://领取15次
		case R.id.tv_regesition_get_chance_15:
			if(registrationInfo.chance15State==0){
				/**
				 * 0表示可以领取
				 */
				requestChance(1);
			}
			break;
		case R.id.ll_regesition_get_chance_60://领取60次
		case R.id.tv_regesition_get_chance_60:
			if(registrationInfo.chance60State==0){
				/**
				 * 0表示可以领取
				 */
				requestChance(2);
			}
			break;
		case R.id.ll_regesition_share://分享调用
		case R.id.tv_regesition_share:
			// Passes empty title, text and image strings; ShareCallback receives the result.
			shareHelper.share(this, shareUrl, "","", "",new ShareCallback(this));
			break;
		default:
			break;
		}
	}
	public final void reportShare(String Shareid)
	{
		// The report is tagged with ShareType.qqzone on every call, and the loading message is
		// shown right after the request is sent.
		String url = apiUrls.getShareReportUrl(Shareid, ShareType.qqzone);
		requester.request(url,	new ShareReportCallback(this));

		showLoading("感谢你的分享，帮助打工圈更快的成长！");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing refreshTask keeps a queued tip update from touching views after the activity is
		// gone, and releasing the pool frees the loaded sound.
		handler.removeCallbacks(refreshTask);
		if (soundPool != null) {
			soundPool.release();
		}
	}
}
