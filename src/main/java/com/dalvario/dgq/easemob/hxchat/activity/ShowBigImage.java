/*
 * Shows one image full screen in a zoomable PhotoView, taken from one of three sources in order.
 * The first source is a local file named by the "uri" extra: its bitmap is taken from ImageCache
 * by path, or else loaded into the view by ImageDownloadTask. The second is a "remotepath" extra:
 * the file is downloaded through the chat manager behind a spinner dialog, and completion goes to
 * BigImageDownloadCallback, which is given this activity. The third is a fallback drawable.
 * Pressing back reports RESULT_OK only when downloaded is set.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.easemob.hxchat.task.ImageDownloadTask;
import com.dalvario.dgq.easemob.hxchat.utils.ImageCache;
import com.dalvario.dgq.easemob.hxchat.widget.photoview.PhotoView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowBigImage extends BaseActivity {

	PhotoView photoView;
	private ProgressBar loadingBar;
	ProgressDialog progressDialog;
	Bitmap bitmap;
	/**
	 * Read on back press to decide whether to report RESULT_OK.
	 */
	boolean downloaded;
	//默认图片ID
	int defaultImageRes = R.drawable.default_image;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.hx_activity_show_big_image);
		super.onCreate(savedInstanceState);
		photoView = (PhotoView) findViewById(com.daasuu.ei.R.id.image);
		loadingBar = (ProgressBar) findViewById(R.id.pb_load_local);
		//从参数中获取到图片资源id，没有则使用默认头像
		defaultImageRes = getIntent().getIntExtra("default_image",R.drawable.defult_man);
		//从参数中获取到图片资源路径
		Uri uri = getIntent().getParcelableExtra("uri");
		 //判断是否有网络图片
		String remotePath = getIntent().getStringExtra("remotepath");
		
		String secret = getIntent().getStringExtra("secret");
		EMLog.d("ShowBigImage", "show big image uri:" + uri + " remotepath:" + remotePath);
		// 本地存在，直接显示本地的图片
		if (uri != null && new File(uri.getPath()).exists()) {
			EMLog.d("ShowBigImage", "showbigimage file exists. directly show it");
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			//根据路径从缓存中取出bitmap
			bitmap = ImageCache.getInstance().get(uri.getPath());
			if (bitmap == null) {
				//启动异步任务加载本地图片
				ImageDownloadTask downloadTask = new ImageDownloadTask(ShowBigImage.this, uri.getPath(), photoView, loadingBar);
				// Above API 10 the task runs on the shared thread pool, so it can run alongside
				// other AsyncTasks; older systems use plain execute.
				if (Build.VERSION.SDK_INT > 10) {
					downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				} else {
					downloadTask.execute();
				}

			} else {
				photoView.setImageBitmap(bitmap);
			}
		} else if(remotePath != null) { // 去服务器下载图片
			EMLog.d("ShowBigImage", "download remote image");
			// The share-secret header is added only when a non-empty secret was passed in.
			Map<String, String> maps = new HashMap<String, String>();
			if(!TextUtils.isEmpty(secret))
				maps.put("share-secret", secret);
			String message = getResources().getString(R.string.Download_the_pictures);
			// The dialog cannot be dismissed by touching outside it. The file is saved in the
			// image directory under the last path segment of the remote path: "x/y/pic.jpg"
			// becomes "<imageDir>/pic.jpg", and a path without a slash is appended whole.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(message);
			progressDialog.show();
			//设置下载后保存路径
			savePath = remotePath.contains("/")?PathUtil.getInstance().getImagePath().getAbsolutePath()+"/"+remotePath.substring(remotePath.lastIndexOf("/") + 1):PathUtil.getInstance().getImagePath().getAbsolutePath()+"/"+remotePath;
			//下载回调
			final BigImageDownloadCallback callback = new BigImageDownloadCallback(this);
			//进行下载，并将结果返回
			EMChatManager.getInstance().downloadFile(remotePath, savePath, maps, callback);
		}else{
			//没有网络资源则展示默认图片
			photoView.setImageResource(defaultImageRes);
		}
		//设置点击事件
		photoView.setOnClickListener(new BigImageClickListener(this));
	}
	//返回键关闭界面
	@Override
	public void onBackPressed() {
		//如果已下载
		if (downloaded) 
			setResult(RESULT_OK);
		// The screen closes whether or not the image was downloaded.
		finish();
	}

	protected final void onPrepare() {

	}

	protected final void onSetup() {

	}

	/**
	 * Set only in the remote-download branch of onCreate, and kept as a field so it outlives that
	 * call.
	 */
	String savePath;

}
