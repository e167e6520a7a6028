/*
 * Menu for changing the avatar: the change button opens AppFaceCamera for a result, cancel closes,
 * and the view button has no action. When a result with code 100 comes back, the image at the
 * returned path is decoded, compressed and saved. It is then handed for upload under the task id
 * from imageStore, and the menu closes.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvario.app.R;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.request.AdapterHelper;
import com.dalvario.app.request.FactoryHelper;
import com.dalvario.app.support.ImageCompressor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class User_Center_ChangeImage_Activity extends JJBBaseActivity {
	/**
	 * 拍照或者选择图片按钮
	 */
	private Button changeImageButton;
	/**
	 * 查看图片按钮
	 */
	private Button viewImageButton;
	/**
	 * 取消按钮
	 */
	private Button cancelButton;

	private LinearLayout menuLayout;
	Context context;
	AdapterHelper imageStore;
	FactoryHelper uploader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_center_change_image);
		menuLayout = (LinearLayout) findViewById(R.id.LL_menu);
		changeImageButton = (Button) findViewById(R.id.btn_changeImage);
		viewImageButton = (Button) findViewById(R.id.btn_viewImage);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		context = this;
		imageStore = new AdapterHelper(context);
		uploader = new FactoryHelper(context);

		changeImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(User_Center_ChangeImage_Activity.this,
						AppFaceCamera.class);
				// Request code 1 is not checked on return; only the result code decides.
				startActivityForResult(intent, 1);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		viewImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultcode, Intent data) {
		super.onActivityResult(requestCode, resultcode, data);
		// Any request that ends with result code 100 is handled, and data must then carry
		// "imagePath".
		if (resultcode == 100) {

			String path = data.getStringExtra("imagePath");
			Bitmap bitmap = ImageCompressor.decodeFile(path);
			String compressedImagePath = ImageCompressor.compressAndSave(bitmap, "userQQLogo", true);

			// The upload list holds a single entry named "photo" that points at the compressed
			// file.
			List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
			Map<String, Object> image = new HashMap<String, Object>();
			image.put("imageName", "photo");
			image.put("imagePath", compressedImagePath);
			images.add(image);

			String taskID = imageStore.getTaskId();
			uploader.upload(taskID, images);

			// Finishes as soon as the upload call returns.
			finish();
		}
	}

}
