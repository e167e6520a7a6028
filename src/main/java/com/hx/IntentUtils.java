/*
 * Turns a batch of incoming chat messages into system notifications, one notify call per message,
 * each posted under an id taken from the sender. A later message from the same sender therefore
 * replaces the earlier notification. Nothing is posted while ChatActivity is the current top
 * activity. When the isHelpNoty preference is off, messages involving id 10000 are skipped, but
 * their sender profile is still cached. Each notification opens ChatActivity for the sender, and
 * the sender's dgquser JSON supplies the title and is saved through HxHelper.
 */
package com.hx;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.dalvario.app.R;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class IntentUtils {

    public static void sendNotification(Context context, List<EMMessage> messages) {
        //聊天界面的notification 不要发送
        if (context == null || TopActivityManager.getInstance().getCurrentActivity() instanceof ChatActivity) {
            return;
        }
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts messages per notification id within this call only, so the 条信息 count reflects
        // this batch, not earlier ones.
        HashMap<Integer, Integer> hMap = new HashMap<Integer, Integer>();
        for (int i = 0; i < messages.size(); i++) {
            EMMessage mMessage = messages.get(i);
            // isHelpNoty defaults to true. Only when it is false are messages whose sender or user
            // name is 10000 skipped.
            if (!SharedPrefs.getInstance().getBoolean("isHelpNoty",true)
                    && ("10000".equals(mMessage.getFrom()) || "10000".equals(mMessage.getUserName()))) {
                try {
                    String userInfo = mMessage.getStringAttribute("dgquser");
                    if(!StringUtil.isEmpty(userInfo)){
                        HxHelper.saveHxUser(mMessage.getFrom(),userInfo);
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                continue;
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setSmallIcon(R.drawable.notification_icon);
            // notify text
            if (mMessage.getType() == EMMessage.Type.TXT) {
                // 表情
                if (mMessage.getBooleanAttribute("em_is_big_expression", false)) {
                    mBuilder.setContentText("[表情]");
                } else {
                    // 文字
                    mBuilder.setContentText(
                            ((EMTextMessageBody) mMessage.getBody()).getMessage());
                }
            } else if (mMessage.getType() == EMMessage.Type.IMAGE) {
                // 图片
                mBuilder.setContentText("[图片]");
            } else if (mMessage.getType() == EMMessage.Type.LOCATION) {
                mBuilder.setContentText("[位置]");
            } else if (mMessage.getType() == EMMessage.Type.VOICE) {
                mBuilder.setContentText("[语音]");
            } else if (mMessage.getType() == EMMessage.Type.VIDEO) {
                mBuilder.setContentText("[视频]");
            } else if (mMessage.getType() == EMMessage.Type.FILE) {
                // Message types not listed here leave the content text unset.
                mBuilder.setContentText("[文件]");
            }
            //set cancel
            mBuilder.setAutoCancel(true);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            // setPriority is called only from API 16 (JELLY_BEAN) on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mBuilder.setPriority(Notification.PRIORITY_MAX);
            }
            // add lockScreen
            mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            // A sender of "admin" maps to id 0. Any other non-numeric sender makes parseInt throw
            // NumberFormatException out of the method, leaving the rest of the batch without
            // notifications.
            int mId = 0;
            if(!mMessage.getFrom().equals("admin")) {
                mId = Integer.parseInt(mMessage.getFrom());
            }
            // If the attribute cannot be read, userInfo stays null and the title falls back to the
            // sender id.
            DgqUserInfo userInfo = null;
            try {
                userInfo = DgqUserUtils.getDgqUser(mMessage.getStringAttribute("dgquser"));
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            String nickName = "";
            if (userInfo != null) {
                nickName = userInfo.nickname;
            } else {
                nickName = mMessage.getFrom() + "";
            }
            // For id 30000, 客服 replaces any profile nickname, matching HxHelper.
            if ("30000".equals(mMessage.getUserName()) ||
                    "30000".equals(mMessage.getFrom())) {
                nickName = "客服";
            }
            // Example: three messages from sender 42 in one batch post id 42 three times, titled
            // name, name(2条信息) and name(3条信息). Each post replaces the previous one, so the count 3
            // remains.
            if (hMap.containsKey(mId)) {
                hMap.put(mId, hMap.get(mId) + 1);
                mBuilder.setNumber(hMap.get(mId));
                mBuilder.setContentTitle(
                        nickName + "("
                                + hMap.get(mId) + "条信息)");
            } else {
                hMap.put(mId, 1);
                mBuilder.setNumber(hMap.get(mId));
                mBuilder.setContentTitle(nickName);
            }
            //存储用户信息
            try {
                String userInfoJson = mMessage.getStringAttribute("dgquser");
                if(!StringUtil.isEmpty(userInfoJson)){
                    HxHelper.saveHxUser(mMessage.getFrom(),userInfoJson);
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            Intent mIntent = new Intent(context, ChatActivity.class);
            // Only userId is passed, so ChatActivity opens with its default chatType of 1.
            mIntent.putExtra("userId",mMessage.getFrom());
            // The sender id also serves as the request code, and FLAG_CANCEL_CURRENT replaces that
            // sender's earlier PendingIntent, so a tap always uses the latest intent.
            PendingIntent mPendingIntent = PendingIntent.getActivity(context, mId, mIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            // set intent
            mBuilder.setContentIntent(mPendingIntent);
            mNotificationManager.notify(mId, mBuilder.build());
        }
    }
}
