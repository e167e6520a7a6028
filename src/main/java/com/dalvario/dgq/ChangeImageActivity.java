/*
 * Offers a small picker screen for changing an image. Depending on the launching screen it shows
 * either one editorial button or the album and camera buttons, plus cancel. Album picks are handed
 * to ImagePickerLauncher and the screen closes at once. Camera shots go through the system capture
 * intent with an output file chosen here, and onActivityResult stores that file's path in sp under
 * "chatOutputImage" before closing. The imageFile field links the capture request to its result.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.customCamera.ImagePickerLauncher;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.dgq.util.ImageUtils;
import com.dalvario.dgq.widget.CAlterDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class ChangeImageActivity extends BaseActivity implements OnClickListener {

	private Button editorialButton, photoButton, cameraButton, cancelButton;
	private Activity activity;
	public static final int REQUEST_CODE_CAMERA = 18;

	private int uid;
	private CAlterDialog dialog;
	private String activityName = "";
    /**
     * Set just before the capture intent starts and read back when its result arrives; it is null
     * until the camera button is used.
     */
    private File imageFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_change_image);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		editorialButton = (Button) findViewById(R.id.btn_setietiorial_hei);
		photoButton = (Button) findViewById(R.id.btn_photo);
		photoButton.setText("从手机相册选择");
		cameraButton = (Button) findViewById(R.id.btn_cam);
		cameraButton.setText("相机");
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setText("取消");
	}

	@Override
	protected void initEvents() {
		activity = this;
		dialog = new CAlterDialog(context);
		// uid defaults to 0 when the extra is missing. Only the exact activity name
		// "SetIEditorialActivity" switches to the editorial-only layout; a null or any other name
		// shows the album and camera buttons.
		uid = getIntent().getIntExtra("uid", 0);
		activityName = getIntent().getStringExtra("activityname");
		if (activityName != null
				&& activityName.equals("SetIEditorialActivity")) {
			editorialButton.setVisibility(View.VISIBLE);
			photoButton.setVisibility(View.GONE);
			cameraButton.setVisibility(View.GONE);
		} else {
			editorialButton.setVisibility(View.GONE);
			photoButton.setVisibility(View.VISIBLE);
			cameraButton.setVisibility(View.VISIBLE);
		}
		photoButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		editorialButton.setOnClickListener(this);
	}

	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_photo:
			selectPicFromAlbum();
			finish();
			break;
		case R.id.btn_cam:
			// Unlike the album case, the screen is not finished here, because onActivityResult
			// must still run to save the captured file's path.
			selectPicFromCamera();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed capture leaves everything unchanged and the screen open. If the
		// file was not written, nothing is stored and the screen also stays open.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_CAMERA:
				if (imageFile != null && imageFile.exists()) {
					String path = imageFile.getAbsolutePath();
					sp.putValue("chatOutputImage",path);
					finish();
		       }
				break;
		}
	}

	private void selectPicFromAlbum() {
		TakeImageInfo takeImageInfo = new TakeImageInfo();
		takeImageInfo.takeImageType = TakeImageType.chatOutputImage;
		takeImageInfo.imageOutputPath = "chatOutputImage";
		takeImageInfo.isCut = false;
		takeImageInfo.photoOrCamera = PhotoOrCamera.photo;
		ImagePickerLauncher.launch(context, takeImageInfo);
	}
    public void selectPicFromCamera() {
        if (!ImageUtils.hasSdCard()) {
            String st = getResources().getString(R.string.sd_card_does_not_exist);
            Toast.makeText(getApplicationContext(), st, Toast.LENGTH_SHORT).show();
            return;
        }
        TakeImageInfo takeImageInfo = new TakeImageInfo();
        takeImageInfo.takeImageType = TakeImageType.chatOutputImage;
        takeImageInfo.imageOutputPath = "chatOutputImage";
        takeImageInfo.isfullScreen = true;
        takeImageInfo.photoOrCamera = PhotoOrCamera.camera;
        // Names the file after the current clock in milliseconds, so a value of 1234 gives
        // <external storage>/dgq/1234.jpg. mkdirs creates the dgq folder first so the camera app
        // has somewhere to write.
        imageFile = new File(Environment.getExternalStorageDirectory().getPath() + "/dgq",System.currentTimeMillis() + ".jpg");
        imageFile.getParentFile().mkdirs();
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(imageFile)), REQUEST_CODE_CAMERA);

    }
	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
