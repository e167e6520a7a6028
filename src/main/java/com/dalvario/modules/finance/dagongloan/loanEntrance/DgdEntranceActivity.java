/*
 * Shows a small 150dp loading window that logs in, looks up the user's loan order and then
 * forwards the user to a single loan screen before closing itself. initEvents starts the animation
 * and calls mvpBiz.login(). loginSucess requests the order status. isOrderSuccess reads OrderCache
 * and either opens a screen directly or hands off to mvpBiz.checkLoanState or checkShopState. Most
 * of the other callbacks open a screen or set a result, then finish. Along the way they set
 * userStatue, isGoDgd and errorMessage, and the overridden finish reports all three in one
 * UserGoDgdEvent.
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
import com.dalvario.modules.finance.dagongloan.cache.UserCache;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.modules.finance.dagongloan.examine.view.ExamineActivity_new;
import com.dalvario.modules.finance.dagongloan.loanEntrance.biz.DgdEntranceBiz;
import com.dalvario.modules.finance.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.modules.finance.dagongloan.loanuserinfo.SetUpUserPhoneInfoActivity;
import com.dalvario.modules.finance.dagongloan.loanuserinfo.SetUpUserPhoneInfoTwoActivity;
import com.dalvario.modules.finance.dagongloan.loanuserinfo.UserInfoActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.model.PopupParams;
import com.dalvario.modules.finance.dagongloan.repayment.view.RepaymentActivity_new;
import com.dalvario.util.EventTracker;

import org.json.JSONObject;

/**
 * Description:入口
 * 
 */
public class DgdEntranceActivity extends CustomBaseActivity<DgdEntranceBiz>
		implements DgdEntranceView {

	/** 首页借款标签是否向服务器取（JjbHomeBiz 读写的 SharedPrefs 键） */
	public static final String JRTIPS = "jrTips";

	/**
	 * Stays null until a route is chosen, so a finish without one reports "失败".
	 */
	private String userStatue;	//用户状态
	private boolean isGoDgd;	//是否进入借钱页面
	/**
	 * Read from the "from" extra: 0, 1 and 2 map to entrance labels in finish, and any other value
	 * omits the label.
	 */
	private int fromSource;		//进入途径
	private ImageView loadingImage;	//进度条
	private AnimationDrawable loadingAnimation;	//等待动画
	/**
	 * Only showToast sets this; finish reports "未知" while it is empty.
	 */
	private String errorMessage;	//错误信息


	@Override
	public DgdEntranceBiz createBiz() {

		// The activity serves as both the context and the view callback target of the biz.
		return new DgdEntranceBiz(
				DgdEntranceActivity.this,this);
	}

	@Override
	protected int getLayoutID() {

		return R.layout.dgd_entrance_layout;
	}

	@Override
	protected void initViews() {

		loadingImage = (ImageView) getViewByID(R.id.iv_loading);
		Window window = getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		context.getResources().getDisplayMetrics();
		// The window is resized to a fixed 150dp square, so the layout shows as a small box rather
		// than a full screen.
		attributes.width = com.dalvario.dgq.base.DensityUtil
				.dipToPx(150);
		attributes.height = com.dalvario.dgq.base.DensityUtil
				.dipToPx(150);
		window.setAttributes(attributes);
	}

	@Override
	protected void initEvents() {

		context = this;
		fromSource = getIntent().getIntExtra("from", 0);
		// Needs loadingImage from initViews and a drawable that is an AnimationDrawable, otherwise
		// the cast fails.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.start();
		// Starts the chain; nothing is requested until login succeeds.
		mvpBiz.login();
	}

	/**
	 * 登录成功的回调
	 */
	@Override
	public void loginSucess() {

		// The order status is only requested after a successful login.
		mvpBiz.getOrderStatus();
	}

	/**
	 * 进入到下载贷工贷界面
	 */
	@Override
	public void getDownLoadDgd(
			DownLoadModel downLoadModel) {

		// userStatue is not set on this path, so the finish report shows "失败" with isGoDgd false.
		UmActionClick("gengxinbanben");
		super.dgq_mgr.recordOperation("346", OpType.onClick);
		Intent intent = new Intent();
		intent.putExtra("downLoadModel", downLoadModel);
		// The caller receives result code 500 and reads the downLoadModel extra.
		setResult(500, intent);
		finish();
	}

	/**
	 * 入口结束
	 */
	@Override
	public void finishAct() {

		finish();
	}

	@Override
	public void showToast(String message) {

		// Does not finish; the message is kept only so the finish report can include it.
		showShortToast(message);
		errorMessage = message;
	}

	/**
	 * 被拒绝的控转
	 */
	@Override
	public void setGoRefuse(DgdRefuse dgdRefuse) {

		Bundle bundle = new Bundle();
		// Flags are set before finish() because finish builds the report from them.
		isGoDgd = true;
		userStatue = "审核中";
		bundle.putSerializable("dgdRefuse", dgdRefuse);
		startActivity(LoanActivity.class, bundle);
		finish();
	}

	/**
	 * 获取状态成功的回调
	 */
	@Override
	public void isOrderSuccess(Object obj, int status) {

		// The order can be null; with status 0 and no order, nothing happens and the loading
		// window stays open.
		OrderNumber order = OrderCache.getOrderNumber();
		if(status == 0) {
			// Records under "dgdGetOderTrue" whether the status call returned 0 (true) or 4
			// (false).
			sp.putBoolean("dgdGetOderTrue", true);
			Intent intent = new Intent();
			if(order != null) {
				if(order.pid == 1) {
					userStatue = "申请中";
					// Example: pid 1 with status 102 opens SetUpUserPhoneInfoActivity, while
					// status 159 opens SetUpUserPhoneInfoTwoActivity.
					if(order.status == 102 || order.status == 154) {
						super.dgq_mgr.recordOperation("394", OpType.onClick);
						isGoDgd = true;
						UmActionClick("lao-jvxinli");
						intent.setClass(context,
								SetUpUserPhoneInfoActivity.class);
						startActivity(intent);
						finish();
					}else if(order.status == 159) {
						super.dgq_mgr.recordOperation("394", OpType.onClick);
						isGoDgd = true;
						UmActionClick("lao-shoujiyanzheng");
						intent.setClass(context, SetUpUserPhoneInfoTwoActivity.class);
						startActivity(intent);
						finish();
					}else {
						// Under pid 1, statuses 147 and 148 open ExamineActivity_new; any other
						// status defers to checkLoanState.
						if(order.status == 147 || order.status == 148) {
							userStatue = "申请中";
							isGoDgd = true;
							intent.setClass(context, ExamineActivity_new.class);
							sp.putInt("dgd_examine_statue", order.status);
							startActivity(intent);
							finish();
						}else
							mvpBiz.checkLoanState(obj);
					}
				} else if(order.pid == 2) {	//审核
					// Example: pid 2 with status 120 reports "申请中" and stores 120 under
					// "dgd_examine_statue" before ExamineActivity_new opens.
					if(order.status == 120 || order.status == 122) {
						userStatue = "申请中";
					}else {
						userStatue = "审核中";
					}
					isGoDgd = true;
					intent.setClass(context, ExamineActivity_new.class);
					sp.putInt("dgd_examine_statue", order.status);
					startActivity(intent);
					finish();
				} else if(order.pid == 3) {
					// Needs a non-null cached user; a non-empty shopComment sends the shop check
					// with argument 1 instead of the loan check.
					if(!TextUtils.isEmpty(UserCache.getUserInfo().shopComment)) {
						mvpBiz.checkShopState(obj, 1);
					}else {
						mvpBiz.checkLoanState(obj);
					}
				} else if(order.status == 3
						|| order.status == 110
						|| order.status == 113
						|| order.status == 116
						|| order.status == 119
						|| order.status == 123
						|| order.status == 125
						|| order.status == 129
						|| order.status == 134) {
					// Reached only when pid is not 1, 2 or 3; a status outside this list leaves
					// the window open.
					mvpBiz.checkLoanState(obj);
				}
			}
		} else if(status == 4) {
			sp.putBoolean("dgdGetOderTrue", false);
			mvpBiz.checkLoanState(obj);
		} else if(status == -500) {
			// Status -500 shows a network-failure toast and closes.
			showShortToast("网络请求失败...");
			finish();
		} else {
			// Any other status closes the window only when a cached order has pid 0; otherwise it
			// stays open.
			if(order != null && order.pid == 0) {
				showShortToast("请联系客服...");
				finish();
			}
		}
	}

	/**
	 * 获取用户状态成功
	 */
	@Override
	public void getDgdDialogSuccess() {

		userStatue = "申请中";
		isGoDgd = true;
		UmActionClick("lao-gerenxinxi");
		super.dgq_mgr.recordOperation("354", OpType.onClick);
		// Opens the personal-info screen and reports the user as applying.
		startActivity(UserInfoActivity.class);
		finish();
	}

	/**
	 * 是还款详情
	 */
	@Override
	public void isSelectMoneySuccess() {

		// Requires a cached order with paymentInfo. A delaydays below 0 leaves userStatue
		// as it was.
		int delaydays = OrderCache.getOrderNumber().paymentInfo.delaydays;
		// Example: delaydays 3 reports "已逾期", and 0 reports "还款中".
		if(delaydays > 0) {
			userStatue = "已逾期";
		}else if(delaydays == 0) {
			userStatue = "还款中";
		}
		isGoDgd = true;
		startActivity(RepaymentActivity_new.class);
		finish();
	}

	/**
	 * 显示弹窗
	 */
	@Override
	public void setPopupParams(
			PopupParams popupParams) {

		userStatue = "可借款";
		isGoDgd = true;
		// The PopupParams are passed to LoanActivity under the "popupparams" extra.
		Intent intent = new Intent(context, LoanActivity.class);
		intent.putExtra("popupparams", popupParams);
		startActivity(intent);
		finish();
	}

	/**
	 * 返回弹窗信息并结束
	 */
	@Override
	public void showDialog(String msg) {

		Intent intent = new Intent();
		intent.putExtra("dialogMsg", msg);
		// Result 501 hands the message to the caller under "dialogMsg" instead of opening a
		// screen.
		setResult(501, intent);
		finish();
	}

	//结束时上报统计事件
	@Override
	public void finish() {

		// Closes first and then reports, so the report runs on every path that calls finish,
		// including the ones after setResult.
		super.finish();
		try {
			JSONObject json = new JSONObject();
			if(fromSource == 0) {
				// Entrance 0 is labelled by BaseApp.account_book; a value other than 0, 1 or 2
				// leaves saEntrance unset.
				if(BaseApp.account_book == 0)
					json.put("saEntrance", "记加班");
				else if(BaseApp.account_book == 1)
					json.put("saEntrance", "综合工时");
				else if(BaseApp.account_book == 2)
					json.put("saEntrance", "小时工");
			} else if(fromSource == 1) {
				json.put("saEntrance", "闪屏");
			} else if(fromSource == 2) {
				json.put("saEntrance", "H5");
			}
			if(!TextUtils.isEmpty(userStatue))
				json.put("userStatue", userStatue);	//借钱状态
			else
				json.put("userStatue", "失败");
			json.put("isGoDGD",isGoDgd);	//是否进入借钱
			if(!TextUtils.isEmpty(errorMessage))
				json.put("errorMessage", errorMessage);
			else
				json.put("errorMessage", "未知");	//错误信息
			// A single event carries the entrance, status, whether a loan screen was opened, and
			// the error text.
			EventTracker.track("UserGoDgdEvent",json);	//统计上报
		} catch (Exception e) {

			e.printStackTrace();
			// JSON failures are reported under the same event name instead of being thrown out of
			// finish.
			EventTracker.trackError(e.toString(), "UserGoDgdEvent");
		}
	}

}
