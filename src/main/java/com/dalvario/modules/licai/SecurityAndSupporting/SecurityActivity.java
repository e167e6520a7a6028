/*
 * Shows the security-and-support menu and sends each row tap to another screen: real-name
 * certification, bank card binding, an agreement web page, the agreement text list, or one of
 * three post lists. initEvents sets the title, shows the personal-info row only for a logged-in
 * user, and registers this activity as the click listener for the tappable rows. onClick then
 * switches on the view id. Which certification or binding screen opens depends on flags read from
 * BaseApp.userStore at the moment of the tap.
 */
package com.dalvario.modules.licai.SecurityAndSupporting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.modules.licai.BindInfo.view.BindCertificationActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.TextWebActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.XieYiWenBenActivity;
import com.dalvario.modules.licai.api.constant.AgreementUrls;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 名称：SecurityActivity.java
 * 描述：安全与保障Activity
 *
 */
public class SecurityActivity extends CustomBaseActivity implements
		View.OnClickListener {
	private ImageView backImage;// 返回箭头
	private LinearLayout realNameLayout;// 实名认证
	private LinearLayout bindCardLayout;// 绑定银行卡
	private LinearLayout overtimeAgreementLayout;// 加班协议
	private LinearLayout jiufuAgreementLayout;// 协议文本
	private LinearLayout myInfoLayout;// 我的信息
	private LinearLayout topNumberLayout, licaiSkillsLayout, naixieLayout;// 帖子列表入口
	private TextView titleText;

	@Override
	protected final int getLayoutID() {
		return R.layout.activity_security_and_supporting;
	}

	@Override
	protected final void initViews() {
		titleText = (TextView) findViewById(R.id.tv_center_txt);
		realNameLayout = (LinearLayout) findViewById(R.id.ll_security_shiming);
		bindCardLayout = (LinearLayout) findViewById(R.id.ll_security_bindcard);
		overtimeAgreementLayout = (LinearLayout) findViewById(R.id.ll_security_jijiaban);
		jiufuAgreementLayout = (LinearLayout) findViewById(R.id.ll_security_jiufuxieyi);
		backImage = (ImageView) findViewById(R.id.iv_left_back);
		myInfoLayout = (LinearLayout) findViewById(R.id.ll_security_myInfo);
		topNumberLayout = (LinearLayout) findViewById(R.id.ll_security_top_number);
		licaiSkillsLayout = (LinearLayout) findViewById(R.id.ll_security_licaijiqiao);
		naixieLayout = (LinearLayout) findViewById(R.id.ll_security_naixieshi);
	}

	@Override
	protected final void initEvents() {
		titleText.setText("安全与保障");
		// Visibility follows the login state at the time initEvents runs.
		if (BaseApp.isLogin()) {
			myInfoLayout.setVisibility(View.VISIBLE);
		} else {
			myInfoLayout.setVisibility(View.GONE);
		}
		realNameLayout.setOnClickListener(this);
		bindCardLayout.setOnClickListener(this);
		backImage.setOnClickListener(this);
		overtimeAgreementLayout.setOnClickListener(this);
		jiufuAgreementLayout.setOnClickListener(this);
		topNumberLayout.setOnClickListener(this);
		licaiSkillsLayout.setOnClickListener(this);
		naixieLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_security_shiming:
			// Verified users see their existing certification. Others go to the binding screen,
			// and only that path logs the lc_shiming analytics event.
			if (BaseApp.userStore.isRealnameAuthenticated) {
				openActivity(HaveCertificationActivity.class);
			} else {
				MobclickAgent.onEvent(context, "lc_shiming");
				openActivity(BindCertificationActivity.class);
			}
			break;
		case R.id.ll_security_bindcard:
			// Both paths open the same screen, and the isbindka extra tells it the card state: 1
			// when already bound, 0 otherwise.
			if (BaseApp.userStore.isBankAuthenticated) {
				openActivityWithExtra(BindBankInfoActivity.class, "isbindka", 1);
			} else {
				openActivityWithExtra(BindBankInfoActivity.class, "isbindka", 0);
			}
			break;
		case R.id.ll_security_jijiaban:
			// 加班协议
			Intent intent = new Intent();
			// TextWebActivity receives the page title, the URL to load, and a fromWhere tag as
			// extras.
			intent.putExtra("topTitle", "记加班平台服务协议");
			intent.putExtra("loadurl", AgreementUrls.OVERTIME_AGREEMENT_URL);
			intent.putExtra("fromWhere", "XieYi");
			intent.setClass(SecurityActivity.this, TextWebActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_security_jiufuxieyi:
			// 协议文本
			openActivity(XieYiWenBenActivity.class);
			break;
		case R.id.ll_security_top_number:
			// Each post-list row passes its own fixed id to openPostList.
			openPostList(180487);
			break;

		case R.id.ll_security_licaijiqiao:
			// 理财技巧
			openPostList(180489);

			break;
		case R.id.ll_security_naixieshi:
			openPostList(184152);
			break;
		case R.id.iv_left_back:
			finish();
			break;
		}
	}

	/**
	 * Starts PostListActivity with the given id under the tid extra, launching through the context
	 * field.
	 */
	private void openPostList(int tid) {
		Intent intent = new Intent();
		intent.setClass(context, PostListActivity.class);
		intent.putExtra("tid",tid);
		context.startActivity(intent);
		
	}

}
