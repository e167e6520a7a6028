/*
 * Hosts one H5 page in a bridged WebView and lets the page and the native screen drive each other.
 * initEvents reads the URL and "from_where" extras, registers a JsOperation object under the
 * script name "client", then loadInitialUrl loads the page and derives the menu button, refresh,
 * back-confirm and full-screen flags from the URL text. The page reaches native code through the
 * listener methods setTitleStyle, setTitle and finishWebAct and through JsOperation, while native
 * actions reach the page through named callHandler calls. File uploads park the page's
 * ValueCallback in uploadMessage or uploadMessageAboveL until onActivityResult delivers the picked
 * or captured image.
 */
package com.dalvario.app.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.app.crypto.CryptoUtil;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.callback.ResultCallback;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.common.utils.LogUtils;
import com.dalvario.dgq.WebviewCreditActivity;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.jjbHome.model.DownLoadModel;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.personalcenter.view.SetIEditorialTwoActivity;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.dgq.util.ImageUtils;
import com.dalvario.model.CdpFrom;
import com.dalvario.model.H5Result;
import com.dalvario.modules.factoryguide.searchfactory.SearchFactoryActivity;
import com.dalvario.util.DisplayUtil;
import com.dalvario.util.EnvUtil;
import com.dalvario.util.EventTracker;
import com.dalvario.util.MiscUtil;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.ActionSheetDialog;
import com.dalvario.widget.ImageSaveDialog;
import com.dalvario.widget.ShareDialog;
import com.dalvario.widget.ShareEggDialog;
import com.dalvario.widget.dsbridge.BaseWebView;
import com.dalvario.widget.dsbridge.OnReturnValue;
import com.dalvario.widget.share.ShareDataDialog;
import com.dalvario.widget.share.SharePanelDialog;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tauth.IUiListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Back, refresh and title-bar behaviour depend on fields fixed once from the loaded URL:
 * backConfirm routes every back press to the page, needRefresh calls the page on restart, and
 * menuType picks what the right-hand title button shows and does.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class WhiteWebviewActivity extends
		CustomBaseActivity<WhiteWebviewBiz> implements WebviewActivityCallback,
		BaseWebView.WebviewActivityListener {
	/**
	 * Intent extra key holding the page address; read in initEvents and reused under the same
	 * literal when toWagesMall opens WebviewCreditActivity.
	 */
	public static final String URL = "loadurl";
	/**
	 * Set only in loadInitialUrl from a needRefresh flag in the URL; onRestart checks it each time
	 * the screen comes back to the foreground.
	 */
	private boolean needRefresh;
	/**
	 * When true, both the on-screen back button and the hardware back key call the page's
	 * needConfirm handler instead of going back or finishing.
	 */
	private boolean backConfirm;
	protected BaseWebView webView;
	private ProgressBar progressBar;// 网页加载进度条
	private TextView titleTextView;
	private FrameLayout titleBar;
	private ImageView backImageView;
	/**
	 * Status-bar height plus 44dp, in pixels; used for the title bar, its background and, when the
	 * title is shown, the WebView's top padding.
	 */
	private int titleHeight;
	private View titleBgView;//标题的背景图
	/**
	 * Both references are assigned to this activity at the start of initEvents; initProgressBar
	 * and addJavascriptBridge read them, so they must be set before those calls.
	 */
	Context context;
	Activity activity;
	private String loadUrl = "";
	private String fromWhere = "";
	private FrameLayout shareLayout;
	/**
	 * Pending callback for the single-URI upload path; set by openFileChooser and answered in the
	 * lower half of onActivityResult.
	 */
	private ValueCallback<Uri> uploadMessage;// 表单的数据信息
	/**
	 * Pending callback for the array upload path; set by onShowFileChooser and answered for
	 * request codes 10000 and 10001.
	 */
	private ValueCallback<Uri[]> uploadMessageAboveL;// 表单的数据信息（多个）
	/**
	 * Written when the action sheet's camera option is chosen and read back in onActivityResult
	 * for request code 10001.
	 */
	private String cameraPath;// 摄像头拍摄照片路径
	/**
	 * Same value as the request code openCamera uses, so onActivityResult treats code 2 as a
	 * camera capture for the single-URI path.
	 */
	public final static int FILECHOOSER_RESULTCODE = 2;// 拍照的请求码
	private View backButton;
	private TextView shareText;
	private ImageView shareImage;
	/**
	 * Taken from the URL's "menu" parameter, or forced to share by "shareShow"; setMenuImg uses it
	 * to pick the button's look and the shareLayout click handler uses it to pick the action.
	 */
	private String menuType = "";// share,search,config,空为不展示
	private String menuText = "";// 字符
	private final String MENU_SHARE = "share";
	private final String MENU_SEARCH = "search";
	private final String MENU_CONFIG = "config";// 字符
	/**
	 * photoUri and photoPath describe the file openCamera asks the camera to write; compressPath
	 * is where getImageUriFromIntent writes the compressed gallery image.
	 */
	Uri photoUri;
    String photoPath,compressPath = ""; 
	@Override
	protected void setStartusBar() {
		// Starts with a white status-bar font; loadInitialUrl and setTitleStyle switch between
		// white and dark fonts later.
		getTranstionStatusBarWhiteFont().apply();
	}

	@Override
	public WhiteWebviewBiz createBiz() {
		return new WhiteWebviewBiz(this);
	}

	@Override
	protected void initViews() {
		webView = (BaseWebView) findViewById(R.id.wv_webview);
		titleTextView = (TextView) findViewById(R.id.dagongloan_tv_title);
		backImageView = (ImageView) findViewById(R.id.iv_back);
		titleBgView = findViewById(R.id.view_title_bg);
		titleBar = (FrameLayout) findViewById(R.id.rl_title);
		backButton = findViewById(R.id.v_back);
		shareLayout = (FrameLayout) findViewById(R.id.v_share);
		shareText = (TextView) findViewById(R.id.tv_text);
		shareImage = (ImageView) findViewById(R.id.iv_share);
		// For example, with a 72px status bar on a screen where 44dp is 132px, titleHeight is
		// 204px.
		titleHeight = DisplayUtil.getStatusBarHeight(this) + DeviceInfo.dipToPx(44.0F);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, titleHeight);
		FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		backParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		// A top margin of half the status-bar height shifts the back button, menu and title down
		// so they sit lower than the bar's middle, away from the status bar.
		backParams.setMargins(0, DisplayUtil.getStatusBarHeight(this) / 2, 0, 0);
		backButton.setLayoutParams(backParams);
		FrameLayout.LayoutParams shareParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		shareParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		shareParams.setMargins(0, DisplayUtil.getStatusBarHeight(this) / 2, 0, 0);
		shareLayout.setLayoutParams(shareParams);
		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
				DeviceInfo.dipToPx(200.0F), LayoutParams.MATCH_PARENT);
		titleParams.gravity = Gravity.CENTER;
		titleParams.setMargins(0, DisplayUtil.getStatusBarHeight(this) / 2, 0, 0);
		titleTextView.setLayoutParams(titleParams);
		titleBar.setLayoutParams(params);
		FrameLayout.LayoutParams titleBgParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, titleHeight);
		titleBgView.setLayoutParams(titleBgParams);
		// Lets the bridged WebView call back into this activity's listener methods such as
		// setTitleStyle, setTitle and finishWebAct.
		webView.setWebviewActivityListener(this);
		/**
		 * 点击标题刷新h5，只有测试环境用到。
		 */
		titleTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the title reloads the page only in non-release environments; in release
				// the tap does nothing.
				if (EnvUtil.isNotRelease()) {
					webView.reload();
				}
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// needRefresh never changes after loading, so every restart of a page opened with that
		// flag asks the page to refresh itself.
		if (needRefresh) { // 通过url判断是否需要刷新
			refreshWebPage(); // 调h5 刷新页面方法
		}
	}

	private void initProgressBar() {
		// A horizontal bar 8px tall at the top of the WebView; max 100 matches the 0 to 100
		// progress values that onProgressChanged receives.
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 8, 0, 0));
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.progress_bar_states);
		progressBar.setProgressDrawable(drawable);
		progressBar.setMax(100);
		webView.addView(progressBar);
	}

	@Override
	protected void initEvents() {
		// Must run first, because initProgressBar and the JsOperation constructor both use
		// context.
		context = this;
		activity = this;
		initProgressBar();
		Intent intent = getIntent();
		if (intent != null) {
			// Either value is null when its extra is absent; the back logic checks fromWhere for
			// null before comparing it.
			loadUrl = intent.getStringExtra(URL);
			fromWhere = intent.getStringExtra("from_where");
		}
		// The bridge is registered before the first loadUrl so the page's scripts can find
		// "client" from its first load.
		addJavascriptBridge();
		loadInitialUrl();
		webView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Only image hits open the save dialog; the hit result's extra holds the image
				// address passed to ImageUtils.saveImage, and an empty address shows a toast
				// instead.
				final WebView.HitTestResult hitTestResult = webView
						.getHitTestResult();
				if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
						|| hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					final ImageSaveDialog imageSaveDialog = new ImageSaveDialog(
							WhiteWebviewActivity.this);
					imageSaveDialog.show();
					imageSaveDialog
							.setListener(new ImageSaveDialog.ImageSaveListener() {
								@Override
								public void onSave() {
									String picUrl = hitTestResult
											.getExtra();
									if (!StringUtil.isEmpty(picUrl)) {
										ImageUtils.saveImage(picUrl);
									} else {
										showShortToast("图片地址不存在");
									}
									imageSaveDialog.dismiss();
								}

								@Override
								public void onCancel() {
									imageSaveDialog.dismiss();
								}
							});
					// Returning true consumes the long press for images; other hits return false
					// so the WebView keeps its default handling.
					return true;
				}
				return false;
			}
		});
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order of checks: backConfirm first, then a current URL containing
				// "finishWebAct=true" closes the screen, then history navigation.
				if (backConfirm) {//H5页面添加确认参数时，用户手动点击了返回键，调用H5确认退出方法
					callConfirmBack();
				} else {
					String url = webView.getUrl();
					if (!StringUtil.isEmpty(url)
							&& url.contains("finishWebAct=true")) {
						finish();
					} else {
						if (webView.canGoBack()) {
							// With history available, an empty-string fromWhere finishes the
							// screen, while a null fromWhere or any other value goes back one
							// page.
							if (fromWhere != null && fromWhere.equals("")) {
								finish();
							} else {
								webView.goBack();
							}
						} else {
							finish();
						}
					}
				}
			}
		});
		shareLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty or unrecognised menuType matches no case, so the tap does nothing.
				switch (menuType) {
				case MENU_SHARE:
					callH5Share();
					break;
				case MENU_SEARCH:
					openSearchFactory(1);
					break;
				case MENU_CONFIG:
					callLinkUrl();
					break;
				}
			}
		});
	}

	/**
	 * Everything here is read from the raw URL text; contains checks match anywhere in the string,
	 * not only in the query.
	 */
	private void loadInitialUrl() {
		if (!StringUtil.isEmpty(loadUrl)) {
			webView.loadUrl(loadUrl);
			// For example "page?menu=config&value=..." yields menuType config, and only in that
			// case is the decoded "value" parameter used as the button text.
			menuType = MiscUtil.getQueryParam(loadUrl, "menu");
			needRefresh = MiscUtil.hasQueryFlag(loadUrl, "needRefresh");
			backConfirm = MiscUtil.hasQueryFlag(loadUrl,"backConfirm");
			if (MENU_CONFIG.equals(menuType)) {
				menuText = MiscUtil.getDecodedQueryParam(loadUrl, "value");
			}
			// Checked after the "menu" parameter, so "shareShow" overrides any other menu type.
			if (loadUrl.contains("shareShow")) { // 如果有此标志，则标题栏显示分享按钮
				menuType = MENU_SHARE;
			}
			// Full-screen mode keeps the page under a transparent title bar with white icons and a
			// white status font; setTitleStyle can later fade the bar in.
			if (loadUrl.contains("titleHide")) {// 如果有此标志，则标题栏隐藏，全屏显示H5内容
				titleBgView.setAlpha(0);
				titleTextView.setAlpha(0);
				backImageView.setImageResource(R.drawable.jjb_leftarrow_top);
				setMenuImg(menuType, false);
				getTranstionStatusBarWhiteFont().apply();
			}else {
				// With the title shown, the page starts below the bar by padding it down by
				// titleHeight, and icons switch to the gray, light-background set.
				webView.setPadding(0, titleHeight, 0, 0);
				getTranstionStatusBackFont().apply();
				setMenuImg(menuType, true);
			}
		} else {
			showShortToast("");
		}
	}

	// 重写返回键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back button's logic but without the "finishWebAct=true" URL check, and
		// always returns true so the system never handles the back key itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backConfirm) {
				callConfirmBack();
			} else {
				if (webView.canGoBack()) {
					if (fromWhere != null && fromWhere.equals("")) {
						finish();
					} else {
						webView.goBack();
					}
				} else {
					finish();
				}
			} return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	// 根据H5返回的透明度值控制导航栏
	@Override
	public void setTitleStyle(Object json) {
		// Expects text such as {"alpha":"0.8"}; getString also accepts a numeric alpha. A missing
		// key raises JSONException, which is logged, and a non-numeric value raises
		// NumberFormatException, which this catch does not cover.
		if (json != null) {
			try {
				JSONObject object = new JSONObject(String.valueOf(json));
				String alphaJson = object.getString("alpha");
				// The same alpha is applied to both the background and the title text, so they
				// fade together.
				Float alphaValue = Float.valueOf(alphaJson);
				titleBgView.setAlpha(alphaValue);
				titleTextView.setAlpha(alphaValue);
				// Above 0.5 the bar counts as a light background and gets gray icons and a dark
				// status font; for example 0.8 takes this branch, while 0.5 or 0.3 get white icons
				// and a white font.
				if (alphaValue > 0.5) {
					backImageView.setImageResource(R.drawable.ic_back_gary);
					setMenuImg(menuType, true);
					getTranstionStatusBackFont().apply();
				} else {
					backImageView.setImageResource(R.drawable.jjb_leftarrow_top);
					setMenuImg(menuType, false);
					getTranstionStatusBarWhiteFont().apply();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	// 供H5调用的退出方法
	@Override
	public void finishWebAct() {
		finish();
	}
	// 供H5调用的设置标题方法
	@Override
	public void setTitle(String title) {
		// An empty title is ignored, so the previous text stays.
		if (!StringUtil.isEmpty(title)) {
			this.titleTextView.setText(title);
		}
	}
	//---------------------------以上为H5的对接方法
	// iUiListener的赋值
	@Override
	public void setIUiListener(IUiListener iUiListener) {
		// Stores the listener in the inherited iUiListener field; the share dialogs below assign
		// the same field through their own listeners.
		this.iUiListener = iUiListener;
	}
	// 显示选择图片的对话框
	private void showImageChooser() {
		// Serves the array upload path: the camera option writes photo.png at the storage root
		// with request 10001, the gallery option uses GET_CONTENT with 10000, and cancel answers
		// both pending callbacks with null.
		final ActionSheetDialog actionSheet = new ActionSheetDialog(this, "",
				"", "");
		actionSheet.setListener(new ActionSheetDialog.ActionSheetListener() {
			@Override
			public void onCamera() {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraPath = Environment.getExternalStorageDirectory()
						.getPath();
				cameraPath = cameraPath + "/photo.png";
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(cameraPath)));
				startActivityForResult(intent, 10001);
				actionSheet.dismiss();
			}

			@Override
			public void onGallery() {
				Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
				getAlbum.setType("image/*");
				startActivityForResult(getAlbum, 10000);
				actionSheet.dismiss();
			}

			@Override
			public void onCancel() {
				if (uploadMessageAboveL != null) {
					uploadMessageAboveL.onReceiveValue(null);
				}
				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(null);
				}
				actionSheet.dismiss();
			}
		});
		// Tapping outside cannot close the sheet, so the user has to choose one of its options.
		actionSheet.setCanceledOnTouchOutside(false);
		actionSheet.show();
	}

	/**
	 * Chrome callbacks that route page alerts, titles, file-chooser requests and load progress
	 * into this activity.
	 */
	public class MyWebChrome extends WebChromeClient {// webView加载过程回调方法
		@Override
		public boolean onJsAlert(com.tencent.smtt.sdk.WebView view, String url,
				String message, JsResult result) {
			// An alert is shown as a short toast and confirmed at once, so the page's alert()
			// returns without waiting for the user.
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
					.show();
			result.confirm();
			return true;
		}

		@Override
		public void onReceivedTitle(com.tencent.smtt.sdk.WebView view,
				String title) {
			// Every page title overwrites the bar text, including text set earlier through
			// setTitle.
			titleTextView.setText(title);
		}

		@Override
		public boolean onJsConfirm(com.tencent.smtt.sdk.WebView view,
				String url, String message, JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(com.tencent.smtt.sdk.WebView view,
				String url, String message, String defaultValue,
				JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		/**
		 * All openFileChooser overloads funnel into the two-argument version.
		 */
		public void openFileChooser(ValueCallback<Uri> valueCallback) {
			openFileChooser(valueCallback, "");
		}

		public void openFileChooser(ValueCallback<Uri> valueCallback,
				String acceptType) {
			// Only one single-URI request is served at a time: while uploadMessage is still set,
			// new requests return without showing the picker.
			if (uploadMessage != null) {
				return;
			}
			uploadMessage = valueCallback;
			showPhotoPicker();
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> valueCallback,
				String acceptType, String capture) {
			openFileChooser(valueCallback, acceptType);
		}

		@Override
		public boolean onShowFileChooser(WebView webView,
				ValueCallback<Uri[]> valueCallback,
				FileChooserParams fileChooserParams) {
			// A new request replaces any earlier array callback; returning true tells the WebView
			// the app will supply the result.
			uploadMessageAboveL = valueCallback;
			showImageChooser();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			// For example 40 shows the bar at 40 percent, making it visible again if hidden, and
			// 96 sets the value and hides the bar.
			if(progress >= 95){
				progressBar.setProgress(progress);
				progressBar.setVisibility(View.GONE);
			}else{
				if(progressBar.getVisibility()==View.GONE)
					progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(progress);
			}
			super.onProgressChanged(view, progress);
		}
	}
	
	/**
	 * js调用Android的逻辑处理
	 * 
	 */
	public class JsOperation {
		/**
		 * Holds the activity passed in by addJavascriptBridge; bridge methods use it to start
		 * other screens.
		 */
		Context context;

		public JsOperation(Context c) {
			context = c;
		}

		/**
		 * Not annotated, so page scripts cannot call it; it only loads a fixed address into the
		 * WebView.
		 */
		public void sendInfoToJs(View view) {
			webView.loadUrl("http://api1.webapp.example/index.php?m=G&c=H5");
		}

		/**
		 * Annotated methods are callable from page script as client.<name>; methods that show
		 * dialogs post their work with runOnUiThread so the dialog is built on the main thread.
		 */
		@JavascriptInterface
		public boolean getUserType() {
			return BaseApp.isLogin();
		}

		@JavascriptInterface
		public boolean geUserType() {// true 登录版本 false 未登录
			return BaseApp.isLogin();
		}

		@JavascriptInterface
		public String getJjbUserId() {
			try {
				// Pages whose URL fails AppConfig.isOwnUrl get an empty string instead of any
				// stored credentials.
				if (!AppConfig.isOwnUrl(webView.getPageUrl())) {
					return "";
				}
				// The three stored values go into a JSON array in the order user id, login time,
				// check code; the JSON text is then encrypted, and any exception yields an empty
				// string.
				String userId = sp.getString("jjbuserid", "");
				String logintime = sp.getString("jjblogintime", "");
				String checkCode = sp.getString("jjbcheckcode", "");
				ArrayList<String> array = new ArrayList<String>();
				array.add(userId);
				array.add(logintime);
				array.add(checkCode);
				String value = JsonParser.toJson(array);
				return CryptoUtil.encrypt(value, "");
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}

		@JavascriptInterface
		public void toLogingAct() {
			// Does nothing when already logged in; otherwise marks the login source, puts this
			// activity on the shared stack and opens the login screen with request code 789.
			if (!BaseApp.isLogin()) {
				BaseApp.loginFrom = LoginFrom.frontCoverActivity;
				BaseApp.ActivityStackHolder.getInstance().add(
						WhiteWebviewActivity.this);
				Intent intent = new Intent(context, Loging_Activity.class);
				intent.putExtra("LogingTYpe", 2);
				startActivityForResult(intent, 789);
			}
		}

		@JavascriptInterface
		public int getAppUserLength() {
			return BaseApp.getInstance().getTodayAppUseLength();
		}

		@JavascriptInterface
		public void setSaTrack(String event, String params) {
			try {
				// params must be JSON object text; invalid text is logged and the event is not
				// tracked.
				EventTracker.track(event, new JSONObject(params));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void toWagesMall(String url, boolean isTitleBarVisibile) {
			// Opens the target page with the URL under "loadurl" and the title-bar flag under
			// "isgGqcc".
			Intent intent = new Intent();
			intent.setClass(context, WebviewCreditActivity.class);
			intent.putExtra("loadurl", url);
			intent.putExtra("isgGqcc", isTitleBarVisibile);
			context.startActivity(intent);
		}

		@JavascriptInterface
		public void toPersonCenter(int uid) {
			Intent intent = new Intent(WhiteWebviewActivity.this,
					PersionalCenterActivity.class);
			intent.putExtra("uid", uid);
			startActivity(intent);

		}

		@JavascriptInterface
		public void refreshWebView() {
			webView.reload();
		}

		@JavascriptInterface
		public void toTopic(int tid) {
			Intent intent = new Intent();
			intent.setClass(context, PostListActivity.class);
			intent.putExtra("tid", tid);
			context.startActivity(intent);
		}

		@JavascriptInterface
		public void shareData(final int type) {
			// The dialog gets both activity references and the page's type value unchanged.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ShareDataDialog dialog = new ShareDataDialog(
							WhiteWebviewActivity.this, WhiteWebviewActivity.this, type);
					dialog.show();
				}
			});
		}

		@JavascriptInterface
		public void shareUrl(final String title, final String content, final String url,
				final String iconUrl) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final ShareDialog shareDialog = new ShareDialog(
							WhiteWebviewActivity.this, WhiteWebviewActivity.this,
							title, content, url, iconUrl);
					// The success and failure callbacks do nothing; the listener only forwards the
					// share SDK's IUiListener into the activity field.
					shareDialog.setListener(new ShareDialog.ShareListener() {
						@Override
						public void sucess() {

						}

						@Override
						public void failed() {
						}

						@Override
						public void setIUiListener(IUiListener iUiListener) {
							WhiteWebviewActivity.this.iUiListener = iUiListener;
						}
					});
					shareDialog.show();
				}
			});
		}

		@JavascriptInterface
		public void shareUrlNew(String title, String content, String url,
				String iconUrl) {
			// Delegates straight to shareUrl, so both names show the same dialog.
			shareUrl(title, content, url, iconUrl);
		}

		@JavascriptInterface
		public void shareEggUrl(final String title, final String subTitle, final String url,
				final String iconUrl) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final ShareEggDialog shareEggDialog = new ShareEggDialog(
							WhiteWebviewActivity.this, WhiteWebviewActivity.this,
							title, subTitle, url, iconUrl);
					shareEggDialog.setListener(new ShareEggDialog.ShareEggListener() {
						@Override
						public void onShare() {
							// After a share, reports success through the business layer, closes
							// the dialog and tells the page through its setShareResult handler;
							// the page's return value is ignored.
							mvpBiz.reportShareSuccess();
							shareEggDialog.dismiss();
							webView.callHandler("setShareResult",
									new OnReturnValue<Object>() {
										@Override
										public void onValue(Object retValue) {

										}
									});
						}

						@Override
						public void onClose() {
						}

						@Override
						public void setIUiListener(IUiListener iUiListener) {
							WhiteWebviewActivity.this.iUiListener = iUiListener;
						}
					});
					shareEggDialog.show();
				}
			});
		}

		@JavascriptInterface
		public String getAppVserion() {
			return DeviceInfo.getAppVersion();
		}

		@JavascriptInterface
		public void joinQQGroup(String params) {
			if (!StringUtil.isEmpty(params)) {
				JSONObject json = null;
				try {
					json = new JSONObject(params);
					if (json != null) {
						String groupUin = json.optString("groupUin");
						String key = json.optString("key");
						Intent intent = new Intent();
						// groupUin and key are joined directly into one URI, and optString turns
						// either missing key into an empty string; if no app handles the URI, a
						// toast is shown and invalid JSON is only logged.
						intent.setData(Uri.parse(groupUin + key));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							activity.startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(activity, "当前版本不支持",
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@JavascriptInterface
		public int getAppType() {
			// Constant answers: app type 1 and isApp true, for pages that need to tell they are
			// running inside this app.
			return 1;
		}

		@JavascriptInterface
		public boolean isApp() {
			return true;
		}

		@JavascriptInterface
		public void editInfo() {
			startActivity(SetIEditorialTwoActivity.class);
		}
	}

	private void addJavascriptBridge() {
		// The name "client" is what page scripts use to reach JsOperation; changing it breaks
		// every page call.
		webView.addJavascriptInterface(new JsOperation(context), "client");
	}

	// 判断sd卡状态
	public final boolean checkSDcard() {
		// Only a mounted external storage counts as available; otherwise a toast asks for a
		// storage card and false is returned.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
			return false;
		}
	}
	
	protected final void showPhotoPicker() {
		if (!checkSDcard()) {
			return;
		}
		// Item index 0 opens the camera and index 1 the gallery; the dialog serves the single-URI
		// path started by openFileChooser.
		String[] items = new String[] { "拍照", "从相册中选择" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Translucent_NoTitle);
		builder.setTitle("");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					openCamera();
					break;
				case 1:
					openGalleryPicker();
					break;
				}
				// The compressed gallery image is written here by getImageUriFromIntent, which
				// runs only after this handler has set the path and created the temp directory.
				compressPath = Environment.getExternalStorageDirectory().getPath() + "/workapp/temp";
				new File(compressPath).mkdirs();
				compressPath += File.separator + "compress.jpg";
			}
		});
		builder.create().show();
	}

	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name is the current time in milliseconds, so each capture gets a new file under
		// workapp/temp.
		photoPath = Environment.getExternalStorageDirectory().getPath()
				+ "/workapp/temp/" + System.currentTimeMillis() + ".jpg";
		File file = new File(photoPath);
		// A missing file gets its parent directories created; an existing file of the same name is
		// deleted so the camera writes a fresh one.
		if (!file.exists()) {
			File vDirPath = file.getParentFile();
			vDirPath.mkdirs();
		} else {
			if (file.exists()) {
				file.delete();
			}
		}
		photoUri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		// Request code 2 equals FILECHOOSER_RESULTCODE, which onActivityResult answers with
		// photoUri.
		startActivityForResult(intent, 2);
	}

	private void saveCameraPhoto() {
		// Adds the captured photo to the media store so it shows up in the gallery as well as
		// being uploaded.
		insertImageToGallery(new File(photoPath));
	}

	private void insertImageToGallery(File file) {
		ContentValues values = new ContentValues();
		// Registers the image by its file path with a JPEG MIME type; no pixel data is copied.
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	private void openGalleryPicker() {
		// Removes the compressed file left by the previous selection before a new pick.
		ImageUtils.deleteFile(compressPath);
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// Wrapping the pick in a chooser lets the user choose which gallery app handles it; the
		// result comes back with request code 3.
		Intent wrapperIntent = Intent.createChooser(intent, null);
		startActivityForResult(wrapperIntent, 3);
	}

	private Uri getImageUriFromIntent(Intent data) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// Looks up the file path of the picked content URI through the media store DATA column; a
		// null cursor gets the format toast and a null result.
		Cursor cursor = managedQuery(data.getData(), filePathColumn, null,
				null, null);
		if (cursor == null) {
			Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT)
					.show();
			return null;
		}
		int columnIndex = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		LogUtils.i("afterChosePic getCount", cursor.getCount() + "");
		String picturePath = cursor.getString(columnIndex); // 路径
		// The check upper-cases the path, so "IMG_1.Jpg" matches ".JPG", while a ".jpeg" or
		// ".webp" file is rejected with the toast.
		if (null != picturePath
				&& (picturePath.toUpperCase().endsWith(".PNG")
						|| picturePath.toUpperCase().endsWith(".JPG") || picturePath
						.toUpperCase().endsWith(".GIF"))) {
			// Accepted images are compressed into compressPath and that file's URI, not the
			// original, is what the page receives.
			File file = ImageUtils.compressImage(picturePath, compressPath);
			return Uri.fromFile(file);
		} else {
			Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT)
					.show();
			return null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Codes 10000 and 10001 answer the array callback from showImageChooser; codes 2 and 3
			// further down answer the single-URI callback from showPhotoPicker.
			if (requestCode == 10000 && resultCode == RESULT_OK) {
				if (data != null) {
					String dataString = data.getDataString();
					ClipData clipData = null;
					if (Build.VERSION.SDK_INT >= 16) {
						clipData = data.getClipData();
					}
					Uri[] uris = null;
					// A multi-select result fills one entry per clip item; for example three
					// picked images give a three-element array.
					if (clipData != null) {
						uris = new Uri[clipData.getItemCount()];
						for (int i = 0; i < clipData.getItemCount(); i++) {
							ClipData.Item item = clipData.getItemAt(i);
							Uri uri = item.getUri();
							uris[i] = uri;
						}
					}
					// A non-null data string replaces any clip items with a single-element array
					// holding just that URI.
					if (dataString != null) {
						uris = new Uri[] { Uri.parse(dataString) };
					}
					if (uploadMessageAboveL != null) {
						uploadMessageAboveL.onReceiveValue(uris);
						uploadMessageAboveL = null;
					}
				}
			} else if (requestCode == 10001 && resultCode == RESULT_OK) {// 拍照
				Uri[] uris = null;
				// The capture is decoded from cameraPath and saved again through
				// ImageUtils.saveBitmap; the page gets that saved path, or null if the capture
				// file was not found.
				try {
					Bitmap bitmap = BitmapFactory
							.decodeStream(new FileInputStream(cameraPath));
					String path = ImageUtils.saveBitmap(bitmap);
					uris = new Uri[] { Uri.parse(path) };
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (uploadMessageAboveL != null) {
					uploadMessageAboveL.onReceiveValue(uris);
					uploadMessageAboveL = null;
				}
			} else if (requestCode == 10001 || requestCode == 10000) {
				if (uploadMessageAboveL != null) {
					uploadMessageAboveL.onReceiveValue(null);
					uploadMessageAboveL = null;
				}
			}
			if (resultCode == 440 && requestCode == 440) {
				Intent intent = getIntent();
				DownLoadModel mode = (DownLoadModel) data
						.getSerializableExtra("downLoadModel");
			}
			// A child screen returning result code 601 closes this screen as well, whatever the
			// request code.
			if (resultCode == 601) {
				finish();
			}
			// From here on only the single-URI path is served; a cancelled result or no pending
			// uploadMessage ends the handling.
			if (resultCode == RESULT_CANCELED)
				return;
			if (uploadMessage == null)
				return;
			Uri result = null;
			// Code 2 registers the capture in the gallery and returns photoUri, and code 3 returns
			// the compressed gallery image; any other request code, such as the 789 login result,
			// answers the pending upload with null.
			if (requestCode == FILECHOOSER_RESULTCODE) {
				saveCameraPhoto();
				result = photoUri;
			} else if (requestCode == 3)// 获得本地相册返回的数据
				result = getImageUriFromIntent(data);
			uploadMessage.onReceiveValue(result);
			uploadMessage = null;
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// Replacing the content view detaches the WebView from the window before the reference is
		// cleared and the base class is destroyed.
		setContentView(R.layout.dgq_null_act);
		webView = null;
		super.onDestroy();
	}

	// 根据类型设置菜单图标
	public void setMenuImg(String menuType, boolean isLightBg) {
		// isLightBg true means the bar behind the icons is light, so gray icons are used; false
		// means white icons over a transparent bar.
		switch (menuType) {
		case MENU_SHARE:
			shareLayout.setVisibility(View.VISIBLE);
			shareText.setVisibility(View.GONE);
			setmenuImgColor(isLightBg, shareImage, R.drawable.white_share,
					R.drawable.ic_share_gary);
			break;
		case MENU_SEARCH:
			shareLayout.setVisibility(View.VISIBLE);
			shareText.setVisibility(View.GONE);
			setmenuImgColor(isLightBg, shareImage,
					R.drawable.ic_search_white, R.drawable.ic_search_gary);
			break;
		case MENU_CONFIG:
			shareLayout.setVisibility(View.VISIBLE);
			shareImage.setVisibility(View.GONE);
			shareText.setVisibility(View.VISIBLE);
			// The config case hides the icon; an empty menuText leaves the text INVISIBLE, so it
			// keeps its space but shows nothing.
			if (!StringUtil.isEmpty(menuText)) {
				shareText.setVisibility(View.VISIBLE);
				shareText.setText(menuText);
			} else {
				shareText.setVisibility(View.INVISIBLE);
			}
			setmenuTextColor(isLightBg, shareText);
			break;
		// Empty or unknown menu types hide the whole right-hand button.
		default:
			shareLayout.setVisibility(View.GONE);
			break;
		}
	}

	public void setmenuImgColor(boolean isLightBg, ImageView image,
			int whiteRes, int grayRes) {
		// grayRes is used on light backgrounds and whiteRes on dark or transparent ones.
		if (isLightBg) {
			image.setImageResource(grayRes);
		} else {
			image.setImageResource(whiteRes);
		}
	}

	public void setmenuTextColor(boolean isLightBg, TextView text) {
		if (isLightBg) {
			// Dark gray text on a light bar, white text otherwise.
			text.setTextColor(Color.parseColor("#1A1A1A"));
		} else {
			text.setTextColor(Color.parseColor("#FFFFFF"));
		}
	}
	// 通过返回键返回提示toast，需要H5返回标志返回标志打开
	private void callConfirmBack() {
		// 调用js监听needConfirm事件
		webView.callHandler("needConfirm");
	}
	// 调用H5刷新页面方法
	private void refreshWebPage() {
		// Asks the page to reload its own data through its "refreshApi" handler instead of
		// reloading the whole WebView; the handler name must match the page.
		webView.callHandler("refreshApi");
	}
	// 点击右上角文字响应的链接
	private void callLinkUrl() {
		// Runs when the config text button is tapped; the page's "linkUrl" handler decides where
		// to go.
		webView.callHandler("linkUrl");
	}
	// 调用H5的分享方法，获取分享内容
	public void callH5Share() {
		// The page's SHARE handler returns the share data as text, which SharePanelDialog receives
		// as a string; an empty value shows a toast instead.
		webView.callHandler("SHARE", new OnReturnValue<Object>() {
			@Override
			public void onValue(Object retValue) {
				if (!StringUtil.isEmpty(retValue.toString())) {
					new SharePanelDialog(context, activity, retValue.toString())
							.setListener(new SharePanelDialog.SharePanelListener() {
								@Override
								public void onSucess() {
									// After a share, posts an H5Result with status 1 on EventBus
									// for other screens and tells this page through its
									// shareSucess handler.
									H5Result error = new H5Result();
									error.status = 1;
									EventBus.getDefault().post(error);
									webView.callHandler("shareSucess");
								}

								@Override
								public void setIUiListener(
										IUiListener iUiListener) {
									WhiteWebviewActivity.this.iUiListener = iUiListener;
								}
							}).show();
				} else {
					showShortToast("分项数据为空");
				}
			}
		});
	}

	// 打开搜索工厂页面
	private void openSearchFactory(int fromtype) {
		// The search screen gets from set to the caller's value (1 from the menu button) and
		// source fixed at 1; its result is received and ignored.
		CdpFrom cdpFrom = new CdpFrom();
		cdpFrom.from = fromtype;
		cdpFrom.source = 1;
		startActForResult(SearchFactoryActivity.class, cdpFrom, "",
				new ResultCallback() {
					@Override
					public void onReceived(Object value) {

					}
				});
	}
	/**
	 * 页面加载完成的调用回调
	 */
	@Override
	public void onPageLoadFinish() {
		
	}
	@Override
	protected int getLayoutID() {
		// This layout must contain every view id that initViews looks up.
		return R.layout.dgq_white_webview_activity;
	}
}
