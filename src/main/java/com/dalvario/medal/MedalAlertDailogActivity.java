/*
 * Shows a medal popup whose name, icon URL, reward and claimed state all arrive as Intent extras.
 * When is_get is 1 the status text offers to show off the medal; otherwise it offers to claim it.
 * Taps go to MedalRewardClickListener and MedalCancelClickListener, which are both built on this
 * activity. The static helpers take the activity as an argument and either send the claim request
 * with a loading message, answered by MedalReceiveCallback, or open ShareNewActivity for the
 * medal.
 */
package com.dalvario.medal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.ShareNewActivity;
import com.dalvario.dgq.common.ApiRequest;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.widget.LoadingDialog;
import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 类描述：勋章启示
 * @ClassName: MedalAlertDailogActivity 
 */
public class MedalAlertDailogActivity extends BaseActivity {
	private ImageView iconView;
	private TextView nameText;
	private TextView awardText;
	private TextView statusText;
	private LoadingDialog dialog;
	private Button cancelButton;
	String medalName;
	String iconUrl;
	int money;
	private String desc;
	int experience;
	int medalId;
	/**
	 * 1 means the medal has already been received; it is read from the is_get extra and is 0 when
	 * that extra is absent.
	 */
	int isGot = 0;

	// 请求领取勋章
	static void requestReceiveMedal(MedalAlertDailogActivity activity) {
		ApiRequest request = ApiUrls.getReceiveMedal(activity.medalId);
		// Loading is enabled on the request itself with this message, rather than through the
		// dialog field.
		request.enableLoading();
		request.setLoadingMessage("正在领取勋章...");
		RequestSender.send(request, new MedalReceiveCallback(activity));
	}

	// 跳转到分享勋章的界面
	static void startShare(MedalAlertDailogActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity.context, ShareNewActivity.class);
		intent.putExtra("from_where", "MedalShowActivity");
		intent.putExtra("image", activity.iconUrl);
		intent.putExtra("message", activity.medalName);
		// Medal shares pass shareType 1, where the photo screen passes 0; the medal name goes in
		// as the message and the icon URL as the image.
		intent.putExtra("shareType", 1);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_medal_alert_show);
		initViews();
		initEvents();
	}

	@Override
	protected final void initViews() {
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);
		iconView = (ImageView) this.findViewById(R.id.iv_medal_icon_show);
		nameText = (TextView) this.findViewById(R.id.tv_medal_name);
		awardText = (TextView) this.findViewById(R.id.tv_medal_award);
		statusText = (TextView) this.findViewById(R.id.tv_medal_status);
	}

	@Override
	protected final void initEvents() {
		dialog = new LoadingDialog(context);
		// The medal id comes from the um_id extra and defaults to 0, which is then the id the
		// claim request uses.
		medalId = getIntent().getIntExtra("um_id", 0);
		medalName = getIntent().getStringExtra("medal_name");
		iconUrl = getIntent().getStringExtra("icon");
		money = getIntent().getIntExtra("money", 0);
		desc = getIntent().getStringExtra("desc");
		experience = getIntent().getIntExtra("experience", 0);
		isGot = getIntent().getIntExtra("is_get", 0);
		provideIcon(iconUrl);
		nameText.setText(medalName);
		// Example: money 50 with is_get 1 reads 奖励50工钱，领取成功！; any is_get other than 1 shows the
		// claim wording with the same amount.
		if (isGot == 1) {
			awardText.setText("奖励" + money + "工钱，领取成功！");
			statusText.setText("点我炫耀一下");
		} else {
			awardText.setText("奖励" + money + "工钱，快去领取吧~");
			statusText.setText("点我领取");
		}
		statusText.setOnClickListener(new MedalRewardClickListener(this));
		cancelButton.setOnClickListener(new MedalCancelClickListener(this));
	}

	private void provideIcon(String url) {
		// The null check skips loading when the icon view was not found in the layout.
		if (iconView != null) {
			ImageLoader.getInstance().displayImage(url, iconView, ImageOptions.get().getDisplayOptions(), ImageOptions.get().getLoadingListener());
		}
	}
	
	@Override
	protected void onDestroy() {
		// Swaps in a separate layout before the base teardown, so this screen's views are no
		// longer the content view.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
	
}
