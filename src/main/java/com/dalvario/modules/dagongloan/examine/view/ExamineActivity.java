/*
 * Shows a loan's review progress as a five-row list: back-end review, bank card, selfie holding an
 * ID, phone check and payout. A header holds a title and tip, and a footer holds a tip and a next
 * button, all chosen from one integer status. The status first comes from the launching intent,
 * and refreshStatusView maps it to texts, button state and row contents. onClick maps the same
 * status to the screen the button opens. ExamineManager reloads the order on restart and on each
 * "reddot" local broadcast, and its results arrive through onStatusChanged and onOrderNumber,
 * which redraw the screen or switch to repayment.
 */
package com.dalvario.modules.dagongloan.examine.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.dagongloan.store.LoanOrderStore;
import com.dalvario.modules.dagongloan.examine.adapter.ExamineAdapter;
import com.dalvario.modules.dagongloan.examine.manager.ExamineManager;
import com.dalvario.modules.dagongloan.examine.model.LvExamineModel;
import com.dalvario.modules.dagongloan.examine.model.UserInfoCompanyImage;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentActivity;

import java.util.ArrayList;
import java.util.List;

/***
 * 放款后台审核
 */
public class ExamineActivity extends CustomBaseActivity implements View.OnClickListener,ExamineCallback{
	private ImageView loanImage;
	private RelativeLayout messageLayout;
	private TextView titleBarText;

	private ListView listView;	
	private View headView;
	private TextView titleText;
	private TextView topTipText;
	
	private View footerView;
	private TextView lookContentText;
	private TextView bottomTipText;
	private Button nextButton;
	
	/**
	 * Five rows in a fixed order, since refreshStatusView replaces them by index 0 to 4. The
	 * adapter is built on this same list, so set followed by notifyDataSetChanged is enough to
	 * redraw a row.
	 */
	private List<LvExamineModel> examineModels;
	private ExamineAdapter adapter;
	/**
	 * Comes from LoanOrderStore at start and is swapped for the reloaded order when onOrderNumber
	 * gets pid 2. It supplies the call time, card number and bank name texts.
	 */
	OrderNumber orderNumber;
	UserInfoCompanyImage companyImage;
	private LocalBroadcastManager broadcastManager;
	/**
	 * Registered in initEvents and unregistered in onDestroy, so both must keep using this same
	 * instance.
	 */
	private OnreshMessage messageReceiver;
	/**
	 * Set only in the payout cases of refreshStatusView, from orderNumber.
	 */
	private String bankCardTail;//银行卡尾号
	private String bankName;//银行卡名称
	ExamineManager manager;
	/**
	 * Read by both refreshStatusView and onClick, so a status handled in one switch but not the
	 * other shows a screen whose button does nothing.
	 */
	int status;//当前的状态
	@Override
	protected final int getLayoutID() {
		return R.layout.dagongloan_examine_activity_examine;
	}

	@Override
	protected final void initViews() {
		listView=findView(R.id.examineactivity_lv_examine);
		titleBarText = findView(R.id.dagongloan_tv_title);
		loanImage = findView(R.id.dagongloan_iv_my_loan);
		messageLayout = findView(R.id.dagongloan_rl_message);
		//头部视图
		headView = LayoutInflater.from(this).inflate(R.layout.examineactivity_lv_examine_head, null);
		titleText=(TextView)headView.findViewById(R.id.examineactivity_tv_title);
		topTipText=(TextView)headView.findViewById(R.id.examineactivity_tv_tip_top);
		
		footerView = LayoutInflater.from(this).inflate(R.layout.examineactivity_lv_examine_footer, null);
		nextButton=(Button)findViewById(R.id.examineactivity_btn_next);
		bottomTipText=(TextView)footerView.findViewById(R.id.examineactivity_tv_tip_bottom);
		lookContentText=(TextView)footerView.findViewById(R.id.examineactivity_tv_lookcontent);
	}

	@Override
	protected final void initEvents() {
		BaseApp.ActivityStack.getInstance().addActivity(this);
		titleBarText.setText("借款");
		broadcastManager = LocalBroadcastManager.getInstance(this);
		messageReceiver = new OnreshMessage();
		orderNumber =LoanOrderStore.getOrderNumber();
		// The manager must exist before the receiver is registered, because OnreshMessage calls
		// manager.loadOrderStatus on every broadcast it gets.
		manager=new ExamineManager(this, this);
		//注册广播接收器
		IntentFilter intentFilter = new IntentFilter("reddot");
		broadcastManager.registerReceiver(messageReceiver,intentFilter);
		// Every row starts with the default logo and grey colours. Each handled status then
		// overwrites rows from index 0 up to its own step.
		examineModels=new ArrayList<LvExamineModel>();
		examineModels.add(0,new LvExamineModel(R.drawable.examineactivity_iv_logo_moren, "后台审核", "审核中", 0xFFA1A1A1, 0xFF565656,R.drawable.examineactivity_iv_logo_moren));
		examineModels.add(1,new LvExamineModel(R.drawable.examineactivity_iv_logo_moren, "绑银行卡", "", 0xFFA1A1A1, 0xFF565656,R.drawable.dgd_review_bank_gray));
		examineModels.add(2,new LvExamineModel(R.drawable.examineactivity_iv_logo_moren, "持证自拍", "", 0xFFA1A1A1, 0xFF565656,R.drawable.dgd_review_autodyne_gray));
		examineModels.add(3,new LvExamineModel(R.drawable.examineactivity_iv_logo_moren, "电话验证", "", 0xFFA1A1A1, 0xFF565656,R.drawable.dgd_review_phone_gray));
		examineModels.add(4,new LvExamineModel(R.drawable.examineactivity_iv_logo_moren, "开始放款", "", 0xFFA1A1A1, 0xFF565656,R.drawable.dgd_review_open_gray));
		// A missing extra gives 0, which falls to the default branch, so the rows stay grey and
		// the header keeps its layout texts.
		status=this.getIntent().getIntExtra("status", 0);//获取当前状态
		// Headers and footers are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headView);
		listView.addFooterView(footerView);
		adapter=new ExamineAdapter(examineModels, false);
		listView.setAdapter(adapter);
		// Runs only after the adapter is set, because every handled case calls
		// adapter.notifyDataSetChanged.
		refreshStatusView();
		setClickListeners(this, nextButton);
	}
	/**
	 * 刷新状态view
	 */
	final void refreshStatusView(){
		// Each case rewrites rows 0 to n only and never resets later rows. Moving from 122, which
		// sets rows 0 to 2, to 121, which sets rows 0 and 1, leaves row 2 showing "待拍照".
		switch (status) {
		// Waiting statuses grey out the button and make it unclickable. Only row 0 changes, and it
		// stays at "审核中".
		case 108:
		case 109:
		case 111:
		case 112:
		case 114:
		case 118:
			bottomTipText.setText("");
			lookContentText.setVisibility(View.GONE);
			titleText.setText("后台审核中");
			topTipText.setText("我们正在审核您的资料，请耐心等待");
			nextButton.setText("后台审核中...");
			nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
			nextButton.setTextColor(Color.parseColor("#FFFFFF"));
			nextButton.setClickable(false);
			examineModels.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "后台审核", "审核中", 0xFFFB5C3A, 0xFF565656,R.drawable.dgd_review_back_red));
			adapter.notifyDataSetChanged();
			break;
		// Asks the user to upload the work ID photo again. onClick opens UpdateEmployeeActivity
		// for these same two statuses.
		case 117:
		case 146:
			lookContentText.setVisibility(View.GONE);
			titleText.setText("请重新上传工作证");
			topTipText.setText("您的工作证照片不清晰，请重新上传");
			nextButton.setText("再次上传工作证照片");
			nextButton.setBackgroundResource(R.drawable.jjb_login_btn_selector);
			nextButton.setTextColor(Color.WHITE);
			nextButton.setClickable(true);
			bottomTipText.setText("");
			examineModels.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "后台审核", "未完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_back_red));
			adapter.notifyDataSetChanged();
			break;
		// Review is done and a bank card is needed. onClick opens BindingBankCardActivity for 120
		// and 147.
		case 120:
		case 147:
			lookContentText.setVisibility(View.GONE);
			titleText.setText("请绑定本人银行卡");
			topTipText.setText("您的资料审核已通过，请绑定放款银行卡");
			nextButton.setText("绑定银行卡");
			nextButton.setBackgroundResource(R.drawable.jjb_login_btn_selector);
			nextButton.setTextColor(Color.WHITE);
			nextButton.setClickable(true);
			bottomTipText.setText("请提供收款银行卡(本人实名认证)");
			examineModels.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "后台审核", "已完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_back_red));
			examineModels.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑定银行卡", "待绑定", 0xFFFB5C3A, 0xFF565656,R.drawable.dgd_review_bank_red));			
			adapter.notifyDataSetChanged();
			break;
		// onClick has no branch for 121, so although the button is set clickable here, tapping it
		// does nothing.
		case 121:
			lookContentText.setVisibility(View.GONE);
			titleText.setText("银行卡审核中");
			topTipText.setText("您的银行卡已提交，请等待审核");
			nextButton.setText("银行卡审核中...");
			nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
			nextButton.setTextColor(Color.WHITE);
			nextButton.setClickable(true);
			bottomTipText.setText("请提供收款银行卡(本人实名认证)");
			examineModels.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "后台审核", "已完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_back_red));
			examineModels.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑定银行卡", "进行中", 0xFFFB5C3A, 0xFF565656,R.drawable.dgd_review_bank_red));			
			adapter.notifyDataSetChanged();
			break;
		// Card binding is done, and the button leads to openSelfPhoto(1).
		case 122:
		case 148:
			lookContentText.setVisibility(View.GONE);
			titleText.setText("请上传持证自拍照");
			topTipText.setText("您的银行卡绑定完成，请按照要求上传手持身份证自拍照");
			nextButton.setText("持证自拍");
			nextButton.setBackgroundResource(R.drawable.jjb_login_btn_selector);
			nextButton.setTextColor(Color.WHITE);
			nextButton.setClickable(true);
			bottomTipText.setText("");
			examineModels.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "后台审核", "已完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_back_red));
			examineModels.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑定银行卡", "已完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_bank_red));
			examineModels.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "持证自拍", "待拍照", 0xFFFB5C3A, 0xFF565656,R.drawable.dgd_review_autodyne_red));
			adapter.notifyDataSetChanged();
			break;
		case 124:
			lookContentText.setVisibility(View.GONE);
			titleText.setText("持证自拍正在审核中");
			topTipText.setText("您的持证自拍上传完成，正在审核，请耐心等待");
			nextButton.setText("自拍照审核中");
			nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
			nextButton.setClickable(false);
			nextButton.setTextColor(Color.WHITE);
			bottomTipText.setText("");
			examineModels.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "后台审核", "已完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_back_red));
			examineModels.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑定银行卡", "已完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_bank_red));
			examineModels.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "持证自拍", "审核中", 0xFFFB5C3A, 0xFF565656,R.drawable.dgd_review_autodyne_red));
			adapter.notifyDataSetChanged();
			break;
		// A rejected selfie. The button leads to openSelfPhoto(2), and row 2 shows "未完成".
		case 127:
		case 150:
			lookContentText.setVisibility(View.GONE);
			titleText.setText("请重新上传持证自拍");
			topTipText.setText("您的持证自拍不符合规则，请重新上传");
			nextButton.setText("再次上传持证自拍");
			nextButton.setBackgroundResource(R.drawable.jjb_login_btn_selector);
			nextButton.setTextColor(Color.WHITE);
			nextButton.setClickable(true);
			bottomTipText.setText("");
			examineModels.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "后台审核", "已完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_back_red));
			examineModels.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑定银行卡", "已完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_bank_red));
			examineModels.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "持证自拍", "未完成", 0xFFFB5C3A, 0xFF565656,R.drawable.dgd_review_autodyne_red));
			adapter.notifyDataSetChanged();
			break;
		case 126:
		case 128:
		case 130:
			lookContentText.setVisibility(View.GONE);
			titleText.setText("请注意接听验证电话");
			// A null or empty call time is replaced on the orderNumber object itself, so later
			// refreshes of this object find it already filled in.
			if(orderNumber.callTime==null||orderNumber.callTime.length()==0){
				orderNumber.callTime = "空闲时间";
			}	
			topTipText.setText("您的持证自拍验证已完成，打工贷工作人员会在"+orderNumber.callTime+"通过电话回访您，请注意接听");
			nextButton.setText("等待电话验证");
			nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
			nextButton.setTextColor(Color.WHITE);
			nextButton.setClickable(false);
			bottomTipText.setText("");
			examineModels.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "后台审核", "已完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_back_red));
			examineModels.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑定银行卡", "已完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_bank_red));
			examineModels.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "持证自拍", "已完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_autodyne_red));
			examineModels.set(3, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "电话验证", "进行中", 0xFFFB5C3A, 0xFF565656,R.drawable.dgd_review_phone_red));
			adapter.notifyDataSetChanged();
			break;
		case 131:
		case 132:
			lookContentText.setVisibility(View.GONE);
			titleText.setText("恭喜您，借款成功");
			// Keeps the last four characters, so "6222001234" gives "1234". A number of four
			// characters or fewer, or a null number, shows "***".
			if(orderNumber.bankCard!=null&&orderNumber.bankCard.length()>4){
				bankCardTail=orderNumber.bankCard.substring(orderNumber.bankCard.length()-4, orderNumber.bankCard.length());
			}else {
				bankCardTail="***";
			}
			// Keeps the text before the first "·", so "ABC·Card" gives "ABC". A name without "·"
			// shows "***".
			if(orderNumber.bankName!=null&&orderNumber.bankName.contains("·")&&orderNumber.bankName.length()>1){
				bankName=orderNumber.bankName.substring(0, orderNumber.bankName.indexOf("·"));
			}else{
				bankName="***";
			}
			topTipText.setText("借款24小时内放款至您尾号"+bankCardTail+"的"+bankName+"卡中，请注意查收");
			nextButton.setText("放款中...");
			nextButton.setBackgroundResource(R.drawable.botn_next_btn_background_noclick);
			nextButton.setTextColor(Color.WHITE);
			nextButton.setClickable(false);
			bottomTipText.setText("");
			examineModels.set(0, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "后台审核", "已完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_back_red));
			examineModels.set(1, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "绑定银行卡", "已完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_bank_red));
			examineModels.set(2, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "持证自拍", "已完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_autodyne_red));
			examineModels.set(3, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "电话验证", "已完成", 0xFFFB5C3A, 0xFFFB5C3A,R.drawable.dgd_review_phone_red));
			// Row 4's label changes here from "开始放款" to "等待放款", and it is the only case that
			// touches row 4.
			examineModels.set(4, new LvExamineModel(R.drawable.examineactivity_iv_logo_success, "等待放款", "待放款", 0xFFFB5C3A, 0xFF565656,R.drawable.dgd_review_open_red));
			adapter.notifyDataSetChanged();
			break;
		// An unlisted status leaves every view and row exactly as the last handled status set
		// them.
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Both back controls only close this screen and do not reload anything.
		switch (v.getId()) {
		case R.id.btn_back:			
		case R.id.v_back:
			finish();
			break;
		case R.id.examineactivity_btn_next:
			// Only the statuses below open another screen. Any other status, such as a waiting
			// state, makes the button do nothing here.
			switch (status) {
			case 117:
			case 146:
				// What happens after the upload is handled by the listener built with this
				// activity.
				startActivityWithCallback(UpdateEmployeeActivity.class,new UpdateEmployeeListener(this));//上传工作证照片
				break;
			case 120:
			case 147:
				startActivityWithCallback(BindingBankCardActivity.class, new BindingBankCardListener(this));//绑定银行卡
				break;
			case 122:
			case 148:
				// The type, 1 for a first selfie and 2 for a re-upload, reaches SelfPhotoActivity
				// through openSelfPhoto.
				openSelfPhoto(1);//持证自拍
				break;
			case 127:
			case 150:
				openSelfPhoto(2);//再次上传持证自拍
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {	
		// Without this, the local broadcast manager would keep a reference to a receiver whose
		// outer activity has been destroyed.
		super.onDestroy();	
		//注销广播监听
		broadcastManager.unregisterReceiver(messageReceiver);
	}
	/**
	 * 打开自拍页面
	 */
	private void openSelfPhoto(int type){
		// The type is passed as an extra under the key "type", and SelfPhotoListener receives the
		// result.
		startActivityWithExtra(SelfPhotoActivity.class,type,"type",new SelfPhotoListener(this));
	}


	@Override
	public final void onStatusChanged(int status) {
		// The field is stored first because refreshStatusView reads status rather than taking it
		// as a parameter.
		this.status=status;
		refreshStatusView();//刷新界面
	}

	@Override
	public final void onOrderNumber(OrderNumber orderNumber) {
		 // pid 2 keeps the user on this screen with the new status. pid 3 replaces this screen
		 // with repayment, and any other pid is ignored. For pid 2 the orderNumber field is
		 // replaced, so the call time and card texts come from the reloaded order.
		 if(orderNumber.pid==2){
			 this.orderNumber=orderNumber;
			 status=orderNumber.status;
			 refreshStatusView();//刷新界面
		 }else if(orderNumber.pid==3){//还款页面
			 openActivity(RepaymentActivity.class);
			 finish();
		 }
	}

	@Override
	public final void showMessage(String message) {
		showToast(message);
	}
	/**
	 * 收到"reddot"广播时重新加载订单状态
	 */
	public class OnreshMessage extends BroadcastReceiver{
		public OnreshMessage() {
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter already limits delivery to "reddot", and this check also guards a direct
			// call with another action.
			if("reddot".equals(intent.getAction())){
				// The reload result comes back asynchronously through onStatusChanged or
				// onOrderNumber, not from this call.
				manager.loadOrderStatus();
			}

		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs when the user comes back from a screen this one opened, such as bank
		// binding, so the status is reloaded then. It does not run on first creation, where the
		// status comes from the intent instead.
		manager.loadOrderStatus();
	}

}
