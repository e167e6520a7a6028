/*
 * Builds invite and share texts around AppConfig.DEFAULT_URL and routes QQ and Qzone shares
 * through a new QqShareHelper for each call. It converts QqShareListener results into
 * ShareCallback codes or IShareListener calls. Titles fall back from title to message to a fixed
 * name, and some methods take the url out of the share text. It also opens QQ group joining
 * through a custom scheme, WeChat sharing through WeChatHelper, and the QQ SDK logout.
 */
package com.dalvario.dgq.share;

import android.app.Activity;
import android.content.Context;

import com.dalvario.dgq.base.AppConfig;

/**
 * 邀请好友的分享：邀请文字（带下载链接）和分享到 QQ
 */
public class ShareHelper {
    private Context context;
    private Activity activity;

    /**
     * 不在某个页面上分享时（只用到 context）
     */
    public ShareHelper(Context context) {
        // The context is also stored as the activity when it is one; otherwise the activity is
        // null. joinQQGroup starts its intent from activity.
        this(context, context instanceof Activity ? (Activity) context : null);
    }

    public ShareHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * 邀请文字；type 为邀请来源（链接里的 invite_type），extra 为附加参数串
     */
    public String getInviteText(int type, String extra) {
        // For example, type 2 with "uid=5" gives DEFAULT_URL + "?invite_type=2&uid=5", and an
        // empty extra adds nothing.
        String url = AppConfig.DEFAULT_URL + "?invite_type=" + type + (extra == null || extra.length() == 0 ? "" : "&" + extra);
        return "我在用打工圈，找工作、记加班都方便，快来一起吧：" + url;
    }

    /**
     * 分享出去的文字：shareType 为 1 时是勋章（炫耀一下），否则是帖子/图片；后接分享的网页地址
     */
    public String buildShareContent(int shareType, String shareUrl) {
        // shareType 1 picks the badge text and any other value picks the post text. The url is
        // joined after a space.
        String text = shareType == 1 ? "我在打工圈获得了一枚新勋章，快来看看吧！" : "我在打工圈看到一个好内容，分享给你！";
        return text + " " + shareUrl;
    }

    /**
     * 分享一个网页到 QQ 空间：url 网页地址，title 标题，content 说明，image 图片地址
     */
    public void share(Activity activity, String url, String title, String content, String image,
                      QqShareHelper.QqShareListener listener) {
        // This resolves to QqShareHelper's QqShareListener overload, whose order is title,
        // content, url, image.
        new QqShareHelper(context, activity).shareToQzone(activity, title(title, content), content, url, image,
                listener);
    }

    /**
     * 分享到 QQ 空间：content 为分享文字（带地址），title 为标题，message 为说明，image 为图片地址
     */
    public void shareToQzone(Activity activity, String content, String title, String message, String image,
                             QqShareHelper.QqShareListener listener) {
        // The url is taken from the share text by urlIn, and the title falls back to message.
        new QqShareHelper(context, activity).shareToQzone(activity, title(title, message), content,
                urlIn(content), image, listener);
    }

    /**
     * 分享给 QQ 好友，参数同 shareToQzone
     */
    public void shareToQQFriends(Activity activity, String content, String title, String message, String image,
                                 QqShareHelper.QqShareListener listener) {
        new QqShareHelper(context, activity).shareToQq(activity, title(title, message), content,
                urlIn(content), image, listener);
    }

    /**
     * 分享文字里的网页地址，没有时为打工圈的分享页
     */
    private static String urlIn(String content) {
        int start = content == null ? -1 : content.indexOf("http");
        if (start < 0) {
            return AppConfig.DEFAULT_URL;
        }
        int end = content.indexOf(' ', start);
        return end < 0 ? content.substring(start) : content.substring(start, end);
    }

    private static String title(String title, String message) {
        if (title != null && title.length() > 0) {
            return title;
        }
        // For example, title "" with message "m" gives "m", and when both are empty or null the
        // result is "打工圈".
        return message == null || message.length() == 0 ? "打工圈" : message;
    }

    /**
     * 把文字分享到 QQ
     */
    public void shareToQQ(Activity activity, String text) {
        // With the text as title and empty content and url, shareWebPage sends just the text. The
        // listener is null, so no result is reported.
        new QqShareHelper(context, activity).shareToQq(activity, text, "", "", "", null);
    }

    /**
     * 邀请好友：把邀请文字分享到 QQ
     */
    public void share(Activity activity) {
        // Uses invite type 0 with no extra parameters.
        shareToQQ(activity, getInviteText(0, ""));
    }

    /**
     * 分享的标题：type 3 为兑换礼品的分享（extra 不为空时接在后面）
     */
    public String getShareTitle(int type, String extra) {
        String title = type == 3 ? "我在打工圈领到了礼品，你也来试试！" : "打工圈";
        // For example, type 3 with extra "A" gives the gift text followed by "A", and any other
        // type starts from "打工圈".
        return extra == null || extra.length() == 0 ? title : title + extra;
    }

    /**
     * 分享到 QQ 空间，结果交给 IShareListener（成功 shareSuccess，失败 shareFail，取消 shareCancel）
     */
    public void shareToQzone(Activity activity, String content, String title, String message, String image,
                             final com.dalvario.dgq.listener.IShareListener listener) {
        // onSuccess, onFailed and onCancel map to shareSuccess(null), shareFail(msg) and
        // shareCancel(null), and the IUiListener is ignored.
        shareToQzone(activity, content, title, message, image, new QqShareHelper.QqShareListener() {
            @Override
            public void onSuccess() {
                listener.shareSuccess(null);
            }

            @Override
            public void onFailed(String msg) {
                listener.shareFail(msg);
            }

            @Override
            public void onCancel() {
                listener.shareCancel(null);
            }

            @Override
            public void setIUiListener(com.tencent.tauth.IUiListener uiListener) {
            }
        });
    }

    /**
     * 加入打工圈的 QQ 群：交给手机 QQ；没有手机 QQ 时提示
     */
    public void joinQQGroup(String key) {
        android.content.Intent intent = new android.content.Intent();
        // key is appended as the last query value of the url-encoded group link.
        intent.setData(android.net.Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // Any exception while starting the intent, including no app handling the scheme, shows
            // the toast instead.
            activity.startActivity(intent);
        } catch (Exception e) {
            android.widget.Toast.makeText(context, "未安装手机QQ或安装的版本不支持", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 同 joinQQGroup（老的设置页以这个名字调用）
     */
    public void openQq(String key) {
        joinQQGroup(key);
    }

    /**
     * 分享到微信（朋友圈 timeline 为 true），交给 WeChatHelper，结果交给 listener
     */
    public void shareToWeChat(boolean timeline, String url, String title, String message, android.graphics.Bitmap bitmap,
                              com.dalvario.dgq.listener.IShareListener listener) {
        new com.dalvario.dgq.wxapi.WeChatHelper(context).share(timeline, title, message, url, bitmap, listener);
    }

    /**
     * 注销时退出分享用的 QQ 登录
     */
    public void logout() {
        // Creates a Tencent SDK instance for the app id and logs it out with the stored context.
        com.tencent.tauth.Tencent.createInstance("QQ_APP_ID_PLACEHOLDER_1", context).logout(context);
    }

    // share a text to the target (a QQ friend when none is named)
    public void share(Activity activity, String target, String content) {
        // The text goes the same way as shareToQQ(activity, content).
        shareToQQ(activity, content);
    }

    /**
     * 分享网页给 QQ 好友：url 网页地址，title 标题，desc 说明，picture 图片地址；结果交给 callback
     */
    public void shareToQQ(Activity activity, String url, String title, String desc, String picture, ShareCallback callback) {
        // desc is used as the content and as the title fallback. Results reach callback as 0, -1
        // with the message, or -2.
        new QqShareHelper(context, activity).shareToQq(activity, title(title, desc), desc, url, picture, listener(callback));
    }

    /**
     * 分享网页到 QQ 空间，参数同 shareToQQ
     */
    public void shareToQZone(Activity activity, String url, String title, String desc, String picture, ShareCallback callback) {
        new QqShareHelper(context, activity).shareToQzone(activity, title(title, desc), desc, url, picture, listener(callback));
    }

    /**
     * The adapter calls onComplete with 0 and null on success, -1 and the message on failure, and
     * -2 with "取消分享" on cancel. bundle and bitmap are null in every case.
     */
    private static QqShareHelper.QqShareListener listener(final ShareCallback callback) {
        return new QqShareHelper.QqShareListener() {
            @Override
            public void onSuccess() {
                callback.onComplete(0, null, null, null);
            }

            @Override
            public void onFailed(String msg) {
                callback.onComplete(-1, msg, null, null);
            }

            @Override
            public void onCancel() {
                callback.onComplete(-2, "取消分享", null, null);
            }

            @Override
            public void setIUiListener(com.tencent.tauth.IUiListener listener) {
            }
        };
    }
}
