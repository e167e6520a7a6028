/*
 * Shows how to pay a loan-extension fee by manual Alipay or WeChat transfer. It reads the amount,
 * day count, SMS text and payer details from the launching Intent's extras and fills the text
 * views, then lets the user switch between the two payment tabs and copy the payee account or the
 * remark to the clipboard. Tab clicks in onClick restyle both tabs and cursors and swap the step
 * images, which loadBitmap decodes at reduced colour depth. The radio group listener changes only
 * the label texts and, for Alipay, the image backgrounds.
 */
package com.dalvario.modules.dagongloan.repayment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * 续期还款
 *
 */
public class RepaymentNowXuqiActivity extends CustomBaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private RadioGroup payTypeGroup;
	private RadioButton alipayRadio, weixinRadio;
	private ClipboardManager clipboardManager;
	/**
	 * Only 7 and 14 select Alipay step images; any other value, including the 0 that getInt
	 * returns for a missing key, leaves those images as they were.
	 */
	private int continueDay;// 续期天数
	private String continuePayment;// 续期金额
	private String upMoney;// 短信号码和短信内容
	private String userName;// 用户名
	private String phone;// 手机号
	private String remarks;// 打款备注
	private TextView messageText, userNameText, repaymentAmountText,
			repaymentNameText, repaymentValueText, remarksText;// 显示短信号码、短信内容,用户名、还款金额,打款方式、还款账户,备注
	private TextView titleText, alipayTab, weixinTab;// 大标题、支付宝、微信
	private TextView dayText;// 展期天数
	private Button copyAccountButton, copyRemarksButton;// 复制账户、复制备注
	private View backView;
	private ImageView alipayCursor, weixinCursor, paymentImage1, paymentImage2,
			paymentImage3, paymentImage4, paymentImage5;
	private Button backButton;
	private RelativeLayout topTitleLayout;

	@Override
	protected final int getLayoutID() {
		return R.layout.dagongloan_xuqi_repayment_now_activity;
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected final void initViews() {
		/** 标题栏 **/
		topTitleLayout = (RelativeLayout) findViewById(R.id.RL_topTitle);
		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.examineactivity_tv_big_title);
		/*** 说明提示 ***/
		alipayRadio = (RadioButton) findViewById(R.id.repaymentnowactivity_rb_zhifubao);
		weixinRadio = (RadioButton) findViewById(R.id.repaymentnowactivity_rb_weixin);
		dayText = (TextView) findViewById(R.id.repaymentnowactivity_tv_day);
		repaymentAmountText = (TextView) findViewById(R.id.repaymentnowactivity_tv_repayment);
		repaymentNameText = (TextView) findViewById(R.id.repaymentnowactivity_tv_repayment_name);
		repaymentValueText = (TextView) findViewById(R.id.repaymentnowactivity_tv_repayment_value);
		copyAccountButton = (Button) findViewById(R.id.repaymentnowactivity_btn_repayment_name);
		payTypeGroup = (RadioGroup) findViewById(R.id.repaymentnowactivity_rg_zhifutype);
		alipayTab = (TextView) findViewById(R.id.repaymentnowactivity_tv_recommend_selected);
		weixinTab = (TextView) findViewById(R.id.repaymentnowactivity_tv_recommend_dynamic);
		alipayCursor = (ImageView) findViewById(R.id.repaymentnowactivity_iv_main_ranking_cursor1);
		weixinCursor = (ImageView) findViewById(R.id.repaymentnowactivity_iv_main_ranking_cursor3);
		remarksText = (TextView) findViewById(R.id.repaymentnowactivity_tv_);
		copyRemarksButton = (Button) findViewById(R.id.repaymentnowactivity_btn_reamrks);
		/*** 打款信息 ***/
		messageText = (TextView) findViewById(R.id.repaymentnowactivity_message);
		userNameText = (TextView) findViewById(R.id.tv_user_name);
		/** 图片 **/
		paymentImage1 = (ImageView) findViewById(R.id.iv_payment_1);
		paymentImage2 = (ImageView) findViewById(R.id.iv_payment_2);
		paymentImage3 = (ImageView) findViewById(R.id.iv_payment_3);
		paymentImage4 = (ImageView) findViewById(R.id.iv_payment_4);
		paymentImage5 = (ImageView) findViewById(R.id.iv_payment_5);
	}

	@Override
	protected final void initEvents() {
		// The screen needs these extras: getExtras returns null when the Intent carries none, and
		// every read below dereferences the bundle.
		Bundle bundle = getIntent().getExtras();
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		continuePayment = bundle.getString("continuePayment");
		upMoney = bundle.getString("upmoney");// 短信号码和短信内容
		userName = bundle.getString("userName");// 用户名
		phone = bundle.getString("phone");// 手机号
		remarks = bundle.getString("remarks");// 打款备注
		continueDay = bundle.getInt("continueday");// 展期天数
		messageText.setText(upMoney);// 短信号码和短信内容
		// String concatenation shows a missing amount as the text null; an amount of 200 shows as
		// 200元.
		repaymentAmountText.setText(continuePayment + "元");// 续期金额
		// The remark is name, comma, phone, tab, remark, so name A, phone B and remark C give
		// A,B\tC. The remark copy button copies this text trimmed.
		remarksText.setText(userName + "," + phone + "\t" + remarks);// 备注
		payTypeGroup.setOnCheckedChangeListener(this);
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		setOnClickListener(this, alipayTab, weixinTab, copyAccountButton, copyRemarksButton,
				backView, backButton);
		// Runs the Alipay branch of onClick so the screen opens on that tab with its colours and
		// images set. It must follow the listener registration above, or the click would reach no
		// handler.
		alipayTab.performClick();// 模拟点击
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// These labels differ slightly from the ones onClick writes, for example the 1、 prefix, so
		// the text shown depends on which listener ran last.
		switch (checkedId) {
		// 支付宝续期还款
		case R.id.repaymentnowactivity_rb_zhifubao:
			repaymentNameText.setText("1、支付宝转账还款");
			repaymentValueText.setText("payee@lender.example");
			copyAccountButton.setText("复制支付宝账户");
			// Only the fourth image differs between 7 and 14 days. The fifth is hidden because the
			// Alipay steps use four images, and setBackgroundResource fills the background layer,
			// not the bitmap layer that onClick sets.
			if (continueDay == 7) {
				paymentImage1.setBackgroundResource(R.drawable.dgd_alipay_1);
				paymentImage2.setBackgroundResource(R.drawable.dgd_alipay_2);
				paymentImage3.setBackgroundResource(R.drawable.dgd_alipay_3);
				paymentImage4.setBackgroundResource(R.drawable.dgd_alipay_4_2);
				paymentImage5.setVisibility(View.GONE);
			} else if (continueDay == 14) {
				paymentImage1.setBackgroundResource(R.drawable.dgd_alipay_1);
				paymentImage2.setBackgroundResource(R.drawable.dgd_alipay_2);
				paymentImage3.setBackgroundResource(R.drawable.dgd_alipay_3);
				paymentImage4.setBackgroundResource(R.drawable.dgd_alipay_4_3);
				paymentImage5.setVisibility(View.GONE);
			}
			break;

		// The label, account and copy text change here; the images stay as they were.
		case R.id.repaymentnowactivity_rb_weixin:
			repaymentNameText.setText("微信转账还款");
			repaymentValueText.setText("payee_wechat");
			copyAccountButton.setText("复制微信账户");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id: the two back views close the screen, the two tabs switch
		// payment method, and the two buttons copy text.
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_back:
			finish();
			break;
		// Each tab branch sets both tabs' text colours and both cursor colours, so only the chosen
		// tab appears highlighted afterwards.
		case R.id.repaymentnowactivity_tv_recommend_selected:// 支付宝
			repaymentNameText.setText("支付宝转账还款");
			repaymentValueText.setText("payee@lender.example");
			userNameText.setText("账户名：示例收款方");
			copyAccountButton.setText("复制支付宝账户");
			alipayTab.setTextColor(Color.parseColor("#489be7"));
			weixinTab.setTextColor(Color.parseColor("#999999"));
			alipayCursor.setBackgroundColor(Color.parseColor("#489be7"));
			weixinCursor.setBackgroundColor(Color.parseColor("#FFFFFF"));
			// Any continueDay other than 7 or 14 keeps whatever images were shown before, for
			// example the WeChat ones after switching back.
			if (continueDay == 7) {
				Bitmap bitmap1 = loadBitmap(R.drawable.dgd_alipay_1);
				Bitmap bitmap2 = loadBitmap(R.drawable.dgd_alipay_2);
				Bitmap bitmap3 = loadBitmap(R.drawable.dgd_alipay_3);
				Bitmap bitmap4 = loadBitmap(R.drawable.dgd_alipay_4_2);
				paymentImage1.setImageBitmap(bitmap1);
				paymentImage2.setImageBitmap(bitmap2);
				paymentImage3.setImageBitmap(bitmap3);
				paymentImage4.setImageBitmap(bitmap4);
				paymentImage5.setVisibility(View.GONE);
			} else if (continueDay == 14) {
				Bitmap bitmap1 = loadBitmap(R.drawable.dgd_alipay_1);
				Bitmap bitmap2 = loadBitmap(R.drawable.dgd_alipay_2);
				Bitmap bitmap3 = loadBitmap(R.drawable.dgd_alipay_3);
				Bitmap bitmap4 = loadBitmap(R.drawable.dgd_alipay_4_3);
				paymentImage1.setImageBitmap(bitmap1);
				paymentImage2.setImageBitmap(bitmap2);
				paymentImage3.setImageBitmap(bitmap3);
				paymentImage4.setImageBitmap(bitmap4);
				paymentImage5.setVisibility(View.GONE);
			}
			break;
		case R.id.repaymentnowactivity_tv_recommend_dynamic:// 微信
			repaymentNameText.setText("微信转账还款");
			repaymentValueText.setText("payee_wechat");
			userNameText.setText("微信：示例收款号");
			copyAccountButton.setText("复制微信账户");
			weixinTab.setTextColor(Color.parseColor("#489be7"));
			alipayTab.setTextColor(Color.parseColor("#999999"));
			weixinCursor.setBackgroundColor(Color.parseColor("#489be7"));
			alipayCursor.setBackgroundColor(Color.parseColor("#FFFFFF"));
			// The fifth image is made visible again before it is filled, because the Alipay
			// branches hide it.
			paymentImage5.setVisibility(View.VISIBLE);
			Bitmap bitmap5 = loadBitmap(R.drawable.dgd_wx_1);
			Bitmap bitmap6 = loadBitmap(R.drawable.dgd_wx_2);
			Bitmap bitmap7 = loadBitmap(R.drawable.dgd_wx_3);
			Bitmap bitmap8 = loadBitmap(R.drawable.dgd_wx_4);
			Bitmap bitmap9 = loadBitmap(R.drawable.dgd_wx_5);
			paymentImage1.setImageBitmap(bitmap5);
			paymentImage2.setImageBitmap(bitmap6);
			paymentImage3.setImageBitmap(bitmap7);
			paymentImage4.setImageBitmap(bitmap8);
			paymentImage5.setImageBitmap(bitmap9);
			break;
		// Copies the account text currently on screen, so the result follows whichever tab or
		// radio button set it last.
		case R.id.repaymentnowactivity_btn_repayment_name:// 复制,获取打款账户
			clipboardManager.setText(repaymentValueText.getText().toString()
					.trim());
			showToast(repaymentValueText.getText().toString().trim() + "已复制到剪切板");
			break;
		case R.id.repaymentnowactivity_btn_reamrks:// 获取打款备注信息
			clipboardManager.setText(remarksText.getText().toString().trim());
			showToast(remarksText.getText().toString().trim() + "已复制到剪切板");
			break;
		}
	}

	/**
	 * 以RGB_565解码资源图片，减少内存占用
	 *
	 * @param resId
	 * @return
	 */
	private Bitmap loadBitmap(int resId) {
		// Used only by onClick; the radio listener sets drawables directly instead.
		Bitmap bitmap = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel with no alpha, against 4 for ARGB_8888, so a 1000 by
		// 1000 image takes about 2 MB instead of about 4 MB.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream inputStream = getResources().openRawResource(resId);
		try {
			// decodeStream returns null when the data cannot be decoded, and that null goes back
			// to the caller, which then shows no bitmap in that view.
			bitmap = BitmapFactory.decodeStream(inputStream, null, opt);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				// ignore
			}
		}
		return bitmap;
	}
}
