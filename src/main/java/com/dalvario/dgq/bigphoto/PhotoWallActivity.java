/*
 * Shows a user's photos in a grid and lets the owner add, replace, delete, view or set a photo as
 * avatar. initData reads the "uid" extra, shows the upload button only on the user's own wall, and
 * calls loadPhotos; PhotoListCallback hands the response to showPhotos. showPhotoOptions opens a
 * bottom dialog, and each of its listeners is given the tapped position. loadPhotoBitmap and
 * handlePhotoAction carry an action code from 0 to 3. Adding and replacing take two steps: a click
 * sets pendingAction and opens a chooser with a key. onResume then uploads the file stored under
 * that key, if it is non-empty. onDestroy removes those keys.
 */
package com.dalvario.dgq.bigphoto;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.PhotoWallAdapter;
import com.dalvario.dgq.data.parser.PhotoListParser;
import com.dalvario.dgq.entity.Photo;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.util.ImageUploader;
import com.dalvario.dgq.util.ImageUtils;
import com.dalvario.dgq.widget.LoadingDialog;
import com.dalvario.widget.OptionDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 自拍墙
 */
public class PhotoWallActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	private Button publishButton;
	private GridView photoGrid;
	PhotoWallAdapter photoAdapter;
	List<Photo> photos;
	/**
	 * Path of the bitmap saved for an avatar change; stays "" until action 1 runs.
	 */
	String avatarPath = "";
	/**
	 * 0 means nothing pending, 1 an added photo and 2 a replacement. onClick and handlePhotoAction
	 * set it, and onResume reads it.
	 */
	int pendingAction = 0;
	String photoPath;
	/**
	 * replaceIndex is the position of the photo being replaced; onResume passes it to
	 * ReplaceUploadCallback.
	 */
	int uid, replaceIndex;
	LoadingDialog loadingDialog;
	AlertDialog dialog;
	private PhotoListParser photoParser;
	private ArrayList<String> selectedPaths;
	private View addBackground;
	/**
	 * Passed to every ImageUploader upload on this screen, together with a per-upload callback.
	 */
	Handler uploadHandler = new PhotoWallHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_photo_wall);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("自拍墙");

		publishButton = (Button) findViewById(R.id.btn_company);
		publishButton.setText("传照片");
		photoGrid = (GridView) findViewById(R.id.gv_photo_wall);
		addBackground = findViewById(R.id.fac_add_bg);
	}

	@Override
	protected final void initData() {
		loadingDialog = new LoadingDialog(context);
		backButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		selectedPaths = new ArrayList<String>();
		photoParser = new PhotoListParser();
		photos = new ArrayList<Photo>();
		// The adapter is bound to the list instance created on this line.
		photoAdapter = new PhotoWallAdapter(context, photos);
		photoGrid.setAdapter(photoAdapter);
		Intent intent = this.getIntent();
		uid = intent.getIntExtra("uid", 0);

		// Comparing against the logged-in user's uid hides the upload button on other users'
		// walls. A missing extra gives uid 0.
		if (uid == BaseApp.userBaseInfos.uid) {
			publishButton.setVisibility(View.VISIBLE);
		} else {
			publishButton.setVisibility(View.GONE);
		}

		loadPhotos();
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
	}

	void loadPhotoBitmap(int position, int action) {
		// The position must index into photos. The listener receives action and position so the
		// loaded bitmap can be routed to handlePhotoAction.
		String fullPhoto = photos.get(position).fullPhoto;
		ImageLoader.getInstance().loadImage(fullPhoto, new PhotoBitmapLoadListener(this, action, position));
	}

	void showPhotos(Object data) {
		photos.clear();
		photos = PhotoListParser.parse(data, photos);
		photoAdapter.notifyDataSetChanged();
	}

	void showPhotoOptions(int position) {
		// show() comes before the window edits because AlertDialog sets up its window content when
		// first shown.
		dialog = new AlertDialog.Builder(this, R.style.bottom_dialog).create();
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Full width, content height and bottom gravity make the dialog sit along the bottom edge.
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.dgq_jubao_item_dialog);
		TextView dialogTitleText = (TextView) window.findViewById(R.id.tv_list_dialog);
		TextView viewBigText = (TextView) window.findViewById(R.id.tv_jubao_seqing);
		TextView setAvatarText = (TextView) window.findViewById(R.id.tv_jubao_weifa);
		TextView replaceText = (TextView) window.findViewById(R.id.tv_jubao_lajigg);
		TextView deleteText = (TextView) window.findViewById(R.id.tv_jubao_reshengj);
		// The shared layout has a fifth entry that this screen does not use, so it is hidden.
		TextView unusedOptionText = (TextView) window.findViewById(R.id.tv_jubao_xujiagg);
		TextView cancelText = (TextView) window.findViewById(R.id.tv_pop_cancel);
		dialogTitleText.setText("选择你的操作");
		viewBigText.setText("查看大图");
		setAvatarText.setText("设置为头像");
		replaceText.setText("替换");
		deleteText.setText("删除");
		unusedOptionText.setVisibility(View.GONE);
		cancelText.setOnClickListener(new PhotoOptionsCancelListener(this));
		// Each option listener gets the tapped position, so each action applies to that photo.
		viewBigText.setOnClickListener(new ViewPhotoClickListener(this, position));
		setAvatarText.setOnClickListener(new SetAvatarClickListener(this, position));
		replaceText.setOnClickListener(new ReplacePhotoClickListener(this, position));
		deleteText.setOnClickListener(new DeletePhotoClickListener(this, position));
	}

	@Override
	protected void onResume() {
		if (pendingAction == 1) {
			// An empty default means no path was stored, so nothing is uploaded.
			String photoPath = sp.getString("photowallOutImage", "");
			if (!photoPath.equals("")) {
				loadingDialog.showMessage("正在上传照片...");
				ImageUploader.getInstance().upload(photoPath, uploadHandler,
						new UploadCallback(this));
			}
		} else if (pendingAction == 2) {
			String photoPath = sp.getString("replaceOutImage", "");
			if (!photoPath.equals("")) {
				// The current replaceIndex is copied into a local and passed to the callback with
				// the upload.
				int replaceIndex = this.replaceIndex;
				loadingDialog.showMessage("正在替换图片");
				ImageUploader.getInstance().upload(photoPath, uploadHandler,
						new ReplaceUploadCallback(this, replaceIndex));
			}
		}
		super.onResume();
	}

	// AspectJ join point used for click tracking
	private static final JoinPoint.StaticPart onClickSignature;
	
		static {
			Factory factory = new Factory("PhotoWallActivity.java", PhotoWallActivity.class);
			onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dalvario.dgq.PhotoWallActivity", "android.view.View", "view", "", "void"), 151);
		}
		
		public void onClick(View view)
		{
			JoinPoint joinPoint = Factory.makeJP(onClickSignature, this, this, view);
			try
			{
				switch (view.getId()) {
				case R.id.btn_back:
					// Result code 212 is set before finishing so the calling screen can tell it
					// returned from here.
					setResult(212);
					finish();
					break;
				case R.id.btn_company:
					// The wall holds at most 12 photos: with 11 the chooser opens, with 12 a toast
					// is shown instead.
					if (photos.size() < 12) {
						showPhotoChooser("photowallOutImage",TakeImageType.isphoto);
						// pendingAction is set here so the onResume after the chooser returns
						// knows to upload the new photo.
						pendingAction = 1;
					} else {
						showToast("最多可上传12张照片");
					}
					break;
				default:
					break;
				}
			}
			finally {
				ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
			}
		
	}

	final void loadPhotos() {
		RequestSender.send(ApiUrls.getPhotoWall(uid),
				new PhotoListCallback(this));
	}

	private void showPhotoChooser(String path, TakeImageType imgType) {
		OptionDialog dialog = new OptionDialog(this, "请选择图片", "相册选择",
				"拍照上传");
		dialog.setOnOptionSelectedListener(new PhotoChooserCallback(this, imgType, path, dialog));
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Clearing these keys stops a later instance from uploading a path stored during this
		// session.
		sp.remove("photowallOutImage");
		sp.remove("replaceOutImage");
		sp.remove("outputImage");
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

	// action: 0 view large photo, 1 set as avatar, 2 replace, 3 delete
	void handlePhotoAction(Bitmap bitmap, int action, int position) {
		switch (action) {
		case 0:
			// The view branch ignores the bitmap and passes only position and uid to
			// BigPhotoActivity.
			Intent intent = new Intent(context, BigPhotoActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("uid", uid);
			startActivity(intent);
			break;
		case 1:
			// The bitmap is written to a file first because the uploader takes a path;
			// AvatarUploadCallback handles the result.
			avatarPath = ImageUtils.saveBitmap(bitmap);
			loadingDialog.showMessage("正在更换头像...");
			ImageUploader.getInstance().upload(avatarPath, uploadHandler, new AvatarUploadCallback(this));
			break;
		case 2:
			// Replace reuses the chooser with its own key and marks pendingAction 2 so onResume
			// calls the replace callback.
			showPhotoChooser("replaceOutImage", TakeImageType.replacephoto);
			pendingAction = 2;
			break;
		case 3:
			// Deletion sends the server id of the photo at this position, not the position itself;
			// DeletePhotoCallback handles the response.
			int id = photos.get(position).id;
			Log.i("TAG", id + "删除的id");
			RequestSender.send(ApiUrls.deletePhoto(id), new DeletePhotoCallback(this));
			break;
		default:
			break;
		}
	}
}
