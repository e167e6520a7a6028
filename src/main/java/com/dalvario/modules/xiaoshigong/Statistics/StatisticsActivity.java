/*
 * Shows one month's hour-work summary: its date range, total pay, days and hours worked, and the
 * list of entries in that range. The month is an offset from the current month that the arrow
 * buttons change, and WorkHourStore turns the offset into a date range and supplies totals and
 * entries for it. Total pay is also drawn as an arc that fills step by step to its share of 5000,
 * capped at 100, while the pay number counts up over about the same time. The animation starts 300
 * ms after the window gains focus and again after each month change.
 */
package com.dalvario.modules.xiaoshigong.Statistics;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.calender.CalendarUtils;
import com.dalvario.app.dbmanager.backup.NumberUtils;
import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.greendao.bean.xsg.OtEntity;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.view.RewriteListView;
import com.dalvario.modules.licai.Common.Widget.RiseNumberTextView;
import com.dalvario.modules.xiaoshigong.data.WorkHourStore;
import com.dalvario.modules.xiaoshigong.Statistics.model.XsgTotalData;
import com.dalvario.widget.dataSummaryArcProgress.ArcProgress;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StatisticsActivity extends CustomBaseActivity {
    private ImageView backButton;
    private LinearLayout leftButton;
    private LinearLayout rightButton;
    private RewriteListView listView;
    private TextView dateText;

    private TextView daysText;
    private TextView hoursText;

    private ArcProgress progressView;
    private RiseNumberTextView salaryText;
    private TextView emptyView;


    private List<OtEntity> otList = new ArrayList<OtEntity>();
    private Timer timer;
    private Calendar calendar;

    private String dateRange;
    private float salary;

    private HourWageAdapter adapter;
    private int percent;

    /**
     * Approximate total animation time in ms; calcInterval sets it to 600 or 800 and startProgress
     * then uses it as the number animation's duration.
     */
    private int intervalBase = 1000;
    /**
     * Set true when the share is 0; a ProgressTask still running then puts the arc and amount back
     * to 0 on each tick.
     */
    private boolean finished;
    /**
     * Months relative to now, moved together with calendar; this value, not calendar, picks the
     * data range.
     */
    private int monthOffset = 0;

    private CalendarData currentData;

    @Override
    protected int getLayoutID() {
        return R.layout.xsg_my_ot_sum;
    }

    @Override
    protected void initViews() {

        listView = (RewriteListView) getViewByID(R.id.lv_ot_sum);
        progressView = (ArcProgress) findViewById(R.id.mProgress);
        salaryText = (RiseNumberTextView) findViewById(R.id.tv_tt_money);

        daysText = (TextView) findViewById(R.id.tv_tt_days);
        hoursText = (TextView) findViewById(R.id.tv_tt_hours);

        leftButton = (LinearLayout)getViewByID(R.id.ll_toleft);
        rightButton = (LinearLayout)getViewByID(R.id.ll_toright);
        dateText = (TextView)getViewByID(R.id.tv_current_date);
        backButton = (ImageView)getViewByID(R.id.btn_ot_sum_back);
        emptyView = (TextView) getViewByID(R.id.tv_empty);
    }

    @Override
    protected void initEvents() {
        calendar = Calendar.getInstance();
        refreshDate();

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                calendar = CalendarUtils.previousMonth(calendar);
                monthOffset--;

                refreshDate();
                startProgress();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                calendar = CalendarUtils.nextMonth(calendar);
                monthOffset++;

                refreshDate();
                startProgress();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        listView.setEmptyView(emptyView);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void updatePercent() {
        // Share of 5000 as a whole percent: salary 30 gives 0.6, truncated to 0 and raised to 1 so
        // any pay still shows; salary 12000 gives 240, capped at 100.
        float tempPercent = NumberUtils.roundToTwoDecimals(salary / 5000 * 100);
        percent = (int) tempPercent;

        if (tempPercent == 0) percent = 0;
        else if (percent > 100) percent = 100;
        else if (percent == 0) percent = 1;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startProgress();
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // The handler ignores the message code and restarts the animation 300 ms later.
            handler.sendMessageDelayed(handler.obtainMessage(2), 300);
        }
    }

    private void refreshDate() {

        currentData = WorkHourStore.getCalendarData(monthOffset);
        // With no data for this offset, the date text, totals and list keep showing the previous
        // range.
        if (currentData == null) return;

        dateRange = calendar.get(Calendar.YEAR) + "年" + CalendarUtils.formatMonth(calendar.get(Calendar.MONTH) + 1) + "月";
        // Two-digit month and day for both ends, for example 03.26-04.25, taken from the store
        // rather than from calendar.
        String dateStr = String.format("%02d", currentData.dataFromMonth) + "." + String.format("%02d", currentData.dataFromDay) + "-"
                        + String.format("%02d", currentData.dataToMonth) + "." + String.format("%02d", currentData.dataToDay);
        dateText.setText(dateStr);

        loadStatistics();
    }

    private void loadStatistics() {

        XsgTotalData totalData = WorkHourStore.getTotalData(currentData.dataFrom, currentData.dataTo);

        // Without totals, pay, days and hours all show 0.
        if (totalData != null) {
            salary = totalData.Salary;
            salaryText.setText(salary+"");

            daysText.setText(Html.fromHtml("已工作 <font><strong>" + totalData.Days + "</strong></font> 天"));
            hoursText.setText(Html.fromHtml("已工作 <font><strong>" + totalData.Hour + "</strong></font> 小时"));
        } else {
            salary = 0;
            salaryText.setText("0");

            daysText.setText(Html.fromHtml("已工作 <font><strong>0</strong></font> 天"));
            hoursText.setText(Html.fromHtml("已工作 <font><strong>0</strong></font> 小时"));
        }

        this.otList = WorkHourStore.getOtList(currentData.dataFrom, currentData.dataTo);

        // A new adapter is built on each load; the empty view set in initEvents shows when the
        // list is empty.
        adapter = new HourWageAdapter(otList, R.layout.static_item);
        listView.setAdapter(adapter);
    }

    private long calcInterval(int progress) {
        DecimalFormat df = new DecimalFormat("00");
        // Delay per one-percent step so a full run takes about intervalBase ms: progress 25 gives
        // 600 / 25 = 24 ms for 25 steps, progress 100 gives 8 ms for 100 steps. Formatting with 00
        // and parsing back keeps the value.
        if (progress < 50) intervalBase = 600;
        else intervalBase = 800;
        long i = Long.parseLong(df.format(intervalBase / progress));
        return i;
    }

    private void startProgress() {
        updatePercent();

        // calcInterval divides by percent, so zero goes to the branch below.
        if (percent != 0) {
            long interval = calcInterval(percent);

            // A running timer is stopped and the arc and number animation reset, so month switches
            // do not stack animations.
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;

                progressView.setProgress(0);
                salaryText.getFloatAnim().cancel();
            }

            salaryText.setEndFlag(false);
            finished = false;
            timer = new Timer();
            ProgressTask task = new ProgressTask(progressView, percent, timer);
            // Ticks start at once with a fixed delay; calcInterval has already set intervalBase
            // for the duration below.
            timer.schedule(task, 0, interval);
            salaryText.setDuration(intervalBase);
            salaryText.animateTo(salary);

        } else {
            finished = true;

            salaryText.setEndFlag(true);
            salaryText.setText("0");
            progressView.setProgress(0);
        }

    }

    /**
     * Steps the arc from 0 up to target, one percent per tick, then cancels the timer it was
     * given.
     */
    class ProgressTask extends TimerTask {
        private int count = 0;
        private ArcProgress progressView;
        private int target;
        private Timer timer;

        public ProgressTask(ArcProgress progressView, int target, Timer timer) {
            count = 0;
            this.progressView = progressView;
            this.target = target;
            this.timer = timer;
        }

        @Override
        public void run() {
            // Timer ticks run off the main thread, so view changes and count updates are posted to
            // the UI thread.
            StatisticsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (count == target) {
                        timer.cancel();
                        return;
                    }
                    count++;
                    progressView.setProgress(count);

                    if (finished) {
                        salaryText.setEndFlag(true);
                        StatisticsActivity.this.progressView.setProgress(0);
                        salaryText.setText("0");
                    }
                }
            });
        }
    }

}
