/*
 * Extends a JavaScript-bridge WebView so that page scripts can call named native handlers, and so
 * that link clicks and downloads go to native code. Every constructor ends in initSettings, which
 * installs LinkWebViewClient and the download listener, turns on JavaScript, DOM storage, zoom and
 * caching, and then registers the bridge handlers. LinkWebViewClient stores each page's URL in
 * pageUrl when that page starts loading, and the getJjbUserId and getGeography handlers read that
 * field to decide whether to answer. Handlers that fetch an image by URL load it on a new thread.
 * They then post back to the view's thread to share it.
 */
package com.dalvario.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Toast;

import com.dalvario.app.invitationshare.model.Withdrawals;
import com.dalvario.app.qq.QQShareUtil;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.AppUtil;
import com.dalvario.dgq.json.JsonUtil;
import com.dalvario.dgq.lbs.location.LocationHelper;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.wxapi.WeChatShare;
import com.dalvario.model.H5Location;
import com.dalvario.model.ShareWeb;
import com.dalvario.util.SensorsUtil;
import com.dalvario.widget.jsbridge.BridgeCallback;
import com.dalvario.widget.jsbridge.BridgeHandler;
import com.dalvario.widget.jsbridge.BridgeWebView;
import com.dalvario.widget.jsbridge.BridgeWebViewClient;
import com.dalvario.widget.share.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomWebView extends BridgeWebView {
    /**
     * Set in initSettings from getContext(). Many handlers cast it to Activity, so those handlers
     * throw ClassCastException unless the view was created with an Activity context.
     */
    private Context context;
    // 正在显示的网页地址（页面开始加载时记下）
    private volatile String pageUrl;

    /**
     * The one- and two-argument constructors both chain here, so settings and handlers are
     * installed once per instance.
     */
    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns the URL from the latest page-start event. That page may still be loading, and the
     * value is null before any load.
     */
    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * Uses getContext() rather than a constructor argument, so context is the one the superclass
     * holds.
     */
    public void initSettings() {
        context = getContext();
        // LinkWebViewClient wraps this view, so link interception and pageUrl tracking sit on top
        // of BridgeWebViewClient's own handling.
        setWebViewClient(new LinkWebViewClient(this));
        getSettings().setLoadWithOverviewMode(true);
        // Downloads are never saved; DownloadStartListener only tries to open an app.
        setDownloadListener(new DownloadStartListener());
        getSettings().setAppCacheEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setJavaScriptEnabled(true);
        // A wide viewport with overview mode lays pages out at their declared width and zooms out
        // to fit the screen.
        getSettings().setUseWideViewPort(true);
        getSettings().setSupportZoom(true);
        getSettings().setDomStorageEnabled(true);
        registerJsHandlers();
    }

    //注册接口
    void registerJsHandlers() {
        registerHandler("getJjbUserId", new BridgeHandler() {
            @Override
            public void handle(String data, final BridgeCallback callback) {
                // The user id goes only to pages whose current pageUrl passes AppConfig.isOwnUrl.
                // Other pages get an empty string rather than no reply.
                callback.onResult(AppConfig.isOwnUrl(pageUrl) ? BaseApp.getInstance().getJjbUserId() : "");
            }
        });
        registerHandler("getGeography", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // Unlike getJjbUserId, a rejected page receives no callback at all.
                if (!AppConfig.isOwnUrl(pageUrl)) {
                    return;
                }
                try {
                    // The location result may arrive off the UI thread, so the reply is posted to
                    // the view's thread before callback runs. The error argument is not checked;
                    // the page receives whatever lat, lon, city and addr came back, serialised as
                    // H5Location JSON.
                    new LocationHelper(1, new LocationHelper.LocationCallback() {
                        @Override
                        public void onLocation(int error, final String lat, final String lon, final String city, final String addr) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    H5Location h5Location = new H5Location();
                                    h5Location.lat = lat;
                                    h5Location.lon = lon;
                                    h5Location.city = city;
                                    h5Location.addr = addr;
                                    callback.onResult(JsonUtil.toJson(h5Location));
                                }
                            });
                        }
                    }).start();
                } catch (Exception e) {
                    // Only failures while building or starting LocationHelper land here, and then
                    // no reply is sent.
                    e.printStackTrace();
                }
            }
        });
        registerHandler("isApp", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // Lets a page detect that it runs inside the app; the reply is always the string
                // "true".
                callback.onResult("true");
            }
        });

        registerHandler("getAppType", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                callback.onResult("1");
            }
        });
        registerHandler("getUserType", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // Reply is "1" when BaseApp.isLogin() is true and "0" otherwise.
                if (BaseApp.isLogin()) {
                    callback.onResult("1");
                } else {
                    callback.onResult("0");
                }
            }
        });
        registerHandler("shareUrlNew", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                try {
                    // data must be a JSON object; the url, share_title, share_desc and icon fields
                    // of the parsed ShareWeb feed the dialog. Malformed JSON is logged and no
                    // dialog appears.
                    ShareWeb shareWeb = JsonUtil.fromJson(new JSONObject(data), ShareWeb.class);
                    // Same as shareUrl except that it reads getContext() at call time instead of
                    // the stored field. The listener bodies are empty, so the share outcome never
                    // reaches the page.
                    ShareUrlDialog shareDialogNew = new ShareUrlDialog(getContext(), (Activity) getContext(), shareWeb.url, shareWeb.share_title, shareWeb.share_desc, shareWeb.icon);
                    shareDialogNew.setShareListener(new ShareUrlDialog.ShareListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    shareDialogNew.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        registerHandler("shareUrl", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                try {
                    ShareWeb shareWeb = JsonUtil.fromJson(new JSONObject(data), ShareWeb.class);
                    ShareUrlDialog shareDialogNew = new ShareUrlDialog(context, (Activity) context, shareWeb.url, shareWeb.share_title, shareWeb.share_desc, shareWeb.icon);
                    shareDialogNew.setShareListener(new ShareUrlDialog.ShareListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    shareDialogNew.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        registerHandler("setS1ensorsTrack", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                try {
                    // Expects viewName plus a properties value whose text is parsed as JSON a
                    // second time. For example, {"viewName":"A","properties":"{\"k\":1}"} tracks
                    // event A with properties {k:1}. A missing key or bad inner JSON is logged and
                    // nothing is tracked.
                    JSONObject jsonObject = new JSONObject(data);
                    String key = jsonObject.getString("viewName");
                    String value = jsonObject.getString("properties");
                    SensorsUtil.track(key, new JSONObject(value));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        registerHandler("setSensorsPoint", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // The raw string is passed through without parsing.
                SensorsUtil.trackPoint(data);
            }
        });
        //跳转到话题的详情页
        registerHandler("toTopic", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {

                Intent intent = new Intent();
                intent.setClass(context, TopicStatusAcivity.class);
                // data must be a decimal integer. For example, "42" opens the topic screen with
                // extra tid=42. Non-numeric text makes Integer.valueOf throw
                // NumberFormatException, which this handler does not catch.
                intent.putExtra("tid", Integer.valueOf(data));
                context.startActivity(intent);
            }
        });
        // 跳转到个人信息页
        registerHandler("toPersonCenter", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                Intent intent = new Intent(context, PersionalCenterActivity.class);
                // Same integer rule as toTopic, sent as extra uid.
                intent.putExtra("uid", Integer.valueOf(data));
                context.startActivity(intent);
            }
        });
        //分享
        registerHandler("shareData", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // data is parsed as an integer the same way and handed to ShareDialog; context
                // must be an Activity.
                ShareDialog shareDialog = new ShareDialog(context, (Activity) context, Integer.valueOf(data));
                shareDialog.show();
            }
        });

        //打开app使用时长
        registerHandler("getAppUserLength", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callback) {
                // Concatenating with "" turns the number into the String that callback takes.
                callback.onResult(BaseApp.getInstance().getTodayAppUseLength() + "");
            }
        });
        //app版本号
        registerHandler("getAppVserion", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callback) {
                callback.onResult(AppUtil.getAppVersion() + "");
            }
        });
        //微信分享 朋友圈  看图
        registerHandler("shareImgToWechatCircleForUrl", new BridgeHandler() {
            @Override
            public void handle(final String data, BridgeCallback callback) {
                // loadImageSync blocks on disk or network, so it runs on a fresh thread. The share
                // call is posted back to the view's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(data);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                new WeChatShare(context).shareImageToTimeline(bitmap, "", new WeChatShare.WxShareCallback() {
                                    @Override
                                    public void onResult(int shareError, String errorStr) {

                                    }
                                });
                            }
                        });
                    }
                }).start();

            }
        });
        //微信分享 朋友圈  图片base64编码
        registerHandler("shareImgToWechatCircleForBase64", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // Decoding runs on the calling thread, unlike the URL variants, because no fetch
                // is needed.
                Bitmap bitmap = ImageUtil.base64ToBitmap(data);
                new WeChatShare(context).shareImageToTimeline(bitmap, "", new WeChatShare.WxShareCallback() {
                    @Override
                    public void onResult(int shareError, String errorStr) {

                    }
                });
            }
        });

        //微信分享 好友 图片base64编码
        registerHandler("shareImgToWechatForBase64", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                Bitmap bitmap = ImageUtil.base64ToBitmap(data);
                // Passes true, as shareImgToWechatForUrl does; the two differ only in where the
                // bitmap comes from.
                new WeChatShare(context).shareImage(true, bitmap, "", new WeChatShare.WxShareCallback() {
                    @Override
                    public void onResult(int shareError, String errorStr) {

                    }
                });
            }
        });

        //微信分享  好友 看图
        registerHandler("shareImgToWechatForUrl", new BridgeHandler() {
            @Override
            public void handle(final String data, BridgeCallback callback) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(data);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                new WeChatShare(context).shareImage(true, bitmap, "", new WeChatShare.WxShareCallback() {
                                    @Override
                                    public void onResult(int shareError, String errorStr) {

                                    }
                                });
                            }
                        });
                    }
                }).start();
            }
        });

        //QQ 分享 图片链接
        registerHandler("shareImgToQQForUrl", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(data);
                        // The loaded bitmap is re-encoded to base64 because QQShareUtil.shareImage
                        // takes a base64 string.
                        String base64Str = ImageUtil.bitmapToBase64(bitmap);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                QQShareUtil shareUtil = new QQShareUtil(context, (Activity) context);
                                shareUtil.shareImage((Activity) context, true, base64Str, "");
                            }
                        });
                    }
                }).start();
            }
        });
        //QQ 分享  图片是base64编码
        registerHandler("shareImgToQQForBase64", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                Bitmap bitmap = ImageUtil.base64ToBitmap(data);
                // The incoming base64 round-trips through a Bitmap before sharing. A null encoding
                // is replaced with "".
                String base64Str = ImageUtil.bitmapToBase64(bitmap);
                if (base64Str == null) {
                    base64Str = "";
                }
                QQShareUtil shareUtil = new QQShareUtil(context, (Activity) context);
                shareUtil.shareImage((Activity) context, true, base64Str, "");
            }
        });
        //Qzone 分享 图片链接
        registerHandler("shareImgToQzoneForUrl", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(data);
                        final String base64Str = ImageUtil.bitmapToBase64(bitmap);
                        post(new Runnable() {
                            @Override
                            public void run() {

                                QQShareUtil shareUtil = new QQShareUtil(context, (Activity) context);
                                // false is the only difference from the QQ handlers: the Qzone
                                // handlers pass false and the QQ ones pass true.
                                shareUtil.shareImage((Activity) context, false, base64Str, "");
                            }
                        });
                    }
                }).start();
            }
        });
        //Qzone 分享 图片是base64编码
        registerHandler("shareImgToQzoneForBase64", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                Bitmap bitmap = ImageUtil.base64ToBitmap(data);
                String base64Str = ImageUtil.bitmapToBase64(bitmap);
                if (base64Str == null) {
                    base64Str = "";
                }
                QQShareUtil shareUtil = new QQShareUtil(context, (Activity) context);
                shareUtil.shareImage((Activity) context, false, base64Str, "");
            }
        });

        //保存图片到本地  base64编码
        registerHandler("downloadImgToSdFOrBase64", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                Bitmap bitmap = ImageUtil.base64ToBitmap(data);
                // The string returned by saveBitmapToSd is shown in the toast as the save
                // location.
                String message = ImageUtil.saveBitmapToSd(bitmap);
                BaseApp.showToast("已保存到" + message + "下");
            }
        });

        //保存图片到本地  图片链接
        registerHandler("downloadImgToSdForUrl", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // Fetching and saving are left to ImageUtil.saveUrlImage; there is no toast or
                // reply here.
                ImageUtil.saveUrlImage(data);
            }
        });
        //看图
        registerHandler("showBrowserImage", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                try {
                    // Expects {"url":[...],"pos":n}. For example,
                    // {"url":["a.jpg","b.jpg"],"pos":1} builds the list [a.jpg, b.jpg] and opens
                    // the browser at index 1. Items become text through toString, so non-string
                    // entries arrive as their JSON text. A missing key is logged and no dialog
                    // opens.
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsonArray = jsonObject.getJSONArray("url");
                    int pos = jsonObject.getInt("pos");
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.get(i).toString());
                    }
                    ImageBrowserDialog imageBrowserDialog = new ImageBrowserDialog(context, list, pos);
                    imageBrowserDialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        //获取手机型号
        registerHandler("getModel", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // Build.MODEL is the device's model string.
                callback.onResult(android.os.Build.MODEL);
            }
        });
        //复制文本
        registerHandler("copyText", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // The toast repeats the copied text after the clipboard is set.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(data);
                Toast.makeText(context, data + "已复制到剪切板", Toast.LENGTH_SHORT).show();
            }
        });
        //微信分享 复制文本
        registerHandler("copyTextToWx", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard is filled before the installation check, so the text is copied
                // even when the toast says the app is missing.
                cmb.setText(data);
                if (AppUtil.isAppInstalled("com.tencent.mm")) {
                    Intent intent = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // FLAG_ACTIVITY_NEW_TASK lets the launcher activity of com.tencent.mm start as
                    // its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    context.startActivity(intent);
                    // Writes the same text to the clipboard a second time, after the launch
                    // request.
                    ClipboardManager wxcmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    wxcmb.setText(data);
                    Toast.makeText(context, data + "已复制到剪切板", Toast.LENGTH_SHORT).show();
                } else {
                    BaseApp.showToast("您未安装微信");
                }

            }
        });


        //提现成功
        registerHandler("withdrawalsSuccess", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // Announces a successful withdrawal to EventBus subscribers by posting
                // Withdrawals(true); nothing goes back to the page.
                EventBus.getDefault().post(new Withdrawals(true));
            }
        });
    }

    // 处理页面内链接跳转
    private class LinkWebViewClient extends BridgeWebViewClient {
        public LinkWebViewClient(BridgeWebView webview) {
            super(webview);
        }

        /**
         * Every navigation request goes through handleUrl. Returning true keeps the WebView from
         * loading the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // super runs first so the bridge client does its own page-start work. Then pageUrl is
            // updated, so a handler called before the new page starts still sees the old URL.
            super.onPageStarted(view, url, favicon);
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * 处理标签跳转
         *
         * @param url
         */
        public Boolean handleUrl(WebView view, String url) {
            // Checks run in this order. A URL containing openType=newNative opens in
            // WhiteWebviewActivity with extra loadurl. A tel: URL opens the dialer. http and https
            // return false, so the WebView loads them itself. Any other scheme is offered to the
            // system with ACTION_VIEW, and then BridgeWebViewClient's own decision is returned.
            Boolean result = false;
            Uri uri = Uri.parse(url);
            if (uri.toString().contains("openType=newNative")) {
                Intent intent = new Intent();
                intent.putExtra("loadurl", url);
                intent.setClass(context, WhiteWebviewActivity.class);
                context.startActivity(intent);
                result = true;
            } else if (url.startsWith("tel:")) {
                Intent intent3 = new Intent(Intent.ACTION_DIAL, uri);
                context.startActivity(intent3);
                result = true;
            } else {
                String tmpurl = url;
                try {
                    if (tmpurl.startsWith("http:") | tmpurl.startsWith("https:")) {
                        // Web schemes return here, so super.shouldOverrideUrlLoading is never
                        // consulted for them.
                        return false;
                    } else {
                        Intent intent = new Intent(
                                "android.intent.action.VIEW", Uri.parse(url));
                        // If no activity handles the scheme, startActivity throws
                        // ActivityNotFoundException. The catch logs it and the code still falls
                        // through to super.
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For non-web schemes the return value is whatever BridgeWebViewClient decides for
                // this URL.
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }
    }

    private class DownloadStartListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // A download request opens the app whose package AppUtil.getPackageName returns, if it
            // is installed; the url and the other arguments are not used.
            if (AppUtil.isAppInstalled(AppUtil.getPackageName())) {
                AppUtil.openApp(AppUtil.getPackageName(), context);
            }
        }
    }
}
