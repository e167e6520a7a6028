/*
 * Shows the user's collected amount, how much is still needed to reach 20, the participant count
 * and the invite code, and gates the exchange button on a saved submit state and the amount.
 * onCreate reads the amount and count from the intent and fills the static texts. onResume rereads
 * the saved inviter and submit state so the screen reflects changes made on other screens. onClick
 * opens the share, record and exchange screens, or a dialog to enter an inviter when none is set.
 */
package com.dalvario.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import com.dalvario.base.BaseActivity;
import com.dalvario.app.net.AccountApi;
import com.dalvario.app.net.DownloadService;
import com.dalvario.app.promote.view.PromoteShareActivity;
import com.dalvario.app.promote.Promote_record;

/**
 * 红包介绍界面
 */
public class HongbaoIntroductionAcitivity extends BaseActivity implements View.OnClickListener {
	private TextView queryText, canyuNumText, codeText, moneyAllText, moneyDifferenceText, confirmText;
	TextView inviterText;
	private RelativeLayout recommendedToMyLayout, recommendedListLayout;
	private Button cancelButton;
	private View backView;
	/**
	 * Read once in onCreate; both onResume and the confirm tap compare it against 20.
	 */
	private float money;// 接收金额,判断金额，显示
	private int idCount;
	private Context activityContext;
	private DownloadService promoteService;
	EditText inviterEdit = null;
	AccountApi exchangeService;
	/**
	 * -1 until onResume or a confirm tap reads the saved value.
	 */
	int submitState = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_hongbao_introduction);

		backView = findViewById(R.id.v_back);
		cancelButton = (Button) findViewById(R.id.iv_hongbao_introduction_cancel);
		canyuNumText = (TextView) findViewById(R.id.tv_hongbao_introduction_canyu_num);
		codeText = (TextView) findViewById(R.id.tv_hongbao_introduction_code);
		queryText = (TextView) findViewById(R.id.tv_hongbao_introduction_query);
		moneyAllText = (TextView) findViewById(R.id.tv_hongbao_introduction_money_all);
		moneyDifferenceText = (TextView) findViewById(R.id.tv_hongbao_introduction_money_difference);
		recommendedToMyLayout = (RelativeLayout) findViewById(R.id.rl_hongbao_recommended_tomy);
		inviterText = (TextView) findViewById(R.id.tv_hongbao_recommended_tomy);
		recommendedListLayout = (RelativeLayout) findViewById(R.id.rl_hongbao_recommended_list);
		confirmText = (TextView) findViewById(R.id.tv_hongbao_introduction_confirm);
		activityContext = HongbaoIntroductionAcitivity.this;

		Intent intent = getIntent();
		money = intent.getFloatExtra("moneyFloat", 0.00f);
		// If the extra is missing, the count falls back to 103466.
		idCount = intent.getIntExtra("IDCountServer", 103466);
		exchangeService = new AccountApi(activityContext);
		promoteService = new DownloadService(activityContext);
		promoteService.loadData();

		moneyAllText.setText(money + "元");
		canyuNumText.setText(idCount + "");
		// The gap is worked out in BigDecimal from the float's string form, which avoids float
		// error: 12.3f gives "12.3", 20 - 12.3 = 7.7, shown as "7.7元"; 15f gives "15.0", and 5.0
		// is shown as "5" after stripping zeros. An amount of 20 or more shows "0元".
		if (20.00f - money > 0.00f) {
			moneyDifferenceText.setText(new BigDecimal("20").subtract(new BigDecimal(String.valueOf(money))).stripTrailingZeros().toPlainString() + "元");
		}else{
			moneyDifferenceText.setText("0元");
		}
		// The invite code is read from a static field on UserAccount, not from the intent.
		String code = UserAccount.inviteCode;
		codeText.setText("你的好友只要在您分享给他的页面下载记加班，注册后便可获得奖励。你的邀请码："+code);

		backView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		queryText.setOnClickListener(this);
		recommendedToMyLayout.setOnClickListener(this);
		recommendedListLayout.setOnClickListener(this);
		confirmText.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// sp comes from BaseActivity; an empty inviter only sets a hint, so the view's text stays
		// empty and a tap on the row can still open the input dialog.
		String inviter = sp.getString("Inviter", "");
		if (inviter.equalsIgnoreCase("")) {
			inviterText.setHint("我的推荐人");
		} else {
			inviterText.setText("推荐人:" + inviter);
		}
		submitState = sp.getInt("isMobileFeeSubmited", -1);
		// States 0 and 1 both lock the button with the "already applied" text; any other value, -1
		// included, lets the amount decide.
		switch (submitState) {
		case 0:
		case 1:
		    confirmText.setEnabled(false);
			confirmText.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_btn_cancel));
			confirmText.setText("您已经申请,10个工作日内到账");
			break;
		default:
			confirmText.setText("满20元，点击兑换话费");
			if (money >= 20.00f) {
			    confirmText.setEnabled(true);
				confirmText.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_btn_blue));
			}
			else
			{
			    confirmText.setEnabled(false);
				confirmText.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_btn_cancel));
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.iv_hongbao_introduction_cancel:
			finish();
			break;
		case R.id.tv_hongbao_introduction_query:
			Intent intent1 = new Intent();
			intent1.setClass(HongbaoIntroductionAcitivity.this, PromoteShareActivity.class);
			startActivity(intent1);
			break;
		case R.id.rl_hongbao_recommended_tomy:
			// The dialog opens only while no inviter text is shown, so once an inviter is set,
			// tapping the row does nothing.
			if (inviterText.getText().toString().trim().length() <= 0) {
				inviterEdit = new EditText(activityContext);
				AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
				builder.setTitle("请输入邀请人的账号");
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setView(inviterEdit);
				builder.setNegativeButton("取消", new CancelDialogListener(this));
				builder.setPositiveButton("确定", new ConfirmDialogListener(this));
				builder.create().show();
			}
			break;
		case R.id.rl_hongbao_recommended_list:
			Intent intent2 = new Intent();
			intent2.setClass(HongbaoIntroductionAcitivity.this, Promote_record.class);
			startActivity(intent2);
			break;
		case R.id.tv_hongbao_introduction_confirm:
			// A missing key reads as -1, as in onResume, so a missing or negative value opens the
			// exchange screen.
			submitState = sp.getInt("isMobileFeeSubmited", -1);
			if (submitState<0) {
				// The amount is checked again here as well as in onResume before the exchange
				// screen opens.
				if (money >= 20.00f) {
					Intent intent = new Intent();
					intent.setClass(activityContext, HongbaoExchangeActivity.class);
					startActivity(intent);
				}else{
					showToast("你的金额不足");
				}
			}
			break;
		default:
			break;
		}
	}
}
