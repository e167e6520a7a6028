/*
 * Shows a forum page in a WebView, with a title bar, a loading overlay and an error overlay that
 * has a retry button. onCreate sets up JavaScript, DOM storage and a database and app cache under
 * the app's files directory, attaches the three client callbacks, then loads the url from the
 * "loadurl" extra. BBSWebViewClient routes every navigation and switches the overlays through the
 * shared loadError flag, while errorUrl records what retry reloads. When the page asks for a file,
 * MyWebChrome stores its callback in uploadCallback and getActivityName offers camera or gallery.
 * onActivityResult then answers that callback and clears it, and downloads are turned into
 * launching or fetching a separate client app.
 */
package com.dalvario.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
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

import com.dalvario.app.base.AppInstallUtil;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.dbmanager.DbManager;
import com.dalvario.app.request.AdapterHelper;
import com.dalvario.app.cache.ClientDownloader;
import com.dalvario.app.request.FactoryHelper;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.util.ImageUtils;
import com.dalvario.app.user_info.AgreementActivity;
import com.dalvario.dgq.share.ShareHelper;

import java.io.File;

public class BBSWebview extends JJBBaseActivity implements View.OnClickListener {
    WebView webView;
    Context appContext;
    /**
     * onCreate overwrites this default with the "loadurl" extra; onPageFinished loads this field
     * again on the first page and whenever the hot-guide page finishes.
     */
    String url = "http://job.company.example";
    String webTitle = "";
    Activity activity;
    private RelativeLayout headLayout;
    private TextView titleText;
    TextView exitText;
    private Button retryButton;
    /**
     * onPageFinished clears this the first time it runs, so its check against the stored activity
     * url happens at most once per activity.
     */
    private boolean firstLoad = true;// set flag for loading base url

    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    /**
     * onReceivedError sets this, onPageStarted resets it, and onPageFinished reads it to choose
     * between the error overlay and the page, so an error only counts if it arrives after the
     * start of the same load.
     */
    private boolean loadError = false;
    FactoryHelper fileHelper;
    DbManager dbManager2;
    AdapterHelper dataHelper;
    /**
     * Failing url from the latest onReceivedError, which the retry button reloads; it stays empty
     * until an error occurs.
     */
    private String errorUrl = "";
    private Button clientButton;
    Handler messageHandler;
    ShareHelper bbsHelper;
    /**
     * This class never assigns it, and while it is null shouldOverrideUrlLoading loads a forum
     * login link unchanged.
     */
    String loginUrl;
    ClientDownloader clientDownloader;
    TextView loadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_bbs_activity);
        headLayout = (RelativeLayout) findViewById(R.id.rl_bbs_head);
        exitText = (TextView) findViewById(R.id.tv_bbs_exit);
        retryButton = (Button) findViewById(R.id.btn_retry);
        clientButton = (Button) findViewById(R.id.btn_bbs_client);
        webView = (WebView) findViewById(R.id.wv_webview);
        loadingLayout = (LinearLayout) findViewById(R.id.LL_pb);
        errorLayout = (LinearLayout) findViewById(R.id.LL_err);
        loadingText = (TextView) findViewById(R.id.tv_loading);

        titleText = (TextView) findViewById(R.id.tv_webView_title);
        appContext = this;
        activity = this;
        dbManager2 = new DbManager(appContext);
        bbsHelper = new ShareHelper(appContext, this);
        dataHelper = new AdapterHelper(appContext);
        fileHelper = new FactoryHelper(appContext);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // set web db local path
        String cacheDirPath = getFilesDir().getAbsolutePath()+"/webcache";
        // The same directory serves as both the Web SQL database path and the app cache path set
        // below.
        Log.i("BBSActivity", "cacheDirPath="+cacheDirPath);

        // 设置数据库缓存路径
        webSettings.setDatabasePath(cacheDirPath);
        // 设置 Application Caches 缓存目录
        webSettings.setAppCachePath(cacheDirPath);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        // All three handlers are attached before loadUrl further down, so even the first load
        // passes through BBSWebViewClient's overlay handling and the firstLoad check.
        webView.setWebViewClient(new BBSWebViewClient());
        webView.setWebChromeClient(new MyWebChrome());
        webView.setDownloadListener(new DownloadHandler());
        clientDownloader = new ClientDownloader(appContext);
        Intent intent = getIntent();
        // set the url from other activity
        url = intent.getStringExtra("loadurl");
        webTitle = intent.getStringExtra("webView_title");
        // Falls back to a fixed default title when the caller sends no "webView_title" extra.
        webTitle = webTitle == null ? "工友社区" : webTitle;
        titleText.setText(webTitle);
        messageHandler = new MessageHandler(this);
        webView.loadUrl(url);
        exitText.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        clientButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        Log.i("Sam", "Onclick");
        switch (v.getId()) {
            case R.id.tv_bbs_exit:
                finish();
                break;
            case R.id.btn_retry:
                // after click the retry button, reload the url that failed
                webView.loadUrl(errorUrl);
                break;
            // Uses the same installed-package check as DownloadHandler, so the button and a
            // download started by the page both launch the client when it is present.
            case R.id.btn_bbs_client:
                // if install the new bbs client, open it , else to load the url

                if (AppInstallUtil.isAppInstalled("com.appbyme.app101225")) {
                    AppInstallUtil.launchApp("com.appbyme.app101225", appContext);
                } else {
                    webView.loadUrl("http://www.company.example/bbs/mobcent/download/down.php");
                }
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

    /**
     * Back moves through the WebView history first and closes the activity only when no history is
     * left; it returns true to consume the event, and every other key returns false without
     * calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back = true;
            if (webView.canGoBack())
                webView.goBack();
            else
                finish();
        }
        return back;
    }

    /**
     * Any download a page starts is treated as the client. If it is installed it is opened,
     * otherwise a url on the app's own host goes to ClientDownloader; the mime type is never checked.
     */
    private final class DownloadHandler implements DownloadListener {
        public final void onDownloadStart(String url, String userAgent,
                                          String contentDisposition, String mimetype, long contentLength) {
            if (AppInstallUtil
                    .isAppInstalled("com.appbyme.app101225")) {
                AppInstallUtil.launchApp(
                        "com.appbyme.app101225", appContext);
            } else if (AppConfig.isOwnUrl(url)) {

                // A download url that AppConfig.isOwnUrl rejects is dropped without any message
                // while the client is not installed.
                clientDownloader.startDownload(url, "正在下载客户端,成功后将自动安装");
            }
        }
    }

    /** 话题圈本地图片路径 */
    String imagePath = "";
    /** 话题圈本地图片 */
    Uri photoUri;
    /** 话题圈本地图片 */
    String photoPath;

    /** 获取用户要选择的 图片来源 */
    protected final void getActivityName() {
        String state = Environment.getExternalStorageState(); // 获取外部存储卡的状态，判断是否装有外部存储卡
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
            // With no external storage, the pending upload callback is answered with null at once
            // so the page is not left waiting and openFileChooser can accept a later request.
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
        }

        // The two checks on state cannot both be true, so the dialog appears only when the toast
        // did not.
        if (state.equals(Environment.MEDIA_MOUNTED)) {// 如果有外部存储卡
            String list[] = {"拍照", "从相册中选择"};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择图片");
            builder.setItems(list, new ImageSourceListener(this));
            builder.create().show();
        }
    }

    // take a picture with the camera into a temp file
    void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds, so each capture gets a new name under
        // the temp folder on external storage.
        photoPath = Environment.getExternalStorageDirectory().getPath()
                + "/company/temp/" + System.currentTimeMillis() + ".jpg";
        File file = new File(photoPath);
        // A fresh time-based path normally does not exist yet, so the usual branch creates the
        // parent folders; the delete branch runs only if a file with that exact name is already
        // there.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else {
            file.delete();
        }
        Log.i("CarcmeimagePaths", photoPath);
        photoUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 2 matches Image_Capture in onActivityResult, which reads the photoPath and
        // photoUri set here because the camera writes to the EXTRA_OUTPUT file instead of
        // returning the image in data.
        startActivityForResult(intent, 2);
    }

    // pick a picture from the gallery
    void pickFromAlbum() {
        // Removes the file left at imagePath by an earlier pick; imagePath starts empty and this
        // class never assigns it, in which case nothing is deleted.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                file.delete();
            }
        }
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Request code 3 matches image_ALBUM in onActivityResult; the chooser lets the user pick
        // which gallery app to use.
        startActivityForResult(Intent.createChooser(intent, null), 3);
    }

    /**
     * Upload request still waiting for an answer; while it is non-null openFileChooser ignores new
     * requests, and every path that answers it sets it back to null.
     */
    ValueCallback<Uri> uploadCallback;

    /**
     * Turns a camera or gallery result into a file Uri for the pending upload callback. A
     * non-cancel result that arrives with no callback pending is ignored, and super is only called
     * after a callback has been answered without an exception.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than a cancel is processed here; a cancel goes to the final branch,
        // which answers null.
        if (resultCode != Activity.RESULT_CANCELED) {
            // 获取返回图片完成
            // 图片路径

            try {

                if (uploadCallback != null) {

                    Uri result = null;
                    final int image_ALBUM = 3;
                    final int Image_Capture = 2;
                    if (requestCode == Image_Capture) {

                        // 获取拍摄的图片的路径////
                        File file = new File(photoPath);

                        // Registers the captured file in the external image store by its path and
                        // JPEG type; this does not change which Uri is uploaded.
                        ContentValues values = new ContentValues();
                        values.put(Media.DATA, file.getAbsolutePath());
                        values.put(Media.MIME_TYPE, "image/jpeg");
                        getContentResolver().insert(Media.EXTERNAL_CONTENT_URI,
                                values);

                        // The return value of compressImage is discarded, so the camera branch
                        // uploads photoUri, the original capture, while the gallery branch uploads
                        // the file that compressImage returns.
                        ImageUtils.compressImage(file.getPath(),
                                imagePath);
                        result = photoUri;

                    } else if (requestCode == image_ALBUM) {
                        // image_ALBUM选择的图片路径////
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // Resolves the picked content Uri to a file path through the DATA column;
                        // a null data makes data.getData() throw, and the catch below turns that
                        // into a null answer.
                        Cursor cursor = managedQuery(data.getData(), proj, null,
                                null, null);
                        if (cursor != null) {
                            int column_index = cursor
                                    .getColumnIndexOrThrow(Media.DATA);
                            cursor.moveToFirst();
                            Log.i("afterChosePic getCount", cursor.getCount()
                                    + "");
                            String path = cursor.getString(column_index);

                            Log.i("path", path);
                            // The extension check ignores case, so "IMG_01.jpg" is upper-cased to
                            // "IMG_01.JPG" and passes, while a ".jpeg" or ".webp" path fails,
                            // leaving result null and showing a toast.
                            if (path != null
                                    && (path.toUpperCase().endsWith(".PNG")
                                    || path.toUpperCase().endsWith(".JPG") || path
                                    .toUpperCase().endsWith(".GIF"))) {
                                result = Uri.fromFile(ImageUtils
                                        .compressImage(path, imagePath));
                            } else {
                                Toast.makeText(this, "上传的图片仅支持png或jpg格式",
                                        Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(this, "上传的图片仅支持png或jpg格式",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Reached for both request codes and for any other code; a null result tells
                    // the page that no file was chosen, and clearing the field afterwards lets
                    // openFileChooser accept the next request.
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } catch (Exception e) {
                // Any exception in the steps above still answers the pending callback with null,
                // so the page's file input is released.
                Log.i("Sam", e.getMessage() + "");
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
            }

        } else if (uploadCallback != null) {
            // release the pending callback so the next upload can start
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }

    /**
     * Logs dialogs raised by the page, shows alerts as toasts, and passes file-input requests into
     * the camera-or-gallery flow.
     */
    public class MyWebChrome extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // 支持javascript的警告框，confirm，提示选择框
            Log.e("BBSActivity", "onJsAlert " + message);
            // The alert appears only as a short toast and is confirmed at once, so the script
            // continues without waiting for the user.
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
                    .show();
            result.confirm();// 这里必须调用，否则页面会阻塞造成假死
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            Log.e("BBSActivity", "onJsConfirm " + message);
            // Confirm and prompt dialogs are only logged; the default WebChromeClient handling
            // decides what happens.
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            Log.e("BBSActivity", "onJsPrompt " + url);
            return super
                    .onJsPrompt(view, url, message, defaultValue, result);
        }

        // the undocumented magic method override
        // Eclipse will swear at you if you try to put @Override here
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            // All three overloads lead to the two-argument version, and neither acceptType nor
            // capture is used to filter the choice.
            this.openFileChooser(uploadFile, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile,
                                    String acceptType) {
            // A second request while one is pending is dropped without answering its uploadFile,
            // so only the first callback is kept.
            if (uploadCallback == null) {
                uploadCallback = uploadFile;
                getActivityName();
                Log.i("openFileChooser", "openFileChooser");
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile,
                                    String acceptType, String capture) {
            this.openFileChooser(uploadFile, acceptType);
        }

    }

    /**
     * Drives the loading and error overlays: onPageStarted shows the spinner, onReceivedError
     * marks the failure, and onPageFinished decides which view stays visible.
     */
    private final class BBSWebViewClient extends WebViewClient {
        /**
         * Every navigation is taken over and true is returned. The agreement url opens
         * AgreementActivity instead of loading. A forum login url loads loginUrl instead when set. Anything
         * else loads in this same view. The login match must not be at index 0.
         */
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every new navigation first hides any earlier error overlay, before choosing where to
            // go.
            errorLayout.setVisibility(View.INVISIBLE);
            if (url.startsWith("http://api.company.example/index.php?m=Home&c=Mi&a=agreement")) {
                Intent i = new Intent();
                i.setClass(appContext, AgreementActivity.class);
                startActivity(i);
            } else if (url.indexOf("member.php?mod=logging&action=login") > 0) {
                view.loadUrl(loginUrl != null ? loginUrl : url);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        public final void onPageStarted(WebView view, String url,
                                        Bitmap favicon) {
            // Clearing the flag here means an error from an earlier load cannot hide the page that
            // is starting now.
            loadError = false;
            super.onPageStarted(view, url, favicon);
            loadingLayout.setVisibility(View.VISIBLE);
        }

        public final void onPageFinished(WebView view, String url) {
            // if the webview load error page, the webview don't show
            if (loadError) {
                // 出现加载错误
                errorLayout.setVisibility(View.VISIBLE);
                view.setVisibility(View.INVISIBLE);
            } else {
                errorLayout.setVisibility(View.INVISIBLE);
                view.setVisibility(View.VISIBLE);
                // When the hot-guide page finishes loading without error, it is replaced by
                // loading the starting url again.
                if (url.endsWith("bbs/forum.php?mod=guide&view=hot&mobile=2&mobile=1&simpletype=no")) {
                    view.loadUrl(BBSWebview.this.url);
                }
            }
            loadingLayout.setVisibility(View.INVISIBLE);
            // Runs only for the first finished page: the starting url is loaded again unless it
            // begins with the "activityURL" value stored in sharedPrefs.
            if (firstLoad) {
                firstLoad = false;
                String actUrl = sharedPrefs.getString("activityURL", "");
                if (!BBSWebview.this.url.startsWith(actUrl)) {
                    view.loadUrl(BBSWebview.this.url);
                }
            }
            // Resets the loading label after each finished page, whether it loaded or failed.
            loadingText.setText("玩命加载中...");
            super.onPageFinished(view, url);
        }

        // show the error page, and set the error flag
        public final void onReceivedError(WebView view, int errorCode,
                                          String description, String failingUrl) {
            // Hides the WebView here, and onPageFinished hides it again while loadError is set, so
            // the built-in error page is not shown; the saved failingUrl is what the retry button
            // reloads.
            Log.i("onReceivedError", failingUrl);
            view.setVisibility(View.INVISIBLE);
            errorUrl = failingUrl;
            errorLayout.setVisibility(View.VISIBLE);
            loadError = true;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

}
