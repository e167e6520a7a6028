package com.dalvario.widget.share;

import android.app.Activity;
import android.content.Context;

import com.dalvario.dgq.base.AppConfig;
import com.dalvario.widget.ShareDialog;

/**
 * The share sheet a web page opens for one of the app's campaigns (活动分享): it shares the app's
 * share page for that campaign (the default share link with the campaign type).
 */
public class ShareDataDialog extends ShareDialog {

    public ShareDataDialog(Context context, Activity activity, int type) {
        super(context, activity, "打工圈", "打工路上，一起记加班、晒工资", AppConfig.DEFAULT_URL + "?type=" + type, "");
    }
}
