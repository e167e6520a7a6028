/*
 * Shows a swipeable calendar of attendance cycles, where the user taps days to record overtime,
 * along with an hour and salary summary for the cycle at weekOffset. onStart builds the 1000-page
 * pager and wires every view only once, guarded by a null adapter check, then fills the summary.
 * Each page fragment reports its grid adapter back through the CalendarListener callbacks, and the
 * activity keeps the latest one in dayAdapter. A single tap, or confirming a batch selection,
 * starts HourSelectActivity for a result. onActivityResult then leaves batch mode, reloads the
 * adapter and refreshes the summary, while isBatchMode is pushed into the adapter through
 * setMultiSelect before each redraw.
 */
package com.dalvario.app.calender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.SalaryInDetailActivity;
import com.dalvario.app.common.HourUtil;
import com.dalvario.app.common.PrefsHelper;
import com.dalvario.app.dbmanager.core.CalendarDataDao;
import com.dalvario.app.dbmanager.backup.NumberUtils;
import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.entity.DataOfMonWeek;
import com.dalvario.app.util.DateFormatUtil;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.jjbHome.view.helper.JjbCalendarHelper;
import com.dalvario.dgq.statistics.StatisticsManager;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.widget.pager.transformer.ZoomPageTransformer;
import com.dalvario.modules.licai.Common.Widget.RiseNumberTextView;
import com.dalvario.util.ClickLogger;
import com.dalvario.util.StatusBarUtil;
import com.dalvario.widget.CustomViewPager;
import com.dalvario.widget.ViewPagerScroller;
import com.dalvario.widget.highlight.HighlightBuilder;
import com.dalvario.widget.highlight.component.HighlightComponent;
import com.dalvario.widget.highlight.shape.RoundRectShape;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalenderActivity extends AppCompatActivity implements View.OnClickListener,
        CalendarListener {
    /**
     * Assigned in onStart; the detail, batch and hour-picker paths send numbered click events
     * through it, so they rely on onStart having run first.
     */
    public StatisticsManager trackManager;
    private View backView;
    private ImageView backButton;
    private Button okButton;
    private TextView batchText;
    private TextView cancelText;
    private RelativeLayout topTitleLayout;
    TextView monthText;
    private LinearLayout detailLayout;
    private LinearLayout batchLayout;
    private TextView batchOkText;
    private RiseNumberTextView  salaryText;
    private RiseNumberTextView hoursText;
    private TextView typeText;
    private LinearLayout overtimeDetailLayout;
    private Context context;
    private Activity activity;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private ImageView toLeftArrow;
    private ImageView toRightArrow;
    TextView yearText;
    private LinearLayout monthLayout;
    private TextView attendanceText;
    private LinearLayout titleLayout;

    private CalendarPagerAdapter pagerAdapter;
    /**
     * Grid adapter of the page last reported by a fragment callback or looked up in fragments; all
     * selection changes and reloads go through whichever adapter this currently holds.
     */
    CalendarGridViewAdapter dayAdapter;
    CustomViewPager viewPager;
    /**
     * Handed to every page fragment in getItem so taps and adapter binding come back to this
     * activity; set to this in onStart.
     */
    private CalendarListener fragmentCallback;

    /**
     * True while the user is picking several days; it drives the adapter's multi-select flag, the
     * isMultiSelect extra and whether a single tap opens the hour picker.
     */
    boolean isBatchMode = false;
    /**
     * This class only ever sets it to -1, and it is passed to toggleSelection whenever the
     * selection is reset.
     */
    private int selectedPosition = -1;

    /**
     * Cycle offset used by refreshWeekSummary; 0 is the current attendance cycle.
     */
    int weekOffset = 0;
    /**
     * Page shown first; getItem maps page p to cycle offset p minus 500, so this page is the
     * current cycle.
     */
    int centerPage = 500;
    /**
     * Year, a dash, then the month padded to two digits; Calendar.MONTH is zero-based, hence the
     * plus one when it is built in onStart.
     */
    String currentMonthKey;
    /**
     * Filled by getItem with page index to fragment, so onClick can fetch the grid adapter of the
     * page keyed by centerPage.
     */
    private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
    /**
     * Refreshed after a leave record is saved in onActivityResult.
     */
    private JjbCalendarHelper batchHelper;
    /**
     * Captured when the activity is created; it feeds the year and month labels and the
     * date-picker dialog.
     */
    Calendar calendar = Calendar.getInstance();

    PrefsHelper prefs;
    /**
     * Set to 1 when batch mode is entered; package-private, so other classes in this package may
     * read it.
     */
    int selectMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_activity);
        StatusBarUtil.setColor(this,
                getResources().getColor(R.color.dgq_top_all));
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null == pagerAdapter) {
            pagerAdapter = new CalendarPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Starting in the middle of 1000 pages lets the user swipe roughly 500 cycles back and
            // 499 forward.
            viewPager.setCurrentItem(centerPage);
            ViewPagerScroller scroller = new ViewPagerScroller(this);
            scroller.attach(viewPager);
            viewPager.setPageTransformer(true, new ZoomPageTransformer());

            backView = this.findViewById(R.id.v_back);
            backButton = (ImageView) this.findViewById(R.id.btn_back);
            okButton = (Button) this.findViewById(R.id.btn_ok);
            batchText = (TextView) this.findViewById(R.id.tv_batch);
            cancelText = (TextView) this.findViewById(R.id.tv_jjb_calendar_cancel);
            topTitleLayout = (RelativeLayout) this.findViewById(R.id.RL_topTitle);
            monthText = (TextView) this.findViewById(R.id.tv_month);
            detailLayout = (LinearLayout) this.findViewById(R.id.ll_bottom_item_detail);
            batchLayout = (LinearLayout) this.findViewById(R.id.ll_bottom_item_batch);
            batchOkText = (TextView) this.findViewById(R.id.tv_jjb_calendar_batch_ok);
            salaryText = (RiseNumberTextView) this.findViewById(R.id.tv_jjb_calendar_salary);
            hoursText = (RiseNumberTextView) this.findViewById(R.id.tv_jjb_calendar_hours);
            typeText = (TextView) this.findViewById(R.id.tv_type);
            overtimeDetailLayout = (LinearLayout) this.findViewById(R.id.ll_item_ot_detail);

            toLeftArrow = (ImageView) this.findViewById(R.id.iv_toleft);
            toRightArrow = (ImageView) this.findViewById(R.id.iv_toright);
            yearText = (TextView) this.findViewById(R.id.tv_year);
            monthLayout = (LinearLayout) this.findViewById(R.id.ll_month);
            leftLayout = (LinearLayout) this.findViewById(R.id.ll_toleft);
            rightLayout = (LinearLayout) this.findViewById(R.id.ll_toright);
            attendanceText = (TextView) this.findViewById(R.id.tv_kaoqin);
            titleLayout = (LinearLayout) this.findViewById(R.id.ll_title_content);

            toLeftArrow.setOnClickListener(this);
            toRightArrow.setOnClickListener(this);
            leftLayout.setOnClickListener(this);
            rightLayout.setOnClickListener(this);
            titleLayout.setOnClickListener(this);
            // The bundled font is applied only to the salary figure.
            final Typeface typefaceContent = Typeface.createFromAsset(this.getAssets(),
                    "fonts/Oswald-Regular.ttf");
            salaryText.setTypeface(typefaceContent);
            // Batch mode sets this to false so the page stays fixed during selection; every exit
            // path sets it back to true.
            viewPager.setScanScroll(true);

            // When BaseApp.account_book is 1, the type label is replaced with different wording.
            if (BaseApp.account_book == 1) {
              typeText.setText("已工作 ");
            }

            batchHelper = new JjbCalendarHelper(CalenderActivity.this, CalenderActivity.this);
            cancelText.setOnClickListener(this);
            // First-run guide: the flag is written as 1 before the highlight is shown, so the
            // overlay appears only once even if it is dismissed without action.
            if(SharedPrefs.getInstance().getInt("NAVCALENDER",0)==0){
                SharedPrefs.getInstance().putInt("NAVCALENDER",1);
                showNavSalary(batchText);
            }
            batchText.setOnClickListener(this);
            cancelText.setOnClickListener(this);
            batchOkText.setOnClickListener(this);
            overtimeDetailLayout.setOnClickListener(this);
            backView.setOnClickListener(this);
            backButton.setOnClickListener(this);
            trackManager = StatisticsManager.getInstance();
            currentMonthKey = calendar.get(Calendar.YEAR) + "-" + DateFormatUtil.padTwoDigits( calendar.get(Calendar.MONTH) + 1);
            // Parsing the padded month drops its leading zero; for example, MONTH index 2 gives
            // "03", then 3, then the label "3月".
            monthText.setText(Integer.parseInt(DateFormatUtil.padTwoDigits(calendar.get(Calendar.MONTH) + 1))+"月");
            yearText.setText(calendar.get(Calendar.YEAR) + "年");
            fragmentCallback = this;
            context = this;
            activity = this;
            prefs = new PrefsHelper();
            // The listener receives the activity itself so it can update the title and summary
            // fields on page changes.
            viewPager.setOnPageChangeListener(new CalendarPageChangeListener(this));
            // Shows the summary for weekOffset 0, the current cycle, on first display.
            refreshWeekSummary();
        }
    }

    /**
     * Dims the screen with a translucent black mask and cuts out a rounded-rectangle highlight
     * around the given view, with the nav_calender layout as the guide content;
     * NavHighlightListener handles dismissal.
     */
    public void showNavSalary(View view) {

        HighlightBuilder highlightBuilder = new HighlightBuilder(this);

        highlightBuilder.prepare().setMaskColor(Color.parseColor("#A0000000"))
                .addHighlight(view, R.layout.nav_calender, new RoundRectShape(20F),
                        new HighlightComponent())
                .setListener(new NavHighlightListener(this)).show();
    }

    /**
     * A null data intent is ignored completely; any non-null result restores the normal-mode bars,
     * and only result codes 100 and 400 also reset and reload the day adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        if (data != null) {
            isBatchMode = false;
            okButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            backView.setVisibility(View.VISIBLE);
            monthText.setVisibility(View.VISIBLE);
            monthLayout.setVisibility(View.VISIBLE);
            topTitleLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
            batchLayout.setVisibility(View.GONE);
            cancelText.setVisibility(View.GONE);
            batchOkText.setEnabled(true);
            switch (resultCode) {
                case 100:

                    if (dayAdapter!=null){
                        dayAdapter.setMultiSelect(isBatchMode);
                        // Clears the selection using selectedPosition, which is -1 at this point.
                        dayAdapter.toggleSelection(selectedPosition);
                        dayAdapter.loadData();
                        dayAdapter.dataChanged = true;
                        dayAdapter.selectState = 0;
                        dayAdapter.notifyDataSetChanged();
                        // The leave type chosen in the hour picker, if any.
                        String leaveType = data.getStringExtra("leave_type");
                        refreshWeekSummary();
                        batchText.setVisibility(View.VISIBLE);
                        viewPager.setScanScroll(true);
                        cancelText.setVisibility(View.GONE);
                        // When the recorded leave type is 事假, a two-button prompt explains where
                        // the deduction for it must be set up; it is shown only while the
                        // is_first_com pref is true, and a missing pref counts as true.
                        if (leaveType != null
                                && leaveType.equalsIgnoreCase("事假")) {
                            boolean isFirstCom = prefs.getBoolean("is_first_com",
                                    true);
                            if (isFirstCom) {
                                new ConfirmDialog(context).showTwoButtonDialog("事假设置",
                                        "记录事假后需要设置方能生效，设置路径为：统计——>记月工资——>底部“+扣款”勾选事假，并设置扣款即可。",
                                        "立即设置", "下次设置",
                                        new LeaveSettingListener(CalenderActivity.this));
                            }
                        }
                        // Lets the helper redraw its own view of the calendar data after a record
                        // changes.
                        batchHelper.refresh();
                    }
                    break;

                // Same reset as code 100, but without the summary refresh or the leave prompt.
                case 400:
                    if (dayAdapter!=null){
                        dayAdapter.setMultiSelect(isBatchMode);
                        dayAdapter.toggleSelection(selectedPosition);
                        dayAdapter.dataChanged = true;
                        dayAdapter.loadData();
                        dayAdapter.selectState = 0;
                        dayAdapter.notifyDataSetChanged();
                        batchText.setVisibility(View.VISIBLE);
                        viewPager.setScanScroll(true);
                        cancelText.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Reads the summary for weekOffset. A zero hour or salary value is written as plain "0", while
     * a nonzero value animates up to its target over 800 ms through riseTo.
     */
    final void refreshWeekSummary() {
        DataOfMonWeek data = CalendarDataDao.getCycleSummary(weekOffset);
        if (data.Hour == 0) {
            hoursText.setText("0");
        } else {
            hoursText.setDuration(800);
            // The stored hour value is converted by HourUtil, then rounded to two decimals before
            // animating.
            float mHour = HourUtil.toHours(data.Hour);
            hoursText.riseTo(NumberUtils.roundToTwoDecimals(mHour));
        }

        if (data.Salary == 0) {
            salaryText.setText("0");
        } else {
            salaryText.setDuration(800);
            // The salary is scaled by 100 before Math.round and divided back after, so
            // rounding applies at hundredths. For example, 12.345 becomes 1234.5 before rounding.
            float tl = data.Salary * 100;
            tl = Math.round(tl);
            tl /= 100;
            salaryText.riseTo(tl);
        }

        // Also stores the cycle data in the static weekCalendarData; when the DAO returns null,
        // the attendance label keeps its previous text.
        weekCalendarData = CalendarDataDao.getCycleData(weekOffset);
        if (weekCalendarData != null) {
            // The label reads as the cycle range, from month and day to month and day.
            attendanceText.setText("考勤周期（" + weekCalendarData.dataFromMonth + "月"
                    + weekCalendarData.dataFromDay + "日 - "
                    + weekCalendarData.dataToMonth + "月"
                    + weekCalendarData.dataToDay + "日）");
        }
    }

    /**
     * Static, so it is shared across instances and outlives this activity; refreshWeekSummary
     * overwrites it each time.
     */
    public static CalendarData weekCalendarData;
    /**
     * Overwritten in getItem each time a page fragment is built, so it holds the data of the last
     * page created, which is not always the visible one.
     */
    public static CalendarData dayCalendarData;

    /**
     * Dispatches on the clicked view id, and each control is logged through ClickLogger before it
     * acts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_toleft:
            case R.id.iv_toleft:
                ClickLogger.logClick("日历-月份(上月)",leftLayout,toLeftArrow);
                // Each page is one cycle, so the arrows move back or forward by one cycle;
                // ViewPager clamps the index to the range 0 to 999.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.ll_toright:
            case R.id.iv_toright:
                ClickLogger.logClick("日历-月份(下月)",rightLayout,toRightArrow);
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            case R.id.btn_back:
                // This back control finishes without logging, unlike v_back below.
                finish();
                break;
            case R.id.v_back:
                ClickLogger.logClick("日历-返回",backView);
                finish();
                break;
            case R.id.ll_item_ot_detail:
                ClickLogger.logClick("日历-明细",overtimeDetailLayout);
                trackManager.onEvent("551", OpType.onClick);
                Intent intent = new Intent();
                intent.setClass(context, SalaryInDetailActivity.class);
                startActivity(intent);
                // Clears the isCalendarDetailRed flag once the detail screen has been opened.
                prefs.putBoolean("isCalendarDetailRed", false);
                break;
            // Entering batch mode hides the navigation, locks swiping and greys out the confirm
            // button until onCalendarDaySelected counts at least one selected day; the dialog
            // reminds the user to record weekday and weekend overtime separately.
            case R.id.tv_batch:
                ClickLogger.logClick("日历-批量",batchText);
                if (!isBatchMode) {
                    trackManager.onEvent("549", OpType.onClick);
                    isBatchMode = true;
                    batchText.setVisibility(View.GONE);
                    viewPager.setScanScroll(false);
                    cancelText.setVisibility(View.VISIBLE);
                    okButton.setText("请选择批量记录的日期");
                    okButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.GONE);
                    backView.setVisibility(View.GONE);
                    monthText.setVisibility(View.GONE);
                    monthLayout.setVisibility(View.GONE);
                    topTitleLayout.setLayoutAnimation(CalendarAnimationUtil.createLayoutAnimation());

                    detailLayout.setVisibility(View.GONE);
                    batchLayout.setVisibility(View.VISIBLE);
                    batchOkText.setEnabled(false);
                    batchOkText.setBackgroundColor(Color.parseColor("#E6E6E6"));
                    //批量点击弹出dialog分别记录平时加班、周末加班
                    ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    selectMode=1;
                    confirmDialog.showSingleButtonDialog(0,"因为加班倍数不同，请分别批量记录平时加班和周末加班",
                            "确定",
                            new BatchHintListener(CalenderActivity.this));
                } else {
                    // Leaving through this branch resets the bottom bars and title; the batch
                    // button and swiping are restored by the cancel handler or onActivityResult.
                    isBatchMode = false;
                    detailLayout.setVisibility(View.VISIBLE);
                    batchLayout.setVisibility(View.GONE);
                    cancelText.setVisibility(View.GONE);
                    okButton.setVisibility(View.GONE);
                    topTitleLayout.setVisibility(View.VISIBLE);
                }
                //取centerPage对应页面的dayAdapter
                if (fragments.containsKey(centerPage)){
                    dayAdapter = ((CalendarPageFragment)fragments.get(centerPage)).getDayAdapter();
                }
                // Any earlier selection is dropped on both entry and exit, and
                // notifyDataSetChanged redraws the grid with the new mode.
                selectedPosition = -1;
                if (dayAdapter != null){
                    dayAdapter.setMultiSelect(isBatchMode);
                    dayAdapter.toggleSelection(selectedPosition);
                    dayAdapter.selectState = 0;
                    //刷新，因为将批量模式也传入了
                    dayAdapter.notifyDataSetChanged();
                }
                break;
            // Cancel fully restores normal mode, the same visible state onActivityResult sets, and
            // clears the selection.
            case R.id.tv_jjb_calendar_cancel:
                batchText.setVisibility(View.VISIBLE);
                viewPager.setScanScroll(true);
                cancelText.setVisibility(View.GONE);
                okButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                backView.setVisibility(View.VISIBLE);
                monthText.setVisibility(View.VISIBLE);
                monthLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.VISIBLE);
                batchLayout.setVisibility(View.GONE);
                isBatchMode = false;
                okButton.setVisibility(View.GONE);
                topTitleLayout.setVisibility(View.VISIBLE);
                selectedPosition = -1;
                if (fragments.containsKey(centerPage)){
                    dayAdapter = ((CalendarPageFragment)fragments.get(centerPage)).getDayAdapter();
                }
                dayAdapter.setMultiSelect(isBatchMode);
                dayAdapter.toggleSelection(selectedPosition);
                dayAdapter.selectState = 0;
                //取消
                dayAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_title_content:
                // The picker is given the shared calendar; DatePickListener handles the chosen
                // date.
                DateChooseDialog pickerDialog = new DateChooseDialog(context, calendar,
                        new DatePickListener(this));
                pickerDialog.show();
                break;
            case R.id.tv_jjb_calendar_batch_ok:if (fragments.containsKey(centerPage)){
                dayAdapter = ((CalendarPageFragment)fragments.get(centerPage)).getDayAdapter();
            }
            // Position -1 means no single tapped day, so the hour picker works from the selected
            // dates instead.
            openHourSelect(-1);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the HourSelectActivity request for one day or for the batch selection, using request
     * code 0; onActivityResult handles what comes back. The date extra is the last selected date
     * when the selection list has any entries, so with three selected days it is the third;
     * otherwise it is the date at position.
     */
    private void openHourSelect(int position) {
        trackManager.onEvent("550", OpType.onClick);
        ArrayList<String> calenderList = dayAdapter.getSelectedDates();
        String txt_date = dayAdapter.getDateString(position);
        Intent intent = new Intent();
        intent.setClass(context, HourSelectActivity.class);
        intent.putExtra("type", "overtime");
        intent.putExtra("fromWhere", 1);
        intent.putExtra("isMultiSelect", isBatchMode);
        intent.putExtra("position", position);
        if (null != calenderList && calenderList.size() > 0) {
            intent.putExtra("txt_date", calenderList.get(calenderList.size() - 1));
        } else {
            intent.putExtra("txt_date", txt_date);
        }
        // The full selection list is sent as well, so the picker can apply the hours to every
        // chosen day.
        intent.putStringArrayListExtra("selectDayStr", calenderList);
        intent.putExtra("week_day", "");
        intent.putExtra("IsFormDetail", true);
        intent.putExtra("pos_clicked", position);

        // Started through the activity field, which onStart sets to this activity.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Fixed 1000 pages; the state adapter can drop fragments that are off screen and recreate them
     * through getItem.
     */
    private final class CalendarPagerAdapter extends FragmentStatePagerAdapter {
        public CalendarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {

            return 1000;

        }

        @Override
        public final Fragment getItem(final int position) {

            // 第500页对应偏移0的考勤周期
            dayCalendarData = CalendarDataDao.getCycleData(position - 500);
            Fragment fragment = CalendarPageFragment.newInstance(position, fragmentCallback,
                    dayCalendarData);
            // Recording the fragment here lets onClick reach that page's grid adapter later.
            fragments.put(position, fragment);
            return fragment;
        }
    }

    /**
     * Called by a page fragment when a day is tapped. A non-null adapter replaces the stored one,
     * the tap toggles that day, and the confirm button is enabled only while at least one day is
     * selected. Outside batch mode, the tap opens the hour picker right away.
     */
    @Override
    public final void onCalendarDaySelected(int position, CalendarGridViewAdapter dayAdapter) {
        if (dayAdapter != null){
            this.dayAdapter = dayAdapter;
        }
        // If the fragment passes null, the previously stored adapter is used instead.
        this.dayAdapter.setMultiSelect(isBatchMode);
        this.dayAdapter.toggleSelection(position);
        this.dayAdapter.selectState = 0;
        this.dayAdapter.notifyDataSetChanged();
        int count = this.dayAdapter.getSelectedCount();
        if (count > 0){
            batchOkText.setEnabled(true);
            batchOkText.setBackgroundResource(R.drawable.color_046fdb_background);
        }else {
            batchOkText.setEnabled(false);
            batchOkText.setBackgroundColor(Color.parseColor("#E6E6E6"));
        }
        if (!isBatchMode){
            //判断哪个选择的日期
            openHourSelect(position);
        }
    }

    /**
     * Page fragments report their adapter here once it is bound; a null adapter is ignored and the
     * previous one is kept.
     */
    @Override
    public final void onAdapterBound(CalendarGridViewAdapter dayAdapter) {
        if (dayAdapter != null){
            this.dayAdapter = dayAdapter;
        }
    }

}
