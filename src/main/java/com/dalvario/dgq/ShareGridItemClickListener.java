/*
 * Sends a tap on the share page's upper grid to a target chosen by position. For WeChat, the share
 * is recorded only after WeChat reports success.
 */
package com.dalvario.dgq;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.enums.ShareType;
import com.dalvario.dgq.wxapi.WXShare;

/**
 * 分享页上排的去处：0 打工圈圈友（交给后台发给圈友），1 QQ 空间，2 QQ 好友，3 微信好友，4 微信朋友圈。
 * 分享成功后记下这次分享。
 */
final class ShareGridItemClickListener implements AdapterView.OnItemClickListener {
    private final ShareNewActivity activity;

    ShareGridItemClickListener(ShareNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Position 0 records the share right away with the in-app type, since no outside
                // app takes part.
                activity.shareWithType(activity.shareUrl, ShareType.dgq);
                break;
            case 1:
                ShareNewActivity.shareToQzone(activity);
                break;
            case 2:
                ShareNewActivity.shareToQQFriends(activity);
                break;
            case 3:
                shareToWeChat(false, ShareType.weixin);
                break;
            case 4:
                shareToWeChat(true, ShareType.weixincircle);
                break;
            // Positions past 4 do nothing.
            default:
                break;
        }
    }

    /**
     * timeline is false for position 3 and true for position 4. type is the value recorded once
     * WeChat reports success.
     */
    private void shareToWeChat(boolean timeline, final ShareType type) {
        // A null or empty message falls back to a fixed title, so WeChat always gets a title.
        String title = activity.message == null || activity.message.length() == 0 ? "打工圈" : activity.message;
        activity.weChatHelper.share(timeline, activity.shareUrl, title, activity.shareContent, null,
                new WXShare.OnWXResultListener() {
                    @Override
                    public void OnWXResult(int errCode, String msg) {
                        // errCode 0 means success. Any other code shows the message WeChat
                        // returned and records nothing.
                        if (errCode == 0) {
                            activity.shareWithType(activity.shareUrl, type);
                        } else {
                            activity.showToast(msg);
                        }
                    }
                });
    }
}
