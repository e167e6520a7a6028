/*
 * Shows one investment product's details and starts its purchase flow. The product id comes from
 * the launching intent and LcCommentPresenter loads the detail; onProductLoaded stores it and
 * showProductInfo fills in the yield, minimum and term once and saves some fields in LicaiStorage.
 * Tapping the invest button checks the typed amount, then sends the user to login or phone
 * binding. Otherwise, after a one-second RouteCheckTimer, it goes to real-name, bank-card or order
 * confirmation screens depending on account flags. When the timer finds no licai login,
 * LcPurchasePresenter logs in with signedKey and userId, and onLoginSuccess stores the reply and
 * routes the same way. Other rows open agreement, risk and product info screens, each logging a
 * Umeng analytics event first.
 */
package com.dalvario.modules.licai.lcComments;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.util.KeyHashUtil;
import com.dalvario.modules.licai.BindInfo.view.BindBankCardActivity;
import com.dalvario.modules.licai.BindInfo.view.BindCertificationActivity;
import com.dalvario.modules.licai.BindInfo.view.BindPhoneActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.TextWebActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.XieYiWenBenActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.ZqInfoActivity;
import com.dalvario.modules.licai.common.config.AgreementUrls;
import com.dalvario.modules.licai.common.util.LicaiStorage;
import com.dalvario.modules.licai.common.util.ViewTextUtil;
import com.dalvario.modules.licai.lcComments.presenter.LcCommentPresenter;
import com.dalvario.modules.licai.lcComments.presenter.LcPurchasePresenter;
import com.dalvario.modules.licai.lcComments.view.LcCommentsView;
import com.dalvario.modules.licai.lcComments.model.LcCommEntity;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;
import com.umeng.analytics.MobclickAgent;

public class LcCommentsActivity extends CustomBaseActivity
		implements View.OnClickListener, LcCommentsView {
	EditText amountInput;
	private TextView capitalText;
	private TextView minInvestText;
	private TextView timeLongText;
	private TextView handFeeText;
	private TextView rightAwayInvestText;
	/**
	 * Raw text of the amount field, captured on each invest tap and saved to userStore as "amount"
	 * once the user is logged in.
	 */
	private String inputAmount;
	private TextView timeLongBottomText;
	private ImageView backButton;
	private LinearLayout buyNoticeLayout;
	private LinearLayout agreementLayout;
	private LinearLayout riskLayout;
	private LinearLayout lawLayout;
	private LinearLayout moreProductLayout;
	private LcCommEntity commEntity;
	private LcCommentPresenter commPresenter;
	private LicaiStorage licaiStorage;
	private String deadlineUnitText;
	private TextView minInvestBottomText;
	/**
	 * 0 until showProductInfo has run once; it then becomes 1 and later calls change nothing.
	 */
	private int loadedFlag = 0;
	private TextView centerTitle;
	private String productName;
	private LcPurchasePresenter purchasePresenter;
	/**
	 * Computed on a logged-in invest tap before the timer starts, and read by
	 * RouteCheckTimer.onFinish when it calls loginLicai.
	 */
	private String signedKey ;
	private String userId;
	private RouteCheckTimer countdownTimer;
	private LinearLayout zqInfoLayout;

	@Override
	protected final int getLayoutID() {
		return R.layout.activity_lc_comments;
	}

	@Override
	protected final void initViews() {
		context = this;
		amountInput = (EditText) this.findView(R.id.et_comment_number);
		capitalText = (TextView) findViewById(R.id.tv_capital_comm);
		minInvestText = (TextView) findViewById(R.id.tv_comm_minInvestamt);
		timeLongText = (TextView) findViewById(R.id.tv_comm_timeLong);
		timeLongBottomText = (TextView) findViewById(R.id.tv_comm_timeLong_bottom);
		handFeeText = (TextView) findViewById(R.id.tv_comm_handmoney);
		rightAwayInvestText = (TextView) findViewById(R.id.tv_right_away_invest);
		backButton = (ImageView) findViewById(R.id.iv_comm_left_back);
		minInvestBottomText = (TextView) findViewById(R.id.tv_comm_minInvestamt_bottom);
		buyNoticeLayout = (LinearLayout) findViewById(R.id.ll_comm_goumai);
		agreementLayout = (LinearLayout) findViewById(R.id.ll_comm_xieyi);
		riskLayout = (LinearLayout) findViewById(R.id.ll_comm_fengxian);
		lawLayout = (LinearLayout) findViewById(R.id.ll_comm_falv);
		moreProductLayout = (LinearLayout) findViewById(R.id.ll_comm_gengduo);
		centerTitle = (TextView) findViewById(R.id.tv_comm_center_txt);
		zqInfoLayout = (LinearLayout) findViewById(R.id.ll_comm_zqinfo);
	}

	@Override
	protected final void initEvents() {
		showProgressDialog(false);
		commPresenter = new LcCommentPresenter(this);
		purchasePresenter = new LcPurchasePresenter(this);
		licaiStorage = LicaiStorage.getInstance(LcCommentsActivity.this);
		countdownTimer = new RouteCheckTimer();
		Intent intent = getIntent();
		// Falls back to 1 when the launching intent carries no "Id" extra.
		int productId = intent.getIntExtra("Id",1);  // Id
		 productName = intent.getStringExtra("prdName");
		// The intent's name is a placeholder title; showProductInfo replaces it and the stored
		// value with the loaded product's name when the load returns a product.
		if (productName != null) {
			centerTitle.setText(productName);
			licaiStorage.put("prdName",productName);
		}
		commPresenter.loadProductDetail(productId);
		setTextWithUnit(handFeeText, "0", "元");//手续费
		rightAwayInvestText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		buyNoticeLayout.setOnClickListener(this);
		agreementLayout.setOnClickListener(this);
		riskLayout.setOnClickListener(this);
		lawLayout.setOnClickListener(this);
		moreProductLayout.setOnClickListener(this);
		zqInfoLayout.setOnClickListener(this);
		amountInput.setOnClickListener(this);
	}

	// sets the value text and appends the unit text
	private static void setTextWithUnit(TextView view, String text, String unit) {
		ViewTextUtil.setValueText(view, text);
		ViewTextUtil.appendUnitText(view, unit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_comm_left_back:
				finish();
				break;
			case R.id.ll_comm_goumai:
				MobclickAgent.onEvent(context,"xq_gmxz");
				openWebPage("购买须知", AgreementUrls.BUY_NOTICE_URL);
				break;
			case R.id.ll_comm_xieyi:
				MobclickAgent.onEvent(context,"xq_xyfb");
				openActivity(XieYiWenBenActivity.class);
				break;
			case R.id.ll_comm_fengxian:
				MobclickAgent.onEvent(context,"xq_fxts");
				openWebPage("风险提示函", AgreementUrls.RISK_TIP_URL);
				break;
			case R.id.ll_comm_falv:
				MobclickAgent.onEvent(context,"xq_flfx");
				openWebPage("法律与风险保障", AgreementUrls.LAW_RISK_URL);
				break;
			case R.id.ll_comm_zqinfo:
				MobclickAgent.onEvent(context,"xq_jkxx");
				openActivity(ZqInfoActivity.class);
				break;
			case R.id.ll_comm_gengduo:
				MobclickAgent.onEvent(context,"xq_gdcpjs");
				openWebPage("更多产品介绍", AgreementUrls.MORE_PRODUCT_URL);
				break;
			case R.id.et_comment_number:
				MobclickAgent.onEvent(this,"xq_srk");
				break;
			case R.id.tv_right_away_invest:  // 立即投资
				MobclickAgent.onEvent(this,"xq_ljtz");
				// Length is counted in characters, so input of up to seven characters goes on to
				// parsing and longer input only gets the alert.
				if (amountInput.length() > 7) {
					showAlertDialog("金额超出,投资金额应在0-999999之间", true, new AmountTooLargeListener(this));
				}else{
					inputAmount = amountInput.getText().toString();
					currentUser = BaseApp.currentUser;
					currentUser.load();
					// Amount rules, traced: "0" asks for an amount, "50" is under the 100 minimum,
					// "250" fails the multiple-of-100 test because 250 % 100 = 50, and "300" goes
					// on to the login checks.
					if (inputAmount != null && !inputAmount.equals("")) {
						long inputInt = Integer.parseInt(inputAmount);
						if (inputInt == 0){
							showTip("请输入金额");
						}else if (inputInt <= 99 && inputInt >= 1) {
							showTip("买入金额不能小于100元，请重新输入");
						}else if (inputInt >= 100 && (inputInt % 100 != 0)){
							showTip("请输入100的倍数");
						}else {
							if (BaseApp.isLogin()) {
								// Hash of a fixed prefix plus the current uid, kept in signedKey
								// for the later loginLicai call.
								signedKey = KeyHashUtil.hash("jjb" + currentUser.uid);
				      	userId=BaseApp.licaiUser.userId;//用户Id
				      	// An empty or "0" licai userId sends the user to BindPhoneActivity instead
				      	// of the purchase routing.
				      	if ("".equals(userId)||"0".equals(userId)) {
				      		MobclickAgent.onEvent(context,"lc_shouji");//路由信息
									openActivity(BindPhoneActivity.class);
								}else{
									if (DensityUtil.isNetworkAvailable()) {
										// No request runs during the wait, so the progress dialog
										// covers the one-second timer; onFinish or onPause
										// dismisses it.
										showProgressDialog(false); // 没有走购买环节的接口，此时需要转菊花
										countdownTimer.start();
									}else{
										showToast("小丸子一直在努力，网络实在不给力~~");
									}
								}
				      	// Saved on every logged-in path, including the phone-binding and
				      	// no-network ones.
				      	BaseApp.userStore.put("amount", inputAmount);
							} else {
				      	MobclickAgent.onEvent(context,"lc_denglu");//路由信息
								// Records where login was started from before the login screen
								// opens.
								BaseApp.loginFrom = LoginFrom.licaiMainActivity;
								openActivity(Loging_Activity.class);
							}
						}
					}else{
						showTip("请输入金额");
					}
				}
				break;
		}
	}

	/**
	 * Opens TextWebActivity with the given title and URL, sliding it in from the right; every
	 * caller here passes an AgreementUrls constant.
	 */
	private void openWebPage(String title, String fileUrl) {
		Intent intentweb = new Intent();
		intentweb.putExtra("topTitle", title);
		intentweb.putExtra("fromWhere", "XieYi");
		intentweb.setClass(context, TextWebActivity.class);
		intentweb.putExtra("loadurl", fileUrl);
		startActivity(intentweb);
		overridePendingTransition(R.anim.slide_in_from_right, 0);
	}

	@Override
	public final void onProductLoaded(LcCommEntity commEntity) {
		this.commEntity = commEntity;
	}

	@Override
	public final void showProductInfo() {
		dismissProgressDialog();
		// Runs at most once: if commEntity is still null on the first call, zero placeholders are
		// drawn and loadedFlag blocks any later render of the real product.
		if (loadedFlag == 0) {
			if (commEntity != null) {
				// Maps deadlineUnit 1, 2 and 3 to day, month and year; any other value keeps the
				// previous deadlineUnitText.
				if (commEntity.deadlineUnit == 1){
					deadlineUnitText = "天";
				}else if (commEntity.deadlineUnit == 2) {
					deadlineUnitText = "月";
				}else if (commEntity.deadlineUnit == 3) {
					deadlineUnitText = "年";
				}
				// Yield gets a % sign and an empty unit; for example an annualizedYield of 8.5
				// shows as 8.5%.
				setTextWithUnit(capitalText, commEntity.annualizedYield + "%", "");
				setTextWithUnit(minInvestText, commEntity.minInvestamt, "元");
				setTextWithUnit(timeLongText, commEntity.deadline + "", deadlineUnitText);
				timeLongBottomText.setText(commEntity.deadline + deadlineUnitText);
				minInvestBottomText.setText(commEntity.minInvestamt + "元");
				centerTitle.setText(commEntity.productName);
				licaiStorage.put("prdName",commEntity.productName);
				// These two values are stored here without being shown on this screen.
				licaiStorage.put("productIDIn9F",commEntity.productIDIn9F);
				licaiStorage.put("continueStatus",commEntity.continueStatus);
				loadedFlag = 1;
			}else{
				setTextWithUnit(capitalText, "0.00%", "");
				setTextWithUnit(minInvestText, "0", "元");
				setTextWithUnit(timeLongText, "0", "天");
				timeLongBottomText.setText("0天");
				minInvestBottomText.setText("0元");
				loadedFlag = 1;
			}
		}
	}

	@Override
	public final void onError(String msg) {
		dismissProgressDialog();
		showToast(msg);
	}

	@Override
	public final void onLoginSuccess(LcUserInfo userInfo) {
		dismissProgressDialog();
		BaseApp.userStore.put("telephone", userInfo.telephone);
		BaseApp.userStore.put("telephoneLocal",userInfo.telephoneLocal);
		BaseApp.userStore.put("username", userInfo.username);
		BaseApp.userStore.put("memberID9F", userInfo.memberID9F);

		BaseApp.userStore.saveLoginInfo(userInfo.Logintime, userInfo.Checkcode,
				userInfo.Userid);
		BaseApp.userStore.put("isLogin", true);//标记登录状态
		//首次登录判断是否已实名
		BaseApp.userStore.put("isRealnameAuthenticated",userInfo.isRealnameAuthenticated);
		//首次登录判断是否已绑卡
		BaseApp.userStore.put("isBankAuthenticated",userInfo.isBankAuthenticated);
		// Only an is9FUser of exactly 1 stores 1; every other value stores 0.
		if (userInfo.is9FUser==1) {
			BaseApp.userStore.put("isRegister9F",1);
		}else{
			BaseApp.userStore.put("isRegister9F",0);
		}

		if(userInfo.isRealnameAuthenticated){//已实名
					 if (userInfo.isBankAuthenticated) {//已绑卡
				  		MobclickAgent.onEvent(context,"lc_dingdan");//路由信息
							openActivity(ConfirmInfoActivity.class);
						}else{
				  		MobclickAgent.onEvent(context,"lc_yinhang");//路由信息
							openActivity(BindBankCardActivity.class);
						}
				}else{ //实名认证
			  		MobclickAgent.onEvent(context,"lc_shiming");//路由信息
						openActivity(BindCertificationActivity.class);
				}
	}

	@Override
	public final void onLoginFailed(String message, int errorCode) {
		dismissProgressDialog();
		// The already-logged-in message or errorCode 19 is treated as logged in and shows no
		// toast; any other failure shows its message.
		if (message.equals("您已登录，不可重复登录。") || errorCode == 19){
			BaseApp.userStore.put("isLogin", true);
		} else {
			showToast(message);
		}
	}

	@Override
	protected void onPause() {
		// The progress dialog started before the timer closes if the user leaves the screen during
		// the wait.
		super.onPause();
		dismissProgressDialog();
	}

	@Override
	protected void onDestroy() {
		// Stops a pending RouteCheckTimer so its onFinish cannot open screens after the activity
		// is gone.
		countdownTimer.cancel();
		super.onDestroy();
	}

	/**
	 * A single one-second delay whose interval equals its total; onTick is left empty and all the
	 * work is in onFinish.
	 */
	final class RouteCheckTimer extends CountDownTimer {

		public RouteCheckTimer() {
			super(1000, 1000);
		}

		@Override
		public final void onTick(long millisUntilFinished) {

		}

		@Override
		public final void onFinish() {
			// With a licai login it routes by the stored real-name and bank flags; otherwise the
			// purchase presenter logs in first and onLoginSuccess does the routing.
			if (BaseApp.isLcLogin()) {
				dismissProgressDialog();
				if(BaseApp.userStore.isRealnameAuthenticated){//已实名
			  	if (BaseApp.userStore.isBankAuthenticated) {//已绑卡
			  		MobclickAgent.onEvent(context,"lc_dingdan");//路由信息
						openActivity(ConfirmInfoActivity.class);
					}else{
			  		MobclickAgent.onEvent(context,"lc_yinhang");//路由信息
						openActivity(BindBankCardActivity.class);
					}
		  	}else{ //实名认证
		  		MobclickAgent.onEvent(context,"lc_shiming");//路由信息
					openActivity(BindCertificationActivity.class);
		  	}
			} else if(!BaseApp.isLcLogin() || BaseApp.userStore.isRegister9F == 0) {
				dismissProgressDialog();
				purchasePresenter.loginLicai(signedKey, userId);
			}
			countdownTimer.cancel();
		}
	}
}
