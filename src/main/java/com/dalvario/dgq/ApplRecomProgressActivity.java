/*
 * Shows the progress of one referral application. onResume takes an InterViewEntity from the
 * intent under "applItem" and fills in the job summary and the recommender's avatar and name. It
 * then draws a three-row timeline (submission, recommender, interview) whose dots, texts and
 * visibilities depend on the entity's status code. onCreate must run initViews before initData,
 * because initData attaches click listeners to the views that initViews looked up. onClick works
 * from the same stored entity to open the cancel screen, the company details, a chat or a route
 * page, or to send a confirm request through RequestSender.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.business.presenter.InterViewPresenter;
import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.util.TimeFormatter;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Implements View.OnClickListener so that one onClick switch on the view id serves the back
 * button, the consult button, the cancel and success texts, the route text and the whole job item.
 */
public class ApplRecomProgressActivity extends BaseActivity  implements View.OnClickListener  {
	
	/**返回按钮**/
	private Button backButton;	
	/**标题**/
	private TextView titleText;
	/**
	 * Same object as the activity; set in onCreate and used as the Intent source and launcher in
	 * onClick.
	 */
	private Context context;
	private RelativeLayout allItemLayout;
	
	private TextView jobText,salaryText;
	private TextView termText,recomSalaryText;
	private RoundImageView avatarImage;
	private TextView recomNameText,recomJobText;
	private TextView checkButton;
	private RelativeLayout checkProgressLayout;
	private ImageView termImage;
	private LinearLayout gpsLayout;
	private TextView addressText;
	private TextView gpsText;
	ImageView messStatusImage;
	private View  recomStatusView, interviewStatusView;
	ImageView recomStatusImage;
	ImageView interviewStatusImage;
	/**
	 * Time, status and caption texts for the three timeline rows; onResume fills or hides them
	 * according to the status code.
	 */
	TextView messTimeText,messStatusText, messageText;
	TextView recomTimeText,recomStatusText;
	TextView recomText;
	TextView interviewTimeText,interviewStatusText,interviewText;
	/**
	 * Made visible only by the branches for statuses -2, -3, -4 and -5.
	 */
	private ImageView statusImage;
	/**
	 * Hidden by the branches for statuses 0, -2, -3, -4 and -5.
	 */
	LinearLayout applLayout;
	private TextView cancelView;
	private TextView successView;
	
	/**
	 * Built in initData around an ApplRecomProgressCallback that is bound to this activity.
	 */
	private InterViewPresenter recomRequest;
	/**
	 * Assigned in onResume and read by every onClick case except back and default.
	 */
	InterViewEntity interViewEntity;
	/**
	 * Passed unchanged as the "sn" extra when the route screen is opened.
	 */
	String gpsSn; 
	
	/**
	 * Chooses which tracking event id the cancel click sends. onResume sets it true only for
	 * status 1 and false for -1, -2 and -3; statuses 0, -4 and -5 leave the earlier value.
	 */
	private boolean isAgreed = false;//内荐人是否已同意
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initViews, since findViewById only finds views in the
		// current content view.
		setContentView(R.layout.dgq_appl_recom_progress);
		context=this;
		// Order matters: initData calls setOnClickListener on fields that only initViews assigns.
		initViews();
		initData();
		
		
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected final void initViews() {
		// Each lookup must find its id in dgq_appl_recom_progress, because the fields are used
		// later without null checks.
		backButton = (Button)findViewById(R.id.btn_back);
		titleText = (TextView)findViewById(R.id.tv_back);
		allItemLayout = (RelativeLayout) findViewById(R.id.rl_appl_item_all);
		
		jobText = (TextView) findViewById(R.id.tv_appl_item_job);
		salaryText = (TextView) findViewById(R.id.tv_appl_item_salary);
		termText = (TextView) findViewById(R.id.tv_appl_item_recom_term);
		recomSalaryText = (TextView) findViewById(R.id.tv_appl_item_recom_salary);
		avatarImage = (RoundImageView) findViewById(R.id.dgq_appl_item_recom_avater);
		recomNameText = (TextView) findViewById(R.id.tv_appl_item_recom_name);
		recomJobText = (TextView)findViewById(R.id.tv_appl_item_recom_job);
		checkButton = (TextView) findViewById(R.id.tv_appl_item_check);
		checkProgressLayout = (RelativeLayout) findViewById(R.id.ll_appl_item_check_progress);
		// The check-progress panel of the shared item layout is not used on this screen, so it is
		// always hidden here.
		checkProgressLayout.setVisibility(View.GONE);
		termImage = (ImageView) findViewById(R.id.iv_appl_item_recom_term);
		
		gpsLayout = (LinearLayout)findViewById(R.id.ll_recom_pro_gps);
		addressText = (TextView) findViewById(R.id.tv_recom_pro_company_adress);
		gpsText = (TextView) findViewById(R.id.tv_recom_pro_company_gps);
		messStatusImage = (ImageView)findViewById(R.id.iv_recom_pro_push_mess_status);
		
		recomStatusImage = (ImageView)findViewById(R.id.iv_recom_pro_push_recom_status);
		recomStatusView = findViewById(R.id.v_recom_pro_push_recom_status);
		interviewStatusView = findViewById(R.id.v_recom_pro_push_interview_status);
		
		interviewStatusImage = (ImageView)findViewById(R.id.iv_recom_pro_push_interview_status);
		messTimeText = (TextView)findViewById(R.id.tv_recom_pro_push_mess_time);
		messStatusText = (TextView)findViewById(R.id.tv_recom_pro_push_mess_status);
		messageText = (TextView)findViewById(R.id.tv_recom_pro_push_message);
		
		recomTimeText = (TextView)findViewById(R.id.tv_recom_pro_push_recom_time);
		recomStatusText = (TextView)findViewById(R.id.tv_recom_pro_push_recom_status);
		recomText = (TextView)findViewById(R.id.tv_recom_pro_push_recom);
		
		interviewTimeText = (TextView)findViewById(R.id.tv_recom_pro_push_interview_time);
		interviewStatusText = (TextView)findViewById(R.id.tv_recom_pro_push_interview_status);
		interviewText = (TextView)findViewById(R.id.tv_recom_pro_push_interview);
		
		statusImage = (ImageView)findViewById(R.id.iv_recom_pro_status);
		applLayout = (LinearLayout) findViewById(R.id.ll_recom_pro_appl);
		cancelView = (TextView)findViewById(R.id.tv_recom_pro_cancle);
		successView = (TextView)findViewById(R.id.tv_recom_pro_success);
		
		titleText.setText("内荐进度");
	}

	/**
	 * 初始化控件监听器
	 */
	@Override
	protected final void initData() {
		// The callback gets this activity so it can report results back to the screen.
		recomRequest = new InterViewPresenter(new ApplRecomProgressCallback(this));
		backButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		successView.setOnClickListener(this);
		gpsText.setOnClickListener(this);
		allItemLayout.setOnClickListener(this);
		
	}
	
	@Override
	protected void onResume() {
		// When no entity arrives under "applItem", the whole refresh is skipped and the views keep
		// what they showed before.
		Object object = getIntentObject("applItem", true);
		if (object!=null) {
			interViewEntity = (InterViewEntity) object;
			InterViewEntity item = interViewEntity;
			
			// The job block runs only when jobPosition is present; companyInfo, sexControl and
			// recommendFee are then used directly.
			if (item.jobPosition!=null) {
				jobText.setText(item.jobPosition.companyInfo.company+" | "+item.jobPosition.position);
				salaryText.setText("￥"+item.jobPosition.salary);//薪资在这里
				
				termText.setText(item.jobPosition.sexControl);
				// Only this exact text selects the no-restriction icon; every other value selects
				// the requirement icon.
				if (item.jobPosition.sexControl.equals("男女不限")) {
					termImage.setBackgroundResource(R.drawable.jjb_job_sex_no);
				}else {
					termImage.setBackgroundResource(R.drawable.dgq_recom_sex_req);
				}
				// The fee is compared as a string. "0" shows the free label, and a fee of "200"
				// produces "内荐费200元".
				if(item.jobPosition.recommendFee.equals("0")){
					recomSalaryText.setText("免费");
					
				}else {
					recomSalaryText.setText("内荐费"+item.jobPosition.recommendFee+"元");
				}
				
				addressText.setText(item.jobPosition.companyInfo.address);
			}
			
			// All three objects must be present. The image URL comes from recommenderInfo, while
			// the sex that picks the placeholder options comes from jobInfo.users.
			if (item.jobInfo!=null&&item.jobInfo.users!=null&&item.recommenderInfo!=null) {
				RoundImageView imageView = avatarImage;
				String imageUrl = item.recommenderInfo.realPicFull;
				int sex = item.jobInfo.users.sex;
				ImageLoader imageLoader;
				try {
					imageLoader = ImageLoader.getInstance();
					// ImageOptions.forSex is called twice with the same sex value, once for the
					// display options and once for the loading listener.
					imageLoader.displayImage(imageUrl, imageView, ImageOptions.forSex(sex).getDisplayOptions(),ImageOptions.forSex(sex).getLoadingListener());
				} catch (OutOfMemoryError e) { }catch (Exception e) { }
				recomNameText.setText(item.recommenderInfo.realname);
				recomJobText.setText(item.recommenderInfo.recommenderDesc);
			}
			
			// The consult button gets the same text and style on every resume, whatever the
			// status.
			checkButton.setText("咨询");
			checkButton.setTextColor(Color.parseColor("#399cff"));
			checkButton.setBackgroundResource(R.drawable.dgq_bg_btn_attention);
			
			// Seven status codes are handled: -1, 1, 0, -2, -3, -4 and -5. A 15dp success icon
			// marks the row that is shown as reached, 8dp orange dots mark the other rows, and an
			// 8dp gray dot marks a pending row. Any other code leaves the timeline as the layout
			// or a previous resume left it.
			if (interViewEntity.status==-1) {
				// DensityUtil.dip2px turns 15dp into device pixels, so the success icon keeps its
				// size across screen densities.
				setViewSize(messStatusImage, DensityUtil.dip2px(15.0F));
				messStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_recom_pro_success));
				// Every row's time comes from createAt alone: the first row uses format mode 0,
				// the second mode 1 and the third mode 2.
				messTimeText.setText(TimeFormatter.format(item.createAt, 0));
				messStatusText.setText("成功");
				messageText.setText("提交入职资料");
				setViewSize(recomStatusImage, DensityUtil.dip2px(8.0F));//大小
				recomStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_gry_shape));//原点颜色
				recomTimeText.setText("预计"+TimeFormatter.format(item.createAt, 1));
				recomStatusText.setVisibility(View.GONE);
				recomText.setText("等待对方确定");
				
				// INVISIBLE rather than GONE keeps the interview row's space, so the timeline
				// height does not change.
				interviewStatusImage.setVisibility(View.INVISIBLE);
				interviewTimeText.setVisibility(View.INVISIBLE);
				interviewStatusText.setVisibility(View.INVISIBLE);
				interviewText.setVisibility(View.INVISIBLE);
				interviewStatusView.setVisibility(View.INVISIBLE);
				successView.setVisibility(View.GONE);
				isAgreed = false;
				
			}else if (interViewEntity.status==1) {
				setViewSize(messStatusImage, DensityUtil.dip2px(8.0F));//大小
				messStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));//原点颜色
				messTimeText.setText(TimeFormatter.format(item.createAt, 0));
				messStatusText.setText("成功");
				messageText.setText("提交入职资料");
				setViewSize(recomStatusImage, DensityUtil.dip2px(15.0F));
				recomStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_recom_pro_success));
				recomTimeText.setText(TimeFormatter.format(item.createAt, 1));
				recomStatusText.setVisibility(View.GONE);
				recomText.setVisibility(View.VISIBLE);
				recomText.setText("内荐人已同意内荐");
				
				interviewStatusImage.setVisibility(View.VISIBLE);
				interviewTimeText.setVisibility(View.VISIBLE);
				interviewText.setVisibility(View.VISIBLE);
				interviewStatusView.setVisibility(View.VISIBLE);
				interviewStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_gry_shape));//灰色
				interviewTimeText.setText("预计"+TimeFormatter.format(item.createAt, 2));
				interviewStatusText.setVisibility(View.GONE);
				interviewText.setText("等待面试");
				successView.setVisibility(View.VISIBLE);
				isAgreed = true;
				
				
			}else if (interViewEntity.status==0) {
				setViewSize(messStatusImage, DensityUtil.dip2px(8.0F));//大小
				messStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));//原点颜色
				messTimeText.setText(TimeFormatter.format(item.createAt, 0));
				messStatusText.setText("成功");
				messageText.setText("提交入职资料");
				setViewSize(recomStatusImage, DensityUtil.dip2px(8.0F));//大小
				recomStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));//原点颜色
				recomTimeText.setText(TimeFormatter.format(item.createAt, 1));
				recomStatusText.setVisibility(View.GONE);
				recomText.setText("内荐人已同意内荐");
				
				interviewStatusImage.setVisibility(View.VISIBLE);
				interviewTimeText.setVisibility(View.VISIBLE);
				interviewStatusText.setVisibility(View.VISIBLE);
				interviewText.setVisibility(View.VISIBLE);
				setViewSize(interviewStatusImage, DensityUtil.dip2px(15.0F));
				interviewStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_recom_pro_success));
				interviewTimeText.setText(TimeFormatter.format(item.createAt, 2));
				interviewStatusText.setText("完成");
				interviewText.setText("面试");
				applLayout.setVisibility(View.GONE);
				
			}else if (interViewEntity.status==-2) {
				setViewSize(messStatusImage, DensityUtil.dip2px(8.0F));//大小
				messStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
				messTimeText.setText(TimeFormatter.format(item.createAt, 0));
				messStatusText.setText("成功");
				messageText.setText("提交入职资料");
				setViewSize(recomStatusImage, DensityUtil.dip2px(8.0F));//大小
				recomStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
				recomTimeText.setText(TimeFormatter.format(item.createAt, 1));
				recomStatusText.setVisibility(View.VISIBLE);
				recomStatusText.setText("已放弃内荐");
				recomText.setVisibility(View.GONE);
				
				interviewStatusImage.setVisibility(View.INVISIBLE);;
				interviewTimeText.setVisibility(View.INVISIBLE);
				interviewStatusText.setVisibility(View.INVISIBLE);
				interviewText.setVisibility(View.INVISIBLE);
				interviewStatusView.setVisibility(View.INVISIBLE);
				
				statusImage.setVisibility(View.VISIBLE);
				applLayout.setVisibility(View.GONE);
				successView.setVisibility(View.GONE);
				isAgreed = false;
				
			}else if (interViewEntity.status==-3) {
				setViewSize(messStatusImage, DensityUtil.dip2px(8.0F));//大小
				messStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
				messTimeText.setText(TimeFormatter.format(item.createAt, 0));
				messStatusText.setText("成功");
				messageText.setText("提交入职资料");
				setViewSize(recomStatusImage, DensityUtil.dip2px(8.0F));//大小
				recomStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
				recomTimeText.setText(TimeFormatter.format(item.createAt, 1));
				recomStatusText.setText("内荐人已同意内荐");
				recomText.setVisibility(View.GONE);
				
				interviewStatusImage.setVisibility(View.VISIBLE);;
				interviewTimeText.setVisibility(View.VISIBLE);
				interviewStatusText.setVisibility(View.VISIBLE);
				interviewText.setVisibility(View.GONE);
				interviewStatusView.setVisibility(View.VISIBLE);
				interviewStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));//原点颜色
				interviewTimeText.setText(TimeFormatter.format(item.createAt,2 ));
				interviewStatusText.setText("已放弃内荐");
				
				statusImage.setVisibility(View.VISIBLE);
				applLayout.setVisibility(View.GONE);
				successView.setVisibility(View.GONE);
				isAgreed = false;
				
			}else if (interViewEntity.status==-4) {
				setViewSize(messStatusImage, DensityUtil.dip2px(8.0F));//大小
				messStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
				messTimeText.setText(TimeFormatter.format(item.createAt, 0));
				messStatusText.setText("成功");
				messageText.setText("提交入职资料");
				setViewSize(recomStatusImage, DensityUtil.dip2px(8.0F));//大小
				recomStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
				recomTimeText.setText(TimeFormatter.format(item.createAt, 1));
				recomText.setVisibility(View.GONE);
				recomStatusText.setText("内荐人已拒绝");
				
				interviewStatusImage.setVisibility(View.INVISIBLE);
				interviewTimeText.setVisibility(View.INVISIBLE);
				interviewStatusText.setVisibility(View.INVISIBLE);
				interviewText.setVisibility(View.INVISIBLE);
				
				statusImage.setVisibility(View.VISIBLE);
				applLayout.setVisibility(View.GONE);
				
			}else if (interViewEntity.status==-5) {
				setViewSize(messStatusImage, DensityUtil.dip2px(8.0F));//大小
				messStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
				messTimeText.setText(TimeFormatter.format(item.createAt, 0));
				messStatusText.setText("成功");
				messageText.setText("提交入职资料");
				setViewSize(recomStatusImage, DensityUtil.dip2px(8.0F));//大小
				recomStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
				recomTimeText.setText(TimeFormatter.format(item.createAt, 1));
				recomStatusText.setVisibility(View.GONE);
				recomText.setText("内荐人已同意内荐");
				
				interviewStatusImage.setVisibility(View.VISIBLE);
				interviewTimeText.setVisibility(View.VISIBLE);
				interviewStatusText.setVisibility(View.VISIBLE);
				interviewText.setVisibility(View.VISIBLE);
				interviewStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.dgq_oval_job_orage_shape));
				interviewTimeText.setText(TimeFormatter.format(item.createAt, 2));
				interviewStatusText.setText("内荐失败（公司拒绝）");
				interviewText.setVisibility(View.GONE);
				
				statusImage.setVisibility(View.VISIBLE);
				applLayout.setVisibility(View.GONE);				
			}
			
		}
		// super.onResume runs only after the views are filled.
		super.onResume();
	};

	@Override
	public void onClick(View v) {
		// One Intent is created for every click; only the cases that start an activity set its
		// class and extras.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:	//返回
			finish();
			break;
		// The tracking event id depends on isAgreed. The entity id and current status are then
		// passed to CancleRecomProActivity.
		case R.id.tv_recom_pro_cancle :	//放弃内荐
			if (isAgreed) {
				dgq_mgr.trackEvent("330", OpType.onClick);//内荐同意
			}else {
				dgq_mgr.trackEvent("331", OpType.onClick);//内荐待审核
			}
			
			intent.setClass(context, CancleRecomProActivity.class);
			intent.putExtra("id", interViewEntity.id);
			intent.putExtra("status", interViewEntity.status);
			startActivity(intent);
			break;
		case R.id.tv_recom_pro_success: //内荐成功
			
			// Only status 1 sends a request. It calls confirmRecomSuccess with the entity id, 0
			// and two empty strings, and RecomSuccessCallback bound to this activity handles the
			// reply. Status -1 and every other status only show a toast.
			if (interViewEntity.status==-1) {//正在等待审核
				showToast("正在等待审核");
				
			}else if (interViewEntity.status==1) {//等待面试
				//确认内荐成功
				RequestSender.send(ApiParams.confirmRecomSuccess(interViewEntity.id, 0, "", ""), new RecomSuccessCallback(this));
				
			}else {
				showToast("内荐人取消你的内荐");
			}
			break;
		case R.id.rl_appl_item_all: //内荐详情
			// A missing jobPosition or recommenderInfo shows an error toast; companyInfo is
			// dereferenced without a null check.
			dgq_mgr.trackEvent("322", OpType.onClick);//详情
			if (interViewEntity.jobPosition==null||interViewEntity.recommenderInfo==null) {
				showToast("数据出错");
				break;
			}
			intent.setClass(context, JobCompanyActivity.class);
			intent.putExtra("id", interViewEntity.jobPosition.companyInfo.id);
			intent.putExtra("position_id",interViewEntity.jobPosition.id);
			intent.putExtra("recommender_id",interViewEntity.recommenderInfo.id);
			intent.putExtra("company", interViewEntity.jobPosition.companyInfo.company);
			intent.putExtra("salary", interViewEntity.jobPosition.salary);
			intent.putExtra("companyImage", interViewEntity.jobPosition.companyInfo.companyImage);
			// type 2 is passed together with the company, position and recommender ids for the
			// detail screen.
			intent.putExtra("type", 2);
			context.startActivity(intent);
			
			break;
		case R.id.tv_appl_item_check: //聊天
			if (interViewEntity.recommenderInfo!=null) {
				dgq_mgr.trackEvent("324", OpType.onClick);//聊天
				
				// The recommender's uid is compared with BaseApp.currentUser.uid so that users
				// cannot start a chat with themselves.
				if (interViewEntity.recommenderInfo.uid!=BaseApp.currentUser.uid) { //排除自己和自己聊天
					intent.setClass(context, com.hx.ChatActivity.class);
					intent.putExtra("chatType", 1);
					// The uid is sent as a string through concatenation, so uid 42 becomes "42".
					intent.putExtra("userId", ""+interViewEntity.recommenderInfo.uid);
					intent.putExtra("avatar", interViewEntity.recommenderInfo.realPicFull);
					intent.putExtra("author", interViewEntity.recommenderInfo.realname);
					intent.putExtra("adress", interViewEntity.jobPosition.city);
					intent.putExtra("position_id", interViewEntity.jobPosition.id);
					intent.putExtra("desc", interViewEntity.recommenderInfo.recommenderDesc);
					intent.putExtra("from", "job_appl");
					intent.putExtra("shareToFriendType", "job");
					startActivity(intent);
				}else {
					showToast("不能与自己聊天");
				}
			}else {
				showToast("数据出错");
			}
			break;
		case R.id.tv_recom_pro_company_gps:
			// The route page gets the company's lat and lng, gpsSn, the position address as "en"
			// and a fixed title.
			intent.setClass(context, BaiduGpsWebview.class);
	        intent.putExtra("lat",interViewEntity.jobPosition.companyInfo.lat);
	        intent.putExtra("lng", interViewEntity.jobPosition.companyInfo.lng);
	        intent.putExtra("sn", gpsSn);
	        intent.putExtra("en", interViewEntity.jobPosition.address);
	        intent.putExtra("webView_title", "线路");
	        context.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置View的大小
	 * 
	 * @param imageView
	 * @param size
	 */
	private static void setViewSize(View imageView, int size) {
		// Reuses the view's existing layout params, so the view must already have them from the
		// inflated layout; width and height get the same pixel value, which keeps the dot square.
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.height = size;
		layoutParams.width = size;
		// Setting the params again makes the view request a new layout with the changed size.
		imageView.setLayoutParams(layoutParams);
	}

}
