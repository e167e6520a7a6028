/*
 * Displays the referrer passed in the launching intent: company, department, name, position and
 * phone, plus ID card, work card and avatar images loaded by URL. Tapping the change link logs the
 * action and opens ApplRecomOneActivity marked as a change, then closes this screen. The back
 * button just closes it.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.entity.RecommenderStatusEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RecomMessageActivity extends BaseActivity implements
		View.OnClickListener {
	private Button backButton;
	private TextView titleText;
	private TextView companyText;
	private TextView departmentText;
	private TextView nameText;
	private TextView jobText;
	private TextView phoneText;
	private TextView changeText;
	private ImageView idCardImage;
	private ImageView workCardImage;
	private ImageView avatarImage;
	private RecommenderStatusEntity recommender;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_recom_message);
		// Set before initData runs, because the click handler builds its intent from this field.
		context = this;

		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		companyText = (TextView) findViewById(R.id.tv_recom_message_company);
		departmentText = (TextView) findViewById(R.id.tv_recom_message_department);
		nameText = (TextView) findViewById(R.id.tv_recom_message_name);
		jobText = (TextView) findViewById(R.id.tv_recom_message_job);
		phoneText = (TextView) findViewById(R.id.tv_recom_message_number_phone);
		changeText = (TextView) findViewById(R.id.tv_recom_message_change);
		idCardImage = (ImageView) findViewById(R.id.iv_recom_message_id_card);
		workCardImage = (ImageView) findViewById(R.id.iv_recom_message_work_card);
		avatarImage = (ImageView) findViewById(R.id.iv_recom_message_avater);
		titleText.setText("内荐人信息");
	}

	@Override
	protected final void initData() {
		// If the intent carries no object, the texts and images keep their layout defaults, but
		// both click listeners are still attached.
		Object object = getIntentObject("recommedInfo", true);
		if (object != null) {
			recommender = (RecommenderStatusEntity) object;
			companyText.setText(recommender.companyInfo.companyFull);
			departmentText.setText(recommender.department);
			nameText.setText(recommender.realname);
			jobText.setText(recommender.position);
			// Appending an empty string turns mobile into text before it is passed to setText.
			phoneText.setText(recommender.mobile + "");
			loadImage(idCardImage, recommender.idcardPicFull);
			loadImage(workCardImage, recommender.workPicFull);
			loadImage(avatarImage, recommender.realPicFull);
		}
		changeText.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_recom_message_change:
			dgq_mgr.logOperation("320", OpType.onClick);
			intent.setClass(context, ApplRecomOneActivity.class);
			intent.putExtra("from", "change");
			startActivity(intent);
			// Finishing after starting the new screen removes this one from the back stack, so
			// Back from the change flow does not return here.
			finish();
			break;
		}
	}

	/**
	 * Failures, including running out of memory while loading, are caught and ignored. The view
	 * keeps its current image and the screen carries on.
	 */
	private static void loadImage(ImageView imageView, String url) {
		try {
			ImageLoader.getInstance().displayImage(url, imageView,
					ImageOptions.getInstance().getDisplayOptions(), ImageOptions.getInstance().getLoadingListener());
		} catch (Exception e) {
			// image load failures are ignored
		} catch (OutOfMemoryError e) {
			// image load failures are ignored
		}
	}
}
