package com.dalvario.app.user_info;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dalvario.app.R;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.Service.LocalService;
import com.dalvario.util.Service.RomoteService;
import com.dalvario.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The remind time set in Backup_remind_setup_Activity schedules the ELITOR_CLOCK alarm, and the alarm's broadcast
 * reaches AlarmReceiver through the manifest, which posts the daily reminder once a day; the server's push_tips switch
 * sets the Saturday notice.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void theRemindTimeSetInTheSettingsFiresTheReminderOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Backup_remind_setup_Activity setup = AppRunner.launch(Backup_remind_setup_Activity.class,
                new Intent(app, Backup_remind_setup_Activity.class)).get();
        // The time the user picks: this very minute, so today's reminder is due.
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        ((EditText) setup.findViewById(R.id.alarm_time)).setText(now);
        setup.findViewById(R.id.button_confirm).performClick();
        assertEquals(now, new Backup_remind_info(app).getRemindTime());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getAction().equals("ELITOR_CLOCK")
                    && a.getIntervalMs() == AlarmManager.INTERVAL_DAY) {
                alarm = a;
            }
        }
        assertTrue("the daily remind alarm is set", alarm != null);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        alarm.operation.send();
        AppRunner.run(100);
        Notification posted = shadowOf(nm).getNotification(1);
        assertEquals("点我安心记加班啦", posted.extras.getString(Notification.EXTRA_TITLE));
        // The keep-alive pair is started with it.
        java.util.List<String> started = new java.util.ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(LocalService.class.getName()) && started.contains(RomoteService.class.getName()));

        // Shown once a day: the next alarm of the day posts nothing new.
        nm.cancelAll();
        alarm.operation.send();
        AppRunner.run(100);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void aSwitchedOffReminderPostsNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new Backup_remind_info(app).setRemindTime(0, "00");
        new Backup_remind_info(app).setRemindEnabled(false);
        app.sendBroadcast(new Intent("ELITOR_CLOCK").setPackage(app.getPackageName()));
        AppRunner.run(100);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }

    /**
     * The init data's push_tips switch, read on each alarm, sets the Saturday notice's date: off clears it and nothing is
     * posted; on makes it today, and on a Saturday the notice is posted once (on other days nothing; run the test under
     * `faketime 'next saturday 10:00'` to see a Saturday).
     */
    @Test
    public void theServersSwitchSetsTheSaturdayNotice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new Backup_remind_info(app).setRemindEnabled(false);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent alarm = new Intent("ELITOR_CLOCK").setPackage(app.getPackageName());

        SharedPrefs.getInstance().put("init_data", "{\"results\":{\"push_tips\":{\"id\":1,\"actionKey\":0}}}");
        app.sendBroadcast(alarm);
        AppRunner.run(100);
        assertEquals("", new SwitchConfig().getNoticeDate());
        assertEquals(0, shadowOf(nm).size());

        SharedPrefs.getInstance().put("init_data", "{\"results\":{\"push_tips\":{\"id\":1,\"actionKey\":1}}}");
        app.sendBroadcast(alarm);
        AppRunner.run(100);
        assertEquals(DateUtils.getTodayDate(), new SwitchConfig().getNoticeDate());
        boolean saturday = DateUtils.getDayOfWeek(new Date()) == 6;
        assertEquals(saturday ? 1 : 0, shadowOf(nm).size());
        if (saturday) {
            assertEquals("安心记加班", shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
            nm.cancelAll();
            app.sendBroadcast(alarm);
            AppRunner.run(100);
            assertEquals("once a day", 0, shadowOf(nm).size());
        }
    }
}
