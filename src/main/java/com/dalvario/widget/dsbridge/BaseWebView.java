/*
 * Extends DWebView into an in-app browser whose pages reach native features through two bridge
 * objects: JsApi, registered with no namespace, and JsEchoApi, registered under "echo". The
 * constructor runs initWebview, which appends the app version to the user agent, installs the
 * chrome, navigation and download clients, adds a thin progress bar and registers the view with
 * EventBus. Most bridge methods pass their work to RxHelper.executeTask and store the returned
 * task in the shared disposable field, which disposeRxjava releases when the view is detached.
 * Some calls park their CompletionHandler in completionHandler, and it is answered once when an
 * H5Result or LoginResult event reaches toH5Result. pageUrl, recorded at each page start, decides
 * whether calls that return the user id, token, mobile or location answer the page or give an
 * empty result.
 */
package com.dalvario.widget.dsbridge;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.dalvario.app.R;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.bindphone.view.BundPhoneActivity;
import com.dalvario.dgq.share.QqShareHelper;
import com.dalvario.app.invitationshare.AccountBindingActivity;
import com.dalvario.app.invitationshare.InvitationShareActivity;
import com.dalvario.app.invitationshare.WXBindWebViewActivity;
import com.dalvario.app.invitationshare.model.Withdrawals;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.callback.ResultCallback;
import com.dalvario.base.BaseApp;
import com.dalvario.common.bean.LoginResult;
import com.dalvario.common.utils.LogUtils;
import com.dalvario.dgq.AlbumActivity;
import com.dalvario.dgq.WebviewCreditActivity;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.bindcompany.BindCompanyActivity;
import com.dalvario.dgq.bindcompany.model.BindCompanyBean;
import com.dalvario.dgq.location.lbs.LbsLocator;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.httpclient.OkDownloader;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.personalcenter.view.SetIEditorialTwoActivity;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.dgq.util.ImageUtils;
import com.dalvario.dgq.util.LogFileWriter;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.dgq.util.select.ImageItem;
import com.dalvario.dgq.util.select.SelectedImageCache;
import com.dalvario.dgq.widget.CAlterDialog;
import com.dalvario.dgq.wxapi.WXShare;
import com.dalvario.model.BindPhone;
import com.dalvario.model.CashUrl;
import com.dalvario.model.CdpFrom;
import com.dalvario.model.H5Location;
import com.dalvario.model.H5Result;
import com.dalvario.model.ShareWeb;
import com.dalvario.model.WxBind;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.factoryguide.comment.CdpCommentActivity;
import com.dalvario.modules.factoryguide.searchfactory.SearchFactoryActivity;
import com.dalvario.modules.factoryguide.searchfactory.model.FactoryBean;
import com.dalvario.modules.factoryguide.sharesalary.ShareSalaryActivity;
import com.dalvario.modules.finance.dagongloan.session.LoanSession;
import com.dalvario.modules.finance.dagongloan.examine.view.ExamineActivity_new;
import com.dalvario.modules.finance.dagongloan.loanuserinfo.MxActivity;
import com.dalvario.modules.finance.dagongloan.loanuserinfo.SetUpUserPhoneInfoActivity;
import com.dalvario.modules.finance.dagongloan.loanuserinfo.SetUpUserPhoneInfoTwoActivity;
import com.dalvario.modules.licai.Common.Widget.LcLoadingDialog;
import com.dalvario.retrofit.Result;
import com.dalvario.util.AppConfigManager;
import com.dalvario.util.DeviceInfoJson;
import com.dalvario.util.EnvUtil;
import com.dalvario.util.EventTracker;
import com.dalvario.util.ShareManager;
import com.dalvario.util.StringUtil;
import com.dalvario.util.UpdateDownloader;
import com.dalvario.util.rxutil2.core.RxHelper;
import com.dalvario.util.rxutil2.core.task.RxTask;
import com.dalvario.util.rxutil2.core.task.RxTaskCallback;
import com.dalvario.widget.ChangDianPingDialog;
import com.dalvario.widget.ImageBrowserDialog;
import com.dalvario.widget.ShareDialog;
import com.dalvario.widget.share.ShareDataDialog;
import com.dalvario.widget.share.SharePanelDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.IUiListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebView extends DWebView {
    /**
     * Filled from getSettings() in initWebview; only the user agent is changed through it.
     */
    private WebSettings settings;
    /**
     * Context passed to the constructor; every intent, toast and dialog here is built from it, and
     * startActivity is called on it directly, so it needs to be able to start activities.
     */
    private Context context;
    private ProgressBar progressbar;
    /**
     * Set only when the constructor's context is an Activity, otherwise it stays null; share
     * dialogs, the QQ helpers, joinQQGroup and the auth task read it.
     */
    private Activity activity;
    /** 正在显示的网页地址（页面开始加载时记下，页面的调用在别的线程里读它） */
    private volatile String pageUrl;
    /**
     * Callbacks to the host screen: titles come from onReceivedTitle, onPageLoadFinish from
     * onPageFinished, finishWebAct from several bridge calls and EventBus, and the share listener
     * and title style from the share and setTitleStyle calls.
     */
    public interface WebviewActivityListener {
        void setTitle(String titput);

        void finishWebAct();

        void onPageLoadFinish();

        void setIUiListener(IUiListener qqAuthListener);

        void setTitleStyle(Object data);

    }

    /**
     * One pending page call, set by toComment, toShareSalary, toSearchFactory, toMyFactory,
     * toLogingAct and shareWeb. A later call replaces the stored handler, and only the handler
     * held at that moment is answered by toH5Result.
     */
    private CompletionHandler completionHandler;

    public void setCompletionHandler(CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
    }

    /**
     * May stay null; every use in this class checks it before calling.
     */
    private WebviewActivityListener webviewActivityListener;

    public void setWebviewActivityListener(WebviewActivityListener webviewActivityListener) {
        this.webviewActivityListener = webviewActivityListener;
    }

    /**
     * Delegates with null attributes, so a view built in code goes through the same setup as one
     * inflated from XML.
     */
    public BaseWebView(Context context) {
        this(context, null);
    }

    /**
     * The context is stored before initWebview runs, because initPorgress reads it to build the
     * progress bar.
     */
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        initWebview();
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * Calls a page-side handler by name with no arguments and no native callback for its answer.
     */
    public <T> void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    /**
     * 初始化
     */
    public void initWebview() {
        // Registers once per construction; onAttachedToWindow registers again only if
        // disposeRxjava has removed the registration. Calling initWebview a second time on the
        // same instance would make EventBus.register throw, because the object is already
        // registered.
        EventBus.getDefault().register(this);
         settings = getSettings();// 获得settings对象
        // The user agent gets a JSON marker appended, so a page can detect the app and read its
        // version. For app version 5.2.0 it ends with ;_android{"version":"5.2.0"}_android.
        String userAgent = settings.getUserAgentString() + ";_android{\"version\":\""
                + DeviceInfo.getAppVersion() + "\"}_android";
        settings.setUserAgentString(userAgent);
        // Remote debugging of page contents is switched on only in debug builds.
        DWebView.setWebContentsDebuggingEnabled(EnvUtil.isDebug());
        // With a null namespace, JsApi's methods are reached from the page by their bare names.
        addJavascriptObject(new JsApi(), null);
        // JsEchoApi is reached under the "echo" prefix, so its method names cannot collide with
        // those of JsApi.
        addJavascriptObject(new JsEchoApi(),"echo");
        setWebViewClient(new MyWebViewClient());
        setWebChromeClient(new MyWebChrome());
        setDownloadListener(new MyWebViewDownLoadListener());
        // Runs last, after the clients are set, because it only adds a child view.
        initPorgress();
    }

    private void initPorgress() {
        // Horizontal style, so setProgress fills a bar rather than spinning.
        progressbar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // Full width and 8 pixels high, placed at the top-left corner (0, 0) of the web view.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, 8, 0, 0));
        Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
        progressbar.setProgressDrawable(drawable);
        // A maximum of 100 matches the 0 to 100 values that onProgressChanged passes in.
        progressbar.setMax(100);
        addView(progressbar);
    }

    /**
     * Callback of the single-Uri openFileChooser path; it stays non-null while that request waits,
     * and selectImage's callback resets it to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback of the onShowFileChooser path; selectImage prefers it over mUploadMessage when both
     * are set.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Reused for every selection: cleared, then filled from SelectedImageCache inside
     * selectImage's callback.
     */
    List<ImageItem> imageItems = new ArrayList<>();

    /**
     * Routes alerts to toasts, titles to the host, file picking to the in-app album and load
     * progress to the bar.
     */
    public class MyWebChrome extends WebChromeClient {

        /**
         * 收到js弹出框
         * return false 下面执行默认的js弹出框 return true 下面不会执行默认的
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, //
                                 JsResult result) {
            // Shows the message as a short toast and confirms at once, so the page's alert()
            // returns without a dialog.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Page titles reach the host only when a listener is set; otherwise they are dropped.
            if (webviewActivityListener != null) {
                webviewActivityListener.setTitle(title);
            }
        }

        /**
         * 收到js弹出框
         * return false 下面执行默认的js弹出框 return true 下面不会执行默认的
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, //
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        /**
         * 收到js弹出框
         * return false 下面执行默认的js弹出框 return true 下面不会执行默认的
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, //
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            // While an earlier single-Uri request is still waiting, a new one is ignored and the
            // album is not opened again.
            if (mUploadMessage != null) {
                return;
            }
            mUploadMessage = uploadMsg;
            selectImage();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // The one-argument form passes an empty accept type, which the two-argument form does
            // not read.
            this.openFileChooser(uploadMsg, "");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            // The capture hint is dropped; all three openFileChooser forms end in the same album
            // flow.
            this.openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            // Unlike openFileChooser, this path has no pending guard: a new callback overwrites
            // any previous one.
            uploadMessageAboveL = uploadMsg;
            selectImage();
            // Returning true claims the request, so the callback stored above must later receive a
            // value or null, which selectImage's callback does on every branch that finds a result
            // or a cancel.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            // From 95 upward the bar is hidden. At progress 40 it is shown and set to 40; at 97 it
            // is set to 97 and hidden.
            if (progress >= 95) {
                progressbar.setProgress(progress);
                progressbar.setVisibility(GONE);
            } else {
                // Makes the bar visible again when a new load starts after an earlier one hid it.
                if (progressbar.getVisibility() == GONE) {
                    progressbar.setVisibility(VISIBLE);
                }
                progressbar.setProgress(progress);
            }
        }

    }

    /**
     * Downloads started by page links go to UpdateDownloader only for non-empty URLs that
     * AppConfig.isOwnUrl accepts; any other download request is ignored.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            if (!StringUtil.isEmpty(url) && AppConfig.isOwnUrl(url)) {
                UpdateDownloader.getInstance().downloadUpdate(url);
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return shouldOverrideUrlLoadingDgq(webView, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Stored after super so that bridge calls made by the new page's scripts are checked
            // against this page's address.
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar is hidden here as well, because onProgressChanged may not reach 95 before
            // the page finishes.
            if (progressbar.getVisibility() != GONE) {
                progressbar.setVisibility(GONE);
            }

            if( webviewActivityListener != null){
                webviewActivityListener.onPageLoadFinish();
            }
            // Debug builds on API 19 and above, where evaluateJavascript exists, append a script
            // tag loading static/eruda-loader.js from the server host into every finished page.
            if(EnvUtil.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                evaluateJavascript("(function() {var script = document.createElement('script');script.type = 'text/javascript';script.src = '" + AppConfig.getServerHost() + "static/eruda-loader.js';document.body.appendChild(script);})();",null);
            }
        }

        public Boolean shouldOverrideUrlLoadingDgq(WebView webView,
                                                   String url) {
            Uri uri = Uri.parse(url);
            // The marker is matched anywhere in the URL text, including the query string and the
            // fragment.
            if(uri.toString().contains("openType=newNative")) {
                Intent intent = new Intent();
                intent.putExtra("loadurl", url);
                intent.setClass(context,WhiteWebviewActivity.class);
                context.startActivity(intent);
                return true;
            }

            // tel: links open the dialer with the number filled in, and the view does not
            // navigate.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                context.startActivity(intent);
                return true;
            }
            // http and https return false so that this view loads them itself. Any other scheme is
            // handed to ACTION_VIEW, and if no app can handle it, startActivity throws and the
            // exception is only printed.
            try {
                // 以下固定写法
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // 以下固定写法
                final Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached for non-web schemes after the ACTION_VIEW attempt, whether or not it
            // succeeded.
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * Joined as AppConfig.getBaseUrl() + this + user id. For user id 123 the suffix is
     * /hongbao/wx/wx.html?userInfo=123.
     */
    private static final String WEIXIN_FOLLOW_TWO_STEP = "/hongbao/wx/wx.html?userInfo=";

    /**
     * Same form as the WeChat path, used when withdrawal fails with error 2004.
     */
    private static final String ALIPAY_FOLLOW_TWO_STEP = "/hongbao/alipay/alipay.html?userInfo=";

    /**
     * Asks AppConfigManager for the withdrawal limit of type ("wx_pay" or "ali_pay" from the
     * bridge). Success opens the cash page. Failure codes 2000 to 2004 start a binding or
     * follow-guide step, and the three binding steps call toAppCash again with the same type once
     * they report back.
     */
    public void toAppCash(final String type) {
        // The loading dialog is hidden in both onSuccess and onFailure.
        final LcLoadingDialog pg = new LcLoadingDialog(context);
        pg.showLoading("正在加载", true);
        AppConfigManager
                .getInstance(context).fetchWithdrawLimit(type, new AppConfigManager.ResultCallback() {
                            @Override
                            public void onSuccess(Result t) {
                                pg.hideLoading();
                                Object object = t.getResults();
                                // Only a CashUrl result with a non-empty to_cash_url opens a page;
                                // any other success result closes the dialog and does nothing
                                // more.
                                if (object != null && object instanceof CashUrl) {
                                    CashUrl cashUrl = (CashUrl) object;
                                    if (!StringUtil.isEmpty(cashUrl.to_cash_url)) {
                                        jumpH5(cashUrl.to_cash_url + (cashUrl.to_cash_url.contains("?") ? "&" : "?")
                                                + "userInfo=" + BaseApp.getInstance().getJjbUserId());
                                    }
                                }

                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                pg.hideLoading();
                                // 2000 asks to bind a phone, 2001 binds WeChat, 2002 and 2004 open
                                // the follow guides, 2003 binds Alipay; every other code shows the
                                // server's message as a toast.
                                if (errorCode == 2000) {
                                    jumpBindPhone(type);
                                } else if (errorCode == 2001) {
                                    jumpBindWeiXin(type);
                                } else if (errorCode == 2002) {
                                    jumpFollowGuide(WEIXIN_FOLLOW_TWO_STEP + BaseApp.getInstance().getJjbUserId());
                                } else if (errorCode == 2003) {
                                    jumpBindAlipay(type);
                                } else if (errorCode == 2004) {
                                    jumpFollowGuide(ALIPAY_FOLLOW_TWO_STEP + BaseApp.getInstance().getJjbUserId());
                                } else {
                                    BaseApp.showToast(errorMsg);
                                }
                            }
                        });

    }

    /**
     * Opens AccountBindingActivity with "wx_pay" under the key "bind_type". A WxBind response
     * restarts the withdrawal; any other response, including null, ends the flow.
     */
    public void jumpBindWeiXin(final String type) {
        BaseApp.startActForResult(AccountBindingActivity.class, context,
                "wx_pay", "bind_type", new ResultCallback() {

            @Override
            public void onReceived(Object response) {
                if (response != null && response instanceof WxBind) {
                    toAppCash(type);
                }
            }
        });
    }

    /**
     * Same as jumpBindWeiXin but with "ali_pay" as bind_type; the withdrawal restarts only when
     * the response is a WxBind instance.
     */
    public void jumpBindAlipay(final String type) {
        BaseApp.startActForResult(AccountBindingActivity.class, context,
                "ali_pay", "bind_type", new ResultCallback() {

            @Override
            public void onReceived(Object response) {
                if (response != null && response instanceof WxBind) {
                    toAppCash(type);
                }
            }
        });
    }

    /**
     * urlStr is appended to AppConfig.getBaseUrl() as is, so it carries its own leading path and
     * query.
     */
    public void jumpFollowGuide(String urlStr) {
        Intent intent = new Intent(context, WXBindWebViewActivity.class);
        intent.putExtra("loadurl", AppConfig.getBaseUrl() + urlStr);
        context.startActivity(intent);
    }

    /**
     * Asks for confirmation before opening the phone-binding screen. Both buttons record a
     * tracking event.
     */
    public void jumpBindPhone(final String type) {
        new CAlterDialog(context).setButtons(
                0,
                "提现需要绑定您的手机号\n是否去绑定？",
                "去绑定",
                "取消",
                new CAlterDialog.AlterResultListener() {

                    @Override
                    public void onAlterResult(int alterResult) {
                        // The dialog reports 0 for the first button and -1 for the second; any
                        // other value is ignored.
                        switch (alterResult) {
                            case 0:// 点击了第一个按钮
                                EventTracker.trackEvent("wxhb-绑手机弹窗-绑定",
                                        new View[]{});

                                // Starts BundPhoneActivity with the value 3 under the key
                                // "PostEvtentBus"; the callback below checks for that same 3 in
                                // the reply.
                                BaseApp.startActForResult(BundPhoneActivity.class, context,3, "PostEvtentBus",
                                        new ResultCallback() {

                                            @Override
                                            public void onReceived(Object o) {
                                                if (o != null && o instanceof BindPhone) {
                                                    BindPhone bindPhone = (BindPhone) o;
                                                    // Only a BindPhone reply whose type is 3 retries the
                                                    // withdrawal with the original type.
                                                    if (bindPhone.type == 3){
                                                        toAppCash(type);
                                                    }

                                                }

                                            }
                                        });
                                break;
                            case -1:// 点击了第二个按钮
                                EventTracker.trackEvent("wxhb-绑手机弹窗-取消绑定",
                                        new View[]{});
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Opens the URL in WhiteWebviewActivity, the same screen used for openType=newNative links and
     * openNewNative calls.
     */
    public void jumpH5(String url) {
        Intent intent = new Intent(context, WhiteWebviewActivity.class);
        intent.putExtra("loadurl", url);
        context.startActivity(intent);
    }

    /**
     * Opens AlbumActivity limited to one picture. The shared result callback moves the chosen path
     * into whichever file callback is waiting, or sends null when nothing was chosen.
     */
    private void selectImage() {
        Intent intent = new Intent();
        intent.setClass(context, AlbumActivity.class);
        // 最多选择1张
        intent.putExtra("maxPic", 1);
        // The callback is registered before startActivity so that it is in place when the album
        // returns its result.
        BaseApp.setPubOnActicityResult(new ResultCallback() {

            @Override
            public void onReceived(Object response) {
                // Only the exact text "confim" counts as a confirmed choice; anything else,
                // including null, is handled as a cancel in the outer else.
                if (response != null
                        && "confim".equals(String.valueOf(response))) {
                    // The shared selection cache is copied and then emptied, so a later pick does
                    // not see these images.
                    imageItems.clear();
                    imageItems.addAll(SelectedImageCache.SelectedCache);
                    SelectedImageCache.SelectedCache.clear();

                    if (imageItems != null && imageItems.size() > 0) {

                        // Only the first image path is used, matching maxPic of 1.
                        String resultStr = imageItems.get(0)
                                .getImagePath();
                        // The Uri[] callback wins when both are set, and only the callback that
                        // received the value is reset.
                        if (uploadMessageAboveL != null) {
                            if (resultStr != null) {
                                Uri[] uris = new Uri[1];
                                uris[0] = Uri.parse(resultStr);
                                uploadMessageAboveL.onReceiveValue(uris);
                                uploadMessageAboveL = null;
                            }
                        } else if (mUploadMessage != null) {
                            Uri result = Uri.parse(resultStr);
                            mUploadMessage.onReceiveValue(result);
                            mUploadMessage = null;
                        }
                    } else {
                        // A confirm with no images answers every waiting callback with null and
                        // clears it.
                        if (uploadMessageAboveL != null) {
                            uploadMessageAboveL.onReceiveValue(null);
                            uploadMessageAboveL = null;
                        }

                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }

                    }
                } else {
                    // A cancel also answers every waiting callback with null, so the page's file
                    // input is released rather than left waiting.
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }

                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }
            }
        });

        // Started on the stored context, with no request code; the result arrives only through the
        // callback registered above.
        context.startActivity(intent);
    }

    /**
     * from is 2 for the review button and 3 for the salary button in showCommentComponent, and
     * source is always 1 here. Users who are not logged in get the login screen instead, and the
     * search is not reopened after login.
     */
    private void toSearchFactoryForApp(int from) {
        if (!BaseApp.isLogin()) {
            Intent intent = new Intent(context, Loging_Activity.class);
            context.startActivity(intent);
        } else {
            CdpFrom cdpFrom = new CdpFrom();
            cdpFrom.from = from;
            cdpFrom.source = 1;
            BaseApp.startActForResult(SearchFactoryActivity.class,
                    context, cdpFrom, "cdp_from", new ResultCallback() {
                        @Override
                        public void onReceived(Object o) {
                        }
                    });
        }
    }

    /**
     * Runs on the main thread; any BindCompanyBean event closes the host screen, whatever its
     * contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishWebView(BindCompanyBean bean) {
        if (webviewActivityListener != null) {
            webviewActivityListener.finishWebAct();
        }
    }

    /**
     * A null event still answers the pending page call, with 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitH5(H5Result result) {
        if (result != null) {
            toH5Result(result.status);
        } else {
            toH5Result(0);
        }
    }

    /**
     * A login result answers the pending page call the same way as an H5Result: its status, or 0
     * for null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResultToH5(LoginResult result) {
        if (result != null) {
            toH5Result(result.status);
        } else {
            toH5Result(0);
        }
    }

    // Answers the pending page call once, then drops the handler
    public void toH5Result(int status) {
        if (completionHandler != null) {
            completionHandler.complete("" + status);
            completionHandler = null;
        }
    }

    /**
     * Methods called by pages through DWebView. The bridge calls them off the main thread, which
     * is why the ones that touch views or start screens pass their work to RxHelper.executeTask or
     * post().
     */
    class JsApi {
        @JavascriptInterface
        public void getJjbUserId(Object data, final CompletionHandler<String> handler){
            // Answers with the user id only while pageUrl passes AppConfig.isOwnUrl, and with an
            // empty string for any other page.
            handler.complete(AppConfig.isOwnUrl(pageUrl) ? BaseApp.getInstance().getJjbUserId() : "");
        }

        @JavascriptInterface
        public void getGeography(Object data, final CompletionHandler<String> handler) {
            // Pages outside AppConfig.isOwnUrl return here, before any locator is created.
            if (!AppConfig.isOwnUrl(pageUrl)) {
                return;
            }
            LbsLocator locator;
            try {
                // The first constructor argument is 1; the listener below delivers latitude,
                // longitude, city and address.
                locator = new LbsLocator(1, new LbsLocator.LbsListener() {
                    @Override
                    public void OnLBSResult(final int resultCode, final String BDlat, final String BDlng, final String BDcity,
                                            final String BDaddress) {
                        // The answer is posted to the view's thread and sent as JSON with the
                        // fields lat, lon, city and addr. resultCode is not checked, so whatever
                        // values the locator passes are sent as they are.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                H5Location h5Location = new H5Location();
                                h5Location.lat = BDlat;
                                h5Location.lon = BDlng;
                                h5Location.city = BDcity;
                                h5Location.addr = BDaddress;
                                handler.complete(JsonParser.toJson(h5Location));
                            }
                        });
                    }
                });
                locator.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void isApp(Object data, CompletionHandler<String> handler) {
            handler.complete("true");
        }

        @JavascriptInterface
        public void getAppType(Object data, CompletionHandler<String> handler) {
            handler.complete("1");
        }

        @JavascriptInterface
        public void getUserType(Object data, CompletionHandler<String> handler) {
            handler.complete(BaseApp.isLogin() ? "1" : "0");
        }

        @JavascriptInterface
        public void shareUrlNew(Object data, final CompletionHandler<String> handler) {
            // Each bridge call that schedules a task replaces disposable, so only the most recent
            // task is disposed by disposeRxjava.
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    try {
                        // The data must be JSON text; a JSONException is only printed, and the
                        // page gets no answer.
                        JSONObject shareJson = new JSONObject(String.valueOf(value));
                        ShareWeb shareWeb = JsonParser.fromJson(shareJson, ShareWeb.class);
                        // The title, description, link and icon come from the ShareWeb fields
                        // filled by JsonParser.
                        ShareDialog shareDialog = new ShareDialog(getContext(), activity,
                                shareWeb.share_title,
                                shareWeb.share_desc,
                                shareWeb.url, shareWeb.icon);
                        // The dialog answers the page with "1" on success and "0" on failure, and
                        // hands any QQ listener to the host.
                        shareDialog.setListener(new ShareDialog.ShareListener() {
                            @Override
                            public void sucess() {
                                handler.complete("1");
                            }

                            @Override
                            public void failed() {
                                handler.complete("0");
                            }

                            @Override
                            public void setIUiListener(IUiListener qqAuthListener) {
                                if( webviewActivityListener != null){
                                    webviewActivityListener.setIUiListener(qqAuthListener);
                                }
                            }
                        });
                        shareDialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareUrl(Object data, final CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    try {
                        JSONObject shareJson = new JSONObject(String.valueOf(value));
                        ShareWeb shareWeb = JsonParser.fromJson(shareJson, ShareWeb.class);
                        ShareDialog shareDialog = new ShareDialog(context, activity,
                                shareWeb.share_title,
                                shareWeb.share_desc,
                                shareWeb.url, shareWeb.icon);
                        shareDialog.setListener(new ShareDialog.ShareListener() {
                            @Override
                            public void sucess() {
                                handler.complete("1");
                            }

                            @Override
                            public void failed() {
                                handler.complete("0");
                            }

                            @Override
                            public void setIUiListener(IUiListener qqAuthListener) {
                                if( webviewActivityListener != null){
                                    webviewActivityListener.setIUiListener(qqAuthListener);
                                }
                            }
                        });
                        shareDialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void setSensorsTrack(Object data, CompletionHandler<String> handler) {
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(data));
                String viewName = jsonObject.getString("viewName");
                String properties = jsonObject.getString("properties");
                EventTracker.trackEvent(viewName, new JSONObject(properties));
                // Completes with no value only after tracking; a missing key or bad JSON ends in
                // the catch, without an answer.
                handler.complete();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void setSensorsPoint(Object data, CompletionHandler<String> handler) {
            EventTracker.trackEvent(String.valueOf(data), new View[0]);
            handler.complete();
        }

        @JavascriptInterface
        public void toTopic(Object data, final CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    Intent intent = new Intent();
                    intent.setClass(context, PostListActivity.class);
                    // Passed as an Integer extra under "tid", so "42" becomes 42.
                    intent.putExtra("tid", Integer.valueOf(String.valueOf(value)));
                    context.startActivity(intent);
                    handler.complete();
                }
            });
        }

        @JavascriptInterface
        public void toPersonCenter(Object data, final CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {

                @Override
                public void doInUIThread(Object value) {
                    Intent intent = new Intent(context, PersionalCenterActivity.class);
                    intent.putExtra("uid", Integer.valueOf(String.valueOf(value)));
                    context.startActivity(intent);
                    handler.complete();
                }
            });
        }

        @JavascriptInterface
        public void shareData(Object data, final CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {

                @Override
                public void doInUIThread(Object value) {
                    ShareDataDialog dataDialog = new ShareDataDialog(context, activity,
                            Integer.valueOf(String.valueOf(value)));
                    dataDialog.show();
                    handler.complete();
                }
            });
        }

        @JavascriptInterface
        public void getAppUserLength(Object data, CompletionHandler<String> handler) {
            handler.complete(BaseApp.getInstance().getTodayAppUseLength() + "");
        }

        @JavascriptInterface
        public void getAppVserion(Object data, CompletionHandler<String> handler) {
            handler.complete(DeviceInfo.getAppVersionName());
        }

        @JavascriptInterface
        public void shareImgToWechatCircleForUrl(Object data, CompletionHandler<String> handler) {

            // loadImageSync blocks until the image is loaded, so it runs on a new thread, and the
            // share is posted back to the view's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(String.valueOf(data));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            new WXShare(context).shareImageToTimeline(bitmap, "",
                                    new WXShare.WxResultCallback() {
                                        @Override
                                        public void OnWXResult(int resultCode, String resultMsg) {

                                        }
                                    });
                        };
                    });
                }
            }).start();
        }

        @JavascriptInterface
        public void shareImgToWechatCircleForBase64(Object data, CompletionHandler<String> handler) {
            Bitmap bitmap = ImageUtils.decodeBase64ToBitmap(String.valueOf(data));
            new WXShare(context).shareImageToTimeline(bitmap, "", new WXShare.WxResultCallback() {
                @Override
                public void OnWXResult(int resultCode, String resultMsg) {

                }
            });
        }

        @JavascriptInterface
        public void shareImgToWechatForBase64(Object data, CompletionHandler<String> handler) {
            Bitmap bitmap = ImageUtils.decodeBase64ToBitmap(String.valueOf(data));
            new WXShare(context).shareImage(true, bitmap, "", new WXShare.WxResultCallback() {
                @Override
                public void OnWXResult(int resultCode, String resultMsg) {

                }
            });
        }

        @JavascriptInterface
        public void shareImgToWechatForUrl(Object data, CompletionHandler<String> handler) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(String.valueOf(data));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            new WXShare(context).shareImage(true, bitmap, "",
                                    new WXShare.WxResultCallback() {
                                        @Override
                                        public void OnWXResult(int resultCode, String resultMsg) {
                                        }
                                    });
                        };
                    });
                }
            }).start();
        }

        @JavascriptInterface
        public void shareImgToQQForUrl(Object data, CompletionHandler<String> handler) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(String.valueOf(data));
                    String imgSavePath = ImageUtils.saveBitmapToTempFile(bitmap);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // true is passed here and in shareImgToQQForBase64, false in both
                            // Qzone calls.
                            new QqShareHelper(context, activity).shareImage(activity, true, imgSavePath, "");
                        };
                    });
                }
            }).start();
        }

        @JavascriptInterface
        public void shareImgToQQForBase64(Object data, CompletionHandler<String> handler) {
            Bitmap bitmap = ImageUtils.decodeBase64ToBitmap(String.valueOf(data));
            String imgSavePath = ImageUtils.saveBitmapToTempFile(bitmap);
            // A failed save gives null, which becomes an empty path before the call.
            if (imgSavePath == null) {
                imgSavePath = "";
            }
            // The activity argument is the context cast to Activity, whereas shareImgToQQForUrl
            // passes the stored activity field.
            new QqShareHelper(context, activity).shareImage((Activity) context, true,
                    imgSavePath, "");

        }

        @JavascriptInterface
        public void shareImgToQzoneForUrl(Object data, CompletionHandler<String> handler) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(String.valueOf(data));
                    String imgSavePath = ImageUtils.saveBitmapToTempFile(bitmap);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            new QqShareHelper(context, activity).shareImage((Activity) context, false, imgSavePath, "");
                        };
                    });
                }
            }).start();

        }

        @JavascriptInterface
        public void shareImgToQzoneForBase64(Object data, CompletionHandler<String> handler) {
            Bitmap bitmap = ImageUtils.decodeBase64ToBitmap(String.valueOf(data));
            String imgSavePath = ImageUtils.saveBitmapToTempFile(bitmap);
            if (imgSavePath == null) {
                imgSavePath = "";
            }
            new QqShareHelper(context, activity).shareImage(activity, false, imgSavePath, "");
        }

        @JavascriptInterface
        public void downloadImgToSdFOrBase64(Object data, CompletionHandler<String> handler) {
            Bitmap bitmap = ImageUtils.decodeBase64ToBitmap(String.valueOf(data));
            String imgSavePath = ImageUtils.saveBitmapToAlbum(bitmap);
            // The toast shows the saved path; if saveBitmapToAlbum returns null, string joining
            // puts the text "null" in its place.
            BaseApp.showToast("已保存到" + imgSavePath + "下");
        }

        @JavascriptInterface
        public void downloadImgToSdForUrl(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    ImageUtils.downloadImage(String.valueOf(value));
                }
            });
        }

        @JavascriptInterface
        public void showBrowserImage(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    try {
                        JSONObject dataJson = new JSONObject(String.valueOf(value));
                        // A missing key or bad JSON throws and is caught below, so no dialog
                        // appears.
                        JSONArray jsonArray = dataJson.getJSONArray("url");
                        int pos = dataJson.getInt("pos");
                        List<String> imageUrls = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String imageUrl = jsonArray.get(i).toString();
                            imageUrls.add(imageUrl);
                        }
                        new ImageBrowserDialog(context, imageUrls, pos).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void getModel(Object data, CompletionHandler<String> handler) {
            handler.complete(Build.MODEL);
        }

        @JavascriptInterface
        public void copyText(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    // 得到剪贴板管理器
                    ClipboardManager cmb = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(String.valueOf(value));
                    Toast.makeText(context, value + "已复制到剪切板", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void copyTextToWx(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    // Checked by package name, so nothing is launched or copied when the app is
                    // missing.
                    if (DeviceInfo.isAppInstalled("com.tencent.mm")) {
                        Intent intent = new Intent();
                        ComponentName cmp = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.LauncherUI");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        // FLAG_ACTIVITY_NEW_TASK is added because the launcher screen belongs to
                        // another app.
                        context.startActivity(intent);
                        // 得到剪贴板管理器
                        ClipboardManager cmb = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(String.valueOf(value));
                        Toast.makeText(context, value + "已复制到剪切板", Toast.LENGTH_SHORT).show();
                    } else {
                        BaseApp.showToast("您未安装微信");
                    }
                }
            });

        }

        @JavascriptInterface
        public void copyTextToAlipay(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    if (DeviceInfo.isAppInstalled("com.eg.android.AlipayGphone")) {
                        PackageManager packageMgr = BaseApp.getAppContext()
                                .getPackageManager();
                        Intent intent = packageMgr
                                .getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                        context.startActivity(intent);
                        // 得到剪贴板管理器
                        ClipboardManager cmb = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(String.valueOf(value));
                        Toast.makeText(context, value + "已复制到剪切板", Toast.LENGTH_SHORT).show();
                    } else {
                        BaseApp.showToast("您未安装支付宝");
                    }
                }
            });
        }

        @JavascriptInterface
        public void withdrawalsSuccess(Object data, CompletionHandler<String> handler) {
            EventBus.getDefault().post(new Withdrawals(true));
        }

        @JavascriptInterface
        public void finishWebAct(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    if( webviewActivityListener != null) {
                        webviewActivityListener.finishWebAct();
                    }
                }
            });
        }

        @JavascriptInterface
        public void setTokenFromH5(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    BaseApp.getInstance().setToken(String.valueOf(value));
                }
            });
        }

        @JavascriptInterface
        public void getTokenToH5(Object data, CompletionHandler<String> handler) {
            handler.complete(AppConfig.isOwnUrl(pageUrl) ? BaseApp.getInstance().getToken() : "");
        }

        @JavascriptInterface
        public void showCommentComponent(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    try {
                        ChangDianPingDialog dialog = new ChangDianPingDialog(
                                context);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setListener(new ChangDianPingDialog.ChangDianPingListener() {
                            @Override
                            public void onDianPingClick() {
                                toSearchFactoryForApp(2);
                            }
                            @Override
                            public void onShareSalaryClick() {
                                toSearchFactoryForApp(3);
                            }
                        }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void openNewNative(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(value));
                        String url = jsonObject.getString("url");
                        Intent intent = new Intent();
                        intent.putExtra("loadurl", url);
                        intent.setClass(context, WhiteWebviewActivity.class);
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void setTitleStyle(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    if( webviewActivityListener != null){
                        webviewActivityListener.setTitleStyle(value);
                    }
                }
            });
        }

        @JavascriptInterface
        public void zhimaResults(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    try {
                        // String.valueOf turns a null value into "null", which is not empty and
                        // fails JSON parsing in the catch below.
                        if (!StringUtil.isEmpty(String.valueOf(value))) {
                            JSONObject resultObj = new JSONObject(String.valueOf(value));
                            // optInt returns 0 for a missing key, so JSON without errorCode takes
                            // the success branch.
                            int errorCode = resultObj.optInt("errorCode");
                            if (errorCode == 0) {
                                int status = resultObj.optInt("status");
                                OrderNumber order = LoanSession.getCurrentOrder();
                                // Any failure in bindClientId, including an order that is null, is
                                // printed and the navigation below still runs.
                                try {
                                    AppConfigManager.getInstance(context).bindClientId(order.id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Status 159 opens the second phone-info screen with the order's
                                // mobile; every other status goes by carrierSwitch.
                                if (status == 159) {
                                    Intent intent = new Intent(context, SetUpUserPhoneInfoTwoActivity.class);
                                    intent.putExtra("mobile", order.mobile);
                                    context.startActivity(intent);
                                } else {
                                    int carrierSwitch = resultObj.optInt("carrierSwitch");
                                    String carrierUrl = resultObj.optString("carrierUrl");
                                    // carrierSwitch 2 opens MxActivity with carrierUrl and also
                                    // clears LoanActivityStack; any other value, including a
                                    // missing one, opens SetUpUserPhoneInfoActivity with
                                    // isFromUserInfo set to true.
                                    if (carrierSwitch == 2) {// 2拉取魔蝎页面
                                        Intent intent = new Intent(context, MxActivity.class);
                                        intent.putExtra("loadurl", carrierUrl);
                                        context.startActivity(intent);
                                        BaseApp.LoanActivityStack.getInstance().finishAll();
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(context, SetUpUserPhoneInfoActivity.class);
                                        intent.putExtra("isFromUserInfo", true);
                                        context.startActivity(intent);
                                    }

                                }
                                // Runs after the new screen is started, for every success status.
                                BaseApp.ActivityStack.getInstance().finishAll();

                                if( webviewActivityListener != null){
                                    webviewActivityListener.finishWebAct();
                                }
                            } else {
                                // getString throws when errorStr is missing, and the catch then
                                // shows the exception message instead.
                                String errorStr = resultObj.getString("errorStr");
                                Toast.makeText(context, "" + errorStr, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        Toast.makeText(context, "" + e1.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

        @JavascriptInterface
        public void toComment(Object data, final CompletionHandler<String> handler) {
            // The handler is stored before the task runs; it is answered later by toH5Result, not
            // by the empty ResultCallback below.
            setCompletionHandler(handler);
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    if (BaseApp.isLogin()) {
                        // The value text is parsed into FactoryBean and handed to
                        // CdpCommentActivity under the key "cdpcompany"; users who are not logged
                        // in get the login screen instead.
                        FactoryBean factoryBean = JsonParser.fromJson((Object) String.valueOf(value),
                                FactoryBean.class);
                        BaseApp.startActForResult(CdpCommentActivity.class,
                                context, factoryBean, "cdpcompany", new ResultCallback() {
                                    @Override
                                    public void onReceived(Object o) {}
                                });
                    } else {
                        context.startActivity(new Intent(context, Loging_Activity.class));
                    }
                }
            });
        }

        @JavascriptInterface
        public void toShareSalary(Object data, final CompletionHandler<String> handler) {
            setCompletionHandler(handler);
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    if (BaseApp.isLogin()) {
                        FactoryBean factoryBean = JsonParser.fromJson((Object) String.valueOf(value),
                                FactoryBean.class);
                        BaseApp.startActForResult(ShareSalaryActivity.class,
                                context, factoryBean, "cdpcompany", new ResultCallback() {
                                    @Override
                                    public void onReceived(Object o) {}
                                });
                    } else {
                        context.startActivity(new Intent(context, Loging_Activity.class));
                    }
                }
            });
        }

        @JavascriptInterface
        public void toSearchFactory(Object data, final CompletionHandler<String> handler) {
            setCompletionHandler(handler);
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    try {
                        if (!StringUtil.isEmpty(String.valueOf(value))) {
                            JSONObject jsonObject = new JSONObject(String.valueOf(value));
                            CdpFrom cdpFrom = JsonParser.fromJson(jsonObject, CdpFrom.class);
                            // Only from 2 or 3 requires login, the two values that
                            // showCommentComponent also uses; any other value opens the search
                            // directly.
                            if (cdpFrom.from == 2 || cdpFrom.from == 3) {
                                if (BaseApp.isLogin()) {
                                    BaseApp.startActForResult(SearchFactoryActivity.class,
                                            context, cdpFrom, "cdp_from", new ResultCallback() {
                                                @Override
                                                public void onReceived(Object o) {}
                                            });
                                } else {
                                    context.startActivity(new Intent(context, Loging_Activity.class));
                                }
                            } else {
                                BaseApp.startActForResult(SearchFactoryActivity.class, context,
                                        cdpFrom, "cdp_from", new ResultCallback() {
                                            @Override
                                            public void onReceived(Object o) {}
                                        });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void toMyFactory(Object data, final CompletionHandler<String> handler) {
            setCompletionHandler(handler);
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    try {
                        if (BaseApp.isLogin()) {
                            // A null value when logged in opens nothing, and the stored handler
                            // stays pending.
                            if( value != null) {
                                JSONObject jsonObject = new JSONObject(
                                        String.valueOf(value));
                                // optBoolean gives false when is_bind is missing.
                                boolean isBind = jsonObject.optBoolean("is_bind");
                                Intent intent = new Intent(context,
                                        BindCompanyActivity.class);
                                intent.putExtra("is_bind", isBind);
                                context.startActivity(intent);
                            }
                        } else {
                            context.startActivity(new Intent(context, Loging_Activity.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void toLogingAct(Object data, final CompletionHandler<String> handler) {
            setCompletionHandler(handler);
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    if (!BaseApp.isLogin()) {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(value));
                            // getInt throws when "type" is missing; only type 1 sets
                            // BaseApp.loginFrom on this path.
                            if (jsonObject.getInt("type") == 1) {
                                BaseApp.loginFrom = LoginFrom.frontCoverActivity;
                            }
                            Intent intent = new Intent(context, Loging_Activity.class);
                            intent.putExtra("LogingTYpe", 2);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // Bad JSON or a missing type still opens the login screen, and in that
                            // case loginFrom is always set to frontCoverActivity.
                            e.printStackTrace();
                            BaseApp.loginFrom = LoginFrom.frontCoverActivity;
                            Intent intent = new Intent(context, Loging_Activity.class);
                            intent.putExtra("LogingTYpe", 2);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareWeb(Object data, final CompletionHandler<String> handler) {
            setCompletionHandler(handler);
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    SharePanelDialog sharePanelDialog = new SharePanelDialog(context, activity,
                            String.valueOf(value));
                    sharePanelDialog.setListener(new SharePanelDialog.SharePanelListener() {
                        @Override
                        public void onSucess() {
                            H5Result h5Result = new H5Result();
                            h5Result.status = 1;
                            EventBus.getDefault().post(h5Result);
                        }

                        @Override
                        public void setIUiListener(IUiListener qqAuthListener) {
                            if( webviewActivityListener != null){
                                webviewActivityListener.setIUiListener(qqAuthListener);
                            }
                        }

                    }).show();
                }
            });
        }

        @JavascriptInterface
        public void mxResults(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    if (!(StringUtil.isEmpty(String.valueOf(value)))) {
                        try {
                            JSONObject resultObj = new JSONObject(String.valueOf(value));
                            int errorCode = resultObj.optInt("errorCode");
                            if (errorCode == 0) {
                                int status = resultObj.optInt("status");
                                if (status == 147) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, ExamineActivity_new.class);
                                    // The status is written under "dgd_examine_statue" before the
                                    // screen starts, so the new screen can read it from
                                    // SharedPrefs.
                                    SharedPrefs.getInstance().putInt("dgd_examine_statue", status);
                                    context.startActivity(intent);


                                    if( webviewActivityListener != null){
                                        webviewActivityListener.finishWebAct();
                                    }
                                } else {
                                    Toast.makeText(context, "status不对", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // optString gives an empty string when errorStr is missing, so the
                                // toast can be blank.
                                String errorStr = resultObj.optString("errorStr");
                                Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();

                            Toast.makeText(context, e1.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        }

        @JavascriptInterface
        public void editInfo(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    Intent intent = new Intent(context, SetIEditorialTwoActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void refreshWebView(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    reload();
                }
            });
        }

        @JavascriptInterface
        public void joinQQGroup(Object data, CompletionHandler<String> handler) {
            if (!(StringUtil.isEmpty(String.valueOf(data)))) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(data));
                    if (json != null) {
                        String groupUin = json.optString("groupUin");
                        String key = json.optString("key");
                        Intent intent = new Intent();
                        // The two strings are joined with nothing between them, so groupUin has to
                        // carry the scheme and the start of the link.
                        intent.setData(Uri.parse(groupUin + key));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(activity, "当前版本不支持", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void toWagesMall(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    if (value != null) {
                        String jsonData = String.valueOf(value);
                        if (!StringUtil.isEmpty(jsonData)) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonData);
                                String url = jsonObject.optString("url");
                                // optBoolean gives false when isShowTopWage is missing, and
                                // optString gives "" for a missing url.
                                boolean isShowTopWage = jsonObject.optBoolean("isShowTopWage");
                                Intent intent = new Intent();
                                intent.setClass(context, WebviewCreditActivity.class);
                                intent.putExtra("loadurl", url);
                                intent.putExtra("isgGqcc", isShowTopWage);
                                context.startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void toRedPackage(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    Intent intent = new Intent();
                    intent.setClass(context, InvitationShareActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void toShareTencentApps(Object data, final CompletionHandler<Integer> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    if (value != null) {
                        String jsonData = String.valueOf(value);
                        if (!StringUtil.isEmpty(jsonData)) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonData);
                                JSONArray appJsonArray = jsonObject.optJSONArray("apps");
                                String url = jsonObject.optString("url");
                                String share_title = jsonObject.optString("share_title");
                                String share_desc = jsonObject.optString("share_desc");
                                String icon = jsonObject.optString("icon");
                                // A missing or empty apps array shows the "apps不存在" toast and
                                // shares nothing.
                                if (appJsonArray != null && appJsonArray.length() > 0) {
                                    // The context is cast to Activity here, so this call needs a
                                    // view created with an Activity.
                                    ShareManager shareManager = new ShareManager(context,
                                            (Activity) context);
                                    shareManager.setCallback(new ShareManager.ShareCallback() {

                                        @Override
                                        public void success() {
                                            handler.complete(1);
                                        }

                                        @Override
                                        public void failed() {
                                            handler.complete(0);
                                        }

                                        @Override
                                        public void setIUiListener(IUiListener qqAuthListener) {
                                            if (webviewActivityListener != null) {
                                                webviewActivityListener.setIUiListener(qqAuthListener);
                                            }
                                        }
                                    });
                                    // error keeps only the first failure message. With apps
                                    // ["qq","wechat"] and QQ missing, error becomes "您未安装QQ"; if
                                    // WeChat then fails too, the toast still shows the QQ message.
                                    String error = null;
                                    boolean share = false;
                                    // Unknown type names do not stop the loop; they set "所选类型不存在"
                                    // only when no earlier message exists.
                                    for (int i = 0; i < appJsonArray.length(); i++) {
                                        String type = appJsonArray.optString(i);
                                        if ("wechat".equals(type)) {
                                            share = shareManager.shareToWechatSession(url, share_title,
                                                    share_desc, icon);
                                            if (share) {
                                                break;
                                            } else if (StringUtil.isEmpty(error)) {
                                                error = "您未安装微信";
                                            }
                                        } else if ("wxtimeline".equals(type)) {
                                            share = shareManager.shareToWechatTimeline(url, share_title,
                                                    share_desc, icon);
                                            if (share) {
                                                break;
                                            } else if (StringUtil.isEmpty(error)) {
                                                error = "您未安装微信";
                                            }
                                        } else if ("qq".equals(type)) {
                                            share = shareManager.shareToQq(url, share_title,
                                                    share_desc, icon);
                                            if (share) {
                                                break;
                                            } else if (StringUtil.isEmpty(error)) {
                                                error = "您未安装QQ";
                                            }
                                        } else if ("qqzone".equals(type)) {
                                            share = shareManager.shareToQqZone(url, share_title,
                                                    share_desc, icon);
                                            if (share) {
                                                break;
                                            } else if (StringUtil.isEmpty(error)) {
                                                error = "您未安装QQ";
                                            }
                                        } else {
                                            if (StringUtil.isEmpty(error)) {
                                                error = "所选类型不存在";
                                            }
                                        }
                                    }

                                    // share is true only if some attempt succeeded, because the
                                    // loop breaks on the first success.
                                    if( !share){
                                        Toast.makeText(context, error, Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                } else {
                                    Toast.makeText(context, "apps不存在", Toast.LENGTH_SHORT)
                                            .show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void toShareTencentAppsForImg(Object data, final CompletionHandler<Integer> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    if (value != null) {
                        String jsonData = String.valueOf(value);
                        if (!StringUtil.isEmpty(jsonData)) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonData);
                                JSONArray appJsonArray = jsonObject.optJSONArray("apps");
                                String image = jsonObject.optString("image");
                                // A missing image also leads to the "apps不存在" toast, the same
                                // message as for a missing apps list.
                                if (appJsonArray != null && appJsonArray.length() > 0
                                        && !StringUtil.isEmpty(image)) {
                                    ShareManager shareManager = new ShareManager(context,
                                            (Activity) context);
                                    shareManager.setCallback(new ShareManager.ShareCallback() {

                                        @Override
                                        public void success() {
                                            handler.complete(1);
                                        }

                                        @Override
                                        public void failed() {
                                            handler.complete(0);
                                        }

                                        @Override
                                        public void setIUiListener(IUiListener qqAuthListener) {
                                            if (webviewActivityListener != null) {
                                                webviewActivityListener.setIUiListener(qqAuthListener);
                                            }
                                        }
                                    });
                                    String error = null;
                                    boolean share = false;
                                    for (int i = 0; i < appJsonArray.length(); i++) {
                                        String type = appJsonArray.optString(i);
                                        if ("wechat".equals(type)) {
                                            share = shareManager.shareImageToWechatSession(image);
                                            if (share) {
                                                break;
                                            } else if (StringUtil.isEmpty(error)) {
                                                error = "您未安装微信";
                                            }
                                        } else if ("wxtimeline".equals(type)) {
                                            share = shareManager.shareImageToWechatTimeline(image);
                                            if (share) {
                                                break;
                                            } else if (StringUtil.isEmpty(error)) {
                                                error = "您未安装微信";
                                            }
                                        } else if ("qq".equals(type)) {
                                            share = shareManager.shareImageToQq(image);
                                            if (share) {
                                                break;
                                            } else if (StringUtil.isEmpty(error)) {
                                                error = "您未安装QQ";
                                            }
                                        } else if ("qqzone".equals(type)) {
                                            share = shareManager.shareImageToQqZone(image);
                                            if (share) {
                                                break;
                                            } else if (StringUtil.isEmpty(error)) {
                                                error = "您未安装QQ";
                                            }
                                        } else {
                                            if (StringUtil.isEmpty(error)) {
                                                error = "所选类型不存在";
                                            }
                                        }
                                    }
                                    if( !share) {
                                        Toast.makeText(context, error, Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                } else {
                                    Toast.makeText(context, "apps不存在", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } catch (Exception e) {
                                // Any exception, including a failed cast of the context to
                                // Activity, ends in a toast with the exception message.
                                e.printStackTrace();
                                Toast.makeText(context, "异常：" + e.getMessage(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void toCash(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>("") {
                @Override
                public void doInUIThread(Object value) {
                    toAppCash("wx_pay");
                }
            });
        }

        @JavascriptInterface
        public void toAliCash(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>("") {
                @Override
                public void doInUIThread(Object value) {
                    toAppCash("ali_pay");
                }
            });
        }

        @JavascriptInterface
        public void isVerify(Object data, CompletionHandler<String> handler) {
            handler.complete(BaseApp.userBaseInfos.verifyStatus + "");
        }

        @JavascriptInterface
        public void getMobile(Object data, CompletionHandler<String> handler) {
            String userMobile = null;
            // Read inside try so that a null anywhere along BaseApp.jJbUserUtil.userInfo leaves
            // userMobile null instead of throwing.
            try {
                userMobile = BaseApp.jJbUserUtil.userInfo.mobile;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if( !StringUtil.isEmpty(userMobile) && AppConfig.isOwnUrl(pageUrl)) {
                handler.complete(userMobile);
            }else{
                handler.complete("");
            }
        }

        @JavascriptInterface
        public void downFile(Object data,final CompletionHandler<String> handler){
            // Pages outside AppConfig.isOwnUrl return with no answer and no download.
            if (!AppConfig.isOwnUrl(pageUrl)) {
                return;
            }
            // A missing or unparsable url gives an empty value, which ends in the "解析url失败" toast.
            final String fileUrl = JsonParser.extractField(data,"url");
            if( StringUtil.isEmpty(fileUrl)){
                BaseApp.showToast("解析url失败");
                return ;
            }
            disposable = RxHelper.executeTask(new RxTask<String>(fileUrl) {
                @Override
                public void doInUIThread(String url) {
                    // downloadCached hands back a file path on success and integer progress while
                    // downloading.
                    OkDownloader.getInstance().downloadCached(url, new OkDownloader.DownloadListener2() {
                        @Override
                        public void onDownloadSuccess(String filePath) {
                            handler.complete("DOWNFILESUCESS");
                            // The page is answered before installation starts, and only paths
                            // ending in .apk go to LogFileWriter.installApk.
                            if( !StringUtil.isEmpty(filePath) && filePath.endsWith(".apk")){
                                LogFileWriter.installApk(context,filePath);
                            }
                        }

                        @Override
                        public void onDownloading(int progress) {
                           // Progress is sent as text through setProgressData, before the final
                           // complete.
                           handler.setProgressData(String.valueOf(progress));
                        }

                        @Override
                        public void onDownloadFailed() {
                            handler.complete("DOWNFILESUCESS");
                        }
                    });
                }
            });
        }
        @JavascriptInterface
        public void authAlipay(Object data,final CompletionHandler<String> handler){
           RxHelper.executeTask(new RxTask<Object>(data) {
               @Override
               public void doInUIThread(Object value) {
                   if( value != null){
                       final String authInfo = JsonParser.extractField(value,"authInfo");
                       // The inner task is the one stored in disposable; the outer task is not
                       // kept.
                       disposable = RxHelper.executeTask(new RxTaskCallback<String,Map<String,String>>(authInfo) {
                           @Override
                           public void doInUIThread(Map<String, String> result) {
                               // The raw result map is logged before it is handed on.
                               LogUtils.e(result);
                               uploadAlipayData(result,handler);
                           }

                           @Override
                           public Map<String, String> doInIOThread(String data) {
                               // An empty authInfo returns null without calling the SDK, and
                               // uploadAlipayData then shows its null-map toast.
                               if (StringUtil.isEmpty(data)) {
                                   return null;
                               }
                               // authV2 blocks until the authorization flow returns, which is why
                               // it runs in the doInIOThread step; the second argument is true.
                               return new AuthTask(activity).authV2(authInfo, true);
                           }
                       });

                   }
               }
           });
        }

        @JavascriptInterface
        public void launchWxMiniProgram(final Object data, final CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {

                @Override
                public void doInUIThread(Object value) {
                    try {
                        // value.toString() throws for a null value, and that exception is not one
                        // the JSONException catch handles.
                        JSONObject jsonObject = new JSONObject(value.toString());
                        String userName = jsonObject.optString("userName");
                        String path = jsonObject.optString("path");

                        new ShareManager(context, activity).shareWithWxCallback(userName, path, new WXShare.WxMiniProgramCallback() {
                            @Override
                            public void OnResult(String result) {

                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // The page is answered with Build.MODEL right after the task is scheduled, whatever
            // the launch result.
            handler.complete(Build.MODEL);
        }

        /**
         * 获取易盾相关参数
         */
        @JavascriptInterface
        public void getYidunParams(final Object data, final CompletionHandler<String> handler) {
            // Wraps DeviceInfoJson.buildDeviceInfo under the key "yidun_params"; if put throws,
            // the answer is the empty object "{}".
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("yidun_params", DeviceInfoJson.buildDeviceInfo(context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(jsonObject.toString());
        }

        @JavascriptInterface
        public void getChannel(final Object data, final CompletionHandler<String> handler) {
            handler.complete(DeviceInfo.getChannel(context));
        }

        @JavascriptInterface
        public void completeSignIn(Object data, CompletionHandler<String> handler) {
            disposable = RxHelper.executeTask(new RxTask<Object>(data) {
                @Override
                public void doInUIThread(Object value) {
                    EventBus.getDefault().post(new FactoryBean());
                    SharedPrefs.getInstance().putBoolean("is_sign",true);
                }
            });
        }
    }

    /**
     * Echo object registered under "echo": both methods return exactly what the page sent.
     */
    class JsEchoApi {
        @JavascriptInterface
        public void asyn(Object data, CompletionHandler<Object> handler) {
            handler.complete(data);
        }

        @JavascriptInterface
        public Object syn(Object data) throws JSONException {
            return data;
        }
    }

    /**
     * Only the last task assigned from a bridge call is held here; earlier tasks are no longer
     * referenced once replaced.
     */
    private Disposable disposable = null;

    /**
     * Disposes the held task if it is still live, and removes this view from EventBus so that its
     * handlers stop receiving events.
     */
    public void disposeRxjava() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Unregister is guarded because EventBus throws for an object that is not registered.
        if (EventBus.getDefault() != null && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach removed the registration; the check prevents the
        // duplicate-registration exception for the first attach after construction.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching always runs disposeRxjava, so events posted while the view is off-screen do
        // not reach it.
        disposeRxjava();
    }

    /**
     * 把支付宝授权结果交给页面，失败时提示
     */
    public void uploadAlipayData(Map<String, String> stringStringMap, final CompletionHandler<String> handler) {

        // Only a "9000" resultStatus with a non-empty "result" answers the page. Other outcomes
        // either show the "授权失败,请重新授权" toast or do nothing, and the page gets no answer in those
        // cases.
        if (stringStringMap != null) {
            // A map without resultStatus falls through silently.
            if (stringStringMap.containsKey("resultStatus")) {
                String resultStatus = stringStringMap.get("resultStatus");
                // For "9000", a map without the "result" key does nothing, and an empty result
                // shows the failure toast.
                if ("9000".equals(resultStatus)) {
                    if (stringStringMap.containsKey("result")) {
                        String result = stringStringMap.get("result");
                        if (!StringUtil.isEmpty(result)) {
                            handler.complete(result);
                        } else {
                            BaseApp.showToast("授权失败,请重新授权");
                        }
                    }
                } else {
                    // For other statuses, no toast is shown when the "memo" key is absent.
                    if (stringStringMap.containsKey("memo")) {
                        String memo = stringStringMap.get("memo");
                        if (!StringUtil.isEmpty(memo)) {
                            // A non-empty memo shows the failure toast unless
                            // StringUtil.isEqualNonEmpty matches resultStatus against "6001"; an
                            // empty memo always shows it.
                            if (!StringUtil.isEqualNonEmpty("6001", resultStatus)) {
                                BaseApp.showToast("授权失败,请重新授权");
                            }
                        } else {
                            BaseApp.showToast("授权失败,请重新授权");
                        }
                    }
                }
            }
        } else {
            // Reached when AuthTask returned null or authInfo was empty, as described in
            // authAlipay.
            BaseApp.showToast("stringStringMap is null");
        }

    }
}
