package com.dalvario.dgq.wxapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享到微信：把网页（标题、说明、链接）或图片交给微信客户端的分享界面（好友会话或朋友圈）。
 * 结果码：0 已交给微信，-1 没装微信或打开失败。小程序需要微信开放平台，这里总是答复失败。
 */
public class WXShare {
    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String SESSION_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    /**
     * 分享结果
     */
    public interface OnWXResultListener {
        void OnWXResult(int errCode, String msg);
    }

    /**
     * 同 OnWXResultListener
     */
    public interface WXShareListener extends OnWXResultListener {
    }

    /**
     * 同 OnWXResultListener
     */
    public interface WxResultCallback extends OnWXResultListener {
    }

    /**
     * 打开小程序的结果
     */
    public interface ResultCallback {
        void OnResult(String result);
    }

    /**
     * 同 ResultCallback
     */
    public interface WxMiniProgramCallback extends ResultCallback {
    }

    private Context context;

    public WXShare(Context context) {
        this.context = context;
    }

    /**
     * 分享网页，timeline 为 true 时分享到朋友圈
     */
    public void share(boolean timeline, String url, String title, String content, Bitmap thumb, OnWXResultListener listener) {
        shareWebPage(timeline, title, content, url, thumb, listener);
    }

    public void shareWebPage(boolean timeline, String title, String content, String url, Bitmap thumb,
                             OnWXResultListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title == null ? "" : title);
        StringBuilder text = new StringBuilder();
        if (title != null) {
            text.append(title);
        }
        if (content != null && content.length() > 0) {
            text.append(text.length() > 0 ? "\n" : "").append(content);
        }
        if (url != null && url.length() > 0) {
            text.append(text.length() > 0 ? "\n" : "").append(url);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        deliver(timeline, intent, listener);
    }

    /**
     * 分享一张图片，timeline 为 true 时分享到朋友圈
     */
    public void shareImage(boolean timeline, Bitmap bitmap, String desc, OnWXResultListener listener) {
        File file = saveBitmap(bitmap);
        if (file == null) {
            answer(listener, -1, "图片保存失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        if (desc != null && desc.length() > 0) {
            intent.putExtra("Kdescription", desc);
        }
        deliver(timeline, intent, listener);
    }

    /**
     * 分享图片到朋友圈
     */
    public void shareImageToTimeline(Bitmap bitmap, String desc, OnWXResultListener listener) {
        shareImage(true, bitmap, desc, listener);
    }

    /**
     * 打开小程序（userName 为小程序原始 id，path 为页面路径）
     */
    public void shareWithCallback(String userName, String path, ResultCallback callback) {
        if (callback != null) {
            callback.OnResult("fail");
        }
    }

    private void deliver(boolean timeline, Intent intent, OnWXResultListener listener) {
        if (!isWechatInstalled()) {
            answer(listener, -1, "您未安装微信");
            return;
        }
        intent.setComponent(new ComponentName(WX_PACKAGE, timeline ? TIMELINE_UI : SESSION_UI));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            answer(listener, 0, "");
        } catch (Exception e) {
            e.printStackTrace();
            answer(listener, -1, "分享失败");
        }
    }

    private boolean isWechatInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private File saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "wx_share_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static void answer(OnWXResultListener listener, int code, String msg) {
        if (listener != null) {
            listener.OnWXResult(code, msg);
        }
    }
}
