/*
 * Collects the name, phone, address and postcode needed to exchange coins for goods. It prefills
 * the phone from LoginInfo2 and watches phone edits with PhoneWatcher. The query button validates
 * all four fields in a fixed order. The first failing check shows a toast and stops. Only input
 * that passes every check is turned into an exchange URL, using the "goods_id" extra from the
 * previous screen, and sent through HttpHelper with a QueryCallback. showCoinPopup shows a
 * full-screen success image, and onDestroy recycles that image's bitmap.
 */
package com.dalvario.dgq.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dalvario.app.R;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.util.LoginInfo2;

public class MineInfoActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton;//返回按钮
	private EditText accountEdit;//姓名文本框
	
	private EditText phoneEdit;//电话文本框
	
	private EditText locationEdit;//所在地址文本框
	
	private EditText zipcodeEdit;//邮政编码文本框
	
	private Button queryButton;//查询的按钮
	RelativeLayout topLayout;//顶部标题栏的
	PopupWindow popupWindow;//自定义的pop_up窗口
	private Context context;
	private Bitmap tipBitmap = null;//成功提示图片
	String phoneNumber = "";//电话号码
	private int position;
	private int goodsId;
	private LoginInfo2 loginInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_mine_info);
		topLayout = (RelativeLayout) findViewById(R.id.rl_dgq_mine_info_top);//顶部的标题栏
		backButton = (ImageView) findViewById(R.id.iv_mine_info_back);//返回按钮
		accountEdit = (EditText) findViewById(R.id.et_mine_info_account);//姓名编辑文本框
		phoneEdit = (EditText) findViewById(R.id.et_mine_info_phone);//电话号码编辑文本框
		locationEdit = (EditText) findViewById(R.id.et_mine_info_location);//所在区域编辑文本框
		zipcodeEdit = (EditText) findViewById(R.id.et_mine_info_zipcode);//邮政编码编辑文本框
		queryButton = (Button) findViewById(R.id.btn_mine_info_query);//查询按钮
		context = this;
		loginInfo = new LoginInfo2(context);//得到这个类，方便得到电话号码
		phoneNumber = loginInfo.getPhoneNumber();//得到电话号码
		// Example: a stored value of 10 characters leaves the field empty, while 11 characters is
		// copied in as it is.
		if (phoneNumber.toString().length() == 11) {//电话号码是11位时才填入
			phoneEdit.setText(phoneNumber);//电话号码设置文本
		}
		phoneEdit.addTextChangedListener(new PhoneWatcher(this));//编辑文本中输入变化的监听
		Intent intent = getIntent();//获取跳转中的信息
		// Default 1 when the extra is missing. In this class the value is only stored.
		position = intent.getIntExtra("position", 1);//获取位置
		// Default 0 when the extra is missing; this id goes into the exchange URL.
		goodsId = intent.getIntExtra("goods_id", 0);//获取商品id
		backButton.setOnClickListener(this);//添加点击事件
		queryButton.setOnClickListener(this);//添加点击事件
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mine_info_back://返回按钮
			finish();//销毁
			break;
		case R.id.btn_mine_info_query://查询的按钮
			// All four values are trimmed, so input made only of spaces counts as empty.
			String account = accountEdit.getText().toString().trim();//获取到文本框的数据
			String phone = phoneEdit.getText().toString().trim();//获取到电话号码
			String location = locationEdit.getText().toString().trim();//获取地址
			String zipcode = zipcodeEdit.getText().toString().trim();//获取邮政编码
			// Checks run top to bottom, so one press reports only the first problem found.
			if (account.equals("")) {
				showShortToast("姓名不能为空!");
			} else if (phone.equals("")) {
				showShortToast("手机号不能为空!");
			} else if (phone.length() != 11) {
				showShortToast("手机号输入错误!");
			} else if (!phone.startsWith("1")) {
				showShortToast("手机号输入错误!");
			} else if (location.equals("")) {
				showShortToast("地址不能为空!");
			} else if (zipcode.equals("")) {
				showShortToast("邮编不能为空!");
			} else if (!zipcode.matches("^\\d{6}$")) {//正则表达式判断
				showShortToast("邮编格式不正确");
			}
			//校验通过后提交兑换请求
			else {
				
				String urlString = IntegralUrls.getExchangeUrl(goodsId, account, phone, location,
						zipcode);//拼接兑换请求地址
				// Sent only when every check above passed; QueryCallback receives this activity.
				HttpHelper.request(urlString,
						new QueryCallback(MineInfoActivity.this));//请求到数据
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示金币弹出框
	 * */
	@SuppressWarnings("deprecation")
	public final void showCoinPopup(RelativeLayout layout) {

		// Inflated without a parent; the popup window below supplies the layout.
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dgq_mine_coin_cent_pop, null,
				false);
		ImageView tipImageView = (ImageView) view
				.findViewById(R.id.iv_coin_cent_pop);
		// The bitmap is kept in a field so onDestroy can recycle it.
		tipBitmap = BitmapUtil.readBitmap(context,
				R.drawable.dgq_success_tip);
		tipImageView.setImageBitmap(tipBitmap);
		// Fills the screen in both directions. The last argument makes it focusable, so it takes
		// input while shown.
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);//全屏的弹出框
		popupWindow.setAnimationStyle(R.style.dgq_AnimationFade);
		// Anchored to the given layout with no offset. The touch listener on the content receives
		// this activity so it can act on the popup.
		popupWindow.showAsDropDown(layout, 0, 0);
		view.setOnTouchListener(new PopupTouchListener(this));
	}

	@Override
	protected void onDestroy() {
		// Both checks stop a bitmap that was never loaded, or was already recycled, from being
		// recycled again. The field is cleared after recycling.
		if (tipBitmap != null && !tipBitmap.isRecycled()) {
			try {
				tipBitmap.recycle();
				tipBitmap = null;
			} catch (Exception e) {

			}
		}
		super.onDestroy();
	}

}
