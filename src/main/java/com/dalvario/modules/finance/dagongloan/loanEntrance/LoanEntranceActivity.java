/*
 * Shows a small 150dp loading window that looks up the user's loan order and forwards the user to
 * a single loan screen before closing. initEvents creates a LoanEntranceBiz with the activity,
 * context and dgq_mgr, then requests the order status at once, with no login step. isOrderSuccess
 * reads OrderCache and either opens a screen or calls checkLoanState or checkShopState. The other
 * view callbacks open a screen, set a result or simply finish. Each path sets userStatue, isGoDgd
 * and errorMessage, which the overridden finish sends as one UserGoDgdEvent.
 */
package com.dalvario.modules.finance.dagongloan.loanEntrance;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.jjbHome.model.DgdRefuse;
import com.dalvario.dgq.jjbHome.model.DownLoadModel;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.model.PopupParams;
import com.dalvario.modules.finance.dagongloan.cache.UserCache;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.modules.finance.dagongloan.examine.view.ExamineActivity_new;
import com.dalvario.modules.finance.dagongloan.loanEntrance.biz.LoanEntranceBiz;
import com.dalvario.modules.finance.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.modules.finance.dagongloan.loanuserinfo.SetUpUserPhoneInfoActivity;
import com.dalvario.modules.finance.dagongloan.loanuserinfo.SetUpUserPhoneInfoTwoActivity;
import com.dalvario.modules.finance.dagongloan.loanuserinfo.UserInfoActivity;
import com.dalvario.modules.finance.dagongloan.repayment.view.RepaymentActivity_new;
import com.dalvario.util.EventTracker;

import org.json.JSONObject;

public class LoanEntranceActivity extends CustomBaseActivity implements LoanEntranceView {

	/**
	 * Created in initEvents, so it is null until then.
	 */
	private LoanEntranceBiz entranceBiz;
	/**
	 * Stays null unless a route sets it; finish then reports "失败".
	 */
	private String userStatue;
	private boolean isGoDgd;
	/**
	 * Entrance code from the "from" extra, defaulting to 0; finish labels only 0, 1 and 2.
	 */
	private int fromSource;
	private ImageView loadingImage; //进度条
	private AnimationDrawable loadingAnimation; //等待动画
	private String errorMessage; //错误信息

	@Override
	protected int getLayoutID() {
		return R.layout.loan_entrance_activity;
	}

	@Override
	protected void initViews() {
		loadingImage = (ImageView) getViewByID(R.id.iv_loading);
		Window window = getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		context.getResources().getDisplayMetrics();
		// Forces the window to a 150dp square.
		attributes.width = com.dalvario.dgq.base.DensityUtil.dipToPx(150);
		attributes.height = com.dalvario.dgq.base.DensityUtil.dipToPx(150);
		window.setAttributes(attributes);
	}

	@Override
	protected void initEvents() {
		context = this;
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		// Requires initViews to have set loadingImage and the base class to have set dgq_mgr.
		entranceBiz = new LoanEntranceBiz(this, context, dgq_mgr);
		// The status request starts before fromSource is read and before the animation starts.
		entranceBiz.getOrderStatus();
		fromSource = getIntent().getIntExtra("from", 0);
		loadingAnimation.start();
	}

	@Override
	protected void onPause() {
		// The null check covers a pause that happens before initEvents assigned the animation.
		super.onPause();
		if (loadingAnimation != null) {
			loadingAnimation.stop();
		}
	}

	@Override
	public void isOrderSuccess(int status) {
		// May be null; with status 0 and no cached order, nothing happens and the window stays
		// open.
		OrderNumber order = OrderCache.getOrderNumber();
		if (status == 0) {
			// Stored under "dgdGetOderTrue": true for status 0, false for status 4.
			sp.putBoolean("dgdGetOderTrue", true);
			Intent intent = new Intent();
			if (order != null) {
				if (order.pid == 1) {
					userStatue = "申请中";
					// Example: pid 1 with status 154 opens SetUpUserPhoneInfoActivity, and status
					// 159 opens the second phone-info screen.
					if (order.status == 102 || order.status == 154) {
						super.dgq_mgr.logAction("394", OpType.onClick);
						isGoDgd = true;
						UmActionClick("lao-jvxinli");
						intent.setClass(context, SetUpUserPhoneInfoActivity.class);
						startActivity(intent);
						finish();
					} else if (order.status == 159) {
						super.dgq_mgr.logAction("394", OpType.onClick);
						isGoDgd = true;
						UmActionClick("lao-shoujiyanzheng");
						intent.setClass(context, SetUpUserPhoneInfoTwoActivity.class);
						startActivity(intent);
						finish();
					} else
						entranceBiz.checkLoanState();
				} else if (order.pid == 2) { //审核
					// Example: pid 2 with status 147 reports "申请中", status 130 reports "审核中"; both
					// store the status and open ExamineActivity_new.
					if (order.status == 120 || order.status == 147 || order.status == 122 || order.status == 148) {
						userStatue = "申请中";
					} else {
						userStatue = "审核中";
					}
					isGoDgd = true;
					intent.setClass(context, ExamineActivity_new.class);
					sp.putInt("dgd_examine_statue", order.status);
					startActivity(intent);
					finish();
				} else if (order.pid == 3) {
					// Needs a non-null cached user; a non-empty shopComment runs the shop check
					// with argument 1.
					if (!TextUtils.isEmpty(UserCache.getUserInfo().shopComment)) {
						entranceBiz.checkShopState(1);
					} else {
						entranceBiz.checkLoanState();
					}
				} else if (order.status == 3 || order.status == 110 || order.status == 113 || order.status == 116
						|| order.status == 119 || order.status == 123 || order.status == 125 || order.status == 129
						|| order.status == 134) {
					// Only for pid values other than 1, 2 and 3; a status missing from this list
					// leaves the window open.
					entranceBiz.checkLoanState();
				}
			}
		} else if (status == 4) {
			sp.putBoolean("dgdGetOderTrue", false);
			entranceBiz.checkLoanState();
		} else if (status == -500) {
			// Status -500 means the network call failed and closes the window.
			showShortToast("网络请求失败...");
			finish();
		} else {
			// Other statuses close the window only when a cached order has pid 0.
			if (order != null && order.pid == 0) {
				showShortToast("请联系客服...");
				finish();
			}
		}
	}

	@Override
	public void showToast(String message) {
		showShortToast(message);
		// Marks the user as not having entered a loan screen and keeps the message for the finish
		// report.
		isGoDgd = false;
		errorMessage = message;
	}

	@Override
	public void getDgdDialogSuccess() {
		userStatue = "申请中";
		isGoDgd = true;
		UmActionClick("lao-gerenxinxi");
		// Logs operation "354" through dgq_mgr before the personal-info screen opens.
		super.dgq_mgr.logAction("354", OpType.onClick);
		startActivity(UserInfoActivity.class);
		finish();
	}

	@Override
	public void getDownLoadDgd(DownLoadModel downLoadModel) {
		UmActionClick("gengxinbanben");
		super.dgq_mgr.logAction("346", OpType.onClick);
		Intent intent = new Intent();
		intent.putExtra("downLoadModel", downLoadModel);
		// The caller gets result code 500 and reads the downLoadModel extra.
		setResult(500, intent);
		finish();
	}

	@Override
	public void isSelectMoneySuccess() {
		// Requires cached paymentInfo. A delaydays of 0 reports "解除协议中"; a negative value
		// keeps the previous status.
		int delaydays = OrderCache.getOrderNumber().paymentInfo.delaydays;
		// Example: delaydays 2 reports "已逾期".
		if (delaydays > 0) {
			userStatue = "已逾期";
		} else if (delaydays == 0) {
			userStatue = "解除协议中";
		}
		isGoDgd = true;
		startActivity(RepaymentActivity_new.class);
		finish();
	}

	@Override
	public void removeDialog() {
		// Closes without setting userStatue, so the report shows "失败" unless an earlier step set
		// it.
		finish();
	}

	@Override
	public void setPopupParams(PopupParams popupParams) {
		userStatue = "可借款";
		isGoDgd = true;
		// The PopupParams travel to LoanActivity under the "popupparams" extra.
		Intent intent = new Intent(context, LoanActivity.class);
		intent.putExtra("popupparams", popupParams);
		startActivity(intent);
		finish();
	}

	@Override
	public void setGoRefuse(DgdRefuse dgdRefuse) {
		Bundle bundle = new Bundle();
		// Flags are set before finish() so the report includes them.
		isGoDgd = true;
		userStatue = "审核中";
		bundle.putSerializable("dgdRefuse", dgdRefuse);
		startActivity(LoanActivity.class, bundle);
		finish();
	}

	// 结束时上报统计事件
	@Override
	public void finish() {
		// Closes first and then reports, so every path that calls finish sends the event.
		super.finish();
		try {
			JSONObject json = new JSONObject();
			if (fromSource == 0) {
				// Entrance 0 is labelled from BaseApp.account_book; any value other than 0, 1 or 2
				// leaves saEntrance unset.
				if (BaseApp.account_book == 0)
					json.put("saEntrance", "记加班");
				else if (BaseApp.account_book == 1)
					json.put("saEntrance", "综合工时");
				else if (BaseApp.account_book == 2)
					json.put("saEntrance", "小时工");
			} else if (fromSource == 1) {
				json.put("saEntrance", "闪屏");
			} else if (fromSource == 2) {
				json.put("saEntrance", "H5");
			}
			if (!TextUtils.isEmpty(userStatue))
				json.put("userStatue", userStatue); // 借钱状态
			else
				json.put("userStatue", "失败");
			json.put("isGoDGD", isGoDgd); // 是否进入借钱
			if (!TextUtils.isEmpty(errorMessage))
				json.put("errorMessage", errorMessage);
			else
				json.put("errorMessage", "未知"); // 错误信息
			EventTracker.track("UserGoDgdEvent", json); // 统计上报
		} catch (Exception e) {

			e.printStackTrace();
			// Errors while building the JSON are reported instead of being thrown out of finish.
			EventTracker.trackError(e.toString(), "UserGoDgdEvent");
		}
	}
}
