/*
 * Shows a user's photos full size in a swipeable pager. initData requests the photo list for the
 * "uid" extra and hands this activity to PhotoListCallback. setPhotoData turns a response into the
 * photo list and starts one image load per photo, giving each load its index. initPager attaches
 * the adapter and page listener and moves to the starting page. photos, bitmaps and photoViews
 * share indexes, so entry i of each belongs to the same photo.
 */
package com.dalvario.dgq.bigphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.entity.Photo;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.model.parser.PhotoListParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BigPhotoActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout photoContainer;
	private Button cancelButton;
	private int userId;// 用户ID
	private PhotoListParser photoPresenter;
	/**
	 * Replaced on each setPhotoData by the list the parser returns.
	 */
	List<Photo> photos;
	ViewPager photoPager;
	ImageView[] photoViews;
	TextView tipsView;
	/**
	 * The page to open on, from the "position" extra, or 0 when it is absent.
	 */
	int position;
	Bitmap[] bitmaps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_big_photo);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		photoContainer = (LinearLayout) findViewById(R.id.ll_big_image);
		cancelButton = (Button) findViewById(R.id.btn_big_photo_cancel);
		photoPager = (ViewPager) findViewById(R.id.vp_photo_look);
		tipsView = (TextView) findViewById(R.id.tipsBox);
	}

	@Override
	protected final void initData() {
		final Intent intent = this.getIntent();
		userId = intent.getIntExtra("uid", 0);
		position = intent.getIntExtra("position", 0);
		photos = new ArrayList<Photo>();
		photoPresenter = new PhotoListParser();
		photoContainer.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		RequestSender.request(ApiUrls.getUserPhotos(userId), new PhotoListCallback(this));
	}

	// 解析照片列表并逐张加载大图
	void setPhotoData(Object result) {
		photos.clear();
		// The cleared list goes to the parser, and its return value replaces the field, so the
		// sizes below come from the returned list.
		photos = PhotoListParser.parsePhotos(result, photos);
		// The counter starts on the first photo; for example, 5 photos show "1/5".
		tipsView.setText("1/" + photos.size());
		bitmaps = new Bitmap[photos.size()];
		// Both arrays match the photo count, so index i from the loop below is a valid slot in
		// each.
		photoViews = new ImageView[bitmaps.length];
		for (int i = 0; i < photos.size(); i++) {
			String fullPhoto = photos.get(i).fullPhoto;
			// Loads are asynchronous, and each listener is given index i so its result can be
			// matched to photo i whatever order the loads finish in.
			ImageLoader.getInstance().loadImage(fullPhoto, new PhotoLoadingListener(this, i));
		}
	}

	// 设置翻页适配器并定位到选中的照片
	void initPager() {
		PhotoPagerAdapter adapter = new PhotoPagerAdapter(this);
		photoPager.setAdapter(adapter);
		photoPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
		// This comes after setAdapter, because the pager needs its pages before it can move to
		// position.
		photoPager.setCurrentItem(position);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_big_photo_cancel:
			finish();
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
