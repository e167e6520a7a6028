/*
 * Shows one medal from a list passed in through the intent, in a window sized to a fraction of the
 * screen width, with left and right arrows to step through the list. showMedal redraws the arrows,
 * texts, icon and status button for the index in position. onClick changes position or medalType
 * and then calls showMedal again. The status button either sends a claim request or opens the
 * share screen, chosen by medalType, the medal's isGet flag and hasExchanged. When the viewed uid
 * is not the logged-in user, the status button and condition text are hidden and only the earned
 * mark may show.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.entity.MedalData;
import com.dalvario.dgq.common.ApiRequest;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.widget.LoadingDialog;
import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MedalShowActivity extends BaseActivity implements View.OnClickListener {

	private ImageView cancelButton, leftButton, rightButton, medalIcon,getOkImage;
	private TextView nameText, describeText, conditionText, statusText;
	private LinearLayout statusLayout;
	private List<MedalData> medals;
	private MedalData currentMedal;
	private int uid;
	/**
	 * Index into medals of the medal on screen; the arrow handlers keep it within 0..size-1.
	 */
	int position;
	/**
	 * Re-read from the intent on each arrow move and set to 1 after a successful claim; 0 selects
	 * the claim or not-yet branches in showMedal, 1 the share branch.
	 */
	int medalType;
	/**
	 * Set to 1 in the claim callback, after which both showMedal and onClick take the share path.
	 */
	int hasExchanged = 0;//0代表没有兑换过
	private LoadingDialog medalManager;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_medal_one_show);
		initViews();
		initData();
		useDefaultStyle=false;
	}

	@Override
	protected final void initViews() {
		leftButton = (ImageView) findViewById(R.id.btn_medal_toleft);
		medalIcon = (ImageView) findViewById(R.id.iv_medal_icon_show);
		rightButton = (ImageView) findViewById(R.id.btn_medal_toright);
		cancelButton = (ImageView) findViewById(R.id.btn_cancel);
		nameText = (TextView) findViewById(R.id.tv_medal_name);
		describeText = (TextView) findViewById(R.id.tv_medal_describe);
		conditionText = (TextView) findViewById(R.id.tv_medal_condition);
		statusLayout = (LinearLayout) findViewById(R.id.ll_medal_status);
		statusText = (TextView) findViewById(R.id.tv_medal_status);
		getOkImage = (ImageView) findViewById(R.id.medal_get_ok);
	}

	@Override
	protected final void initData() {
		medalManager=new LoadingDialog(context);
		Intent intent = getIntent();
		// Missing extras default to 0, so with no position the first medal is shown, and with no
		// uid the viewer counts as another user unless the logged-in uid is also 0.
		position = intent.getIntExtra("position", 0);
		medalType = intent.getIntExtra("medal_type", 0);
		uid = intent.getIntExtra("uid", 0);
		medals=new ArrayList<MedalData>();
		// If the allmedal object is absent the list stays empty; showMedal then sets only arrow
		// visibility and draws no medal.
		Object tempList = getIntentObject("allmedal", true);
		if (null != tempList) {
			List<MedalData> tempMedals = (ArrayList<MedalData>) tempList;
			medals = tempMedals;
		}
		showMedal(position);
		cancelButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		statusText.setOnClickListener(this);
		((LinearLayout)findViewById(R.id.ww_bg)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MedalShowActivity.this.finish();
			}
		});
		Window w = this.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// Width is 80% of the screen, truncated to an int: a 1080 px wide display gives 864 px.
		lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels*0.8);
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		w.setAttributes(lp);
	}

	/**
	 * Arrows are set from the index alone: the left one hides at index 0 and the right one at size
	 * - 1, so with 5 medals index 4 shows only the left arrow. The medal itself is drawn only when
	 * the index is in range.
	 */
	private void showMedal(int postion) {
		if (postion == 0) {
			leftButton.setVisibility(View.INVISIBLE);
		} else {
			leftButton.setVisibility(View.VISIBLE);
		}
		if (postion == medals.size() - 1) {
			rightButton.setVisibility(View.INVISIBLE);
		} else {
			rightButton.setVisibility(View.VISIBLE);
		}
		if (postion >= 0 && medals.size() > postion) {
			currentMedal = medals.get(postion);
			nameText.setText(currentMedal.name);
			describeText.setText(currentMedal.desc);
			// Owner view: the three status views are reset before a branch is picked, so a case
			// that matches no branch (for example medalType 0 with isGet neither 0 nor 1) leaves
			// the button visible with its previous text.
			if (uid == BaseApp.userInfo.uid) {
				statusLayout.setVisibility(View.VISIBLE);
				conditionText.setVisibility(View.VISIBLE);
				getOkImage.setVisibility(View.GONE);
				// Claimable: the condition text is hidden and the button invites a claim; onClick
				// guards the claim request with the same three-part test.
				if (medalType == 0 && currentMedal.isGet == 1 && hasExchanged == 0) {
					conditionText.setVisibility(View.GONE);
					statusLayout.setBackgroundResource(R.drawable.medal_bg_1);
					statusText.setTextColor(getResources().getColor(R.color.white));
					statusText.setText("点击立即领取");
				} else if (medalType == 0 && currentMedal.isGet == 0) {
					conditionText.setVisibility(View.VISIBLE);
					conditionText.setText(currentMedal.remind);
					statusLayout.setBackgroundResource(R.drawable.dgq_bg_btn_medal_get);
					statusText.setTextColor(getResources().getColor(R.color.color_BBBBBB));
					statusText.setText("尚未达到领取条件");
				} else if (medalType == 1 || hasExchanged == 1) {
					// Reached for medalType 1 or after a claim: the earned mark shows and the
					// button leads to sharing.
					getOkImage.setVisibility(View.VISIBLE);
					conditionText.setVisibility(View.GONE);
					statusLayout.setBackgroundResource(R.drawable.medal_bg_1);
					statusText.setTextColor(getResources().getColor(R.color.white));
					statusText.setText("炫耀一下");
				}
			} else {
				// Another user's medal: there is no button or condition text, and the earned mark
				// shows for any medalType other than 0.
				if (medalType == 0 ) {
					getOkImage.setVisibility(View.GONE);
				} else {
					getOkImage.setVisibility(View.VISIBLE);
				}
				statusLayout.setVisibility(View.GONE);
				conditionText.setVisibility(View.GONE);
			}

			ImageView pictureView = this.medalIcon;
			String path = currentMedal.icon;
			// The icon loads asynchronously through Universal Image Loader with the shared display
			// options and loading listener.
			if (pictureView != null) {
				ImageLoader.getInstance().displayImage(path, pictureView, ImageOptions.getInstance().getDisplayOptions(),
						ImageOptions.getInstance().getLoadingListener());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.ll_medal_status:
		case R.id.tv_medal_status:
			// Claim path: the request shows a loading message. On success it sets medalType and
			// hasExchanged to 1 and redraws, which turns the button into a share button. The break
			// keeps this click from also opening the share screen.
			if (medalType == 0 && currentMedal.isGet == 1 && hasExchanged == 0) {
				ApiRequest request=ApiUrls.getReceiveMedal(currentMedal.id);
				request.enableLoading();
				request.setLoadingMessage("正在领取勋章...");
				RequestSender.send(request, new StringHandler(){

					@Override
					public void onResponse(boolean isSuccess,String res, int resultId) {
						if(isSuccess){
							medalType = 1;
							hasExchanged = 1;
							showMedal(position);
						}
					}
					
				});
				break;
			}
			// Share path: sends the icon path and name, with shareType 1, to ShareNewActivity.
			if (medalType == 1 || hasExchanged == 1) {
				Intent intent = new Intent();
				intent.setClass(context, ShareNewActivity.class);
				intent.putExtra("from_where", "MedalShowActivity");
				intent.putExtra("image", currentMedal.icon);
				intent.putExtra("message", currentMedal.name);
				intent.putExtra("shareType", 1);
				startActivity(intent);
			}

			break;
		case R.id.btn_medal_toleft:
			// Stops at the first medal, where showMedal also hides this arrow.
			if (position > 0) {
				position--;
				medalType = getIntent().getIntExtra("medal_type", 0);
				showMedal(position);
			}
			break;
		case R.id.btn_medal_toright:
			if (position < medals.size() - 1) {
				position++;
				// Moving right restores the medal type from the intent, replacing the 1 set by a
				// claim. Moving left does the same.
				medalType = getIntent().getIntExtra("medal_type", 0);
				showMedal(position);
			}
			break;

		default:
			break;
		}

	}
	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
