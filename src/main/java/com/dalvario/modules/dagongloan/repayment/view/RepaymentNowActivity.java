/*
 * Shows how to repay an order by transfer. The OrderNumber passed as the "order" extra supplies
 * the due date, the amount, and a remark built from the borrower's name and mobile. Two text tabs
 * switch between an Alipay and a WeChat transfer guide, each setting the payee account text, the
 * tab highlight and the step images. A radio group sets only the account text. Copy buttons put
 * the shown account or the remark on the clipboard, whichever text the views hold at that moment.
 */
package com.dalvario.modules.dagongloan.repayment.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;

public class RepaymentNowActivity extends CustomBaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private TextView titleView;
	private RadioGroup payTypeGroup;
	private RadioButton alipayRadio;
	private RadioButton wechatRadio;
	private TextView dayView;
	private TextView repaymentView;
	private TextView repaymentNameView;
	private TextView repaymentValueView;
	/**
	 * This is android.text.ClipboardManager, the old text-only clipboard API, which setText fills
	 * with a plain string.
	 */
	private ClipboardManager clipboard;
	private Button repaymentNameButton;
	private String dueDate;
	/**
	 * Amount with the 元 unit appended, so a payment of 500 becomes 500元.
	 */
	private String amountText;
	private String suffixText;
	private TextView copyRemarksView;
	private String userName;
	private String mobile;
	private Button remarksButton;
	private RelativeLayout topTitleLayout;
	private View backView;
	private Button backButton;
	private TextView recommendSelectedView;
	private TextView recommendDynamicView;
	private ImageView cursor1;
	private ImageView cursor3;
	private TextView accountNameView;
	private ImageView paymentIcon1;
	private ImageView paymentIcon2;
	private ImageView paymentIcon3;
	private ImageView paymentIcon4;
	private ImageView paymentIcon5;

	@Override
	protected final int getLayoutID() {
		return R.layout.dagongloan_repayment_now_activity;
	}

	@Override
	protected final void initViews() {
		topTitleLayout = (RelativeLayout) findView(R.id.RL_topTitle);
		backView = findView(R.id.v_back);
		backButton = (Button) findView(R.id.btn_back);
		titleView = (TextView) findView(R.id.examineactivity_tv_big_title);
		alipayRadio = (RadioButton) findView(R.id.repaymentnowactivity_rb_zhifubao);
		wechatRadio = (RadioButton) findView(R.id.repaymentnowactivity_rb_weixin);
		dayView = (TextView) findView(R.id.repaymentnowactivity_tv_day);
		repaymentView = (TextView) findView(R.id.repaymentnowactivity_tv_repayment);
		repaymentNameView = (TextView) findView(R.id.repaymentnowactivity_tv_repayment_name);
		repaymentValueView = (TextView) findView(R.id.repaymentnowactivity_tv_repayment_value);
		repaymentNameButton = (Button) findView(R.id.repaymentnowactivity_btn_repayment_name);
		payTypeGroup = (RadioGroup) findView(R.id.repaymentnowactivity_rg_zhifutype);
		copyRemarksView = (TextView) findView(R.id.repaymentnowactivity_tv_copy_reamrks);
		remarksButton = (Button) findView(R.id.repaymentnowactivity_btn_reamrks);
		recommendSelectedView = (TextView) findView(R.id.repaymentnowactivity_tv_recommend_selected);
		recommendDynamicView = (TextView) findView(R.id.repaymentnowactivity_tv_recommend_dynamic);
		cursor1 = (ImageView) findView(R.id.repaymentnowactivity_iv_main_ranking_cursor1);
		cursor3 = (ImageView) findView(R.id.repaymentnowactivity_iv_main_ranking_cursor3);
		accountNameView = (TextView) findView(R.id.tv_zhanghuming);
		paymentIcon1 = (ImageView) findViewById(R.id.iv_payment_1);
		paymentIcon2 = (ImageView) findViewById(R.id.iv_payment_2);
		paymentIcon3 = (ImageView) findViewById(R.id.iv_payment_3);
		paymentIcon4 = (ImageView) findViewById(R.id.iv_payment_4);
		paymentIcon5 = (ImageView) findViewById(R.id.iv_payment_5);
	}

	@Override
	protected final void initEvents() {
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// The caller must pass an OrderNumber under "order" with paymentInfo set. A missing extra
		// or a missing paymentInfo throws a NullPointerException on the next line.
		OrderNumber order = (OrderNumber) getIntent().getSerializableExtra(
				"order");
		dueDate = order.paymentInfo.paymentDueDate;
		amountText = order.paymentInfo.payment + "元";
		userName = order.name;
		mobile = order.mobile;
		suffixText = "还款";
		dayView.setText(dueDate);
		repaymentView.setText(amountText);
		// Remark is name, comma, mobile, then 还款. The remarks button copies exactly this text,
		// trimmed.
		copyRemarksView.setText(userName + "," + mobile + suffixText);
		payTypeGroup.setOnCheckedChangeListener(this);
		// The listener is already registered, so checking the Alipay radio here fills in the
		// Alipay account through onCheckedChanged.
		alipayRadio.performClick();
		setOnClickListener(this, repaymentNameButton, remarksButton, backView,
				backButton, recommendSelectedView, recommendDynamicView);
		// Runs the Alipay branch of onClick, so the screen opens with that tab's label, highlight
		// and images. This must follow setOnClickListener, or the click would do nothing.
		recommendSelectedView.performClick();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Changes only the account and account-name text. The tab label, copy-button text and
		// images stay as the last tab click left them.
		switch (checkedId) {
		case R.id.repaymentnowactivity_rb_zhifubao:

			repaymentValueView.setText("repayment@lender.example");
			accountNameView.setText("账户名：示例商户");
			break;
		case R.id.repaymentnowactivity_rb_weixin:
			repaymentValueView.setText("example_account");
			accountNameView.setText("微信：示例账号");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_back:
			finish();
			break;

		case R.id.repaymentnowactivity_tv_recommend_selected:
			repaymentNameView.setText("支付宝转账还款");
			repaymentValueView.setText("repayment@lender.example");
			accountNameView.setText("账户名：示例商户");
			repaymentNameButton.setText("复制支付宝账户");
			// The chosen tab's text and underline get the blue highlight. The other tab turns
			// grey, and its underline turns white.
			recommendSelectedView.setTextColor(Color.parseColor("#489be7"));
			recommendDynamicView.setTextColor(Color.parseColor("#999999"));
			cursor1.setBackgroundColor(Color.parseColor("#489be7"));
			cursor3.setBackgroundColor(Color.parseColor("#FFFFFF"));
			// The Alipay guide has four images, so the fifth view is hidden; the WeChat branch
			// makes it visible again.
			Bitmap image1 = loadBitmap(R.drawable.dgd_alipay_1);
			Bitmap image2 = loadBitmap(R.drawable.dgd_alipay_2);
			Bitmap image3 = loadBitmap(R.drawable.dgd_alipay_3);
			Bitmap image4 = loadBitmap(R.drawable.dgd_alipay_4_1);
			paymentIcon1.setImageBitmap(image1);
			paymentIcon2.setImageBitmap(image2);
			paymentIcon3.setImageBitmap(image3);
			paymentIcon4.setImageBitmap(image4);
			paymentIcon5.setVisibility(View.GONE);
			break;
		case R.id.repaymentnowactivity_tv_recommend_dynamic:
			repaymentNameView.setText("微信转账还款");
			repaymentValueView.setText("example_account");
			accountNameView.setText("微信：示例账号");
			repaymentNameButton.setText("复制微信账户");
			recommendDynamicView.setTextColor(Color.parseColor("#489be7"));
			recommendSelectedView.setTextColor(Color.parseColor("#999999"));
			cursor3.setBackgroundColor(Color.parseColor("#489be7"));
			cursor1.setBackgroundColor(Color.parseColor("#FFFFFF"));
			paymentIcon5.setVisibility(View.VISIBLE);
			Bitmap wxImage1;
			wxImage1 = loadBitmap(R.drawable.dgd_wx_1);
			Bitmap wxImage2;
			wxImage2 = loadBitmap(R.drawable.dgd_wx_2);
			Bitmap wxImage3 = loadBitmap(R.drawable.dgd_wx_3);
			Bitmap wxImage4 = loadBitmap(R.drawable.dgd_wx_4);
			Bitmap wxImage5 = loadBitmap(R.drawable.dgd_wx_5);
			paymentIcon1.setImageBitmap(wxImage1);
			paymentIcon2.setImageBitmap(wxImage2);
			paymentIcon3.setImageBitmap(wxImage3);
			paymentIcon4.setImageBitmap(wxImage4);
			paymentIcon5.setImageBitmap(wxImage5);
			break;
		case R.id.repaymentnowactivity_btn_repayment_name:
			// Copies whatever account text is on screen now, as set by the last tab click or radio
			// change, with surrounding spaces trimmed.
			clipboard.setText(repaymentValueView.getText().toString().trim());
			showToast(repaymentValueView.getText().toString().trim() + "已复制到剪切板");
			break;
		case R.id.repaymentnowactivity_btn_reamrks:
			clipboard.setText(copyRemarksView.getText().toString().trim());
			showToast(copyRemarksView.getText().toString().trim() + "已复制到剪切板");
			break;

		default:
			break;
		}
	}

	/**
	 * Decodes a drawable's raw bytes at their stored pixel size. decodeStream without density
	 * options applies no screen-density scaling.
	 */
	private Bitmap loadBitmap(int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha. A 1000x500
		// image therefore takes about 1 MB instead of 2 MB.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// Both flags are deprecated, and newer Android versions ignore them.
		options.inPurgeable = true;
		options.inInputShareable = true;

		InputStream in = getResources().openRawResource(resId);
		Bitmap bitmap;
		try {
			// decodeStream returns null rather than throwing when the data cannot be decoded.
			// setImageBitmap with null then leaves the view empty.
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} finally {
			// The stream is closed whether decoding succeeds or throws.
			try {
				in.close();
			} catch (IOException e) {
				// nothing more to do once the image has been read
			}
		}

		return bitmap;
	}
}
