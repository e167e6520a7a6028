/*
 * Starts share actions for web pages and images through WXShare and QqShareHelper, after checking
 * that a matching app package is installed, and reports outcomes to one optional ShareCallback.
 * Image-bearing shares first load the image URL synchronously inside an RxHelper task, then hand a
 * bitmap or a saved file path to the share client. Every RxHelper task except the Qzone image one
 * is stored in the single disposable field, which cancelTask disposes and which those tasks'
 * result listeners call once a result arrives. Call setCallback before sharing for outcomes to be
 * delivered.
 */
package com.dalvario.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.share.QqShareHelper;
import com.dalvario.dgq.util.ImageUtils;
import com.dalvario.dgq.wxapi.WXShare;
import com.dalvario.util.rxutil2.core.RxHelper;
import com.dalvario.util.rxutil2.core.RxScheduler;
import com.dalvario.util.rxutil2.core.task.RxTaskCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tauth.IUiListener;

import io.reactivex.disposables.Disposable;

public class ShareManager {
    /**
     * Holds only the most recently started task; each new share overwrites it, so cancelTask can
     * only dispose the latest one.
     */
    private Disposable disposable;
    private Context context;
    private Activity activity;
    /**
     * Optional; every listener checks it for null, so outcomes are silently dropped when it was
     * never set.
     */
    private ShareCallback callback;
    private QqShareHelper qqShare;
    private WXShare wxShare;
    private String defaultUrl;

    /**
     * Assigns activity before initShareClients because QqShareHelper is built from that field;
     * defaultUrl has no initializer, so it is always set to AppConfig.DEFAULT_URL here.
     */
    public ShareManager(Context mActivity, Activity mA) {
        this.context = mActivity;
        this.activity = mA;
        if (StringUtil.isEmpty(defaultUrl)) {
            defaultUrl = AppConfig.DEFAULT_URL;
        }
        initShareClients(mActivity);
    }


    /**
     * Does nothing when no task was started or the last one is already disposed; it never touches
     * the RxScheduler entry used by shareImageToQqZone.
     */
    public void cancelTask() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Returns this so it can be chained after the constructor; a later call replaces the earlier
     * callback even for shares still in flight, since listeners read the field when they fire.
     */
    public ShareManager setCallback(ShareCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 初始化各多个分享客户端
     */
    public void initShareClients(Context context) {
        // QqShareHelper gets the activity field rather than a parameter, which is why the
        // constructor assigns activity first; calling this again replaces both clients.
        qqShare = new QqShareHelper(context,activity);
        wxShare = new WXShare(context);
    }

    /**
     * Returns true as soon as the share task is started, not when it succeeds; the result arrives
     * later through the callback. False means com.tencent.mm is not installed and nothing is
     * started.
     */
    public boolean shareToWechatSession(String title, String content, String url, String imageUrl) {
        if (DeviceInfo.isAppInstalled("com.tencent.mm")) {
            sendWechatSession(title, content, url, imageUrl);
            return true;
        }
        return false;
    }

    /**
     * Same as shareToWechatSession except that true, not false, reaches shareWebPage.
     */
    public boolean shareToWechatTimeline(String title, String content, String url, String imageUrl) {
        if (DeviceInfo.isAppInstalled("com.tencent.mm")) {
            sendWechatTimeline(title, content, url, imageUrl);
            return true;
        }
        return false;
    }

    /**
     * 分享到qq
     */
    public boolean shareToQq(String title, String content, String url, String imageUrl) {
        // Uses isQqInstalled, so any of its four accepted packages counts; true means the request
        // was handed to QqShareHelper.
        if (isQqInstalled()) {
            sendQqShare(title, content, url, imageUrl);
            return true;
        }
        return false;
    }

    /**
     * 分享到qq空间
     */
    public boolean shareToQqZone(String title, String content, String url, String imageUrl) {
        // Same check as shareToQq; the request goes to shareToQzone instead.
        if (isQqInstalled()) {
            sendQqZoneShare(title, content, url, imageUrl);
            return true;
        }
        return false;
    }


    /**
     * 分享到qq
     */
    private void sendQqShare(String title, String content, String url, String imageUrl) {
        // Unlike sendWechatSession, no image is loaded here: imageUrl goes to QqShareHelper
        // unchanged and no Disposable is kept, so cancelTask has no effect on this share.
        qqShare.shareToQq(activity, title, content, url, imageUrl, new QqShareHelper.QqShareListener() {
            @Override
            public void onSuccess() {
                BaseApp.showToast("分享成功");
                if (null != callback) {
                    callback.success();
                }
            }

            @Override
            public void onFailed(String m) {
                BaseApp.showToast("分享失败");
                if (null != callback) {
                    callback.failed();
                }
            }

            // A cancel produces neither a toast nor a callback.
            @Override
            public void onCancel() {
            }

            // Forwards the IUiListener that QqShareHelper supplies so the ShareCallback owner
            // receives it.
            @Override
            public void setIUiListener(IUiListener listener) {
                if (null != callback) {
                    callback.setIUiListener(listener);
                }
            }
        });
    }

    /**
     * 分享到qq 空间
     */
    private void sendQqZoneShare(String title, String content, String url, String imageUrl) {
        // Mirrors sendQqShare, differing only in calling shareToQzone.
        qqShare.shareToQzone(activity, title, content, url, imageUrl, new QqShareHelper.QqShareListener() {
            @Override
            public void onSuccess() {
                BaseApp.showToast("分享成功");
                if (null != callback) {
                    callback.success();
                }
            }

            @Override
            public void onFailed(String m) {
                BaseApp.showToast("分享失败");
                if (null != callback) {
                    callback.failed();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void setIUiListener(IUiListener listener) {
                if (null != callback) {
                    callback.setIUiListener(listener);
                }
            }
        });
    }

    /**
     * 分享到微信会话
     */
    private void sendWechatSession(final String title, final String content, final String url, final String imageUrl) {
        // The constructor argument imageUrl is what doInIOThread casts back to a String and loads
        // with the blocking loadImageSync; the Bitmap it returns is what doInUIThread casts and
        // shares.
        disposable = RxHelper.execute(new RxTaskCallback(imageUrl) {
            @Override
            public Object doInIOThread(Object data) {
                return loadBitmap((String) data);
            }

            @Override
            public void doInUIThread(Object result) {
                shareBitmap((Bitmap) result);
            }

            public Bitmap loadBitmap(String url) {
                return ImageLoader.getInstance().loadImageSync(url);
            }

            public void shareBitmap(Bitmap icon) {
                // When no bitmap was loaded, null goes to shareWebPage in place of a thumbnail, so
                // the share is still requested.
                Bitmap bmp = icon != null ? ImageUtils.createThumbnail(icon) : null;
                wxShare.shareWebPage(false, title, content, url, bmp, new WXShare.OnWXResultListener() {
                    @Override
                    public void OnWXResult(int errCode, String msg) {
                        // Only 0 and -1 produce a toast and a callback; any other code, for
                        // example -2, falls through silently, yet cancelTask still runs below.
                        switch (errCode) {
                            case 0:
                                BaseApp.showToast("分享成功");
                                if (null != callback) {
                                    callback.success();
                                }
                                break;
                            case -1:
                                BaseApp.showToast("分享失败");
                                if (null != callback) {
                                    callback.failed();
                                }
                                break;
                        }
                        // Clears the stored task once a result arrives; if a newer share replaced
                        // disposable meanwhile, that newer task is the one disposed.
                        cancelTask();
                    }
                });
            }
        });
    }

    /**
     * 分享到微信朋友圈
     */
    private void sendWechatTimeline(final String title, final String content, final String url, final String imageUrl) {
        // Identical to sendWechatSession except for the true flag passed to shareWebPage.
        disposable = RxHelper.execute(new RxTaskCallback(imageUrl) {
            @Override
            public Object doInIOThread(Object data) {
                return loadBitmap((String) data);
            }

            @Override
            public void doInUIThread(Object result) {
                shareBitmap((Bitmap) result);
            }

            public Bitmap loadBitmap(String url) {
                return ImageLoader.getInstance().loadImageSync(url);
            }

            public void shareBitmap(Bitmap icon) {
                Bitmap bmp = icon != null ? ImageUtils.createThumbnail(icon) : null;
                wxShare.shareWebPage(true, title, content, url, bmp, new WXShare.OnWXResultListener() {
                    @Override
                    public void OnWXResult(int errCode, String msg) {
                        switch (errCode) {
                            case 0:
                                BaseApp.showToast("分享成功");
                                if (null != callback) {
                                    callback.success();
                                }
                                break;
                            case -1:
                                BaseApp.showToast("分享失败");
                                if (null != callback) {
                                    callback.failed();
                                }
                                break;
                        }
                        cancelTask();
                    }
                });
            }
        });
    }

    /**
     * 分享一个图片（微信朋友圈）
     */
    public boolean shareImageToWechatTimeline(String imageUrl) {
        // Returns true once the load-and-share task is started. The full bitmap is sent rather
        // than a thumbnail, and no toast is shown, unlike the web-page shares.
        if (DeviceInfo.isAppInstalled("com.tencent.mm")) {
            disposable = RxHelper.execute(new RxTaskCallback(imageUrl) {
                @Override
                public Object doInIOThread(Object data) {
                    return loadBitmap((String) data);
                }

                @Override
                public void doInUIThread(Object result) {
                    shareBitmap((Bitmap) result);
                }

                public Bitmap loadBitmap(String url) {
                    return ImageLoader.getInstance().loadImageSync(url);
                }

                public void shareBitmap(Bitmap bitmap) {
                    // callback.success() is reported only for code 0; any other result reports
                    // callback.failed().
                    wxShare.shareImage(true, bitmap, "", new WXShare.OnWXResultListener() {
                        @Override
                        public void OnWXResult(int errCode, String msg) {
                            if (null != callback) {
                                if (errCode == 0) {
                                    callback.success();
                                } else {
                                    callback.failed();
                                }
                            }
                            cancelTask();
                        }
                    });
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 分享一个图片（微信好友会话）
     */
    public boolean shareImageToWechatSession(String imageUrl) {
        // Same as shareImageToWechatTimeline but passes false to shareImage, matching the session
        // choice in sendWechatSession.
        if (DeviceInfo.isAppInstalled("com.tencent.mm")) {
            disposable = RxHelper.execute(new RxTaskCallback(imageUrl) {
                @Override
                public Object doInIOThread(Object data) {
                    return loadBitmap((String) data);
                }

                @Override
                public void doInUIThread(Object result) {
                    shareBitmap((Bitmap) result);
                }

                public Bitmap loadBitmap(String url) {
                    return ImageLoader.getInstance().loadImageSync(url);
                }

                public void shareBitmap(Bitmap bitmap) {
                    wxShare.shareImage(false, bitmap, "", new WXShare.OnWXResultListener() {
                        @Override
                        public void OnWXResult(int errCode, String msg) {
                            if (null != callback) {
                                if (errCode == 0) {
                                    callback.success();
                                } else {
                                    callback.failed();
                                }
                            }
                            cancelTask();
                        }
                    });
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 分享一个图片（QQ）
     */
    public boolean shareImageToQq(String imageUrl) {
        // Unlike the other image shares, the loaded bitmap is written to a file inside the task
        // and only its path is passed on, because QqShareHelper.shareImageToQq takes an image
        // path.
        if (isQqInstalled()) {
            disposable = RxHelper.execute(new RxTaskCallback(imageUrl) {
                @Override
                public Object doInIOThread(Object data) {
                    return encodeImage((String) data);
                }

                @Override
                public void doInUIThread(Object path) {
                    shareQq((String) path);
                }

                public String encodeImage(String url) {
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
                    return ImageUtils.saveBitmapToFile(bitmap);
                }

                public void shareQq(String imagePath) {
                    // An empty path, which StringUtil also reports for the text "null", ends the
                    // share here with no callback and without disposing the stored task.
                    if (StringUtil.isEmpty(imagePath)) {
                        return;
                    }
                    qqShare.shareImageToQq(imagePath, new QqShareHelper.QqShareListener() {
                        @Override
                        public void onSuccess() {
                            if (null != callback)
                                callback.success();
                            cancelTask();
                        }

                        @Override
                        public void onFailed(String m) {
                            if (null != callback) {
                                callback.failed();
                            }
                            cancelTask();
                        }

                        // Cancel still clears the stored task but reports nothing to the callback.
                        @Override
                        public void onCancel() {
                            cancelTask();
                        }

                        @Override
                        public void setIUiListener(IUiListener listener) {
                            if (null != callback) {
                                callback.setIUiListener(listener);
                            }
                        }
                    });
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 分享一个图片（QQ空间）
     */
    public boolean shareImageToQqZone(String imageUrl) {
        // The task is registered with RxScheduler under the fixed key qqZoneShareImg instead of in
        // disposable, so cancelTask cannot stop it.
        if (isQqInstalled()) {
            final String flag = "qqZoneShareImg";
            RxScheduler.getInstance().add(flag, RxHelper.execute(new RxTaskCallback(imageUrl) {
                @Override
                public Object doInIOThread(Object data) {
                    return encodeImage((String) data);
                }

                @Override
                public void doInUIThread(Object path) {
                    shareQqZone((String) path);
                }

                public String encodeImage(String url) {
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
                    return ImageUtils.saveBitmapToFile(bitmap);
                }

                public void shareQqZone(String imagePath) {
                    // The entry is removed before the path check, so an empty path still drops the
                    // registration; from here on the task is not tracked anywhere.
                    RxScheduler.getInstance().remove(flag);
                    if (StringUtil.isEmpty(imagePath)) {
                        return;
                    }
                    qqShare.shareImageToQzone(imagePath, new QqShareHelper.QqShareListener() {
                        @Override
                        public void onSuccess() {
                            if (null != callback) {
                                callback.success();
                            }
                            // This task never set disposable, so cancelTask is not called here;
                            // its RxScheduler entry was already removed.
                        }

                        @Override
                        public void onFailed(String m) {
                            if (null != callback) {
                                callback.failed();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void setIUiListener(IUiListener listener) {
                            if (null != callback) {
                                callback.setIUiListener(listener);
                            }
                        }
                    });
                }
            }));
            return true;
        }
        return false;
    }

    /**
     * Passes straight to WXShare with no install check and no stored task, so the result reaches
     * only mListener, never the ShareCallback.
     */
    public void shareWithWxCallback(String title, String content, WXShare.ResultCallback mListener) {
        wxShare.shareWithCallback(title, content, mListener);
    }

    /**
     * 判断qq是否可用
     */
    public static boolean isQqInstalled() {
        // True if any of these four packages is installed; evaluation stops at the first match.
        // Static so it can be used without a ShareManager.
        return DeviceInfo.isAppInstalled("com.tencent.mobileqq")
                || DeviceInfo.isAppInstalled("com.tencent.tim")
                || DeviceInfo.isAppInstalled("com.tencent.minihd.qq")
                || DeviceInfo.isAppInstalled("com.tencent.qim");
    }

    /**
     * Implemented by callers to receive outcomes; setIUiListener carries the listener
     * QqShareHelper supplies and is called only on the QqShareHelper paths.
     */
    public interface ShareCallback {
        void success();

        void failed();

        void setIUiListener(IUiListener listener);
    }

}
