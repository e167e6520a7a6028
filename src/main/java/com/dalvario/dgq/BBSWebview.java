/*
 * Hosts forum pages in a WebView with a loading panel, an error panel with retry, and a title
 * taken from the intent. onCreate turns on JavaScript, DOM storage and database and app caches
 * under the app's files directory, then loads the "loadurl" extra or the default home URL.
 * ViewClient routes link clicks, records failures in loadFailed and failedUrl, and switches the
 * panels, while ChromeClient turns JavaScript alerts into toasts. onActivityResult turns a camera
 * or gallery picture into a URI handed to the pending uploadFile callback.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.login.AgreementActivity;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.util.BitmapUtil;

import java.io.File;

public class BBSWebview extends BaseActivity implements View.OnClickListener {
	Context context39;
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_webview_activity);
		headLayout = (RelativeLayout) findViewById(R.id.rl_bbs_head);
		exitText = (TextView) findViewById(R.id.tv_bbs_exit);
		exitText.setOnClickListener(this);

		retryButton = (Button) findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.wv_webview);
		loadingLayout = (LinearLayout) findViewById(R.id.LL_pb);
		errorLayout = (LinearLayout) findViewById(R.id.LL_err);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		titleText = (TextView) findViewById(R.id.tv_webView_title);

		context39 = this;
		activity = this;
		apiHelper = new RequestBuilder(context39);
		httpClient = new RequestHelper2(context39);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// -1 is WebSettings.LOAD_DEFAULT: the cache is used while valid, otherwise the network.
		webView.getSettings().setCacheMode(-1);
		webView.getSettings().setDomStorageEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);

		// Database and app-cache paths share one folder under the app's private files directory.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
		Log.i("BBSActivity", "cacheDirPath=" + cacheDirPath);
		webView.getSettings().setDatabasePath(cacheDirPath);
		webView.getSettings().setAppCachePath(cacheDirPath);
		webView.getSettings().setAppCacheEnabled(true);
		webView.setWebViewClient(new ViewClient());
		webView.setWebChromeClient(new ChromeClient());
		webView.setDownloadListener(new DownloadHandler());
		Intent intent = getIntent();
		String loadUrl = null;
		if (intent != null) {
			loadUrl = intent.getStringExtra("loadurl");
			title = intent.getStringExtra("webView_title");
		}
		// The intent's URL wins; without it the built-in homeUrl is kept.
		homeUrl = loadUrl == null ? homeUrl : loadUrl;

		title = title == null ? "工友社区" : title;
		titleText.setText(title);
		handler = new HourWheelClickListener(this);
		webView.loadUrl(homeUrl);

		exitText.setOnClickListener(this);
		retryButton.setOnClickListener(this);
	}

	/**
	 * Pending file-chooser callback; onActivityResult answers it once and then clears it.
	 */
	ValueCallback<Uri> uploadFile;

	public final class ChromeClient extends WebChromeClient {

		/**
		 * Shows the alert text as a toast (duration 0 is Toast.LENGTH_SHORT) and confirms at once.
		 * Returning true keeps the WebView from showing its own dialog, so the page script goes on
		 * without waiting.
		 */
		public final boolean onJsAlert(WebView paramWebView,
				String paramString1, String paramString2,
				JsResult paramJsResult) {
			Log.e("BBSActivity", "onJsAlert " + paramString2);
			Toast.makeText(BBSWebview.this.getApplicationContext(),
					paramString2, 0).show();
			paramJsResult.confirm();
			return true;
		}

		/**
		 * Only logged; the default WebChromeClient handling decides the result here and in
		 * onJsPrompt.
		 */
		public final boolean onJsConfirm(WebView paramWebView,
				String paramString1, String paramString2,
				JsResult paramJsResult) {
			Log.e("BBSActivity", "onJsConfirm " + paramString2);
			return super.onJsConfirm(paramWebView, paramString1, paramString2,
					paramJsResult);
		}

		public final boolean onJsPrompt(WebView paramWebView,
				String paramString1, String paramString2,
				String paramString3, JsPromptResult paramJsPromptResult) {
			Log.e("BBSActivity", "onJsPrompt " + paramString1);
			return super.onJsPrompt(paramWebView, paramString1, paramString2,
					paramString3, paramJsPromptResult);
		}

	}

	Handler handler;

	// webview下载处理
	private final class DownloadHandler implements DownloadListener {
		private DownloadHandler() {
		}

		/**
		 * The URL, agent and type arguments are not used. A download only calls AppConfig.open
		 * with this activity's context when AppConfig reports its value as available.
		 */
		public final void onDownloadStart(String paramString1,
				String paramString2, String paramString3,
				String paramString4, long paramLong) {
			if (AppConfig.isAvailable(AppConfig.get())) {
				AppConfig.open(AppConfig.get(), context39);
			}
		}
	}

	private final class ViewClient extends WebViewClient {
		private ViewClient() {
		}

		/**
		 * Always returns true, so the WebView never loads a clicked URL on its own. The agreement
		 * page opens AgreementActivity, a forum login link loads failedUrl instead, and anything
		 * else is loaded explicitly in the same view.
		 */
		public final boolean shouldOverrideUrlLoading(WebView paramWebView,
				String paramString) {
			errorLayout.setVisibility(View.INVISIBLE);
			if (paramString
					.startsWith("http://api.worker-app.example/index.php?m=Home&c=Mi&a=agreement")) {
				Intent deleteIntent = new Intent();
				deleteIntent.setClass(context39, AgreementActivity.class);
				startActivity(deleteIntent);
			} else if (paramString.indexOf("member.php?mod=logging&action=login") > 0) {
				paramWebView.loadUrl(failedUrl);
			} else {
				paramWebView.loadUrl(paramString);
			}
			return true;
		}

		public final void onPageStarted(WebView paramWebView, String paramString,
				Bitmap paramBitmap) {
			// Each new load clears the previous failure, so onPageFinished judges only this page.
			loadFailed = false;
			super.onPageStarted(paramWebView, paramString, paramBitmap);
			loadingLayout.setVisibility(View.VISIBLE);

		}

		public final void onPageFinished(WebView view, String url) {

			// onReceivedError runs before onPageFinished for the same load, so a failed page keeps
			// the error panel and stays hidden.
			if (loadFailed) {

				errorLayout.setVisibility(View.VISIBLE);
				view.setVisibility(View.INVISIBLE);
			} else {
				errorLayout.setVisibility(View.INVISIBLE);
				view.setVisibility(View.VISIBLE);
				// Landing on the hot-threads guide page redirects to homeUrl.
				if (url.endsWith("bbs/forum.php?mod=guide&view=hot&mobile=2&mobile=1&simpletype=no")) {
					view.loadUrl(homeUrl);
				}

			}
			loadingLayout.setVisibility(View.INVISIBLE);

			// Only after the first finished page, homeUrl is loaded again unless it starts with
			// the stored "activityURL" setting.
			if (firstLoad) {
				firstLoad = false;
				String activityUrl = settings.getString(
						"activityURL", "");
				if (!homeUrl.startsWith(activityUrl)) {
					view.loadUrl(homeUrl);
				}

			}
			loadingText.setText("玩命加载中...");

			super.onPageFinished(view, url);
		}

		public final void onReceivedError(WebView paramWebView, int paramInt,
				String paramString1, String failingUrl) {
			Log.i("onReceivedError", failingUrl);
			paramWebView.setVisibility(View.INVISIBLE);
			// Remembered for the retry button and for redirected login links.
			failedUrl = failingUrl;
			errorLayout.setVisibility(View.VISIBLE);
			loadFailed = true;
			super.onReceivedError(paramWebView, paramInt, paramString1,
					failingUrl);
		}

	}

	@Override
	public void onClick(View v) {
		Log.i("Robin", "Onclick");
		switch (v.getId()) {
		case R.id.tv_bbs_exit:
			finish();
			break;

		case R.id.btn_retry:
			// Reloads the page that last failed.
			webView.loadUrl(failedUrl);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		boolean flg = false;
		// Back walks the WebView history before closing; other keys return false without calling
		// the superclass.
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			flg = true;
		}
		return flg;
	}

	WebView webView;
	private LinearLayout loadingLayout;
	private LinearLayout errorLayout;
	private Button retryButton;
	TextView loadingText;
	private RelativeLayout headLayout;
	String title = "";
	TextView exitText;
	private String homeUrl = "http://wsq.discuz.qq.com/?c=index&a=forumlist&f=wx&siteid=YOUR_SITE_ID";
	RequestHelper2 httpClient;
	RequestBuilder apiHelper;
	private boolean loadFailed = false;
	String failedUrl = "";
	private boolean firstLoad = true;
	private TextView titleText;
	String cameraPath;
	Uri imageUri;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 用户放弃上传照片(resultCode 为 0)时不处理
		if (resultCode != 0) {
			try {
				// Without a pending callback the result is ignored entirely.
				if (uploadFile != null) {
					Uri uri = null;
					// 如果是拍照获取的照片
					if (requestCode == 2) {
						// In the camera case, the file at cameraPath is registered in MediaStore
						// as a JPEG and a compressed copy is written to saveDir, but the URI
						// handed back is imageUri.
						File f = new File(cameraPath);
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
						values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
						getContentResolver().insert(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						BitmapUtil.compressToDir(f.getPath(), saveDir);
						uri = imageUri;
					} else if (requestCode == 3) {
						// In the gallery case, the picked URI is resolved to a file path through
						// the MediaStore DATA column.
						Uri originalUri = data.getData();

						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor cursor = managedQuery(originalUri, proj, null, null,
								null);

						if (cursor != null) {
							// 获得用户选择的图片的索引值
							int column_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							// 将光标移至开头 ，这个很重要，不小心很容易引起越界
							cursor.moveToFirst();
							int count = cursor.getCount();
							Log.i("afterChosePic getCount", count + "");

							// 最后根据索引值获取图片路径
							String path = cursor.getString(column_index);
							Log.i("path", path);
							// The extension check ignores case and accepts .png, .jpg and .gif;
							// "a.JPEG" is rejected and uri stays null.
							if (path == null
									|| !(path.toUpperCase().endsWith(".PNG")
											|| path.toUpperCase().endsWith(".JPG") || path
												.toUpperCase().endsWith(".GIF"))) {

								Toast.makeText(this, "上传的图片仅支持png或jpg格式",
										Toast.LENGTH_SHORT).show();
							} else {
								File file = BitmapUtil.compressToDir(path, saveDir);
								uri = Uri.fromFile(file);
							}
						} else {

							Toast.makeText(this, "上传的图片仅支持png或jpg格式",
									Toast.LENGTH_SHORT).show();

						}
					}

					// uri is null when the picture was rejected or the request code was neither 2
					// nor 3, and the callback still receives that value. Clearing it afterwards
					// means each chooser is answered only once.
					uploadFile.onReceiveValue(uri);
					uploadFile = null;
					super.onActivityResult(requestCode, resultCode, data);
				}
			} catch (Exception e) {
				// Failures are only logged, and uploadFile then keeps its value.
				Log.i("Robin", e.getMessage().toString());
			}
		}

	}
	/**
	 * Target folder for the compressed copies in both picture cases.
	 */
	String saveDir="";

}
