package com.dalvario.dgq.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dalvario.dgq.base.AppConfig;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

/**
 * 分享到 QQ / QQ 空间：把网页（标题、说明、链接）或本地图片交给 QQ 客户端的分享界面。
 * 没装 QQ 或打开失败时答复失败。
 */
public class QqShareHelper {
    /**
     * installedQq checks these in this order, and the first installed one receives the share.
     */
    private static final String[] QQ_PACKAGES = {"com.tencent.mobileqq", "com.tencent.tim",
            "com.tencent.minihd.qq", "com.tencent.qim"};
    /**
     * The explicit intent targets this activity class in whichever package matched.
     */
    private static final String QQ_SHARE_UI = "com.tencent.mobileqq.activity.JumpActivity";

    /**
     * 分享结果；setIUiListener 交出这次分享的 QQ 回调，页面的 onActivityResult 可交给它
     */
    public interface QqShareListener {
        void onSuccess();

        void onFailed(String msg);

        void onCancel();

        void setIUiListener(IUiListener listener);
    }

    private Context context;
    private Activity activity;

    public QqShareHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * 帖子分享链接：type 为分享类型，params 为 FollowRequestFactory.buildShareParams 的参数串
     */
    public String buildShareUrl(int type, String params) {
        // For example, type 1 with "pid=9" gives DEFAULT_URL + "?share_type=1&pid=9", and null or
        // empty params add nothing.
        return AppConfig.DEFAULT_URL + "?share_type=" + type + (params == null || params.length() == 0 ? "" : "&" + params);
    }

    public void shareToQq(Activity activity, String title, String content, String url, String imageUrl,
                          QqShareListener listener) {
        // QQ and Qzone shares follow the same text path, so the receiving app is whatever
        // installedQq finds.
        shareWebPage(activity, title, content, url, listener);
    }

    public void shareToQzone(Activity activity, String title, String content, String url, String imageUrl,
                             QqShareListener listener) {
        shareWebPage(activity, title, content, url, listener);
    }

    /**
     * 发帖页的分享：参数顺序为链接、标题、内容、图片路径
     */
    public void shareToQzone(Activity activity, String url, String title, String content, String imagePath,
                             final QqShareCallback callback) {
        // Converts listener results into callback codes: 0 for success, -1 with the message for
        // failure, and -2 for cancel. The IUiListener is dropped.
        shareWebPage(activity, title, content, url, new QqShareListener() {
            @Override
            public void onSuccess() {
                callback.onShareResult(0, "分享成功", null, null);
            }

            @Override
            public void onFailed(String msg) {
                callback.onShareResult(-1, msg, null, null);
            }

            @Override
            public void onCancel() {
                callback.onShareResult(-2, "取消分享", null, null);
            }

            @Override
            public void setIUiListener(IUiListener listener) {
            }
        });
    }

    public void shareImageToQq(String imagePath, QqShareListener listener) {
        shareImage(imagePath, listener);
    }

    public void shareImageToQzone(String imagePath, QqShareListener listener) {
        shareImage(imagePath, listener);
    }

    /**
     * 分享本地图片：toQq 为 true 分享给 QQ 好友，否则分享到 QQ 空间；desc 为图片说明（QQ 分享界面不展示）
     */
    public void shareImage(Activity activity, boolean toQq, String imagePath, String desc) {
        // The listener passed here is null, so no result of this share is reported.
        if (toQq) {
            shareImageToQq(imagePath, null);
        } else {
            shareImageToQzone(imagePath, null);
        }
    }

    /**
     * Non-empty parts are joined with newlines, e.g. title "T", content "" and url "u" give
     * "T\nu". When activity is null, the constructor's activity is used.
     */
    private void shareWebPage(Activity activity, String title, String content, String url, QqShareListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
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
        deliver(activity != null ? activity : this.activity, intent, listener);
    }

    private void shareImage(String imagePath, QqShareListener listener) {
        // A missing file fails before any intent is built, so the listener gets onFailed without
        // QQ being reached.
        if (imagePath == null || !new File(imagePath).exists()) {
            if (listener != null) {
                listener.onFailed("图片不存在");
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        // This uses the constructor's activity. When that is null, deliver starts from context
        // with a new-task flag.
        deliver(activity, intent, listener);
    }

    private void deliver(Activity from, Intent intent, final QqShareListener listener) {
        if (listener != null) {
            // The IUiListener is handed out before the install check, so the caller has it even if
            // the share then fails. It forwards SDK completion, error and cancel to listener.
            listener.setIUiListener(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    listener.onSuccess();
                }

                @Override
                public void onError(UiError error) {
                    listener.onFailed(error == null ? "分享失败" : error.errorMessage);
                }

                @Override
                public void onCancel() {
                    listener.onCancel();
                }
            });
        }
        String qqPackage = installedQq();
        if (qqPackage == null) {
            if (listener != null) {
                listener.onFailed("您未安装QQ");
            }
            return;
        }
        // The explicit component opens QQ's share screen directly instead of a chooser.
        intent.setComponent(new ComponentName(qqPackage, QQ_SHARE_UI));
        try {
            if (from != null) {
                from.startActivity(intent);
            } else {
                // Android requires this flag when starting an activity from a context that is not
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (listener != null) {
                // Success is reported as soon as the share screen opens, not when the user
                // finishes sharing.
                listener.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailed("分享失败");
            }
        }
    }

    private String installedQq() {
        PackageManager pm = context.getPackageManager();
        for (String pkg : QQ_PACKAGES) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, which moves
                // on to the next one. The method returns null when none is installed.
                pm.getPackageInfo(pkg, 0);
                return pkg;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }
}
