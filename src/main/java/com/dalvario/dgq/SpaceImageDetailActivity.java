/*
 * Full-screen image viewer that grows the image out of the on-screen rectangle the caller passes
 * and shrinks it back into that rectangle on Back. The width, height, x and y extras go to
 * SmoothImageView before animateIn. The picture is loaded with Universal Image Loader.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.util.image.SmoothImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 空间头像
 */
public class SpaceImageDetailActivity extends BaseActivity {

	private int locationX;
	private int locationY;
	private int imageWidth;
	private int imageHeight;
	private String imageUrl;

	SmoothImageView imageView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		imageUrl = getIntent().getStringExtra("bigimage");
		locationX = getIntent().getIntExtra("locationX", 0);
		locationY = getIntent().getIntExtra("locationY", 0);
		imageWidth = getIntent().getIntExtra("width", 0);
		imageHeight = getIntent().getIntExtra("height", 0);

		imageView = new SmoothImageView(this);
		imageView.setOriginalBounds(imageWidth, imageHeight, locationX, locationY);
		imageView.animateIn();
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(imageView);

		// A null or empty "bigimage" extra shows the launcher icon instead of loading anything.
		if (imageUrl != null && !imageUrl.equals("")) {
			ImageLoader.getInstance().displayImage(imageUrl,imageView);
		} else {
			imageView.setImageResource(R.drawable.ic_launcher);
		}

	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back plays animateOut instead of finishing at once. The listener
		// is set before the animation starts.
		imageView.setOnTransformListener(new ImageTransformListener(this));
		imageView.animateOut();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing the window's exit transition when finishing leaves the view's own animation as
		// the only one shown.
		if(isFinishing()){
			overridePendingTransition(0, 0);
		}
	}
}
