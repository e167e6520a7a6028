/*
 * Hosts a WebView page with an optional ad bar and reward button, set up from launch intent
 * extras. onCreate binds the views, then initData installs the web clients, starts an
 * AdDelayThread with a random delay and calls setupPage, which picks the title, header and money
 * display and then loads url. onResume can reload the page from a URL stored in BaseApp.
 * PageClient shares hasError and retryUrl with the retry button, so a failed load shows the error
 * layout and the button reloads the failing address. Back handling walks WebView history first,
 * and onActivityResult hands one image Uri to uploadCallback.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.http.ActivityStats;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.DataManager;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.util.BitmapLoader;

import java.io.File;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CreditWebView extends BaseActivity implements View.OnClickListener
{

    /**
     * Launch source from the from_where extra: "MineFragment" makes the title follow the loaded
     * page's title, and "frontCoverActivity" makes leaving open MainFragmentActivity.
     */
    private String fromWhere;

    TextView titleView;
    private WebView webView;
    private RelativeLayout headLayout;
    private RelativeLayout adLayout;
    private LinearLayout myMoneyLayout;
    Button exitButton;
    private TextView adBack;
    private TextView adMoneyView;
    private TextView myTotalMoney;
    private Button retryButton;
    Button adGetMoneyButton;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    /**
     * Set by PageClient.onReceivedError and reset at each page start; onPageFinished reads it to
     * show either the error layout or the page.
     */
    private boolean hasError = false;

    /**
     * Pending receiver for an image choice; onActivityResult gives it one Uri, or null, and then
     * clears it, so each callback is answered at most once.
     */
    ValueCallback<Uri> uploadCallback;

    String title = "";
    private String url = "";
    /**
     * Address of the last load that reported an error; the retry button reloads it.
     */
    private String retryUrl = "";
    private boolean isAd = false;
    private boolean isAdDetail = false;
    String adMoney = "";
    private String adId;
    /**
     * Starts at 10 but initData replaces it with a random whole number from 10 to 19.
     */
    int delaySeconds = 10;
    private int userId;
    /**
     * Output directory passed to BitmapLoader.compressImage for both image branches of
     * onActivityResult.
     */
    String imageDir = "";

    /**
     * Used only for request code 2 in onActivityResult: photoPath names the file registered in the
     * media store and compressed, and photoUri is the value returned to uploadCallback.
     */
    String photoPath;
    Uri photoUri;

    DataManager store;
    ActivityStats helper;
    Activity activity;
    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dgq_webview_activity);
        initViews();
        initData();
    }

    @Override
    protected final void initViews()
    {
        headLayout = (RelativeLayout) findViewById(R.id.rl_bbs_head);
        adLayout = (RelativeLayout) findViewById(R.id.rl_ad);
        myMoneyLayout = (LinearLayout) findViewById(R.id.ll_my_total_money);
        exitButton = (Button) findViewById(R.id.btn_bbs_exit);
        adBack = (TextView) findViewById(R.id.tv_ad_back);
        adGetMoneyButton = (Button) findViewById(R.id.btn_ad_getMoney);
        adMoneyView = (TextView) findViewById(R.id.tv_ad_money);
        myTotalMoney = (TextView) findViewById(R.id.tv_my_total_money);

        retryButton = (Button) findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.wv_webview);
        loadingLayout = (LinearLayout) findViewById(R.id.LL_pb);
        errorLayout = (LinearLayout) findViewById(R.id.LL_err);
        titleView = (TextView) findViewById(R.id.tv_webView_title);
    }

    @Override
    protected void onResume()
    {
        // A URL left in BaseApp under webviewOnResumeUrl reloads the page as a non-detail ad page;
        // setupPage is given a fixed title, so the intent title is overwritten.
        Object o = BaseApp.getInstance().getData("webviewOnResumeUrl", true);
        if (o != null)
        {
            url = (String) o;
            isAd = true;
            isAdDetail = false;
            setupPage("赚工钱");
        }
        super.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    @SuppressWarnings({"deprecation"})
    protected final void initData()
    {
        context = this;
        activity = this;
        helper = new ActivityStats();
        store = new DataManager(context);
        // Math.random() * 20 / 2 lies in [0, 10) and 20 / 2 is the int 10, so the sum lies in [10,
        // 20) and the cast truncates it; for example 0.73 gives 7.3 + 10 = 17.3, so 17 seconds.
        delaySeconds = (int) (Math.random() * 20 / 2 + 20 / 2);

        // Ranges from 10000 to 19000 milliseconds and is handed to AdDelayThread below.
        int delayMillis = delaySeconds * 1000;
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts see this object as the global client; the call depends on JavaScript being
        // enabled on the line above.
        webView.addJavascriptInterface(new JsInterface(context), "client");
        webView.getSettings().setUseWideViewPort(true);
        adGetMoneyButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);

        new AdDelayThread(this, delayMillis).start();

        Intent intent = getIntent();
        // A missing title extra stays null and setupPage falls back to a default; the adId extra
        // must be set for the reward button to work.
        if (intent != null)
        {
            url = intent.getStringExtra("loadurl");
            title = intent.getStringExtra("webView_title");
            isAd = intent.getBooleanExtra("isAd", false);
            isAdDetail = intent.getBooleanExtra("isAdDetail", false);
            adMoney = intent.getStringExtra("adMoney");
            adId = intent.getStringExtra("adId");
            fromWhere = intent.getStringExtra("from_where");
            userId = intent.getIntExtra("uid", 0);
        }
        setupPage(title);
        exitButton.setOnClickListener(this);
        adBack.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        adGetMoneyButton.setOnClickListener(this);
    }

    private void setupPage(String titlestr)
    {
        // A null argument keeps the current title, so a title set earlier survives.
        if (titlestr != null)
        {
            title = titlestr;
        }

        if (title == null)
        {
            title = "工友社区";
        }

        if (fromWhere != null && fromWhere.equals("MineFragment"))
        {
            // Replacing the WebChromeClient drops ChromeClient, so alerts on later pages are no
            // longer shown as toasts; the header then tracks each page's document title.
            webView.setWebChromeClient(new WebChromeClient()
            {
                @Override
                public void onReceivedTitle(WebView view, String titleStr)
                {
                    title = titleStr;
                    titleView.setText(titleStr);
                    super.onReceivedTitle(view, title);
                }
            });
        }
        else
        {
            titleView.setText(title);
        }
        adMoneyView.setText("+" + adMoney);
        // Ad pages show the user's total points from BaseApp.userInfo.payPoints next to the reward
        // amount.
        if (isAd)
        {
            myMoneyLayout.setVisibility(View.VISIBLE);
            myTotalMoney.setText(BaseApp.userInfo.payPoints + "");
        }
        else
        {
            myMoneyLayout.setVisibility(View.GONE);
        }
        // Detail pages swap the normal header for the ad bar holding the back text and the reward
        // button.
        if (isAdDetail)
        {
            headLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            headLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }
        // Loading happens last, so the visibility and title set above are in place before
        // PageClient callbacks arrive.
        webView.loadUrl(url);
    }

    private final class PageClient extends WebViewClient
    {
        private PageClient()
        {
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // A new navigation hides any earlier error layout; super returns false, so the WebView
            // loads the link itself.
            errorLayout.setVisibility(View.INVISIBLE);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public final void onPageFinished(WebView view, String url)
        {
            // onReceivedError comes between onPageStarted and this call, so hasError tells whether
            // this load failed and picks which of the error layout and the page stays visible.
            if (hasError)
            {
                errorLayout.setVisibility(View.VISIBLE);
                view.setVisibility(View.INVISIBLE);
            }
            else
            {
                errorLayout.setVisibility(View.INVISIBLE);
                view.setVisibility(View.VISIBLE);
            }
            loadingLayout.setVisibility(View.INVISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // Clearing the flag here keeps an earlier failure from hiding a page that loads fine.
            hasError = false;
            loadingLayout.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            hasError = true;
            // Kept for the retry button, which reloads this exact address.
            retryUrl = failingUrl;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public final class ChromeClient extends WebChromeClient
    {
        @Override
        public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
        {
            Log.e("BBSActivity", "onJsAlert " + message);
            // Page alerts become toasts; confirming the result and returning true means the
            // WebView shows no dialog of its own.
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            result.confirm();
            return true;
        }

        @Override
        public final boolean onJsConfirm(WebView view, String url, String message, JsResult result)
        {
            // Confirms and prompts are only logged and then get the default WebChromeClient
            // handling.
            Log.e("BBSActivity", "onJsConfirm " + message);
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
        {
            Log.e("BBSActivity", "onJsPrompt " + url);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * Exposed to page scripts as client by initData; it holds only the activity context.
     */
    public final class JsInterface
    {
        Context context;

        public JsInterface(Context context)
        {
            this.context = context;
        }

    }

    private final class DownloadHandler implements DownloadListener
    {
        @Override
        public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
        {
            // Download arguments are not read; the download only calls DensityUtil.open when
            // DensityUtil.isAvailable accepts DensityUtil.getTarget().
            if (DensityUtil.isAvailable(DensityUtil.getTarget()))
            {
                DensityUtil.open(DensityUtil.getTarget(), CreditWebView.this.context);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_bbs_exit:
                // Launched from frontCoverActivity, exiting opens the main screen; otherwise the
                // button first steps back through WebView history and finishes only when none is
                // left.
                if (fromWhere != null && fromWhere.equals("frontCoverActivity"))
                {
                    openActivity(MainFragmentActivity.class);
                    finish();
                }
                else
                {
                    if (webView.canGoBack())
                    {
                        webView.goBack();
                    }
                    else
                    {
                        finish();
                    }
                }
                break;

            case R.id.btn_retry:
                // Reloads the address saved by onReceivedError; onPageStarted then clears hasError
                // for the new try.
                webView.loadUrl(retryUrl);
                break;
            case R.id.tv_ad_back:
                if (fromWhere != null && fromWhere.equals("frontCoverActivity"))
                {
                    openActivity(MainFragmentActivity.class);
                    finish();
                }
                else
                {
                    finish();
                }
                break;
            case R.id.btn_ad_getMoney:
                // adId must hold a decimal integer, because Integer.parseInt throws
                // NumberFormatException on null or other text.
                RequestSender.send(ApiParams.getAdMoneyParams(Integer.parseInt(adId)), new GetMoneyCallback(this));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The back key is consumed in every case: it goes back in page history when it can,
            // otherwise it leaves the activity.
            if (webView.canGoBack())
            {
                webView.goBack();
            }
            else
            {
                // Unlike the exit button, a null fromWhere here also opens MainFragmentActivity
                // before finishing.
                if (fromWhere != null && !fromWhere.equals("frontCoverActivity"))
                    finish();
                else
                {
                    openActivity(MainFragmentActivity.class);
                    finish();
                }
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent resultIntent)
    {
        try
        {
            Uri result = null;
            if (resultCode == 601)
            {
                // A result code of 601 finishes the activity, and the upload branch below can
                // still run in the same call.
                CreditWebView.this.finish();
            }

            // Runs only for a result that was not cancelled while a callback is pending; result
            // stays null unless one branch sets it.
            if (resultCode != RESULT_CANCELED && uploadCallback != null)
            {
                if (requestCode == 2)
                {
                    // Request code 2 registers the file at photoPath in the external image store
                    // as JPEG, compresses it into imageDir and returns photoUri.
                    File file = new File(photoPath);
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    BitmapLoader.compressImage(file.getPath(), imageDir);
                    result = photoUri;
                }
                else if (requestCode == 3)
                {
                    String[] projections =
                            {MediaStore.Images.Media.DATA};
                    // Request code 3 reads the file path from the DATA column of the first row for
                    // the returned content URI.
                    Cursor c = this.managedQuery(resultIntent.getData(),
                            projections, null, null, null);
                    if (c != null)
                    {
                        int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        c.moveToFirst();
                        Log.i("afterChosePic getCount", c.getCount() + "");
                        String picPath = c.getString(columnIndex);
                        String tempPath = picPath;
                        // The check is case-insensitive, e.g. "photo.jpg" becomes "PHOTO.JPG" and
                        // matches; a ".jpeg" name fails and gets the toast, leaving result null.
                        if (picPath != null && (tempPath.toUpperCase().endsWith(".PNG") || tempPath.toUpperCase().endsWith(".JPG") || tempPath.toUpperCase().endsWith(".GIF")))
                        {
                            // The compressed copy is returned as a file Uri instead of the picked
                            // file.
                            picPath = BitmapLoader.compressImage(picPath, imageDir).getPath();
                            result = Uri.fromFile(new File(picPath));
                        }
                        else
                        {
                            Toast toast = Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    else
                    {
                        Toast toast = Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                // The callback gets null when no branch produced a Uri, and it is cleared so a
                // later result cannot answer it again.
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
                super.onActivityResult(requestCode, resultCode, resultIntent);
            }
        }
        catch (Exception e)
        {
        }
    }

    @Override
    protected void onDestroy()
    {
        // Replacing the layout removes the WebView from the view tree before destroy is called on
        // it.
        setContentView(R.layout.dgq_null_act);
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Field initializers run in the constructor, so this handler exists before onCreate.
     */
    Handler handler = new WebViewHandler(this);
}
