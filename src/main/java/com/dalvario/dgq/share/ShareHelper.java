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

    public ShareHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * 邀请文字；type 为邀请来源（链接里的 invite_type），extra 为附加参数串
     */
    public String getInviteText(int type, String extra) {
        String url = AppConfig.DEFAULT_URL + "?invite_type=" + type + (extra == null || extra.length() == 0 ? "" : "&" + extra);
        return "我在用打工圈，找工作、记加班都方便，快来一起吧：" + url;
    }

    /**
     * 把文字分享到 QQ
     */
    public void shareToQQ(Activity activity, String text) {
        new QqShareHelper(context, activity).shareToQq(activity, text, "", "", "", null);
    }
}
