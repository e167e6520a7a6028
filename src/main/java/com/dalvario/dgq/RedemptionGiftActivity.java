/*
 * Lets the user claim a gift, share to Qzone or WeChat for a reward, or join a QQ group. onCreate
 * stores getGift, takes the token from the app config and calls initGiftState. initGiftState may
 * first request the active state and then loads gift info. A successful gift-info load sets
 * submitEnabled, which submitGift requires before it sends the claim. Gift and share actions
 * re-run initGiftState instead when the token is empty.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.AppConstants;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.data.parser.GiftParser;
import com.dalvario.dgq.listener.IShareListener;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.share.ShareHelper;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.wxapi.WeChatHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

@SuppressLint("ResourceAsColor")
public class RedemptionGiftActivity extends BaseActivity implements
		View.OnClickListener {

	private Context ctx;
	TextView getFixText, zoneText, weixinText;
	ImageView getFixIcon;
	private LinearLayout zoneLayout, weixinLayout;
	private RequestHelper2 requestHelper;
	private RequestBuilder requestBuilder;
	/**
	 * Stays empty until onCreate copies checkCode; while it is empty, gift and share clicks only
	 * re-run initGiftState.
	 */
	private String token = "";
	GiftParser giftParser;
	/**
	 * Set only by a successful loadGiftInfo; submitGift sends nothing while it is false.
	 */
	boolean submitEnabled = false;
	private ShareHelper shareHelper;
	String shareTitle = "";
	String shareSubject = "示例电子（示例）";
	String shareBody = "再也看不上其他男人了！就爱这样的痴情男！你的大腿在哪里？让姐抱抱！姐来保护你！";
	private WeChatHelper weChatHelper;
	private Activity activity;
	private TextView joinQQText;
	private LinearLayout joinQQLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dgq_redemption_gift);

		getFixIcon = (ImageView) findViewById(R.id.iv_gift_getfix);
		zoneLayout = (LinearLayout) findViewById(R.id.ll_gift_zone);
		zoneText = (TextView) findViewById(R.id.tv_gift_zone);
		weixinLayout = (LinearLayout) findViewById(R.id.ll_gift_weixin);
		weixinText = (TextView) findViewById(R.id.tv_gift_weixin);
		getFixText = (TextView) findViewById(R.id.tv_gift_getfix);
		joinQQText = (TextView) findViewById(R.id.tv_joinQQ);
		joinQQLayout = (LinearLayout) findViewById(R.id.ll_joinQQ);
		ctx = RedemptionGiftActivity.this;
		activity = RedemptionGiftActivity.this;
		shareHelper = new ShareHelper(ctx, activity);
		weChatHelper = new WeChatHelper(ctx);
		requestHelper = new RequestHelper2(ctx);
		requestBuilder = new RequestBuilder(ctx);
		// Stored before any request is made, so it stays set even if every later request fails.
		settings.putBoolean("getGift", true);
		token = BaseApp.appConfig.checkCode;
		giftParser = new GiftParser(ctx);
		zoneLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		getFixText.setOnClickListener(this);
		getFixIcon.setOnClickListener(this);
		joinQQText.setOnClickListener(this);
		joinQQLayout.setOnClickListener(this);

		initGiftState();
	}

	@Override
	public void onClick(View v) {
		// Recomputed on every click, including clicks that only submit or join the group.
		shareTitle = shareHelper.getShareTitle(3, null);
		switch (v.getId()) {
		case R.id.iv_gift_getfix:
			submitGift();
			break;
		case R.id.tv_gift_getfix:
			submitGift();
			break;
		case R.id.ll_gift_zone:
			// Without a token, no share and no reward request are made; initGiftState runs again
			// and the click ends.
			if (token.length() == 0) {
				initGiftState();
				return;
			}
			shareHelper.shareToQzone(activity, shareTitle, shareSubject, shareBody,
					"http://api.sample.example/Public/images/thread/14700004.png",
					new IShareListener() {
						@Override
						public void shareSuccess(Object t) {
						}

						@Override
						public void shareFail(Object t) {
						}

						@Override
						public void shareCancel(Object t) {
						}
					});
			// The reward request goes out right after the share starts and does not wait for the
			// share listener's result.
			String zoneAddress = requestBuilder.getShareReward(token, "qq");
			requestHelper.request(zoneAddress, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}
			});
			break;
		case R.id.ll_gift_weixin:
			if (token.length() == 0) {
				initGiftState();
				return;
			}
			// WeChat receives a bitmap built from a local drawable, whereas Qzone receives an
			// image URL.
			Bitmap bitmap = BitmapUtil.drawableToBitmap(getResources().getDrawable(
					R.drawable.dafeng_wx));
			weChatHelper.share(true, shareTitle, shareSubject, shareBody, bitmap,
					new IShareListener() {
						@Override
						public void shareSuccess(Object t) {
						}

						@Override
						public void shareFail(Object t) {
						}

						@Override
						public void shareCancel(Object t) {
						}
					});
			String weixinAddress = requestBuilder.getShareReward(token, "wx");
			requestHelper.request(weixinAddress, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}
			});
			break;
		case R.id.ll_joinQQ:
			shareHelper.joinQQGroup(AppConstants.QQ_GROUP_KEY);
			break;

		default:
			break;
		}
	}

	/**
	 * A claim needs both a non-empty token and an earlier successful gift-info load; the request
	 * shows a progress message while it runs.
	 */
	private void submitGift() {
		if (token.length() == 0) {
			initGiftState();
			return;
		}
		if (submitEnabled) {
			String requestAddress = requestBuilder.getSubmitGift(token);
			requestHelper.requestWithProgress(requestAddress, "提交中...",
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
						}
					});
		}
	}

	final void loadGiftInfo() {
		String requestAddress = requestBuilder.getGiftInfo(token);
		requestHelper.requestWithProgress(requestAddress, "加载中...",
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						submitEnabled = true;
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}

	/**
	 * If isActive is not stored as true, this first requests the active state and loads gift info
	 * only when that request succeeds. Otherwise it loads gift info directly. A failed
	 * active-state request leaves submitEnabled unchanged.
	 */
	private void initGiftState() {
		if (!settings.getBoolean("isActive", false)) {
			String requestAddress = requestBuilder.getActiveState();
			requestHelper.request(requestAddress, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					loadGiftInfo();
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}
			});
		} else {
			loadGiftInfo();
		}
	}
}
