/*
 * Handles an alarm broadcast. It copies the notice switch from JjbInit into UserRemindHelper,
 * starts two services, and then decides which notifications to post. A work reminder goes out only
 * if reminders are on, it has not been shown yet, and today matches the stored remind date. Every
 * branch also runs the Saturday check, which posts a notification built from the SwitchIndex texts
 * and action. Shown flags are kept in ReminderState. Both notifications use id 1, so when both
 * fire on one broadcast the Saturday one replaces the work reminder.
 */
package com.dalvario.app.user_info;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dalvario.app.R;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.app.utils.ReminderState;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.dgq.jjbHome.model.SwitchIndex;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.model.JjbInit;
import com.dalvario.util.Service.LocalService;
import com.dalvario.util.Service.RomoteService;

import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {

    private UserRemindHelper userHelper;
    /**
     * Overwritten by every isSavedDate call; not read anywhere else in this class.
     */
    private String savedDate;
    /**
     * Holds the tap action of the last Saturday notification built; reassigned on every
     * showNotification call.
     */
    private PendingIntent pendingIntent;
    @Override
    public void onReceive(final Context context, Intent intent) {

        userHelper = new UserRemindHelper();
        String time = userHelper.getRemindDate();
        // A missing value gives the empty string, which isSavedDate compares against today's date
        // like any other value.
        String workTimes = userHelper.context.getSharedPreferences("user_remind_info", Context.MODE_MULTI_PROCESS).getString("SATURDAT_TIME", "");

        // actionKey 0 turns notices off and 1 turns them on. Any other value, or a null switch,
        // leaves the stored setting untouched. A null switch also makes shouldShowSaturdayReminder
        // return false.
        SwitchIndex swit = JjbInit.getNotice();
        if (swit != null) {
            if (swit.actionKey == 0) {
                userHelper.setNoticeOn(false);
            } else if (swit.actionKey == 1) {
                userHelper.setNoticeOn(true);
            }
        }
        context.startService(new Intent(context, RomoteService.class));
        context.startService(new Intent(context, LocalService.class));
        // The first three branches only run the Saturday check: reminders off, work reminder
        // already shown, or today not the remind date. Only the last branch also posts the work
        // reminder.
        if (!userHelper.isRemindOn()) {
            if (shouldShowSaturdayReminder(workTimes, swit)) {
                showNotification(context, swit);
            }
        } else if (ReminderState.isWorkRemindShown()) {
            if (shouldShowSaturdayReminder(workTimes, swit)) {
                showNotification(context, swit);
            }
        } else if (!isSavedDate(time)) {
            if (shouldShowSaturdayReminder(workTimes, swit)) {
                showNotification(context, swit);
            }
        } else {
            // Tapping opens MainFragmentActivity, and the notification clears itself on tap. Any
            // exception is printed and the Saturday check below still runs.
            try {
                long when = System.currentTimeMillis();
                Context appContext = context.getApplicationContext();
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder mbuilder = new NotificationCompat.Builder(context);
                PendingIntent mPendingIntent = PendingIntent.getActivity(appContext, 0, new Intent(appContext, MainFragmentActivity.class), 0);
                mbuilder.setContentTitle("点我安心记加班啦");
                mbuilder.setContentText("到了安心记加班的时间了！");
                mbuilder.setContentInfo("主银加班很累，让我来帮忙记住加班吧!");
                mbuilder.setSmallIcon(R.drawable.ic_launcher);
                mbuilder.setWhen(when);
                mbuilder.setContentIntent(mPendingIntent);
                Notification noc = mbuilder.getNotification();
                // Assigned rather than OR'ed, so sound is the only default applied.
                noc.defaults = android.app.Notification.DEFAULT_SOUND;
                noc.flags |= Notification.FLAG_AUTO_CANCEL;
                noc.contentIntent = mPendingIntent;
                // Shares id 1 with showNotification, so a later notify with that id replaces this
                // one.
                nm.notify(1, noc);
                // Placed after notify, so an exception skips it and a later broadcast can try
                // again.
                ReminderState.setWorkRemindShown();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (shouldShowSaturdayReminder(workTimes, swit)) {
                showNotification(context, swit);
            }
        }
    }

    /**
     * All of these must hold: the Saturday reminder is not yet marked shown; a switch exists with
     * actionKey other than 0; DateUtils.getDayOfWeek for today returns 6; and the stored Saturday
     * time equals today's date string.
     */
    private boolean shouldShowSaturdayReminder(String workTimes, SwitchIndex swit) {
        return (!ReminderState.isSaturdayRemindShown() && swit != null
                && swit.actionKey != 0 && DateUtils.getDayOfWeek(new Date()) == 6
                && isSavedDate(workTimes));
    }

    /**
     * Exact string match against DateUtils.getCurrentDate, so the formats must agree. A null
     * argument throws NullPointerException.
     */
    private boolean isSavedDate(String time) {
        savedDate = DateUtils.getCurrentDate();
        if (time.equals(savedDate)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * switchIndex is non-null here because every caller first passes shouldShowSaturdayReminder. An
     * empty actionValue opens the main screen. Otherwise WebviewActivity opens with it as
     * "loadurl". An empty title or desc falls back to built-in text.
     */
    private void showNotification(Context context, SwitchIndex switchIndex) {
        try {
            long when = System.currentTimeMillis();
            Context appContext = context.getApplicationContext();
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context);
            if (TextUtils.isEmpty(switchIndex.actionValue)) {
                pendingIntent = PendingIntent.getActivity(appContext, 0, new Intent(appContext,
                        MainFragmentActivity.class), 0);
            } else {
                Intent intent = new Intent(appContext, WhiteWebviewActivity.class);
                intent.putExtra("loadurl", switchIndex.actionValue);
                pendingIntent = PendingIntent.getActivity(appContext, 0, intent, 0);
            }
            if (TextUtils.isEmpty(switchIndex.title)) {
                notiBuilder.setContentTitle("安心记加班");
            } else {
                notiBuilder.setContentTitle(switchIndex.title);
            }
            if (TextUtils.isEmpty(switchIndex.desc)) {
                notiBuilder.setContentText("安心记加班周六砸蛋日，喊你来砸iphone 6了，过期失效！");
            } else {
                notiBuilder.setContentText(switchIndex.desc);
            }
            notiBuilder.setSmallIcon(R.drawable.ic_launcher);
            notiBuilder.setWhen(when);
            notiBuilder.setContentIntent(pendingIntent);
            // The built notification gets the same sound, auto-cancel and content intent treatment
            // as the work reminder.
            Notification  unread =  notiBuilder.build();
            if (unread != null) {
                unread.defaults = android.app.Notification.DEFAULT_SOUND;
                unread.flags |= Notification.FLAG_AUTO_CANCEL;
                unread.contentIntent = pendingIntent;
                if (nm!=null) {
                    nm.notify(1, unread);
                }

            }
            // Runs once build finishes without an exception, even if nm was null. Later
            // shouldShowSaturdayReminder calls then return false while that state holds.
            ReminderState.setSaturdayRemindShown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
