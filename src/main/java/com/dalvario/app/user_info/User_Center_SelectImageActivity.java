/*
 * Lets the user take a photo or pick one from the gallery, can run it through the system crop
 * screen, and returns the final file path to the caller. onCreate reads the caller's extras and
 * works out savePath, where the compressed copy goes. openImageSource starts the camera (request
 * 2) or a gallery chooser (request 3). onActivityResult compresses the chosen image into savePath
 * and passes it to handleImageUri, which either starts cropping (request 4) or calls returnResult.
 * returnResult replies with result code 100 and an "imagePath" extra, plus the bill details when
 * the screen was opened with "from_bill".
 */
package com.dalvario.app.user_info;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.app.base.AppInstallUtil;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.support.ImageCompressor;

import java.io.File;

public class User_Center_SelectImageActivity extends JJBBaseActivity implements
		View.OnClickListener {
	private Button camButton;
	private Button photoButton;
	private Button cancelButton;
	Uri imageUri;
	String photoPath;
	boolean cutPhoto = false;
	/**
	 * This is where the compressed image is written. onCreate fills it from the "photoPath" extra
	 * or the app image directory, and openImageSource replaces it when cropping is on.
	 */
	String savePath = "";

	private boolean fromBill; // 是否从账单页面过来
	/**
	 * These bill details are read only when fromBill is set, and returnResult sends them back
	 * unchanged.
	 */
	private String companyName;
	private String city;
	private String cid;
	private String cityCode;
	private String positionName;
	private String pid;
	private String imagePath;

	Context context;
	Activity activity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_center_select_image);
		context=this;
		activity=this;
		camButton = (Button) findViewById(R.id.btn_cam);
		photoButton = (Button) findViewById(R.id.btn_photo);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		
		Intent intent = this.getIntent();
		cutPhoto = intent.getBooleanExtra("cutPhoto", false);
		if (intent.getStringExtra("photoPath") != null) {
			// The file name is the current time in milliseconds plus .jpg, so each launch gets a
			// new name.
			savePath = intent.getStringExtra("photoPath") + File.separator
					+ System.currentTimeMillis() + ".jpg";
		} else {
			savePath = AppInstallUtil.getImageDir() + File.separator
					+ System.currentTimeMillis() + ".jpg";
		}
		// For a new path the parent directories are created first; a file that already has this
		// name is deleted instead.
		File saveFile = new File(savePath);
		if (!saveFile.exists()) {
			saveFile.getParentFile().mkdirs();
		} else {
			if (saveFile.exists()) {
				saveFile.delete();
			}
		}

		fromBill = intent.getBooleanExtra("from_bill", false);
		if (fromBill) {
			companyName = intent.getStringExtra("company_name");
			city = intent.getStringExtra("city");
			cid = intent.getStringExtra("cid");
			cityCode = intent.getStringExtra("citycode");
			positionName = intent.getStringExtra("position_name");
			pid = intent.getStringExtra("pid");
			imagePath = intent.getStringExtra("imagePath");
		}

		camButton.setOnClickListener(new View.OnClickListener() { // 从相机获取图片

					@Override
					public void onClick(View v) {
						openImageSource(0);
					}
				});
		photoButton.setOnClickListener(new View.OnClickListener() { // 从图库获取图片

					@Override
					public void onClick(View v) {
						openImageSource(1);
					}
				});

		cancelButton.setOnClickListener(new View.OnClickListener() { // 取消

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	public void onClick(View v) {

	}

	// 调起图片获取工具  0 相机，1 图库
	protected final void openImageSource(int type) {
		Intent intent;
		String sdcardState = Environment.getExternalStorageState();
		boolean sdCardExist = sdcardState
				.equals(Environment.MEDIA_MOUNTED);
		// Without mounted external storage only a toast is shown and nothing is launched.
		if (!sdCardExist) {
			Toast.makeText(activity, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT)
					.show();
		}
		if (sdCardExist) {
			switch (type) {
			case 0: // 相机
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full-size photo to this temporary path, passed as
				// EXTRA_OUTPUT. onActivityResult finds the photo again through photoPath, because
				// the camera result carries no data.
				photoPath = Environment.getExternalStorageDirectory()
						.getPath() + "/dalvario/temp/"
						+ System.currentTimeMillis() + ".jpg"; // 照片保存路径
				File temp = new File(photoPath);
				if (!temp.exists()) {
					temp.getParentFile().mkdirs();
				} else {
					if (temp.exists()) {
						temp.delete();
					}
				}
				Log.i("CarcmeimagePaths", photoPath);
				imageUri = Uri.fromFile(temp);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, 2);
				break;
			case 1: // 图库
				intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent,null), 3);
				break;
			default:
				break;
			}

			// With cropping on, savePath moves to the temp directory under a fresh timestamp name.
			// This runs right after the launch, before any result arrives, so the later
			// compression writes there.
			if (cutPhoto) {
				savePath = Environment.getExternalStorageDirectory()
						.getPath() + "/dalvario/temp";
				new File(savePath).mkdirs();
				savePath += File.separator + System.currentTimeMillis()
						+ ".jpg";
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored. Any exception below is caught, logged and shown to the
		// user, and the screen then stays open without returning a result.
		if (resultCode == RESULT_OK) {
			Uri uri = null;
			try {
				switch (requestCode) {
				case 2: // 从相机获取成功
					// The photo is registered in the MediaStore under its path and MIME type, then
					// compressed into savePath and handed straight to handleImageUri.
					File file = new File(photoPath);
					ContentValues values = new ContentValues();  
			        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());  
			        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");  
					getContentResolver().insert( 
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					imageUri = Uri.fromFile(ImageCompressor.compressToFile(file.getPath(), savePath));
					handleImageUri(imageUri);
					
					break;
				case 3: // 从图库获取成功
					Uri originUri = data.getData();// 获得图片的uri

					// The picked content URI is turned into a file path through the DATA column,
					// because compression works on paths.
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(originUri, proj, null, null,
							null);
					if (cursor == null) {
						Toast.makeText(activity, "图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
						uri = null;
						break;
					} else {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String path = cursor.getString(column_index);
						if (null != path) {
							// Only .png, .jpg and .jpeg paths are accepted, in any letter case:
							// photo.JPEG passes, while photo.gif shows a toast and leaves uri
							// null.
							if (path.toUpperCase().endsWith(".PNG")
									|| path.toUpperCase().endsWith(".JPG")
									|| path.toUpperCase().endsWith(".JPEG")) {
								uri = Uri.fromFile(ImageCompressor.compressToFile(path, savePath));
							} else {
								Toast.makeText(activity, "上传的图片仅支持PNG或JPG格式",
										Toast.LENGTH_SHORT).show();
								uri = null;
								break;
							}
						} else {
							uri = null;
							break;
						}
					}
					break;
				case 4: // 裁剪图片

					// The crop screen was asked for return-data, so the cropped bitmap arrives in
					// the "data" extra. It is saved under a timestamp name and that path is
					// returned directly, without going through handleImageUri.
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap bitmap = extras.getParcelable("data");
						long time = System.currentTimeMillis();
						String path = ImageCompressor.saveBitmap(bitmap,
								time + "", false);
						returnResult(path);
					}
					break;
				}
				// Only the gallery branch sets uri; the camera branch has already called
				// handleImageUri itself.
				if (uri != null) {
					handleImageUri(uri);
				}
				super.onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
				Log.e("SelectImage", "image result failed", e);
				Toast.makeText(activity, "图片处理失败，请重试", Toast.LENGTH_SHORT).show();
			}

		}
	}

	// 加载图片
	private void handleImageUri(Uri uri) {
		// The crop request asks for a square 1:1 selection scaled to 200 by 200 pixels and
		// returned inline; its result comes back as request 4.
		if (cutPhoto) {
			Intent intent = new Intent();
			intent.setAction("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1); // 宽高的比例
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 200); // 截取区域的大小
			intent.putExtra("outputY", 200);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 4); // 裁剪图片
		} else {
			returnResult(uri.getPath());
		}
	}

	// 返回结果
	private void returnResult(String imagePath) {
		Intent i = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("imagePath", imagePath);
		i.putExtras(bundle);
		// In the bill flow the path is also stored in shared preferences, and the bill details go
		// back with it.
		if (fromBill) {
			sharedPrefs.putValue("imagePath", imagePath);

			i.putExtra("company_name", companyName);
			i.putExtra("city", city);
			i.putExtra("citycode", cityCode);
			i.putExtra("cid", cid);
			i.putExtra("position_name", positionName);
			i.putExtra("pid", pid);
		}

		// Callers have to check for result code 100, not RESULT_OK.
		setResult(100, i);
		finish();
	}
}
