/*
 * Collects a four-digit numeric password twice and saves it once both entries match. Each key
 * press goes through onClick to addDigit or addConfirmDigit. These append the digit to
 * firstPassword or confirmPassword and fill the matching dot. The fourth first-entry digit hides
 * the first keypad and dots and slides in the confirmation set. The fourth confirmation digit
 * either stores the MD5 hex of the password in CacheManager under "pwd" and finishes with result
 * code 310 and "pwdok" true, or clears the confirmation and shakes its dots. The back controls
 * also finish with code 310, carrying the current passwordOk.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.util.CacheManager;
import com.dalvario.dgq.util.BitmapUtil;

import java.math.BigInteger;
import java.security.MessageDigest;

/****
 * 设置密码界面
 * 
 *
 */
public class SetupPasswordActivity extends JJBBaseActivity implements
		OnClickListener {
	private LinearLayout passwordBgLayout; // 密码背景布局
	private RelativeLayout passwordHeadLayout; // 密码头部布局
	private TextView titleText; // 标题文本
	private LinearLayout enterPicLayout; // 输入图形布局
	private LinearLayout enterPicLayout2; // 确认输入图形布局
	private LinearLayout keyNumberLayout; // 数字键布局
	private LinearLayout keyNumberLayout2; // 数字键布局
	private View backView; // 返回箭头布局
	private Button backButton; // 返回按钮
	private ImageView firstDot; // 第一个实心点
	private ImageView secondDot; // 第二个实心点
	private ImageView thirdDot; // 第三个实心点
	private ImageView fourthDot; // 第四个实心点
	private ImageView fifthDot; // 第五个实心点
	private ImageView sixthDot; // 第六个实心点
	private ImageView seventhDot; // 第七个实心点
	private ImageView eighthDot; // 第八个实心点
	private TextView digitOne; // 数字1
	private TextView digitTwo; // 数字2
	private TextView digitThree; // 数字3
	private TextView digitFour; // 数字4
	private TextView digitFive; // 数字5
	private TextView digitSix; // 数字6
	private TextView digitSeven; // 数字7
	private TextView digitEight; // 数字8
	private TextView digitNine; // 数字9
	private TextView digitZero; // 数字0
	private RelativeLayout clearLayout; // 清除
	private TextView confirmDigitOne; // 数字1
	private TextView confirmDigitTwo; // 数字2
	private TextView confirmDigitThree; // 数字3
	private TextView confirmDigitFour; // 数字4
	private TextView confirmDigitFive; // 数字5
	private TextView confirmDigitSix; // 数字6
	private TextView confirmDigitSeven; // 数字7
	private TextView confirmDigitEight; // 数字8
	private TextView confirmDigitNine; // 数字9
	private TextView confirmDigitZero; // 数字0
	private RelativeLayout confirmClearLayout; // 清除
	private CacheManager settingsStore; // 缓存管理
	private Context context; // 当前界面
	/**
	 * Set true only after a matching confirmation, right before finish, so a result sent from a
	 * back control before that point carries false.
	 */
	private boolean passwordOk = false; // 密码是否ok
	/**
	 * Built one digit per press, from "" up to four characters, and read by addConfirmDigit for
	 * the final comparison.
	 */
	private String firstPassword = ""; // 第一次输入密码
	/**
	 * Fills like firstPassword, but from the confirmation keypad; it goes back to "" on clear or
	 * on a mismatch.
	 */
	private String confirmPassword = ""; // 确认输入密码
	/**
	 * Decoded once in onCreate and wrapped as the screen background.
	 */
	private Bitmap background = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must come before setContentView, since Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
		setContentView(R.layout.jjb_setup_activity_password); // 设置视图即加载布局

		/**** 密码首个界面 ****/
		passwordBgLayout = (LinearLayout) findViewById(R.id.ll_password_bg); // 密码背景布局
		passwordHeadLayout = (RelativeLayout) findViewById(R.id.rl_password_head); // 密码头部布局
		titleText = (TextView) findViewById(R.id.tv_password_title); // 标题文本
		enterPicLayout = (LinearLayout) findViewById(R.id.ll_enter_pic); // 输入图形布局
		enterPicLayout2 = (LinearLayout) findViewById(R.id.ll_enter_pic2); // 确认输入图形布局
		keyNumberLayout = (LinearLayout) findViewById(R.id.ll_pwd_keynumber); // 数字键布局
		keyNumberLayout2 = (LinearLayout) findViewById(R.id.ll_pwd_keynumber2); // 数字键布局
		backView = findViewById(R.id.v_back); // 返回图标
		backButton = (Button) findViewById(R.id.btn_password_back); // 返回按钮
		firstDot = (ImageView) findViewById(R.id.iv_password_first); // 密码第一位
		secondDot = (ImageView) findViewById(R.id.iv_password_second); // 密码第二位
		thirdDot = (ImageView) findViewById(R.id.iv_password_third); // 密码第三位
		fourthDot = (ImageView) findViewById(R.id.iv_password_forth); // 密码第四位
		fifthDot = (ImageView) findViewById(R.id.iv_password_five); // 密码第五位
		sixthDot = (ImageView) findViewById(R.id.iv_password_six); // 密码第六位
		seventhDot = (ImageView) findViewById(R.id.iv_password_seven); // 密码第七位
		eighthDot = (ImageView) findViewById(R.id.iv_password_eight); // 密码第八位
		digitOne = (TextView) findViewById(R.id.iv_pwd_one); // 数字1
		digitTwo = (TextView) findViewById(R.id.iv_pwd_two); // 数字2
		digitThree = (TextView) findViewById(R.id.iv_pwd_three); // 数字3
		digitFour = (TextView) findViewById(R.id.iv_pwd_four); // 数字4
		digitFive = (TextView) findViewById(R.id.iv_pwd_five); // 数字5
		digitSix = (TextView) findViewById(R.id.iv_pwd_six); // 数字6
		digitSeven = (TextView) findViewById(R.id.iv_pwd_seven); // 数字7
		digitEight = (TextView) findViewById(R.id.iv_pwd_eight); // 数字8
		digitNine = (TextView) findViewById(R.id.iv_pwd_nine); // 数字9
		digitZero = (TextView) findViewById(R.id.iv_pwd_zero); // 数字0
		clearLayout = (RelativeLayout) findViewById(R.id.rl_pwd_clear); // 清除

		/**** 密码第二个界面 ****/
		confirmDigitOne = (TextView) findViewById(R.id.iv_pwd_one2); // 数字1
		confirmDigitTwo = (TextView) findViewById(R.id.iv_pwd_two2); // 数字2
		confirmDigitThree = (TextView) findViewById(R.id.iv_pwd_three2); // 数字3
		confirmDigitFour = (TextView) findViewById(R.id.iv_pwd_four2); // 数字4
		confirmDigitFive = (TextView) findViewById(R.id.iv_pwd_five2); // 数字5
		confirmDigitSix = (TextView) findViewById(R.id.iv_pwd_six2); // 数字6
		confirmDigitSeven = (TextView) findViewById(R.id.iv_pwd_seven2); // 数字7
		confirmDigitEight = (TextView) findViewById(R.id.iv_pwd_eight2); // 数字8
		confirmDigitNine = (TextView) findViewById(R.id.iv_pwd_nine2); // 数字9
		confirmDigitZero = (TextView) findViewById(R.id.iv_pwd_zero2); // 数字0
		confirmClearLayout = (RelativeLayout) findViewById(R.id.rl_pwd_clear2); // 清除

		// The activity itself serves as the context for the CacheManager and the bitmap loading
		// below.
		context = SetupPasswordActivity.this;
		settingsStore = new CacheManager(context);

		// 处理密码界面背景
		background = BitmapUtil
				.readBitmap(context, R.drawable.lock_screen);
		// Passing the resources lets the drawable take the display density into account when
		// scaling the bitmap.
		BitmapDrawable backgroundDrawable = new BitmapDrawable(
				context.getResources(), background);
		passwordBgLayout.setBackgroundDrawable(backgroundDrawable);
		// The header gets this listener too, but its id matches no case in onClick, so a tap there
		// does nothing.
		passwordHeadLayout.setOnClickListener(this);
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		// 第一个界面
		digitOne.setOnClickListener(this);
		digitTwo.setOnClickListener(this);
		digitThree.setOnClickListener(this);
		digitFour.setOnClickListener(this);
		digitFive.setOnClickListener(this);
		digitSix.setOnClickListener(this);
		digitSeven.setOnClickListener(this);
		digitEight.setOnClickListener(this);
		digitNine.setOnClickListener(this);
		digitZero.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		// 第二个界面
		confirmDigitOne.setOnClickListener(this);
		confirmDigitTwo.setOnClickListener(this);
		confirmDigitThree.setOnClickListener(this);
		confirmDigitFour.setOnClickListener(this);
		confirmDigitFive.setOnClickListener(this);
		confirmDigitSix.setOnClickListener(this);
		confirmDigitSeven.setOnClickListener(this);
		confirmDigitEight.setOnClickListener(this);
		confirmDigitNine.setOnClickListener(this);
		confirmDigitZero.setOnClickListener(this);
		confirmClearLayout.setOnClickListener(this);
	}

	/****
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The cases fall into three groups: leave the screen, first-entry keys, and confirmation
		// keys.
		switch (v.getId()) {
		case R.id.v_back: // 返回
		case R.id.btn_password_back:
		case R.id.tv_password_title:
			// Ends the screen without saving; the caller reads "pwdok" under result code 310, the
			// same code used on success.
			Intent intent = new Intent();
			intent.putExtra("pwdok", passwordOk);
			setResult(310, intent);
			finish();
			break;
		case R.id.iv_pwd_one: // 1
			addDigit(1);
			break;
		case R.id.iv_pwd_two: // 2
			addDigit(2);
			break;
		case R.id.iv_pwd_three: // 3
			addDigit(3);
			break;
		case R.id.iv_pwd_four: // 4
			addDigit(4);
			break;
		case R.id.iv_pwd_five: // 5
			addDigit(5);
			break;
		case R.id.iv_pwd_six: // 6
			addDigit(6);
			break;
		case R.id.iv_pwd_seven: // 7
			addDigit(7);
			break;
		case R.id.iv_pwd_eight: // 8
			addDigit(8);
			break;
		case R.id.iv_pwd_nine: // 9
			addDigit(9);
			break;
		case R.id.iv_pwd_zero: // 0
			addDigit(0);
			break;
		case R.id.rl_pwd_clear: // 清除
			// Clear drops the whole first entry, not just the last digit, and empties dots one to
			// four.
			firstPassword = "";
			firstDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			secondDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			thirdDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			fourthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			break;
		case R.id.iv_pwd_one2: // 数字1
			addConfirmDigit(1);
			break;
		case R.id.iv_pwd_two2: // 数字2
			addConfirmDigit(2);
			break;
		case R.id.iv_pwd_three2: // 数字3
			addConfirmDigit(3);
			break;
		case R.id.iv_pwd_four2: // 数字4
			addConfirmDigit(4);
			break;
		case R.id.iv_pwd_five2: // 数字5
			addConfirmDigit(5);
			break;
		case R.id.iv_pwd_six2: // 数字6
			addConfirmDigit(6);
			break;
		case R.id.iv_pwd_seven2: // 数字7
			addConfirmDigit(7);
			break;
		case R.id.iv_pwd_eight2: // 数字8
			addConfirmDigit(8);
			break;
		case R.id.iv_pwd_nine2: // 数字9
			addConfirmDigit(9);
			break;
		case R.id.iv_pwd_zero2: // 数字0
			addConfirmDigit(0);
			break;
		case R.id.rl_pwd_clear2: // 清除
			// Clears the whole confirmation entry and dots five to eight, while firstPassword is
			// kept.
			confirmPassword = "";
			fifthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			sixthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			seventhDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			eighthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			break;
		default:
			break;
		}
	}

	/****
	 * 添加一位密码(第一次设置密码)
	 * 
	 * @param number
	 *            数字
	 */
	private void addDigit(int number) {
		// The current length picks the dot to fill. Pressing 3 then 7 gives "3" with dot one
		// solid, then "37" with dot two solid. At length four no branch matches, so extra presses
		// are ignored.
		if (firstPassword.length() == 0) {
			// String concatenation appends the int as its decimal digit character.
			firstPassword += number;
			firstDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
		} else if (firstPassword.length() == 1) {
			firstPassword += number;
			secondDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
		} else if (firstPassword.length() == 2) {
			firstPassword += number;
			thirdDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
		} else if (firstPassword.length() == 3) {
			firstPassword += number;
			fourthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
			// The fourth digit completes the first entry, so the title switches to the confirm
			// prompt and the keypads swap.
			titleText.setText("确认密码");

			// 切换到确认输入时左右移动的动画
			TranslateAnimation translateAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT, 0,
					TranslateAnimation.RELATIVE_TO_PARENT, -2,
					TranslateAnimation.RELATIVE_TO_PARENT, 0,
					TranslateAnimation.RELATIVE_TO_PARENT, 0);
			// Outgoing views move from their place to two parent widths left over 500 ms, speeding
			// up as they go.
			translateAnimation.setDuration(500);
			translateAnimation.setInterpolator(new AccelerateInterpolator());

			// Incoming views start two parent widths to the right and end in place, mirroring the
			// outgoing motion.
			TranslateAnimation translateAnimation2 = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT, 2,
					TranslateAnimation.RELATIVE_TO_PARENT, 0,
					TranslateAnimation.RELATIVE_TO_PARENT, 0,
					TranslateAnimation.RELATIVE_TO_PARENT, 0);
			translateAnimation2.setDuration(500);
			translateAnimation2.setInterpolator(new AccelerateInterpolator());

			// 执行动画
			enterPicLayout.setVisibility(View.GONE);
			enterPicLayout2.setVisibility(View.VISIBLE);
			keyNumberLayout.setVisibility(View.GONE);
			keyNumberLayout2.setVisibility(View.VISIBLE);
			enterPicLayout.startAnimation(translateAnimation); // 旧布局
			enterPicLayout2.startAnimation(translateAnimation2); // 新布局
			keyNumberLayout.startAnimation(translateAnimation); // 旧布局
			keyNumberLayout2.startAnimation(translateAnimation2); // 新布局
		}
	}

	/****
	 * 添加一位密码(确认输入密码)
	 * 
	 * @param number
	 *            数字
	 */
	private void addConfirmDigit(int number) {
		// Uses the same length-driven steps as addDigit but fills dots five to eight; after
		// pressing 1, 2, 3, 4 the entry is "1234" and all four are solid.
		if (confirmPassword.length() == 0) {
			confirmPassword += number;
			fifthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
		} else if (confirmPassword.length() == 1) {
			confirmPassword += number;
			sixthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
		} else if (confirmPassword.length() == 2) {
			confirmPassword += number;
			seventhDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
		} else if (confirmPassword.length() == 3) {
			confirmPassword += number;
			eighthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
			// This is a plain string comparison, so leading zeros count: "0123" matches only
			// "0123".
			if (confirmPassword.equals(firstPassword)) {
				// 两次输入一致，保存密码
				settingsStore
						.putString("pwd", hashPassword(confirmPassword, "MD5"));
				// Set before building the result so the caller receives true.
				passwordOk = true;
				Intent intent = new Intent();
				intent.putExtra("pwdok", passwordOk);
				setResult(310, intent);
				finish();
			} else {
				// On a mismatch only the confirmation restarts, and the user re-enters the second
				// pass against the same firstPassword.
				confirmPassword = "";
				fifthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
				sixthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
				seventhDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
				eighthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
				// The shake plays on the confirmation dots to signal the mismatch.
				Animation shake = AnimationUtils.loadAnimation(this,
						R.anim.jjb_shake);
				enterPicLayout2.startAnimation(shake);
			}
		}
	}

	/****
	 * 密码摘要算法
	 * 
	 * @param password
	 *            密码
	 * @param algor
	 *            算法
	 * @return 摘要后的密码
	 */
	private static String hashPassword(String password, String algor) {
		// Stays null if the digest fails, and null is then returned to the caller.
		String hashStr = null;
		try {
			// getInstance throws for an unknown algorithm name, and the catch below turns that
			// into a null result.
			MessageDigest digest = MessageDigest.getInstance(algor);
			// The input is ASCII digits, so the default charset yields one byte per digit.
			digest.update(password.getBytes());
			// Signum 1 reads the digest bytes as a positive number, so no minus sign appears in
			// the hex text.
			BigInteger hash = new BigInteger(1, digest.digest());
			// Base-16 text drops leading zero digits, so a digest whose first byte is 0x0a yields
			// 31 characters, not 32.
			hashStr = hash.toString(16);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashStr;
	}
}
