/*
 * Lets the user choose a topic image three ways: from a horizontal list of recommended images
 * fetched from the server, from the photo album, or from the camera. Tapping a list entry returns
 * that image's details to the caller with result code 116. The album and camera buttons hand a
 * TakeImageInfo tagged for topic images to ImagePickerLauncher and close the screen. The fetched
 * images live in topicImages, which the adapter shares, and each network callback that carries
 * data refills that list and redraws the adapter. A separate system-camera path writes to a file
 * and saves its path in sp.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.adapter.TopicIconAdapter;
import com.dalvario.dgq.customCamera.ImagePickerLauncher;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.TopicGroupImage;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.dgq.httpclient.FollowRequestFactory;
import com.dalvario.dgq.httpclient.ResponseCallback;
import com.dalvario.dgq.httpclient.HttpClient2;
import com.dalvario.dgq.dalvario.api.TopicImageApi;
import com.dalvario.dgq.util.ImageUtils;
import com.dalvario.dgq.view.HorizontalListView;
import com.dalvario.dgq.widget.CAlterDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChangeImageWhiteActivity extends BaseActivity implements
		OnClickListener {

	private Button photoButton, cameraButton, cancelButton;
	private Activity activity;
	public static final int REQUEST_CODE_CAMERA = 18;

	/**
	 * Backing list for topicAdapter; it is cleared and passed to parseTopicImages on each
	 * response.
	 */
	private List<TopicGroupImage> topicImages;
	private HorizontalListView topicListView;
	private TopicIconAdapter topicAdapter;
    private TopicImageApi topicImageApi;

	private int uid;
	private CAlterDialog dialog;
	private String activityName = "";
    /**
     * Capture target for selectPicFromCamera, read back in onActivityResult; null until that
     * method runs.
     */
    private File imageFile;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_change_white_image);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		photoButton = (Button) findViewById(R.id.btn_photo);
		photoButton.setText("从手机相册选择");
		cameraButton = (Button) findViewById(R.id.btn_cam);
		cameraButton.setText("相机");
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setText("取消");
		topicListView = (HorizontalListView) findViewById(R.id.hlv_topic_image_recommend);
	}

	@Override
	protected void initEvents() {
		activity = this;
		dialog = new CAlterDialog(context);
        // The list and adapter are created before loadTopicImages starts the request, since the
        // response callbacks write into them.
        topicImageApi = new TopicImageApi();
        topicImages = new ArrayList<TopicGroupImage>();
		topicAdapter = new TopicIconAdapter(context, topicImages,
				R.layout.dgq_topic_icon_item_create);
		topicListView.setAdapter(topicAdapter);
        loadTopicImages();
		uid = getIntent().getIntExtra("uid", 0);

        topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes any stored "topicimage" value from sp. It then adds the chosen row's
                // position, fullImage, image and imgid to the Intent that started this screen and
                // returns that Intent with result code 116.
                sp.remove("topicimage");
                Intent intent = getIntent();
                intent.putExtra("position", position);
                intent.putExtra("url", topicImages.get(position).fullImage);
                intent.putExtra("image", topicImages.get(position).image);
                intent.putExtra("img_id", topicImages.get(position).imgid);
                setResult(116, intent);
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });
		photoButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
    /**
     * Fetches the recommended images once when the screen opens. A successful response refreshes
     * the list only when its first argument is 0, whereas cached and freshly loaded data always
     * refresh it. Failures show the message as a short toast and leave the list as it was.
     */
    private void loadTopicImages() {
        HttpClient2.request(FollowRequestFactory.getTopicImageRequest(),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(int thid, String message, Object object) {
                        if (thid == 0) {
                            updateTopicImages(object);
                        }
                    }

                    @Override
                    public void onFailure(int thid, String message, Object object) {
                        showShortToast(message);
                    }

                    @Override
                    public void onCacheLoaded(int thid, String message, Object object) {
                        updateTopicImages(object);
                    }

                    @Override
                    public void onDataLoaded(int thid, String message, Object object) {
                        updateTopicImages(object);
                    }
                });
    }

    /**
     * Empties the list before parsing so a cached result followed by a network result does not
     * show each image twice. The adapter is notified last so it redraws from the parsed data.
     */
    private void updateTopicImages(Object object) {
        topicImages.clear();
        topicImages = topicImageApi.parseTopicImages(topicImages, object);
        topicAdapter.notifyDataSetChanged();
    }

	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_photo:
			selectPicFromAlbum();
			finish();
			break;
		case R.id.btn_cam:
			// The camera goes through ImagePickerLauncher here, so the screen can close right away
			// as in the album case.
			takePhotoFromCamera();
			finish();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

    /**
     * Handles only the capture started by selectPicFromCamera under REQUEST_CODE_CAMERA; any other
     * request code or a non-OK result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (imageFile != null && imageFile.exists()) {
                    String path = imageFile.getAbsolutePath();
                    sp.putValue("chatOutputImage", path);
                    finish();
                }
                break;
        }
    }

	private void selectPicFromAlbum() {
        TakeImageInfo takeImageInfo = new TakeImageInfo();
        takeImageInfo.takeImageType = TakeImageType.istopicimage;
        takeImageInfo.imageOutputPath = "topicimage";
        takeImageInfo.photoOrCamera = PhotoOrCamera.photo;
        takeImageInfo.isNarrow = false;
        ImagePickerLauncher.launch(context, takeImageInfo);
	}

	/**
	 * Uses the same settings as the album pick except for the camera source; isNarrow is left
	 * unset here.
	 */
	protected void takePhotoFromCamera() {
        TakeImageInfo takeImageInfo = new TakeImageInfo();
        takeImageInfo.takeImageType = TakeImageType.istopicimage;
        takeImageInfo.imageOutputPath = "topicimage";
        takeImageInfo.photoOrCamera = PhotoOrCamera.camera;
        ImagePickerLauncher.launch(context, takeImageInfo);
	}
    /**
     * Starts the system camera directly rather than through ImagePickerLauncher; without an SD
     * card it only shows a toast. The file is named after the current time in milliseconds inside
     * a dgq folder on external storage, and mkdirs creates that folder first.
     */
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
        takeImageInfo.photoOrCamera =PhotoOrCamera.camera;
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
