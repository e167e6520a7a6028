/*
 * Drives the main overtime-recording screen: it binds the layout's views, loads the work record
 * for today or yesterday, and shows month and week totals in three swipeable circle views. Below
 * them it shows an overtime row, a leave row or a record button. onCreate builds the helpers and
 * circles and calls refreshToday. onResume then re-runs refreshToday or refreshYesterday according
 * to yesterdayMode, and after that runs the guide, dialog, badge and backup steps. The two refresh
 * methods fill shared state that later handlers read: workRecord, currentDate and unbackedCount.
 * Clicks on the shift popup, the record rows and the record button use currentDate to pick the day
 * they act on. onStart registers the badge receiver, and onDestroy backs up data, posts logs and
 * releases the timer and sound pool.
 */
package com.dalvario.app;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.request.AdapterHelper;
import com.dalvario.app.alone.AloneManager;
import com.dalvario.app.alone.CarefullyChosenActivity;
import com.dalvario.app.api.AccountApi;
import com.dalvario.app.api.ApiRequest;
import com.dalvario.app.api.CityDataLoader;
import com.dalvario.app.api.DownloadService;
import com.dalvario.base.BaseApp;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.calender.HourSelectActivity;
import com.dalvario.app.common.AppConstants;
import com.dalvario.app.format.MoneyFormatter;
import com.dalvario.app.dbmanager.OP_type;
import com.dalvario.app.dbmanager.PerHourRecord;
import com.dalvario.app.dbmanager.PkListDao;
import com.dalvario.app.dbmanager.WorkRecord;
import com.dalvario.app.entity.CheckAppRev;
import com.dalvario.app.entity.DataOfMonWeek;
import com.dalvario.app.entity.Month_Week;
import com.dalvario.app.find.FinddataSummaryActivity;
import com.dalvario.app.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dalvario.app.setting.view.SetupActivity;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.sign.view.RegistrationActivity;
import com.dalvario.dgq.crypto.AesCrypto;
import com.dalvario.dgq.data.loader.PostLoader;
import com.dalvario.dgq.db.FeedbackStore;
import com.dalvario.dgq.db.impl.FeedbackDao;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.request.DgqManager;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.parser.gift.GiftParser;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.device.info.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SalaryRecordNewActivity extends JJBBaseActivity implements View.OnClickListener {
    /**
     * Set to the newest instance in onCreate and handed to every helper built there; onDestroy
     * clears it only while it still points at the closing instance, so a newer instance's value is
     * not wiped.
     */
    static Context activityContext;
    TextView overtimeSalaryText;
    TextView overtimeHourText;
    Button recordButton;
    LinearLayout holidayInfoLayout;
    TextView leaveDataText;
    TextView holidayTypeText;
    TextView holidayRemarkText;
    TextView holidaySalaryText;
    TextView holidayHourText;
    ImageView detailIcon;
    Button detailButton;
    ImageView statisticIcon;
    Button statisticButton;
    ImageView setupIcon;
    Button setupButton;
    ImageView setupRedDot;
    Button bbsButton;
    ImageView bbsIcon;
    ImageView bbsRedDot;
    CityDataLoader cityDataLoader;
    Handler backupHandler;
    /**
     * Copied from perHourRecord.userSet on every refresh and passed to the second circle's
     * setUsrSet.
     */
    int perHourValue;
    /**
     * Read from the preference key built as "is_summary_set_" plus summaryType (for type "1" the
     * key is "is_summary_set_1") and passed to the first circle.
     */
    int summarySetting;
    ImageView hongbaoIconPlaceholder;
    private TextView hongbaoText;
    /**
     * True while the shift popup is hidden; the shift button flips it, and each shift choice sets
     * it back to true when it closes the popup.
     */
    private Boolean popupHidden = true;
    /**
     * The order in this list is the pager order: index 0 is the month total, 1 the month overtime
     * and 2 the week overtime; the pager adapter and the refresh methods both index into it.
     */
    ArrayList<MainCircleView> circleViews = new ArrayList<MainCircleView>();
    ViewPager circlePager;
    /**
     * The arrow buttons keep this between 0 and 2; its start value of 1 matches setCurrentItem(1)
     * in onCreate.
     */
    int pagerIndex = 1;  //points to the index of the page is being viewed
    /**
     * Points at one of the two arrays below; its entries 0 to 2 become the titles of circles 0 to
     * 2.
     */
    private String[] titles = null;
    String[] overtimeTitles = { "本月总收入" ,"本月加班总收入","本周加班总收入" };
    String[] workTitles = { "本月总收入" ,"本月工时总收入","本月加班总收入" };
    private boolean loggedIn = false;
    /**
     * Set to true by the backup button before checkBackup runs and passed on to startBackup when
     * the user is logged in.
     */
    boolean exitFlag=false;
    private int promoteRank =0;
    int countA = 0;
    int countB = 0;
    /**
     * Cancelled in onDestroy together with the sound pool release.
     */
    Timer timer = new Timer();
    private RelativeLayout  detailArea;
    private RelativeLayout statisticArea;
    private RelativeLayout setupArea;
    private RelativeLayout bbsArea;
    /**
     * Date string of the record on screen; the shift popup reloads the record by it and the
     * overtime and leave rows pass it to HourSelectActivity.
     */
    private String currentDate ;
    /**
     * Selects which refresh onResume runs; the yesterday layout toggles it, and the record button
     * sets it to match the day it opens for editing.
     */
    private boolean yesterdayMode = false;
    RelativeLayout sysMsgLayout;
    LinearLayout bgLayout;
    TextView sysMsgText;
    /**
     * The first back press sets this and firstBackTime; onKeyDown measures the second press
     * against that time.
     */
    private boolean exitPressed = false;
    private  long firstBackTime ;
    private SoundPool soundPool;
    /**
     * Filled by updateBackupHint; syncData and checkBackup read it, so it reflects the state at
     * the last refresh.
     */
    int unbackedCount;
    MainCircleView circleFirst ;
    MainCircleView circleSecond;
    MainCircleView circleThird;
    WorkRecord workRecord;
    PerHourRecord perHourRecord;
    PkListDao pkListDao;
    SlidingMenu slidingMenu;
    SlidingMenuView slidingMenuView;
    int soundId;
    RequestBuilder requestBuilder;
    RequestHelper2 requestHelper;
    AloneManager aloneManager;
    BaseApp app;
    AccountApi accountApi;
    DownloadService downloadService;
    TimerTask timerTask;
    AdapterHelper adapterHelper;
    DgqManager dgqManager;
    CheckAppRev checkAppRev;

    ImageView slideRedDot;
    private boolean firstHongbao;

    private RelativeLayout jobArea;
    private Button jobButton;
    private ImageView jobIcon;
    private PostLoader postLoader;
    /**
     * Used both as a type key for record lookups and as part of a preference key; the refresh
     * methods set it to "1" before any lookup.
     */
    private String summaryType = "1";
    String tempString;
    private DeviceInfo deviceInfo;
    private int perHourSnapshot;

    int guideState;
    private boolean firstGuideOne;
    private boolean firstGuideTwo;
    private ReddotReceiver reddotReceiver;
    private IntentFilter reddotFilter;
    private FeedbackStore feedbackStore;

    LinearLayout guideAllLayout;

    View guideOne;
    RelativeLayout guideTwo;
    RelativeLayout guideThree;
    LinearLayout guideFour;
    LinearLayout guideFive;
    ImageView guideSix;
    ImageView guideSeven;

    ImageView jjbGuideOne;
    ImageView jjbGuideTwo;

    GiftParser giftParser;


    /**
     * 开启广播接收器
     */
    @Override
    protected void onStart() {
        // Registered with the app's local broadcast manager, so only in-process broadcasts with
        // action "reddot" reach the receiver.
        app.localBroadcastManager.registerReceiver(reddotReceiver, reddotFilter);
        super.onStart();
    }
    /**
     * 关闭广播接收器
     */
    @Override
    protected void onDestroy() {
        // Runs the same backup step as onResume before the receiver is released, so records added
        // since the last resume are included.
        syncData();
        app.localBroadcastManager.unregisterReceiver(reddotReceiver);
        // 日志提交
        List<Map<String, Object>> mapList = settingsManager.getLogList();
        // A null result means there is nothing to send, and the post is skipped.
        String log = requestBuilder.buildLogParams(mapList);
        if (log != null) {
            requestHelper.post("http://log.worklog.example/index.php?c=UsersLog"
                , log, new UsersLogCallback(this));

        }
        // Cancelling the timer and releasing the sound pool ends their use; soundPool cannot play
        // once released.
        timer.cancel();
        soundPool.release();
        if (activityContext == this) {
            activityContext = null;
        }
        super.onDestroy();
    }

    /**
     * 接收小红点广播的接收器
     */
    final class ReddotReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // The filter only admits "reddot", so this check repeats it; getAction must not be
            // null for equals to work.
            if (intent.getAction().equals("reddot")) {
                updateReddot();
            }
        }
    }

    /**
     *
     * 作用:设置顶部文字为今天的方法
     *
     */
    private void refreshToday() {
        // Fixing the type to "1" before the lookups makes the record, the preference key and the
        // titles all use the overtime set.
        summaryType = "1";
        // Replaces the field with today's record; currentDate is copied from it so later clicks
        // act on this same day.
        workRecord = workRecord.getToday();// 得到今天的考勤
        currentDate = workRecord.date;
        perHourRecord = perHourRecord.getByType(summaryType);
        // perHourSnapshot and perHourValue both take the user setting of the record chosen for
        // this type.
        perHourSnapshot = perHourRecord.userSet;

        perHourValue = perHourRecord.userSet;
        summarySetting = sharedPrefs.getInt("is_summary_set_"+ summaryType, 0);

        // Indexed by shift minus one: shift 1 selects the day entry, 2 the middle entry and 3 the
        // night entry.
        final TextView[] pop = { popDayText, popMiddleText, popNightText };
        // Indexed by dayType minus one; the six entries repeat normal, weekend and holiday, so
        // dayType 1 and 4 both give the normal background and 3 and 6 the holiday one. A dayType
        // outside 1 to 6 throws an index error.
        final int[] dateColor = { R.drawable.jjb_record_list_bg_normal,
                R.drawable.jjb_record_list_bg_weekend,
                R.drawable.jjb_record_list_bg_holiday,
                R.drawable.jjb_record_list_bg_normal,
                R.drawable.jjb_record_list_bg_weekend,
                R.drawable.jjb_record_list_bg_holiday,
        };
        holidayInfoLayout.setBackgroundResource(dateColor[workRecord.dayType - 1]);
        overtimeInfoLayout.setBackgroundResource(dateColor[workRecord.dayType - 1]);

        // All three popup entries are cleared first, so only the current shift ends up highlighted
        // below.
        popDayText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
        popMiddleText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
        popNightText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);

        // A shift of 0 means no shift is set: nothing is highlighted and the button shows the
        // plain shift label.
        if (workRecord.shift > 0) {// 今天的班次
            pop[workRecord.shift - 1]
                    .setBackgroundResource(R.drawable.jjb_main_pop_selected);
            banciButton.setBackgroundResource(R.drawable.jjb_main_btn_banci);
            String[] banciString = new String[] { "白班", "中班", "夜班" };
            banciButton.setText(banciString[workRecord.shift - 1]);
        } else {
            banciButton.setText("班次");
        }

        // The record button's text also decides what onClick does: the text set here makes the
        // button open today's record, while any other text makes it open yesterday's.
        if (summaryType.equalsIgnoreCase("1")) {
            titles = overtimeTitles;
            recordButton.setText("记加班");
        } else {
            titles = workTitles;
            recordButton.setText("记一下");
        }

        circleFirst.setTitleText(titles[0]);
        circleSecond.setTitleText(titles[1]);
        circleThird.setTitleText(titles[2]);
        final String border = "今天 "+(workRecord.multiple != "0" ? (workRecord.multiple + "倍") : "");
        todayDateText.setText(workRecord.dateText);

        // Both summaries stay null unless the type "1" branch below fills them.
        DataOfMonWeek salaryOfMonth = null;
        DataOfMonWeek salaryOfWeek = null;

        String todayHourOrSalary = "0.0";
        String thisMonthString = "";
        String thisWeekString = "";
        String thisMonthForTotalSalary = "";

        if (summaryType.equalsIgnoreCase("1")) {

            salaryOfMonth = behaviorLogger.getMonthWeekData(Month_Week.month,summaryType);
            // The range strings are split on "-" into year, month and day parts; for example, a
            // month start of y-m-d and an end of y-m2-d2 become m月d-m2月d2.
            final String[] date1 = salaryOfMonth.M_day_from.split("-");
            final String[] date2 = salaryOfMonth.M_day_to.split("-");

            salaryOfWeek = behaviorLogger.getMonthWeekData(Month_Week.week,summaryType);
            final String[] week1 = salaryOfWeek.W_day_from.split("-");
            final String[] week2 = salaryOfWeek.W_day_to.split("-");

            thisMonthString = "";
            thisWeekString = "";
            // Only the month start is checked for three parts. If it has fewer, both range texts
            // and the year-month key stay empty.
            if (date1.length == 3) {
                thisMonthString = date1[1] + "月" + date1[2] + "-" + date2[1] + "月" + date2[2];

                thisWeekString = week1[1] + "月" + week1[2] + "-" + week2[1] + "月" + week2[2];
                thisMonthForTotalSalary = date1[0] + "-"+	date1[1];

            }

            // For type "1" the amount beside the overtime row is the record's overtime salary;
            // otherwise it stays "0.0".
            todayHourOrSalary = workRecord.overtimeSalary;

            overtimeSalaryText.setVisibility(View.VISIBLE);

        } else if (summaryType.equalsIgnoreCase("2")) {
        }

        // This requires the type "1" branch above to have run, since that branch is the only place
        // salaryOfMonth is assigned.
        final String monthTo = salaryOfMonth.M_day_to;

        // The month key is the first two date parts joined by "-", so the total covers the year
        // and month of the range start.
        final float totalSalaryTemp = behaviorLogger.getMonthTotalSalary(thisMonthForTotalSalary,summaryType);

        // The formatted amount is split at the decimal point into a large and a small part. For
        // example, a formatted "1234.5" gives "1234" and "5元", and a result with no point gives
        // the small part "0元".
        final String[] moneyS = String.valueOf(MoneyFormatter.format(totalSalaryTemp)).split("\\.");
        circleViews.get(0).setStrBig(moneyS[0]);
        if (moneyS.length > 1) {
            circleViews.get(0).setStrSmall(moneyS[1]+"元");
        }
        else
        {
            circleViews.get(0).setStrSmall("0元");
        }

        // Circle 1 shows the month's hours and salary; circle 2 below does the same for the week.
        circleViews.get(1).setStrHour(salaryOfMonth.Hour+"小时");
        final String[] moneySS = String.valueOf(MoneyFormatter.format(salaryOfMonth.Salary.floatValue())).split("\\.");
        circleViews.get(1).setStrBig(moneySS[0]);
        if (moneySS.length > 1) {
            circleViews.get(1).setStrSmall(moneySS[1]+"元");
        }
        else
        {
            circleViews.get(1).setStrSmall("0元");
        }

        circleViews.get(2).setStrHour(salaryOfWeek.Hour+"小时");
        final String[] moneySSS = String.valueOf(MoneyFormatter.format(salaryOfWeek.Salary.floatValue())).split("\\.");
        circleViews.get(2).setStrBig(moneySSS[0]);
        if (moneySSS.length > 1) {
            circleViews.get(2).setStrSmall(moneySSS[1]+"元");
        }
        else
        {
            circleViews.get(2).setStrSmall("0元");
        }

        // Circles 0 and 1 show the month range and circle 2 the week range. The usrSet values are
        // the summary setting, the hourly setting and a fixed 1.
        circleViews.get(0).setMonthStr(thisMonthString);
        circleViews.get(0).setUsrSet(summarySetting);

        circleViews.get(1).setUsrSet(perHourValue);
        circleViews.get(1).setMonthStr(thisMonthString);

        circleViews.get(2).setMonthStr(thisWeekString);
        circleViews.get(2).setUsrSet(1);

        // Each circle is refreshed once after all its fields are set, so it redraws with the
        // complete new values.
        circleViews.get(0).refresh();
        circleViews.get(1).refresh();
        circleViews.get(2).refresh();

        String overtimeRemarkOrigin = "";
        overtimeRemarkOrigin = workRecord.overtimeRemark;
        // The remark must not be null, since its length is read. An empty remark hides the view,
        // and one longer than 8 characters is cut to 8 plus "...": a 10-character remark shows its
        // first 8 characters and then "...".
        final int overtimeRemarkLength = overtimeRemarkOrigin.length();
        if (overtimeRemarkLength == 0) {
            overtimeRemarkText.setVisibility(View.GONE);
        }
        else
        {
            overtimeRemarkText.setVisibility(View.VISIBLE);
        }
        String overtimeRemark = overtimeRemarkOrigin;
        if (overtimeRemarkLength > 8) {
            overtimeRemark = overtimeRemark.substring(0, 8) + "...";
        }

        final WorkRecord databaseL = workRecord;

        // Overtime flag set: the record button is hidden and the overtime row shown, and the leave
        // row is shown or made INVISIBLE (keeping its space). No overtime: the leave row replaces
        // the button if there is leave, otherwise only the button is shown.
        if (databaseL.overtimeFlag != null&&!databaseL.overtimeFlag.equalsIgnoreCase("0")) {
            recordButton.setVisibility(View.GONE);
            overtimeInfoLayout.setVisibility(View.VISIBLE);

            // leaveFlag is parsed with Integer.valueOf, so a value that is not numeric throws
            // NumberFormatException; null counts as no leave.
            if (databaseL.leaveFlag == null
                    || Integer.valueOf(databaseL.leaveFlag) == 0) {
                holidayInfoLayout.setVisibility(View.INVISIBLE);
            } else {
                holidayInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            overtimeInfoLayout.setVisibility(View.GONE);
            if (databaseL.leaveFlag == null
                    || Integer.valueOf(databaseL.leaveFlag) == 0) {
                recordButton.setVisibility(View.VISIBLE);
                holidayInfoLayout.setVisibility(View.GONE);
            } else {
                recordButton.setVisibility(View.GONE);
                holidayInfoLayout.setVisibility(View.VISIBLE);
            }
        }

        // The texts are filled only when the overtime row is visible, using the same condition as
        // above.
        if ((databaseL.overtimeFlag != null)&&(!databaseL.overtimeFlag.equalsIgnoreCase("0"))) {
            if(summaryType.equalsIgnoreCase("1"))
            {
                overtimeDataText.setText("加班 | ");
            }
            else
            {
                overtimeDataText.setText("工时 | ");
            }
            overtimeTimesText.setText(databaseL.multiple + "倍");
            overtimeRemarkText.setText(overtimeRemark);
            overtimeHourText.setText(databaseL.overtimeHours + "小时");
            overtimeSalaryText.setText(todayHourOrSalary + "元");
        }

        // The leave row is filled only when the leave flag is present and not zero.
        if ((databaseL.leaveFlag != null)&&(Integer.valueOf(databaseL.leaveFlag) != 0)) {

            String remarkOrigin = "";
            remarkOrigin = databaseL.leaveRemark;
            final int length = remarkOrigin.length();
            if (length == 0) {
                holidayRemarkText.setVisibility(View.GONE);
            }
            else
            {
                holidayRemarkText.setVisibility(View.VISIBLE);
            }

            String remark = remarkOrigin;
            if (length > 8) {
                remark = remark.substring(0, 8) + "...";
            }

            leaveDataText.setText("请假 | ");
            holidayTypeText.setText(databaseL.leaveType);
            holidayRemarkText.setText(remark);
            holidayHourText.setText(databaseL.leaveHours + "小时");

            // The rate gets a leading "-" before parsing, so the amount is shown as a deduction;
            // for example, rate "20" and hours "4" give -20 × 4 = -80.0 and the text "-80.0元". The
            // rate must be an unsigned number for this to parse.
            holidaySalaryText
                    .setText(Float.valueOf("-" + databaseL.leaveRate)
                            * Float.valueOf(databaseL.leaveHours) + "元");

        }

        // updateBackupHint resets unbackedCount, which the syncData call in onResume then reads.
        updateBackupHint();
        updateFeedbackDot();


    }

    // yetsterday model to change the text on top
    private void refreshYesterday() {
        // Mirrors refreshToday step for step; the differences are yesterday's record, the "记昨天"
        // button text and the "昨天" prefixes on the row labels.
        summaryType = "1";
        // Swaps the field to yesterday's record, so currentDate and later shift changes point at
        // yesterday.
        workRecord = workRecord.getYesterday();
        currentDate = workRecord.date;

        perHourRecord = perHourRecord.getByType(summaryType);
        perHourSnapshot = perHourRecord.userSet;

        perHourValue = perHourRecord.userSet;
        summarySetting = sharedPrefs.getInt("is_summary_set_"+ summaryType, 0);

        final TextView[] pop = { popDayText, popMiddleText, popNightText };
        final int[] dateColor = { R.drawable.jjb_record_list_bg_normal,
                R.drawable.jjb_record_list_bg_weekend,
                R.drawable.jjb_record_list_bg_holiday,
                R.drawable.jjb_record_list_bg_normal,
                R.drawable.jjb_record_list_bg_weekend,
                R.drawable.jjb_record_list_bg_holiday,
        };
        holidayInfoLayout.setBackgroundResource(dateColor[workRecord.dayType - 1]);
        overtimeInfoLayout.setBackgroundResource(dateColor[workRecord.dayType - 1]);

        popDayText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
        popMiddleText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
        popNightText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);

        if (workRecord.shift > 0) {
            pop[workRecord.shift - 1]
                    .setBackgroundResource(R.drawable.jjb_main_pop_selected);
            banciButton.setBackgroundResource(R.drawable.jjb_main_btn_banci);
            String[] banci = new String[] { "白班", "中班", "夜班" };
            banciButton.setText(banci[workRecord.shift - 1]);
        } else {
            banciButton.setText("班次");
        }

        if (summaryType.equalsIgnoreCase("1")) {
            titles = overtimeTitles;
            // This text sends the record button down its yesterday branch in onClick.
            recordButton.setText("记昨天");

        } else {
            titles = workTitles;
            recordButton.setText("记一下");
        }

        circleFirst.setTitleText(titles[0]);
        circleSecond.setTitleText(titles[1]);
        circleThird.setTitleText(titles[2]);
        // Builds the same label as refreshToday, from yesterday's multiple.
        final String border = "今天 "+(workRecord.multiple != "0" ? (workRecord.multiple + "倍") : "");

        todayDateText.setText(workRecord.dateText);

        DataOfMonWeek salaryOfMonth = null;
        DataOfMonWeek salaryOfWeek = null;
        String todayHourOrSalary = "0.0";
        String thisMonthString = "";
        String thisWeekString = "";
        String thisMonthForTotalSalary = "";

        if (summaryType.equalsIgnoreCase("1")) {
            salaryOfMonth = behaviorLogger.getMonthWeekData(Month_Week.month,summaryType);
            final String[] date1 = salaryOfMonth.M_day_from.split("-");
            final String[] date2 = salaryOfMonth.M_day_to.split("-");

            salaryOfWeek = behaviorLogger.getMonthWeekData(Month_Week.week,summaryType);
            final String[] week1 = salaryOfWeek.W_day_from.split("-");
            final String[] week2 = salaryOfWeek.W_day_to.split("-");

            thisMonthString = "";
            thisWeekString = "";
            // As in refreshToday, only the month start's part count is checked before all four
            // date arrays are indexed.
            if (date1.length == 3) {
                thisMonthString= date1[1] + "月" + date1[2] + "-" + date2[1] + "月" + date2[2];
                thisWeekString= week1[1] + "月" + week1[2] + "-" + week2[1] + "月" + week2[2];
                thisMonthForTotalSalary= date1[0] + "-" + date1[1];
            }

            todayHourOrSalary = workRecord.overtimeSalary;
            overtimeSalaryText.setVisibility(View.VISIBLE);
        } else if (summaryType.equalsIgnoreCase("2")) {

        }

        // Like refreshToday, this requires the type "1" branch to have set salaryOfMonth.
        final String monthTo = salaryOfMonth.M_day_to;

        final float totalSalaryTemp = behaviorLogger.getMonthTotalSalary(thisMonthForTotalSalary,summaryType);// 价格

        final String[] moneyS = String.valueOf(MoneyFormatter.format(totalSalaryTemp)).split("\\.");
        circleViews.get(0).setStrBig(moneyS[0]);
        if (moneyS.length > 1) {
            circleViews.get(0).setStrSmall(moneyS[1]+"元");
        }
        else
        {
            circleViews.get(0).setStrSmall("0元");
        }

        circleViews.get(1).setStrHour(salaryOfMonth.Hour+"小时");
        final String[] moneySS = String.valueOf(MoneyFormatter.format(salaryOfMonth.Salary.floatValue())).split("\\.");
        circleViews.get(1).setStrBig(moneySS[0]);
        if (moneySS.length > 1) {
            circleViews.get(1).setStrSmall(moneySS[1]+"元");
        }
        else
        {
            circleViews.get(1).setStrSmall("0元");
        }

        circleViews.get(2).setStrHour(salaryOfWeek.Hour+"小时");
        final String[] moneySSS = String.valueOf(MoneyFormatter.format(salaryOfWeek.Salary.floatValue())).split("\\.");
        circleViews.get(2).setStrBig(moneySSS[0]);
        if (moneySSS.length > 1) {
            circleViews.get(2).setStrSmall(moneySSS[1]+"元");
        }
        else
        {
            circleViews.get(2).setStrSmall("0元");
        }

        circleViews.get(0).setMonthStr(thisMonthString);
        circleViews.get(0).setUsrSet(summarySetting);

        circleViews.get(1).setUsrSet(perHourValue);
        circleViews.get(1).setMonthStr(thisMonthString);

        circleViews.get(2).setMonthStr( thisWeekString);
        circleViews.get(2).setUsrSet(1);

        circleViews.get(0).refresh();
        circleViews.get(1).refresh();
        circleViews.get(2).refresh();

        String overtimeRemarkOrigin = "";
        overtimeRemarkOrigin = workRecord.overtimeRemark;
        // The remark is cut to 8 characters plus "..." and hidden when empty, as in refreshToday.
        final int overtimeRemarkLength = overtimeRemarkOrigin.length();
        if (overtimeRemarkLength == 0) {
            overtimeRemarkText.setVisibility(View.GONE);
        }
        else
        {
            overtimeRemarkText.setVisibility(View.VISIBLE);
        }
        String overtimeRemark = overtimeRemarkOrigin;
        if (overtimeRemarkLength > 8) {
            overtimeRemark = overtimeRemark.substring(0, 8) + "...";
        }

        // Yesterday uses the same visibility rules as today: overtime hides the button, and leave
        // without overtime replaces it.
        if ((workRecord.overtimeFlag != null)&&(!workRecord.overtimeFlag.equalsIgnoreCase("0"))) {
            recordButton.setVisibility(View.GONE);
            overtimeInfoLayout.setVisibility(View.VISIBLE);

            if (workRecord.leaveFlag == null
                    || Integer.valueOf(workRecord.leaveFlag) == 0) {
                holidayInfoLayout.setVisibility(View.INVISIBLE);
            } else {
                holidayInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            overtimeInfoLayout.setVisibility(View.GONE);
            if (workRecord.leaveFlag == null
                    || Integer.valueOf(workRecord.leaveFlag) == 0) {
                recordButton.setVisibility(View.VISIBLE);
                holidayInfoLayout.setVisibility(View.GONE);
            } else {
                recordButton.setVisibility(View.GONE);
                holidayInfoLayout.setVisibility(View.VISIBLE);
            }
        }


        if ((workRecord.overtimeFlag != null)&&(!workRecord.overtimeFlag.equalsIgnoreCase("0"))) {

            if(summaryType.equalsIgnoreCase("1"))
            {
                // The prefix marks the row as yesterday's, since the date text alone is the only
                // other cue.
                overtimeDataText.setText("昨天加班 | ");
            }
            else
            {
                overtimeDataText.setText("昨天工时 | ");
            }
            overtimeTimesText.setText(workRecord.multiple + "倍");
            overtimeRemarkText.setText(overtimeRemark);
            overtimeHourText.setText(workRecord.overtimeHours + "小时");
            overtimeSalaryText.setText(todayHourOrSalary + "元");
        }

        if ((workRecord.leaveFlag != null)&&(Integer.valueOf(workRecord.leaveFlag) != 0)) {

            String remarkOrigin = "";
            remarkOrigin = workRecord.leaveRemark;
            final int length = remarkOrigin.length();
            if (length == 0) {
                holidayRemarkText.setVisibility(View.GONE);
            }
            else
            {
                holidayRemarkText.setVisibility(View.VISIBLE);
            }

            String remark = remarkOrigin;
            if (length > 8) {
                remark = remark.substring(0, 8) + "...";
            }

            leaveDataText.setText("昨天休假 | ");
            holidayTypeText.setText(workRecord.leaveType);
            holidayRemarkText.setText(remark);
            holidayHourText.setText(workRecord.leaveHours + "小时");

            // The leave amount is again the rate made negative times the hours; for example, rate
            // "15" and hours "2" give "-30.0元".
            holidaySalaryText
                    .setText(Float.valueOf("-" + workRecord.leaveRate)
                            * Float.valueOf(workRecord.leaveHours) + "元");

        }

        updateBackupHint();
        updateFeedbackDot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_salary_list_new_activity);
        // The cast requires the manifest's application class to be a BaseApp; its
        // localBroadcastManager is used in onStart and onDestroy.
        app= (BaseApp) getApplication();
        // 获取控件
        guideAllLayout = (LinearLayout) findViewById(R.id.guide_all);
        guideOne = findViewById(R.id.guide_one);
        guideTwo = (RelativeLayout) findViewById(R.id.guide_two);
        guideThree = (RelativeLayout) findViewById(R.id.guide_three);
        guideFour = (LinearLayout) findViewById(R.id.guide_four);
        guideFive = (LinearLayout) findViewById(R.id.guide_five);
        guideSix = (ImageView) findViewById(R.id.guide_six);
        guideSeven = (ImageView) findViewById(R.id.guide_seven);
        jjbGuideOne = (ImageView) findViewById(R.id.jjb_guide_one);
        jjbGuideTwo = (ImageView) findViewById(R.id.jjb_guide_two);

        hongbaoIconPlaceholder = (ImageView) findViewById(R.id.iv_slide_sw);
        slideRedDot = (ImageView) findViewById(R.id.icn_slide_red_dot);
        hongbaoText = (TextView) findViewById(R.id.tv_hongbao);

        backupLayout = (RelativeLayout) findViewById(R.id.rl_backup);
        backupButton = (ImageView) findViewById(R.id.ib_backup);
        updateHint = (TextView) findViewById(R.id.update_hint);
        mainPager = (RelativeLayout) findViewById(R.id.main_pager);
        circlePager = (ViewPager) findViewById(R.id.mainCirclePager);
        pagerLeftButton = (Button) findViewById(R.id.main_pager_btn_l);
        pagerRightButton = (Button) findViewById(R.id.main_pager_btn_r);
        popParent = (RelativeLayout) findViewById(R.id.rl_pop_parent);

        indicator0 = (ImageView) findViewById(R.id.pager_indicator0);
        indicator1 = (ImageView) findViewById(R.id.pager_indicator1);
        indicator2 = (ImageView) findViewById(R.id.pager_indicator2);

        beforeOneSalaryLayout = (LinearLayout) findViewById(R.id.jjb_ll_salary_list_new_before_one_salary);
        beforeOneIcon1 = (ImageView) findViewById(R.id.jjb_iv_salary_list_new_before_one_salary01);

        todayDateText = (TextView) findViewById(R.id.main_today_date);

        beforeOneIcon2 = (ImageView) findViewById(R.id.jjb_iv_salary_list_new_before_one_salary02);
        // The second icon marks yesterday mode and the first marks today, so it starts hidden to
        // match yesterdayMode being false.
        beforeOneIcon2.setVisibility(View.GONE);

        appPopupLayout = (LinearLayout) findViewById(R.id.ll_app_popup);
        // Starts INVISIBLE to match popupHidden starting as true.
        appPopupLayout.setVisibility(View.INVISIBLE);
        popDayText = (TextView) findViewById(R.id.tv_main_pop_day);
        popMiddleText = (TextView) findViewById(R.id.tv_main_pop_middle);
        popNightText = (TextView) findViewById(R.id.tv_main_pop_night);
        banciButton = (Button) findViewById(R.id.main_btn_banci_down);

        overtimeInfoLayout = (LinearLayout) findViewById(R.id.table_overtime_info);
        overtimeDataText = (TextView) findViewById(R.id.main_overtime_data);
        overtimeTimesText = (TextView) findViewById(R.id.main_overtime_times);
        overtimeRemarkText = (TextView) findViewById(R.id.main_overtime_remark);

        overtimeSalaryText = (TextView) findViewById(R.id.overtime_salary_today);
        overtimeHourText = (TextView) findViewById(R.id.overtime_hour_today);

        recordButton = (Button) findViewById(R.id.recordButton);

        holidayInfoLayout = (LinearLayout) findViewById(R.id.table_holiday_info);
        leaveDataText = (TextView) findViewById(R.id.main_leave_data);
        holidayTypeText = (TextView) findViewById(R.id.main_holiday_type);
        holidayRemarkText = (TextView) findViewById(R.id.main_holiday_remark);
        holidaySalaryText = (TextView) findViewById(R.id.main_holiday_salary);
        holidayHourText = (TextView) findViewById(R.id.main_holiday_hour);

        detailArea = (RelativeLayout) findViewById(R.id.area_detail);
        detailIcon = (ImageView) findViewById(R.id.icn_detail);
        detailButton = (Button) findViewById(R.id.btn_detail);

        statisticArea = (RelativeLayout) findViewById(R.id.area_statistic);
        statisticIcon = (ImageView)findViewById(R.id.icn_statistic);
        statisticButton = (Button) findViewById(R.id.btn_statistic);

        setupArea = (RelativeLayout) findViewById(R.id.area_setup);
        setupButton = (Button) findViewById(R.id.btn_setup);
        setupIcon = (ImageView) findViewById(R.id.icn_setup);
        setupRedDot = (ImageView) findViewById(R.id.icn_setup_red_dot);

        bbsArea = (RelativeLayout) findViewById(R.id.area_bbs);
        bbsButton = (Button) findViewById(R.id.btn_bbs);
        bbsIcon = (ImageView) findViewById(R.id.icn_bbs);
        bbsRedDot = (ImageView) findViewById(R.id.icn_bbs_red_dot);

        jobArea = (RelativeLayout) findViewById(R.id.area_job);
        jobButton =(Button)findViewById(R.id.btn_job);
        jobIcon = (ImageView) findViewById(R.id.icn_job);

        sysMsgLayout = (RelativeLayout) findViewById(R.id.rl_sysMsg);
        sysMsgText = (TextView) findViewById(R.id.tv_sysMsg);
        bgLayout = (LinearLayout) findViewById(R.id.ll_bg);
        // Assigned before the helpers below, since each one is built with this context.
        activityContext = this;
        deviceInfo = DeviceInfo.getInstance(context);
        workRecord = new WorkRecord(activityContext);
        perHourRecord = new PerHourRecord(activityContext);
        pkListDao = new PkListDao(activityContext);
        aloneManager = new AloneManager(activityContext);
        requestBuilder = new RequestBuilder(activityContext);
        requestHelper = new RequestHelper2(activityContext);
        accountApi = new AccountApi(activityContext);
        downloadService = new DownloadService(activityContext);
        slidingMenu = new SlidingMenu(activityContext);
        dgqManager = DgqManager.getInstance(activityContext);
        giftParser = new GiftParser(activityContext);
        feedbackStore = new FeedbackDao(activityContext);

        /**
         * 创建小红点广播接收器
         */
        reddotReceiver = new ReddotReceiver();
        reddotFilter = new IntentFilter();
        // The filter uses the same action string the receiver checks.
        reddotFilter.addAction("reddot");

        summaryType = "1";

        // Loads today's record early because the request and circle setup below run before
        // refreshToday sets currentDate.
        workRecord = workRecord.getToday();

        adapterHelper = new AdapterHelper(activityContext);
        checkAppRev = new CheckAppRev();
        // A sync request goes out on every create; SyncCallback handles the reply.
        ApiRequest syncRequest = accountApi.requestFactory.createSync();
        accountApi.send(syncRequest, false, "", new SyncCallback(this));

        // Three circle views with their own colours; the order they are added in is their page
        // order.
        circleFirst = new MainCircleView(activityContext);
        circleSecond = new MainCircleView(activityContext);
        circleThird = new MainCircleView(activityContext);
        circleFirst.setCircleBgColor(0xFF83AAD6);
        circleSecond.setCircleBgColor(0xFF79D4EA);
        circleSecond.setBigstrColor(0xFFE74DA5);
        circleThird.setBigstrColor(0xFFE74DA5);

        circleThird.setCircleBgColor(0xFF7BD8D2);

        // Only the first circle hides its hour line, since the month total has no hour figure; the
        // other two show hours from the summaries.
        circleFirst.setHourVisible(false);
        circleViews.add(circleFirst);
        circleViews.add(circleSecond);
        circleViews.add(circleThird);

        // Only the first two circles get click listeners; the week circle does not respond to
        // taps.
        circleFirst.setOnClickListener(circleOvertimeListener);
        circleSecond.setOnClickListener(circleTotalListener);

        if (summaryType.equalsIgnoreCase("1")) {
            titles = overtimeTitles;
        } else {
            titles = workTitles;
        }

        // The adapter reuses circleViews directly, so the refresh methods' updates appear in the
        // pager without a new adapter.
        CirclePagerAdapter circleAdapter = new CirclePagerAdapter(circleViews);
        circlePager.setAdapter(circleAdapter);
        // Page 1 opens first, with its indicator focused, matching pagerIndex's start value.
        circlePager.setCurrentItem(1);
        indicator1.setImageResource(R.drawable.jjb_page_indicator_focused);

        circlePager.setOnPageChangeListener(new PageChangeListener(this));
        // Has to run after the circles are in circleViews and all views are bound, since it writes
        // to both.
        refreshToday();

        cityDataLoader = new CityDataLoader(activityContext);

        slidingMenuView = new SlidingMenuView(activityContext, slidingMenu);
        // The constructor arguments are the maximum number of streams, the stream type and the
        // quality; the id returned by load is what onActivityResult plays.
        soundPool = new android.media.SoundPool(10, 1, 5);
        soundId = this.soundPool.load(this, R.raw.record_ring, 1);

        dbManager.load();
        // The launch counter is incremented and stored on every create. The warning opens only on
        // the launch where the counter equals AppConstants.shareWarningCount, so it appears once
        // as the counter keeps growing.
        int shareCount = sharedPrefs.getInt("SHARE_CNT", 0);
        shareCount ++;
        if(shareCount == AppConstants.shareWarningCount){
            Intent intent = new Intent();
            intent.putExtra("from", "001");
            intent.setClass(activityContext, SalaryDetailShareWarningActivity.class);
            startActivityForResult(intent, 0);
        }
        // The incremented count is stored whether or not the warning opened.
        sharedPrefs.putInt("SHARE_CNT", shareCount);

        // A second request fetches the salary list; SalaryListLoadCallback handles the reply.
        ApiRequest salaryListRequest = accountApi.requestFactory.createSalaryList();
        accountApi.send(salaryListRequest, false, "", new SalaryListLoadCallback(this));
        int oldOrNew = sharedPrefs.getInt("old_or_new", 0);

        // Values 1 and 2 run the same counting. The dialog shows only while logged out, and only
        // when the count reaches AppConstants.oldNewDialogCount exactly.
        if (oldOrNew == 1) {
            if(!dbManager.isLogin){
                int dialogCount = sharedPrefs.getInt("old_new_dialog", 0);
                dialogCount ++;
                if (dialogCount == AppConstants.oldNewDialogCount) {
                    showGuideDialog();
                }
                sharedPrefs.putInt("old_new_dialog", dialogCount);
            }
        } else if (oldOrNew == 2) {
            if(!dbManager.isLogin){
                int dialogCount = sharedPrefs.getInt("old_new_dialog", 0);
                dialogCount ++;
                if (dialogCount == AppConstants.oldNewDialogCount) {
                    showGuideDialog();
                }
                sharedPrefs.putInt("old_new_dialog", dialogCount);
            }
        }

        // Mode, shadow, offset and fade are set before attachToActivity, and the menu view is set
        // after it.
        slidingMenu.setMode(0);
        slidingMenu.setTouchModeAbove(1);// 可拖拽的区域
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.jjb_shadow);

        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setTouchModeAbove(0);
        slidingMenu.setMenu(slidingMenuView);

        // Separate listener objects receive the activity so they can react when the menu opens or
        // closes.
        slidingMenu.setOnCloseListener(new SlidingMenuCloseListener(this));
        slidingMenu.setOnOpenListener(new SlidingMenuOpenListener(this));


        updatePromoteDot();

        // The preference defaults to true, so ResumeSafeActivity opens only once the value has
        // been stored as false.
        boolean screenLockEnabled = sharedPrefs.getBoolean("default_close", true);

        if (!screenLockEnabled) {
            startActivity(new Intent(SalaryRecordNewActivity.this,ResumeSafeActivity.class));
        }

        // The badge shows until the first tap on the forum entry, which stores false under this
        // key.
        boolean is_first = sharedPrefs.getBoolean("is_first_icn_bbs_red_dot", true);
        if (is_first) {
            bbsRedDot.setVisibility(View.VISIBLE);
        }
        else{
            bbsRedDot.setVisibility(View.INVISIBLE);
        }
        // The same handler is passed to every startBackup call, from checkBackup and syncData.
        backupHandler = new BackupCallback(this);

        boolean bgEnabled = sharedPrefs.getBoolean("mainBG_enable",false);
        String imagePath = sharedPrefs.getString("mainBG_image_path", "");
        // A custom background needs both the enabled flag and a non-empty path. A cached bitmap is
        // used at once; otherwise it loads asynchronously through BackgroundLoadCallback. In every
        // other case the default drawable is set.
        if (bgEnabled == true && !imagePath.equals("")) {
            Bitmap bitmap = dgqManager.getBitmap(imagePath);
            if (bitmap!=null) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                bgLayout.setBackgroundDrawable(drawable);
            }
            else
            {
                dgqManager.loadBitmap(imagePath, new BackgroundLoadCallback(this));
            }
        }
        else
        {
            bgLayout.setBackgroundResource(R.drawable.jjb_home_bg);
        }

        // register listener
        sysMsgLayout.setOnClickListener(this);
        popDayText.setOnClickListener(this);
        popMiddleText.setOnClickListener(this);
        popNightText.setOnClickListener(this);
        banciButton.setOnClickListener(this);

        // pagerListener
        pagerRightButton.setOnClickListener(this);
        pagerLeftButton.setOnClickListener(this);

        // yesterdaylistener
        beforeOneSalaryLayout.setOnClickListener(this);
        hongbaoText.setOnClickListener(this);

        backupLayout.setOnClickListener(this);
        backupButton.setOnClickListener(this);

        // Each navigation entry registers its area, icon and button, so a tap anywhere in the
        // entry reaches the same onClick case.
        detailButton.setOnClickListener(this);
        detailIcon.setOnClickListener(this);
        detailArea.setOnClickListener(this);

        statisticArea.setOnClickListener(this);
        statisticIcon.setOnClickListener(this);
        statisticButton.setOnClickListener(this);

        setupIcon.setOnClickListener(this);
        setupButton.setOnClickListener(this);
        setupArea.setOnClickListener(this);

        jobIcon.setOnClickListener(this);
        jobButton.setOnClickListener(this);
        jobArea.setOnClickListener(this);

        overtimeInfoLayout.setOnClickListener(this);
        holidayInfoLayout.setOnClickListener(this);

        bbsArea.setOnClickListener(this);
        bbsButton.setOnClickListener(this);
        bbsIcon.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        hongbaoIconPlaceholder.setOnClickListener(this);

        // Page 1 of promotion posts is loaded at the end of create; PromoteCallback handles the
        // result.
        postLoader = new PostLoader(1, new PromoteCallback(this));
        postLoader.load();
    }

    /**
     *
     * 作用:备份按钮点击监听器的事件
     *
     */
    protected final void checkBackup(final boolean reset) {
        // Reloads login state first. A logged-out user gets either a non-cancellable warning
        // dialog that shows the unbacked count (or a general message at zero) or, when reset is
        // false, a toast and the login screen. A logged-in user starts a visible backup with
        // exitFlag.
        dbManager.load();
        loggedIn = dbManager.isLogin;// 判断是否登录
        if (!loggedIn) {

            if (reset) {
                // if unbackup data exists, notify to login first
                final AlertDialog DialogOne = new AlertDialog.Builder(this).create();
                DialogOne.setCancelable(false);
                DialogOne.show();

                final Window window = DialogOne.getWindow();

                window.setContentView(R.layout.jjb_dialog_one);
                final TextView textTitle = (TextView) window.findViewById(R.id.tv_content);
                if (unbackedCount == 0) {
                    textTitle.setText("您的数据尚未备份，有丢失的危险，请立即登录永久保存"
                            + "加班数据。");
                } else {
                    textTitle.setText("你有" + unbackedCount + "条记录没有备份，有丢失的危险，请立即登录永久保存！");
                }

                final TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
                final TextView confirm = (TextView)  window.findViewById(R.id.tv_ok);

                cancel.setOnClickListener(new BackupCancelListener(this, DialogOne));

                confirm.setOnClickListener(new BackupConfirmListener(this, DialogOne));
            } else {
                Toast.makeText(this, "您还没有登录。登录后，可享受数据永久免费保存！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                intent.setClass(activityContext, Loging_Activity.class);
                startActivity(intent);
            }
        }
        else
        {
            cityDataLoader.startBackup(exitFlag, backupButton, true,backupHandler);
        }
    }

    /**
     * 处理备份数据的业务逻辑
     */
    private void syncData() {
        // With unbacked records the backup is given the backup button; otherwise it gets null in
        // place of a view. The count comes from the last updateBackupHint call.
        dbManager.load();
        if (unbackedCount > 0) {
            cityDataLoader.startBackup(false, backupButton, false,backupHandler);
        }
        else
        {
            cityDataLoader.startBackup(false, null, false,backupHandler);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                          final Intent data) {
        // The switch is on resultCode, so the steps below run for any request that returns
        // RESULT_OK, and data must then be non-null and carry every extra it reads.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // For the personal-leave type, and while "is_first_com" is true, a dialog explains
                // the extra setting the leave needs; its two buttons are handled by the Leave
                // listeners.
                if (data.getStringExtra("leave_type").equalsIgnoreCase("事假")) {
                    boolean notDialog = sharedPrefs.getBoolean("is_first_com", true);
                    if (notDialog) {
                        final AlertDialog DialogOne = new AlertDialog.Builder(this).create();
                        DialogOne.setCancelable(false);
                        DialogOne.show();

                        final Window window = DialogOne.getWindow();

                        window.setContentView(R.layout.jjb_dialog_one);
                        final TextView textTitle = (TextView) window.findViewById(R.id.tv_title);
                        textTitle.setText("事假设置");
                        final TextView textContent = (TextView) window.findViewById(R.id.tv_content);
                        textContent.setText("记录事假后需要设置方能生效，设置路径为：统计——>记月工资——>底部“+扣款”勾选事假，并设置扣款即可。");

                        final TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
                        cancel.setText("下次设置");
                        final TextView confirm = (TextView) window.findViewById(R.id.tv_ok);
                        confirm.setText("立即设置");
                        final TextView textBottom = (TextView) window.findViewById(R.id.tv_bottom);
                        textBottom.setVisibility(View.GONE);

                        cancel.setOnClickListener(new LeaveCancelListener(this, DialogOne));
                        confirm.setOnClickListener(new LeaveConfirmListener(this, DialogOne));


                    }
                }

                String OtHour = data.getStringExtra("ot_hour");
                String temps = data.getStringExtra("display_type_temp");
                // The sound plays only for overtime with hours other than "0.0" or empty. Zero or
                // empty hours return at once, which skips the requestCode check below.
                if (!OtHour.equalsIgnoreCase("0.0")&&!OtHour.equalsIgnoreCase("")) {
                    if(temps.equalsIgnoreCase("overtime")){
                        soundPool.play(soundId, 0.2f, 0.2f, 0, 0, 1);
                    }
                } else {
                    return;
                }
                break;
        }
        // Request 201 closes the screen. It is reached for non-OK results, or for OK results that
        // carried hours.
        if(requestCode==201){
            finish();
        }


    }

    /**
     * 关闭第一步引导，显示第二步引导
     */
    static void showGuideTwo(SalaryRecordNewActivity activity) {
        // Marks guide one as done so the next onResume goes straight to guide two. It then swaps
        // the visible guide panels and points the shared guide views at the second listener; the
        // second guide image gets a listener of its own.
        activity.sharedPrefs.putBoolean("is_first_type_guide_one", false);
        activity.jjbGuideOne.clearAnimation();
        activity.jjbGuideOne.clearFocus();
        activity.jjbGuideOne.setVisibility(View.INVISIBLE);
        activity.guideFour.setVisibility(View.GONE);
        activity.guideFive.setVisibility(View.VISIBLE);
        activity.jjbGuideTwo.setVisibility(View.VISIBLE);
        activity.guideOne.setOnClickListener(activity.guideClickListener2);
        activity.guideTwo.setOnClickListener(activity.guideClickListener2);
        activity.guideThree.setOnClickListener(activity.guideClickListener2);
        activity.guideFive.setOnClickListener(activity.guideClickListener2);
        activity.guideSix.setOnClickListener(activity.guideClickListener2);
        activity.guideSeven.setOnClickListener(activity.guideClickListener2);
        activity.jjbGuideTwo.setOnClickListener(new GuideTwoImageClickListener(activity));
    }

    /**
     *
     * 作用:显示新老用户提示对话框的方法
     *
     */

    private void showGuideDialog() {
        // The dialog cannot be cancelled, so only its two buttons close it; its texts come from
        // the layout since none are set here.
        final AlertDialog DialogOne = new AlertDialog.Builder(this).create();
        DialogOne.setCancelable(false);
        DialogOne.show();

        final Window window = DialogOne.getWindow();

        window.setContentView(R.layout.jjb_dialog_one);

        final TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final TextView confirm = (TextView) window.findViewById(R.id.tv_ok);

        cancel.setOnClickListener(new ExitCancelListener(this, DialogOne));

        confirm.setOnClickListener(new ExitConfirmListener(this, DialogOne));

    }

    /**
     *
     * 作用:设置论坛图标是否显示小红点的方法
     *
     */
    private void updateReddot() {
        // A user id of 0 skips all checks and leaves the badge as it was. Otherwise unread
        // feedback shows the badge, and the stored "thread" flag also shows it even when the
        // unread count is 0.
        if(BaseApp.appConfig.userId!=0){
            if(feedbackStore.getUnreadCount(BaseApp.appConfig.userId)>0){
                bbsRedDot.setVisibility(View.VISIBLE);
            }else{
                bbsRedDot.setVisibility(View.GONE);
            }
            boolean newThread = deviceInfo.getBoolean("thread", false);
            if(newThread==true){
                bbsRedDot.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     *
     * 作用:圆形视图的横向翻页适配器
     *
     */
    private final class CirclePagerAdapter extends PagerAdapter {
        /**
         * Holds the same list instance as circleViews; pages are never created, only added and
         * removed.
         */
        private List<MainCircleView> circles;
        public CirclePagerAdapter(final List<MainCircleView> circles) {
            this.circles = circles;
        }
        @Override
        public final void destroyItem(final ViewGroup container, final int position,
                                      final Object object) {
            // Removes the page's view when the pager drops it; the view object itself stays in the
            // list for reuse.
            container.removeView(circles.get(position));
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            // Returns the view itself as the page key, which is why isViewFromObject can compare
            // by identity.
            container.addView(circles.get(position), 0);
            return circles.get(position);
        }

        @Override
        public final int getCount() {
            // The page count equals the list size: 3 after onCreate.
            return circles.size();
        }

        @Override
        public final boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }
    }

    /**
     * These views are bound in onCreate and used by the refresh methods and onClick.
     */
    RelativeLayout backupLayout;
    ImageView backupButton;
    TextView updateHint;
    RelativeLayout mainPager;
    Button pagerLeftButton;
    Button pagerRightButton;
    RelativeLayout popParent;
    ImageView indicator0;
    ImageView indicator1;
    ImageView indicator2;
    LinearLayout beforeOneSalaryLayout;
    ImageView beforeOneIcon1;
    TextView todayDateText;
    ImageView beforeOneIcon2;
    LinearLayout appPopupLayout;
    TextView popDayText;
    TextView popMiddleText;
    TextView popNightText;
    Button banciButton;
    LinearLayout overtimeInfoLayout;
    TextView overtimeDataText;
    TextView overtimeTimesText;
    TextView overtimeRemarkText;
    @Override
    public void onClick(View v) {
        // All views registered in onCreate share this handler, which picks the action by view id.
        switch (v.getId()) {

            case R.id.tv_main_pop_day:
                // The record is reloaded by currentDate before the shift changes, so the saved
                // value applies to the day on screen. Tapping the current shift again clears it to
                // 0; otherwise the new shift is set and highlighted.
                workRecord = workRecord.getByDate(currentDate);
                if(workRecord.shift==1){
                    workRecord.shift = 0;
                    banciButton.setBackgroundResource(R.drawable.jjb_main_btn_banci_down);
                    banciButton.setText("班次");
                    popDayText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
                }else{
                    workRecord.shift = 1;
                    banciButton.setBackgroundResource(R.drawable.jjb_main_btn_banci);
                    banciButton.setText("白班");
                    popDayText.setBackgroundResource(R.drawable.jjb_main_pop_selected);
                    popMiddleText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
                    popNightText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
                }
                // Saving the record and closing the popup follow the same steps in each of the
                // three shift cases.
                workRecord.save();
                popupHidden = true;
                appPopupLayout.startAnimation(AnimationUtils.loadAnimation(activityContext, R.anim.jjb_main_pop_translate_out));
                appPopupLayout.setVisibility(View.INVISIBLE);
                todayDateText.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_main_pop_middle:
                workRecord = workRecord.getByDate(currentDate);
                if(workRecord.shift==2){
                    workRecord.shift = 0;
                    banciButton.setBackgroundResource(R.drawable.jjb_main_btn_banci_down);
                    banciButton.setText("班次");
                    popMiddleText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
                }else{
                    workRecord.shift = 2;
                    banciButton.setBackgroundResource(R.drawable.jjb_main_btn_banci);
                    banciButton.setText("中班");
                    popDayText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
                    popMiddleText.setBackgroundResource(R.drawable.jjb_main_pop_selected);
                    popNightText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
                }
                workRecord.save();
                popupHidden = true;
                appPopupLayout.startAnimation(AnimationUtils.loadAnimation(activityContext, R.anim.jjb_main_pop_translate_out));
                appPopupLayout.setVisibility(View.INVISIBLE);
                todayDateText.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_main_pop_night:
                workRecord = workRecord.getByDate(currentDate);
                if(workRecord.shift==3){
                    workRecord.shift = 0;
                    banciButton.setBackgroundResource(R.drawable.jjb_main_btn_banci_down);
                    banciButton.setText("班次");
                    popNightText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
                }else{
                    workRecord.shift = 3;
                    banciButton.setBackgroundResource(R.drawable.jjb_main_btn_banci);
                    banciButton.setText("夜班");
                    popNightText.setBackgroundResource(R.drawable.jjb_main_pop_selected);
                    popDayText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
                    popMiddleText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
                }
                workRecord.save();
                popupHidden = true;
                appPopupLayout.startAnimation(AnimationUtils.loadAnimation(activityContext, R.anim.jjb_main_pop_translate_out));
                appPopupLayout.setVisibility(View.INVISIBLE);
                todayDateText.setVisibility(View.VISIBLE);
                break;

            /** 处理滑动菜单的切换 **/
            case R.id.iv_slide_sw:
                slidingMenu.toggle();
                break;
            /** 处理备份监听器的服务 **/
            case R.id.rl_backup:
            case R.id.ib_backup:
                // Marks the backup as user-started before the check, so a logged-out user sees the
                // warning dialog and not the toast.
                exitFlag = true;
                checkBackup(true);
                break;
            case R.id.tv_hongbao:
                int count = sharedPrefs.getInt("myPromoteCountServer", 0);
                int userId = sharedPrefs.getInt("IDCountServer", 103466);
                // The amount is 1.25 per counted promotion plus 10, capped at 20. For example, a
                // count of 4 gives 15, and a count of 10 gives 22.5, which is cut to 20.
                float get_moneyFloat = (float) 1.25 * count + (float) 10;
                if(get_moneyFloat>=20){
                    get_moneyFloat =(float) 20.00;
                }
                // Logged-in users get the intro screen with the computed amount. Logged-out users
                // get a dialog that shows a fixed 10.0, since String.valueOf(10.0F) yields "10.0".
                if (dbManager.isLogin) {
                    Intent intent = new Intent();
                    intent.setClass(activityContext, HongbaoIntroductionAcitivity.class);
                    intent.putExtra("moneyFloat", get_moneyFloat);
                    intent.putExtra("IDCountServer", userId);
                    startActivity(intent);
                } else {
                    final AlertDialog DialogOne = new AlertDialog.Builder(this).create();
                    DialogOne.show();
                    DialogOne.setCanceledOnTouchOutside(false);
                    final Window window = DialogOne.getWindow();
                    window.setContentView(R.layout.jjb_hongbao_dialog);
                    final TextView tv_number = (TextView) window.findViewById(R.id.tv_hongbao_dialog_number);
                    final TextView tv_comfirm = (TextView) window.findViewById(R.id.tv_hongbao_dialog_confrim);
                    final TextView tv_content = (TextView) window.findViewById(R.id.tv_hongbao_dialog_text);
                    tv_comfirm.setText("注册领取");
                    tv_content.setText("恭喜你，获得由记加班官方发放的话费红包：");
                    tv_number.setText(String.valueOf(10.0F) + " 元");
                    final ImageView cancelImg = (ImageView) window.findViewById(R.id.iv_hongbao_comm_cancel);
                    cancelImg.setOnClickListener(new HongbaoCancelListener(this, DialogOne));
                    tv_comfirm.setOnClickListener(new HongbaoConfirmListener(this, userId, DialogOne));

                }
                break;
            case R.id.rl_sysMsg:
                sysMsgLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.main_pager_btn_l:
                // Each arrow moves one page and stops at the ends, so pagerIndex stays within 0 to
                // 2.
                if (pagerIndex > 0) {
                    pagerIndex--;
                    circlePager.setCurrentItem(pagerIndex);
                }
                break;
            case R.id.main_pager_btn_r:
                if (pagerIndex < 2) {
                    pagerIndex++;
                    circlePager.setCurrentItem(pagerIndex);
                }
                break;
            case R.id.jjb_ll_salary_list_new_before_one_salary:
                // Toggles the mode, swaps the two icons and reloads the record for the chosen day.
                if (yesterdayMode) {
                    yesterdayMode = false;
                    beforeOneIcon1.setVisibility(View.VISIBLE);
                    beforeOneIcon2.setVisibility(View.INVISIBLE);
                    refreshToday();
                } else {
                    yesterdayMode = true;
                    beforeOneIcon1.setVisibility(View.INVISIBLE);
                    beforeOneIcon2.setVisibility(View.VISIBLE);
                    refreshYesterday();
                }
                break;
            case R.id.main_btn_banci_down:

                // Opening the popup hides the date text and the icon of the current mode. Closing
                // it restores both and puts back the normal button background.
                if (popupHidden) {
                    popupHidden = false;
                    appPopupLayout.startAnimation(AnimationUtils.loadAnimation(activityContext, R.anim.jjb_main_pop_translate_in));
                    appPopupLayout.setVisibility(View.VISIBLE);
                    todayDateText.setVisibility(View.INVISIBLE);
                    banciButton.setBackgroundResource(R.drawable.jjb_main_btn_banci_down);
                    if(yesterdayMode){
                        beforeOneIcon2.setVisibility(View.INVISIBLE);
                    }else{
                        beforeOneIcon1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    popupHidden = true;
                    appPopupLayout.startAnimation(AnimationUtils.loadAnimation(activityContext, R.anim.jjb_main_pop_translate_out));
                    appPopupLayout.setVisibility(View.INVISIBLE);
                    todayDateText.setVisibility(View.VISIBLE);
                    banciButton.setBackgroundResource(R.drawable.jjb_main_btn_banci);
                    if(yesterdayMode){
                        beforeOneIcon2.setVisibility(View.VISIBLE);
                    }else{
                        beforeOneIcon1.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.area_detail:
            case R.id.icn_detail:
            case R.id.btn_detail:
                openActivity(SalaryInDetailCalendarActivity.class);
                break;
            case R.id.area_statistic:
            case R.id.icn_statistic:
            case R.id.btn_statistic:
                Intent intent = new Intent();
                intent.setClass(activityContext,FinddataSummaryActivity.class);
                intent.putExtra("from_circleView_statistic", "from_statistic");
                startActivity(intent);
                break;

            case R.id.area_job:
            case R.id.icn_job:
            case R.id.btn_job:
                // The tap is logged first. The user id is then encrypted for the page address; if
                // encryption throws, codeId stays null and the address ends with the text "null".
                settingsManager.log("139",OpType.onClick);
                Intent intent2 = new Intent();
                String codeId = null;
                try {
                    codeId = AesCrypto.encrypt(BaseApp.appConfig.userId + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String url = "http://job.worklog.example/?uid=" + codeId;
                intent2.setClass(this, WhiteWebviewActivity.class);
                intent2.putExtra("webView_title", "找工作");
                intent2.putExtra("loadurl", url);
                intent2.putExtra("is_first", false);
                intent2.putExtra("from_promote", true);
                startActivity(intent2);

                break;
            case R.id.area_setup:
            case R.id.icn_setup:
            case R.id.btn_setup:
                openActivity(SetupActivity.class);
                break;
            case R.id.area_bbs:
            case R.id.icn_bbs:
            case R.id.btn_bbs:
                behaviorLogger.log("084", OP_type.onClick);
                // The first-tap flag is cleared so the forum badge stays off on later creates.
                sharedPrefs.putBoolean("is_first_icn_bbs_red_dot", false);
                bbsRedDot.setVisibility(View.INVISIBLE);
                dbManager.load();
                // Logged-out users go to CarefullyChosenActivity. Logged-in users go to the main
                // fragment screen when the config flag is set, and otherwise to the view
                // aloneManager picks by login type.
                if(!dbManager.isLogin){
                    this.openActivity(CarefullyChosenActivity.class);
                }else{
                    if(BaseApp.isConfigFlagSet()){
                        BaseApp.appConfig.reload();
                        intent = new Intent();
                        intent.setClass(activityContext,MainFragmentActivity.class);
                        startActivity(intent);
                    }else{
                        if(dbManager.loginType.equalsIgnoreCase("1")){
                            aloneManager.openForTypeOne();
                        }else{
                            aloneManager.openForOtherTypes();
                        }
                    }
                }
                break;
            case R.id.table_overtime_info:
            case R.id.table_holiday_info:

                // The tapped row decides whether HourSelectActivity edits overtime or leave for
                // currentDate; the result comes back to onActivityResult with request code 0.
                String type = "";
                if (v.getId() == R.id.table_overtime_info) {
                    type = "overtime";
                } else if (v.getId() == R.id.table_holiday_info) {
                    type = "leave";
                }
                intent = new Intent();
                intent.setClass(this, HourSelectActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("position", 0);
                intent.putExtra("txt_date", currentDate);
                intent.putExtra("IsFormDetail", false);
                startActivityForResult(intent, 0);

                break;
            case R.id.recordButton:
                // Branches on the button text set by the refresh methods: "记加班" records for
                // currentDate, and any other text (such as "记昨天") records for yesterday's date.
                String tempString = recordButton.getText().toString().trim();
                if(tempString.equalsIgnoreCase("记加班")){
                    intent = new Intent();
                    intent.setClass(this, HourSelectActivity.class);
                    intent.putExtra("type", "overtime");
                    intent.putExtra("position", 0);
                    intent.putExtra("txt_date", currentDate);
                    intent.putExtra("IsFormDetail", false);
                    startActivityForResult(intent, 0);
                    // Matching yesterdayMode to the recorded day lets onResume redraw the same day
                    // after returning.
                    yesterdayMode = false;
                }
                else
                {
                    beforeOneIcon1.setVisibility(View.INVISIBLE);
                    beforeOneIcon2.setVisibility(View.VISIBLE);

                    // The yesterday branch also shows yesterday's date and switches the icons at
                    // once, before the edit screen opens.
                    String yesterdayDate = workRecord.getYesterday().dateText;
                    String txt_date = workRecord.getYesterday().date;
                    todayDateText.setText(yesterdayDate);
                    intent = new Intent();
                    intent.setClass(this, HourSelectActivity.class);
                    intent.putExtra("type", "overtime");
                    intent.putExtra("position", 0);
                    intent.putExtra("txt_date", txt_date);
                    intent.putExtra("IsFormDetail", false);
                    startActivityForResult(intent, 0);
                    yesterdayMode = true;
                }

                break;
            default:
                break;
        }
    }

    final void updatePromoteDot() {
        // The rank defaults to 1, which shows the badge, but the later check hides it whenever
        // "promote_is_show" is false, which is also its default. So with no stored values the
        // badge stays hidden.
        promoteRank = sharedPrefs.getInt("promoteRankingRedDot", 1);
        if (promoteRank>0) {
            slideRedDot.setVisibility(View.VISIBLE);
        } else {
            slideRedDot.setVisibility(View.INVISIBLE);
        }
        if(!sharedPrefs.getBoolean("promote_is_show", false)){
            slideRedDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     *
     * 作用:设置设置图标是否显示小红点的方法
     *
     */
    final void updateFeedbackDot() {
        // The settings badge follows the stored "FeedbackReply" flag alone.
        if (sharedPrefs.getBoolean("FeedbackReply", false)) {
            setupRedDot.setVisibility(View.VISIBLE);
        }
        else
        {
            setupRedDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     *
     * 作用:更新未备份记录数提示的方法
     *
     */
    protected final void updateBackupHint() {
        // The count is read from pkListDao on every call; zero clears and hides the hint, and any
        // other value shows it as the text.
        unbackedCount = pkListDao.getUnbackedCount();
        updateHint.setText(String.valueOf(unbackedCount).toString());
        if (unbackedCount==0) {
            updateHint.setText("");
            updateHint.setVisibility(View.GONE);
        } else {
            updateHint.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws whichever day the user last chose, so returning from an edit screen shows the
        // updated record.
        if (yesterdayMode) {
            refreshYesterday();
        } else {
            refreshToday();
        }



        int tempVersion = Integer.valueOf(summaryType);
        summaryType = "1";
        updateBackupHint();


        // 用户激活统计
        if (!deviceInfo.getBoolean("isActive", false)) {
            // The activation request goes out on each resume until the "isActive" flag is stored
            // as true.
            String log = requestBuilder.buildActiveParams();
            requestHelper.postActive(
                log, new LoginCheckCallback(this));
        }


        // Runs only for logged-out users. The first-time flag is cleared before the config check,
        // so the dialog is tried at most once; if the config flag is set, no dialog shows but the
        // flag is still cleared.
        if(!dbManager.isLogin){
            boolean loginState = dbManager.isLogin;
            firstHongbao = deviceInfo.getBoolean("isfirsthongbao3", true);// 是否需要弹出对话框

            if (firstHongbao) {
                deviceInfo.putBoolean("isfirsthongbao3", false);
                if (!BaseApp.isConfigFlagSet())
                {
                    final AlertDialog DialogOne = new AlertDialog.Builder(this).create();
                    DialogOne.show();
                    DialogOne.setCanceledOnTouchOutside(false);

                    final Window window = DialogOne.getWindow();

                    window.setContentView(R.layout.jjb_hongbao_dialog);

                    final TextView tv_number = (TextView) window.findViewById(R.id.tv_hongbao_dialog_number);
                    final TextView tv_content = (TextView) window.findViewById(R.id.tv_hongbao_dialog_text);

                    final TextView tv_comfirm = (TextView) window.findViewById(R.id.tv_hongbao_dialog_confrim);
                    tv_comfirm.setText("立即登录抽奖");
                    tv_content.setText("恭喜你，获得官方赠送的抽奖红包，请注册登录后抽取~");
                    tv_number.setText("50 元");

                    final ImageView cancelImg = (ImageView) window.findViewById(R.id.iv_hongbao_comm_cancel);
                    cancelImg.setOnClickListener(new FirstLoginCancelListener(this, DialogOne));

                    tv_comfirm.setOnClickListener(new FirstLoginConfirmListener(this, DialogOne));

                }
            }
        }

        downloadService.checkUpdate();

        // Guide one takes precedence, guide two shows only once guide one is done, and with both
        // done the guide layer is hidden.
        firstGuideOne = sharedPrefs.getBoolean("is_first_type_guide_one", true);
        firstGuideTwo = sharedPrefs.getBoolean("is_first_type_guide_two", true);

        if (firstGuideOne) {
            guideAllLayout.setVisibility(View.VISIBLE);
            jjbGuideOne.setVisibility(View.VISIBLE);
            guideFour.setVisibility(View.VISIBLE);
            guideFive.setVisibility(View.GONE);
            jjbGuideTwo.setVisibility(View.INVISIBLE);

            guideOne.setOnClickListener(guideClickListener);
            guideTwo.setOnClickListener(guideClickListener);
            guideThree.setOnClickListener(guideClickListener);
            guideFour.setOnClickListener(guideClickListener);
            jjbGuideOne.setOnClickListener(guideClickListener);

        } else if (firstGuideTwo) {
            guideAllLayout.setVisibility(View.VISIBLE);
            jjbGuideOne.setVisibility(View.INVISIBLE);
            guideFour.setVisibility(View.GONE);
            guideFive.setVisibility(View.VISIBLE);
            jjbGuideTwo.setVisibility(View.VISIBLE);

            guideOne.setOnClickListener(guideClickListener2);
            guideTwo.setOnClickListener(guideClickListener2);
            guideThree.setOnClickListener(guideClickListener2);
            guideFive.setOnClickListener(guideClickListener2);
            guideSix.setOnClickListener(guideClickListener2);
            guideSeven.setOnClickListener(guideClickListener2);
            jjbGuideTwo.setOnClickListener(guideClickListener2);

        } else {
            guideAllLayout.setVisibility(View.GONE);
        }

        // Runs on every resume with the count that updateBackupHint has just refreshed.
        syncData();


        // A logged-in user without the config flag gets a refresh chosen by login type, with the
        // same split as the forum entry in onClick.
        if (dbManager.isLogin) {
            if(BaseApp.isConfigFlagSet()==false){
                if(dbManager.loginType.equalsIgnoreCase("1")){
                    aloneManager.refreshTypeOne(false);
                }else{
                    aloneManager.refreshOtherTypes(false);
                }
            }
        }

        if(BaseApp.isConfigFlagSet()){
            com.dalvario.dgq.easemob.hxchat.activity.ChatNotificationHelper.getInstance().cancelNotifications();
        }

        // With the config flag set, the registration screen opens while registration is neither
        // done nor skipped.
        if(BaseApp.isConfigFlagSet()&&(!DeviceUtil.isRegistrationDone())&&(!DeviceUtil.isRegistrationSkipped())){
            this.openActivity(RegistrationActivity.class);
        }
        updateReddot();

    }

    // to handle the double tap to exit the app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms. For example, presses at down times 1000 and 2500
        // differ by 1500 and finish the screen, while presses at 1000 and 4000 differ by 3000, so
        // the toast shows again and 4000 becomes the new start time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!exitPressed) {
                showToast("再按一次退出");
                firstBackTime = event.getDownTime();
                exitPressed = true;
                return true;
            }
            if(event.getDownTime() - firstBackTime > 2000){
                showToast("再按一次退出");
                firstBackTime = event.getDownTime();
                return true;
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * These listeners are built by field initializers, which run when the instance is constructed,
     * before onCreate attaches them.
     */
    Handler mainHandler = new MainHandler(this);

    /**
     * Attached to the second circle in onCreate, while the overtime listener below goes on the
     * first.
     */
    View.OnClickListener circleTotalListener = new CircleTotalClickListener(this);

    View.OnClickListener circleOvertimeListener = new CircleOvertimeClickListener(this);

    /**
     * The first guide listener is attached in onResume while guide one is showing; showGuideTwo
     * and the guide-two branch switch the same views to the second listener.
     */
    View.OnClickListener guideClickListener = new GuideClickListener(this);

    View.OnClickListener guideClickListener2 = new GuideClickListener2(this);

}
