/*
 * Lock screen that asks for a four-digit code on a ten-key pad. Each digit tap appends to inputPwd
 * and fills the matching dot. The fourth digit triggers a comparison between the MD5 hex of the
 * code and the "pwd" string held by CacheManager. A match returns result 320 with closeok true and
 * closes the screen; a miss clears the code and dots and shakes the dot row. The clear key resets
 * the same state, and the back key finishes the activity and calls SysApplication's exit.
 */
package com.dalvario.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.SysApplication;
import com.dalvario.app.util.CacheManager;
import com.dalvario.dgq.util.BitmapUtil;

import java.math.BigInteger;
import java.security.MessageDigest;

public class ResumeSafeActivity extends Activity implements View.OnClickListener {
	private LinearLayout passwordBg;
	/** 退出的view */
	private View backView;
	/** 退出的Button */
	private Button backButton;
	/** 设置密码title */
	private TextView titleView;
	/** 显示输入密码 */
	private LinearLayout picLayout;
	private ImageView firstDot;
	private ImageView secondDot;
	private ImageView thirdDot;
	private ImageView fourthDot;
	/** numbers */
	private TextView numOneView;
	private TextView numTwoView;
	private TextView numThreeView;
	private TextView numFourView;
	private TextView numFiveView;
	private TextView numSixView;
	private TextView numSevenView;
	private TextView numEightView;
	private TextView numNineView;
	private TextView numZeroView;
	private RelativeLayout clearLayout;
	private CacheManager passwordHelper;
	/**
	 * Read from the launching intent (default true) and set to true before it is returned on
	 * success.
	 */
	private boolean closeOk=false;
	/**
	 * Digits typed so far; its length, 0 to 3 on entry to menuOnclick, selects which dot is filled
	 * next.
	 */
	private String inputPwd="";
	private Context context;
	private Bitmap background = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jjb_setup_activity_password);

		passwordBg=(LinearLayout) findViewById(R.id.ll_password_bg);
		backView = this.findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_password_back);
		titleView = (TextView) findViewById(R.id.tv_password_title);
		picLayout = (LinearLayout) findViewById(R.id.ll_enter_pic);
		firstDot = (ImageView) findViewById(R.id.iv_password_first);
		secondDot = (ImageView) findViewById(R.id.iv_password_second);
		thirdDot = (ImageView) findViewById(R.id.iv_password_third);
		fourthDot = (ImageView) findViewById(R.id.iv_password_forth);
		/** numbers */
		numOneView = (TextView) findViewById(R.id.iv_pwd_one);
		numTwoView = (TextView) findViewById(R.id.iv_pwd_two);
		numThreeView = (TextView) findViewById(R.id.iv_pwd_three);
		numFourView = (TextView) findViewById(R.id.iv_pwd_four);
		numFiveView = (TextView) findViewById(R.id.iv_pwd_five);
		numSixView = (TextView) findViewById(R.id.iv_pwd_six);
		numSevenView = (TextView) findViewById(R.id.iv_pwd_seven);
		numEightView = (TextView) findViewById(R.id.iv_pwd_eight);
		numNineView = (TextView) findViewById(R.id.iv_pwd_nine);
		numZeroView = (TextView) findViewById(R.id.iv_pwd_zero);
		clearLayout = (RelativeLayout) findViewById(R.id.rl_pwd_clear);
		context=ResumeSafeActivity.this;
		// The on-screen back controls are hidden; the hardware back key is handled by
		// onBackPressed below.
		backView.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.INVISIBLE);
		titleView.setText("输入您的密码");
		passwordHelper= new CacheManager(this);
		closeOk=getIntent().getBooleanExtra("closeok", true);
		// The lock-screen bitmap is decoded through BitmapUtil and wrapped as the layout's
		// background drawable.
		background = BitmapUtil.readBitmap(context, R.drawable.lock_screen);// 得到图片
		BitmapDrawable bg = new BitmapDrawable(context.getResources(), background);
		passwordBg.setBackgroundDrawable(bg);
		numOneView.setOnClickListener(this);
		numTwoView.setOnClickListener(this);
		numThreeView.setOnClickListener(this);
		numFourView.setOnClickListener(this);
		numFiveView.setOnClickListener(this);
		numSixView.setOnClickListener(this);
		numSevenView.setOnClickListener(this);
		numEightView.setOnClickListener(this);
		numNineView.setOnClickListener(this);
		numZeroView.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Digit keys pass their value to menuOnclick; the clear key empties the code and returns
		// all four dots to hollow.
		switch (v.getId()) {
		case R.id.iv_pwd_one:
			menuOnclick(numOneView, 1);
			break;
		case R.id.iv_pwd_two:
			menuOnclick(numTwoView, 2);
			break;
		case R.id.iv_pwd_three:
			menuOnclick(numThreeView, 3);
			break;
		case R.id.iv_pwd_four:
			menuOnclick(numFourView, 4);
			break;
		case R.id.iv_pwd_five:
			menuOnclick(numFiveView, 5);
			break;
		case R.id.iv_pwd_six:
			menuOnclick(numSixView, 6);
			break;
		case R.id.iv_pwd_seven:
			menuOnclick(numSevenView, 7);
			break;
		case R.id.iv_pwd_eight:
			menuOnclick(numEightView, 8);
			break;
		case R.id.iv_pwd_nine:
			menuOnclick(numNineView, 9);
			break;
		case R.id.iv_pwd_zero:
			menuOnclick(numZeroView, 0);
			break;
		case R.id.rl_pwd_clear:
			inputPwd = "";
			firstDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			secondDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			thirdDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			fourthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			break;
		default:
			break;
		}
	}
	/**
	 * Appending an int to the String adds its decimal digit; for example, "12" plus 3 gives "123".
	 */
	private void menuOnclick(TextView num, int value) {
	 if (inputPwd.length() == 0) {// 设置第一个密码
			inputPwd += value;
			firstDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
		} else if (inputPwd.length() == 1) {
			inputPwd += value;
			secondDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
		} else if (inputPwd.length() == 2) {
			inputPwd += value;
			thirdDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
		} else if (inputPwd.length() == 3) {
			inputPwd += value;
			fourthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
			String keys=passwordHelper.getString("pwd", "");
			// 校验密码，错误时清空并抖动
			if (keys.equals(digest(inputPwd, "MD5"))) {
				Intent returnIntent = new Intent();
				closeOk=true;
				returnIntent.putExtra("closeok",closeOk);
				// setResult must come before finish() for the caller to receive code 320 and the
				// closeok extra.
				setResult(320, returnIntent);
				ResumeSafeActivity.this.finish();
			}else {
				inputPwd="";
				firstDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
				secondDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
				thirdDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
				fourthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
				Animation shakeAnim = AnimationUtils.loadAnimation(this,R.anim.jjb_shake);
				picLayout.startAnimation(shakeAnim);
			}
		}
	}
	/**
	 * Returns the digest as unsigned lowercase hex (a BigInteger with signum 1), or null if any
	 * exception is thrown. The bytes come from the platform default charset, which gives the same
	 * bytes for ASCII digits in the common charsets.
	 */
	private static String digest(String digestString, String type) {
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance(type);
			md.update(digestString.getBytes());
			result = new BigInteger(1, md.digest()).toString(16);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes this activity without a result set, so the caller sees
		// RESULT_CANCELED. exit() then runs.
		super.onBackPressed();
		SysApplication.getInstance().exit();
	}
}
