/*
 * Shows a swipeable calendar as a 1000-page ViewPager whose fragments are built per page position,
 * starting on page 500. dayOffset tracks how far the selected page is from 500, and it keys the
 * background DAO loads of monthly hours, salary and attendance period shown under the pager.
 * Tapping the title opens DateChooseDialog, and the chosen year and month are converted into a
 * page jump relative to currentPage. The batch button toggles a batch-selection mode, shared with
 * other components through EventBus: the activity posts CalMore and ToSelectMore and receives
 * ActMore. A daily bonus icon and two one-time guide overlays are driven by stored preferences.
 */
package com.dalvario.app.calender;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.app.SalaryInDetailActivity;
import com.dalvario.app.base.SafeClickListener;
import com.dalvario.app.calender.model.ActMore;
import com.dalvario.app.calender.model.CalMore;
import com.dalvario.app.calender.model.ToSelectMore;
import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.entity.DataOfMonWeek;
import com.dalvario.app.dbmanager.backup.NumberUtils;
import com.dalvario.app.frontCover.FrontCoverNavigator;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.util.MoneyUtils;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.jjbHome.model.AlipayBonusBean;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.dgq.widget.CAlterDialog;
import com.dalvario.model.JjbInit;
import com.dalvario.modules.licai.Common.Widget.RiseNumberTextView;
import com.dalvario.modules.xiaoshigong.calendar.OnSaveListener;
import com.dalvario.util.AsyncExecutor;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.CustomViewPager;
import com.dalvario.widget.highlight.HighLight;
import com.dalvario.widget.highlight.position.CalendarGuidePosition;
import com.dalvario.widget.highlight.position.LeftArrowGuidePosition;
import com.dalvario.widget.highlight.shape.CalendarGuideShape;
import com.dalvario.widget.highlight.shape.LeftArrowGuideShape;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日历界面：ViewPager+Fragment 实现可横向滑动切换月份的日历
 */
public class JjbCalenderActivity extends CustomBaseActivity implements View.OnClickListener, OnSaveListener {
    private RelativeLayout titleLayout;
    private LinearLayout monthLayout;
    private TextView detailText, typeText;
    private CustomViewPager calendarPager;
    private LinearLayout prevMonthLayout;
    private ImageView prevMonthIcon;
    private LinearLayout nextMonthLayout;
    private Button okButton;
    private TextView dateTitleText, batchText, attendanceText;
    private ImageView backButton;
    /**
     * Page index last seen by onPageSelected. It starts on the adapter's start page.
     */
    private int currentPage = 500;
    private int dayOffset = 0; // 相对当前月份的偏移量
    /**
     * Month of the selected page. The title text and the month-chooser dialog both read it.
     */
    private Calendar currentCalendar;
    private String currentYearMonth;
    private ImageView alipayBonusIcon, alipayBonusOpenIcon;
    private AlipayBonusBean alipayBonus;
    private String todayDate;
    private RiseNumberTextView salaryText, hoursText;
    /**
     * Batch-mode flag. This same instance is posted on EventBus each time the mode is entered or
     * left.
     */
    private CalMore multiSelectState;
    /**
     * Monthly hours and salary from the last setActData result that was not discarded.
     */
    DataOfMonWeek monthWeekData;
    /**
     * Attendance period for the selected offset. Both background loads set it, and
     * showLastMonthTips reads it.
     */
    private CalendarData periodData;
    private boolean isNewInstall; // 是否新安装
    /**
     * Suppresses the previous-month tip during the session in which the first-run guide was shown.
     */
    private boolean navShown; // 导航页是否显示中

    @Override
    protected int getLayoutID() {
        return R.layout.jjb_calendar_actovity;
    }

    @Override
    protected void initViews() {
        batchText = (TextView) findViewById(R.id.tv_batch);
        typeText = (TextView) findViewById(R.id.tv_type);
        calendarPager = (CustomViewPager) findViewById(R.id.ca_jjb_content);
        titleLayout = (RelativeLayout) findViewById(R.id.RL_topTitle);
        okButton = (Button) findViewById(R.id.btn_ok);
        backButton = (ImageView) findViewById(R.id.btn_back);
        alipayBonusIcon = (ImageView) findViewById(R.id.iv_alipay_bonus);
        alipayBonusOpenIcon = (ImageView) findViewById(R.id.iv_alipay_bonus_open);
        monthLayout = (LinearLayout) findViewById(R.id.ll_month);
        detailText = (TextView) findViewById(R.id.rl_bottom);
        prevMonthLayout = (LinearLayout) findViewById(R.id.ll_toleft);
        prevMonthIcon = (ImageView) findViewById(R.id.iv_toleft);
        nextMonthLayout = (LinearLayout) findViewById(R.id.ll_toright);
        dateTitleText = (TextView) findViewById(R.id.tv_title_date);
        attendanceText = (TextView) findViewById(R.id.tv_kaoqin);
        salaryText = (RiseNumberTextView) findViewById(R.id.tv_jjb_calendar_salary);
        hoursText = (RiseNumberTextView) findViewById(R.id.tv_jjb_calendar_hours);


        //首次安装，展示新手引导
        isNewInstall = sp.getBoolean("is_new_install", false);
        // The preference is set to 1 on the first visit whether or not this is a new install. The
        // guide can therefore appear only on the very first visit, and only for new installs.
        if (SharedPrefs.getInstance().getInt("NAVCALENDER", 0) == 0) {
            SharedPrefs.getInstance().putInt("NAVCALENDER", 1);
            if (isNewInstall) {
                showNavSalary(calendarPager);//显示导航
                navShown = true;
            }
        }

        //会计模式
        if (BaseApp.account_book == 1) {
            typeText.setText("已工作 ");
        }


    }


    /**
     * Dims the screen with a translucent black mask and lays the nav_calender guide layout over
     * the given view. The callback does nothing.
     */
    public void showNavSalary(final View view) {
        HighLight mHightLight = new HighLight(this)
                .setAutoRemove(true)
                .setMaskColor(Color.parseColor("#A0000000"))
                .addHighLight(view, R.layout.nav_calender,

                        new CalendarGuidePosition(20f),
                        new CalendarGuideShape())
                .setCallback(new HighLight.Callback() {

                    @Override
                    public void onCallback() {
                    }

                });
        mHightLight.show();
    }

    @Override
    protected void initEvents() {
        // 根据今天是否已打开过红包切换红包图标
        todayDate = DateUtils.formatDate(new Date());
        // bonus_date holds the date the closed bonus icon was last tapped, so the opened icon
        // shows for the rest of that day.
        if (todayDate.equals(sp.getString("bonus_date", ""))) {
            alipayBonusOpenIcon.setVisibility(View.VISIBLE);
            alipayBonusIcon.setVisibility(View.GONE);
        } else {
            alipayBonusOpenIcon.setVisibility(View.GONE);
            alipayBonusIcon.setVisibility(View.VISIBLE);
        }

        // The title starts from page 500's month. The month number is parsed back to an int so the
        // title shows the plain number.
        currentCalendar = CalendarUtils.getMonthByPosition(currentPage);
        dateTitleText.setText(currentCalendar.get(Calendar.YEAR) + "年"
                + Integer.parseInt(CalendarUtils.formatMonth(currentCalendar.get(Calendar.MONTH) + 1)) + "月");

        // 月收益信息
        setActData();


        //日历切换模式
        multiSelectState = new CalMore();
        // The page starts outside batch mode, so the detail button opens the detail screen.
        multiSelectState.isMore = false;

        CalendarPagerAdapter calendarAdapter = new CalendarPagerAdapter(getSupportFragmentManager());
        calendarPager.setAdapter(calendarAdapter);
        // Starting on page 500 matches currentPage = 500 and dayOffset = 0.
        calendarPager.setCurrentItem(500);
        calendarPager.setScanScroll(true);
        // Keeps one page on each side of the visible page alive.
        calendarPager.setOffscreenPageLimit(1);
        batchText.setOnClickListener(this);
        detailText.setOnClickListener(new SafeClickListener() {

            @Override
            protected void onSafeClick(View v) {
                //判断是否为批量处理模式
                if (multiSelectState.isMore) {
                    //发送消息
                    ToSelectMore to = new ToSelectMore();
                    // In batch mode this button confirms the chosen days. Subscribers receive a
                    // ToSelectMore with the current page offset.
                    to.toHourSelect = true;
                    to.pos = dayOffset;
                    EventBus.getDefault().post(to);
                } else {
                    EventTracker.trackEvent("日历-明细", detailText);
                    dgq_mgr.onEvent("551", OpType.onClick);
                    Intent intent = new Intent();
                    intent.setClass(context, SalaryInDetailActivity.class);
                    // The detail screen receives both the page offset and the raw page index.
                    intent.putExtra("Date_TODAY", dayOffset);
                    intent.putExtra("POSNUM", currentPage);
                    startActivity(intent);
                    jjb_sp.putBoolean("isCalendarDetailRed", false);
                }
            }
        });
        backButton.setOnClickListener(this);
        prevMonthLayout.setOnClickListener(this);
        nextMonthLayout.setOnClickListener(this);
        alipayBonusIcon.setOnClickListener(this);
        alipayBonusOpenIcon.setOnClickListener(this);
        dateTitleText.setOnClickListener(this);
        setOnClickListener(this, batchText, backButton, prevMonthLayout, nextMonthLayout, dateTitleText);

        calendarPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Title and currentCalendar follow the newly selected page, so the month chooser
                // later starts from it.
                currentCalendar = CalendarUtils.getMonthByPosition(position);
                currentYearMonth = currentCalendar.get(Calendar.YEAR) + "-"
                        + CalendarUtils.formatMonth(currentCalendar.get(Calendar.MONTH) + 1);
                dateTitleText.setText(currentCalendar.get(Calendar.YEAR) + "年"
                        + Integer.parseInt(CalendarUtils.formatMonth(currentCalendar.get(Calendar.MONTH) + 1)) + "月");

                // The offset moves by the page delta. For example, going from 500 to 497 takes it
                // from 0 to -3, and going on to 499 takes it to -1. Reselecting the same page sets
                // it to 0.
                if (currentPage > position) {
                    dayOffset = dayOffset - (currentPage - position);
                } else if (currentPage < position) {
                    dayOffset = dayOffset + (position - currentPage);
                } else if (position == currentPage) {
                    dayOffset = 0;
                }
                //异步加载数据，传入日历偏移量
                setActData();
                // currentPage is updated only after the delta above, because the delta needs the
                // previous page.
                currentPage = position;

                // A separate load of only the attendance period for the new offset. The text is
                // updated only when the result is non-null.
                AsyncExecutor.execute(new AsyncExecutor.AsyncTask() {

                    @Override
                    public Object doInBackground() {
                        return loadCalendarData();
                    }

                    public CalendarData loadCalendarData() {
                        CalendarData get = DaoManager.getInstance().getCalendarData(dayOffset);

                        return get;
                    }
                }, new AsyncExecutor.AsyncCallback() {
                    @Override
                    public void onSuccess(Object ob) {
                        periodData = (CalendarData) ob;
                        if (periodData != null) {
                            attendanceText.setText("考勤周期（"
                                    + (periodData.dataFromMonth)
                                    + "月"
                                    + (periodData.dataFromDay)
                                    + "日 - "
                                    + (periodData.dataToMonth)
                                    + "月"
                                    + (periodData.dataToDay) + "日）");
                        }
                    }

                    @Override
                    public void onError(String ex) {
                    }

                });
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });

        alipayBonus = JjbInit.getAlipayBonus(1);// 获取日历红包的图片
        // Without bonus data both icons are hidden, so neither bonus click case can be reached.
        if (alipayBonus != null) {
            setImageView(alipayBonusIcon, alipayBonus.picture);
            setImageView(alipayBonusOpenIcon, alipayBonus.picture);
        } else {
            alipayBonusIcon.setVisibility(View.GONE);
            alipayBonusOpenIcon.setVisibility(View.GONE);
        }

    }

    /**
     * 考勤周期开始后5天内，显示一次上月按钮的新手引导
     */
    private void showLastMonthTips() {
        if (periodData != null) {
            // Builds the period start as yyyy-MM-dd with a zero-padded month and day, then counts
            // the days from it to today.
            int day = DateUtils.daysBetween(periodData.dataFromYear + "-" + String.format("%02d", periodData.dataFromMonth) + "-" + String.format("%02d", periodData.dataFromDay), DateUtils.getTodayDate());
            boolean navYearDataShow = SharedPrefs.getInstance().getBoolean("is_show_last_rili_tips", true);
            // Shows the tip when today is day 0 to 4 of the period and the one-time flag is still
            // set. For example, a period starting on the 1st, viewed on the 4th, gives 3, so the
            // tip shows. The flag is cleared before showing.
            if (day >= 0 && day < 5 && navYearDataShow) {
                SharedPrefs.getInstance().putBoolean("is_show_last_rili_tips", false);//只显示一次
                // The guide is anchored on the previous-month arrow.
                new HighLight(this)
                        .setAutoRemove(true)
                        .setMaskColor(Color.parseColor("#A0000000"))
                        .addHighLight(prevMonthIcon, R.layout.nav_calender_left,
                                new LeftArrowGuidePosition(20f),
                                new LeftArrowGuideShape())
                        .setCallback(new HighLight.Callback() {

                            @Override
                            public void onCallback() {
                            }

                        })
                        .show();
            }
        }

    }


    public void setActData() {
        // The offset is captured at call time, so a result that arrives after the user has moved
        // to another page can be detected.
        final int offset = dayOffset;
        AsyncExecutor.execute(new AsyncExecutor.AsyncTask() {
            @Override
            public Object doInBackground() {
                // The month data is loaded here and assigned to monthWeekData in onSuccess.
                DataOfMonWeek weekData = DaoManager.getInstance().getMonthWeekData(
                        offset);
                // Both results travel back in one array: index 0 holds the month totals and index
                // 1 holds the attendance period.
                return new Object[]{weekData, loadCalendarData()};
            }

            public CalendarData loadCalendarData() {
                CalendarData get = DaoManager.getInstance().getCalendarData(offset);

                return get;
            }
        }, new AsyncExecutor.AsyncCallback() {
            @Override
            public void onSuccess(Object ob) {
                // Drops a stale result. When the page changed during the load, onPageSelected has
                // already started a newer setActData for the new offset.
                if (offset != dayOffset) {
                    return;
                }
                Object[] result = (Object[]) ob;
                monthWeekData = (DataOfMonWeek) result[0];
                periodData = (CalendarData) result[1];
                attendanceText.setText("考勤周期（"
                        + (periodData.dataFromMonth)
                        + "月"
                        + (periodData.dataFromDay)
                        + "日 - "
                        + (periodData.dataToMonth)
                        + "月"
                        + (periodData.dataToDay) + "日）");
                // A zero value is set as plain "0". Any other value animates up over 800 ms to the
                // value rounded to two decimals.
                if (0.0f == monthWeekData.Hour) {
                    hoursText.setText("0");
                } else {
                    hoursText.setDuration(800);
                    hoursText.riseTo(NumberUtils.roundToTwoDecimals(MoneyUtils.round(monthWeekData.Hour)));
                }

                if (0.0f == monthWeekData.Salary) {
                    salaryText.setText("0");
                } else {
                    salaryText.setDuration(800l);
                    salaryText.riseTo(NumberUtils.roundToTwoDecimals(monthWeekData.Salary));
                }

                //新安装且未显示导航时，提示上月引导
                if (isNewInstall && !navShown) {
                    showLastMonthTips();
                }
            }

            @Override
            public void onError(String ex) {
            }

        });
    }


    /**
     * 事件处理
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                EventTracker.trackEvent("日历-返回", backButton);
                finish();
                break;
            case R.id.ll_toleft:
                EventTracker.trackEvent("日历-月份(上月)", prevMonthLayout);
                // Moving the pager fires onPageSelected, which updates the title, the offset and
                // the data.
                calendarPager.setCurrentItem(calendarPager.getCurrentItem() - 1);
                break;
            case R.id.ll_toright:
                EventTracker.trackEvent("日历-月份(下月)", nextMonthLayout);
                calendarPager.setCurrentItem(calendarPager.getCurrentItem() + 1);
                break;
            case R.id.iv_alipay_bonus:
                EventTracker.trackEvent("支付宝红包入口-日历", alipayBonusIcon);
                // Recording today here makes initEvents show the opened icon on later visits the
                // same day.
                sp.putString("bonus_date", DateUtils.formatDate(new Date()));
                if (alipayBonus != null) {
                    FrontCoverNavigator.handleUriText(context, alipayBonus.action_key, alipayBonus.action_value);
                }
                alipayBonusIcon.setVisibility(View.GONE);
                alipayBonusOpenIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_alipay_bonus_open:
                EventTracker.trackEvent("支付宝红包入口-日历", alipayBonusIcon);
                // Tapping the opened icon only swaps the icons back; bonus_date stays set.
                alipayBonusIcon.setVisibility(View.VISIBLE);
                alipayBonusOpenIcon.setVisibility(View.GONE);
                break;
            //  月份选择
            case R.id.tv_title_date:
                if (BaseApp.account_book == 0) {
                    EventTracker.trackEvent("日历—选择月份", dateTitleText);
                }


                // The dialog opens on the displayed month, and both callbacks turn its answer into
                // a page jump from currentPage.
                DateChooseDialog dateChooseDialog = new DateChooseDialog(context, currentCalendar,
                        new DateChooseDialog.DateSelectListener() {

                            @Override
                            public void Confirm(String year, String month) {
                                if (!StringUtil.isEmpty(year) && !StringUtil.isEmpty(month)) {
                                    if (BaseApp.account_book == 0) {
                                        EventTracker.trackEvent("日历-选择月份-确定", dateTitleText);
                                    }
                                    int year2 = Integer.parseInt(year);
                                    int month2 = Integer.parseInt(month);
                                    int year1 = currentCalendar.get(Calendar.YEAR);
                                    int month1 = currentCalendar.get(Calendar.MONTH) + 1;
                                    // A positive YD means the chosen year is earlier. The steps
                                    // back are the whole years in between, plus the months elapsed
                                    // in the shown year, plus the months after the chosen month.
                                    // For example, from 2024-03 to 2022-11: YD=2, so 12 + 3 + 1 =
                                    // 16 pages back.
                                    int YD = year1 - year2;
                                    if (YD > 0) {
                                        calendarPager.setCurrentItem(currentPage - ((YD - 1) * 12
                                                + (month1 + (12 - month2))));
                                    } else if (YD == 0) {
                                        // Same year: the jump is the month difference, for example
                                        // 3 to 8 gives 5 pages forward.
                                        int MD = Math.abs(month1 - month2);
                                        if (month1 > month2) {
                                            calendarPager.setCurrentItem(currentPage - MD);
                                        } else {
                                            calendarPager.setCurrentItem(currentPage + MD);
                                        }
                                    } else if (YD < 0) {
                                        // A later year mirrors the case above. For example, from
                                        // 2023-10 to 2024-02: 0 + 2 + 2 = 4 pages forward.
                                        int currentInt = Math.abs(YD);
                                        int selected = (currentInt - 1) * 12 + (month2 + (12 - month1));
                                        calendarPager.setCurrentItem(currentPage + selected);
                                    }
                                }
                            }

                            @Override
                            public void onTodaySelected(String year, String month) {
                                if (BaseApp.account_book == 0) {
                                    EventTracker.trackEvent("日历-选择月份-回到今天", dateTitleText);
                                }
                                if (!StringUtil.isEmpty(year) && !StringUtil.isEmpty(month)) {
                                    int year2 = Integer.parseInt(year);
                                    int month2 = Integer.parseInt(month);
                                    int year1 = currentCalendar.get(Calendar.YEAR);
                                    int month1 = currentCalendar.get(Calendar.MONTH) + 1;
                                    int YD = year1 - year2;
                                    if (YD > 0) {
                                        // When the shown year is after today's year, this jumps
                                        // straight to page 500 instead of computing a distance.
                                        calendarPager.setCurrentItem(500);
                                    } else if (YD == 0) {
                                        int MD = Math.abs(month1 - month2);
                                        if (month1 > month2) {
                                            calendarPager.setCurrentItem(currentPage - MD);
                                        } else {
                                            calendarPager.setCurrentItem(currentPage + MD);
                                        }
                                    } else if (YD < 0) {
                                        int currentInt = Math.abs(YD);
                                        int selected = (currentInt - 1) * 12 + (month2 + (12 - month1));
                                        calendarPager.setCurrentItem(currentPage + selected);
                                    }
                                }
                            }
                        });
                dateChooseDialog.show();
                break;
            case R.id.tv_batch:
                if (multiSelectState == null) {
                    multiSelectState = new CalMore();
                }
                // Each tap flips the mode: entering switches to the batch layout, and leaving runs
                // recLayout.
                multiSelectState.isMore = !multiSelectState.isMore;

                if (multiSelectState.isMore) {
                    EventTracker.trackEvent("日历-批量", batchText);
                    titleLayout.setLayoutAnimation(CalendarAnimationUtil.createLayoutAnimation());
                    okButton.setText("请选择批量记录的日期");
                    batchText.setText("取消");
                    okButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.GONE);
                    monthLayout.setVisibility(View.GONE);
                    CAlterDialog dialog = new CAlterDialog(context);
                    detailText.setEnabled(false);
                    detailText.setBackgroundColor(Color.parseColor("#E6E6E6"));
                    detailText.setTextColor(Color.parseColor("#FFFFFF"));
                    detailText.setText("确定");
                    // Swiping stays off for the whole of batch mode. recLayout turns it back on.
                    calendarPager.setScanScroll(false);
                    dialog.showAlert("温馨提示!", "因为加班倍数不同，请分别批量记录平时加班和周末加班",
                            "确定", "",
                            new CAlterDialog.AlterResultListener() {

                                @Override
                                public void onAlterResult(int result) {

                                }
                            }).setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface arg0) {
                            // Subscribers learn of batch mode only when the notice dialog is
                            // dismissed, at which point the shared state object is posted.
                            EventBus.getDefault().post(multiSelectState);
                            Toast tu = Toast.makeText(context, "请选择您需要批量操作的日期", Toast.LENGTH_SHORT);
                            tu.setGravity(Gravity.CENTER, 0, 0);
                            tu.show();
                        }
                    });

                } else {
                    // Leaving batch mode restores the normal layout and posts the state object,
                    // now set to false.
                    recLayout();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Handles ActMore on the main thread. Type 2 enables the confirm button, type 1 disables it,
     * type 0 ends batch mode and reloads the totals, and type 3 only reloads the totals. Other
     * types do nothing. Types 1 and 2 keep swiping off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCalMore(ActMore more) {
        if (more.type == 2) {
            detailText.setEnabled(true);
            detailText.setBackgroundResource(R.drawable.color_046fdb_background_no_stroke);
            calendarPager.setScanScroll(false);
        } else if (more.type == 1) {
            detailText.setEnabled(false);
            detailText.setBackgroundColor(Color.parseColor("#E6E6E6"));
            calendarPager.setScanScroll(false);
        } else if (more.type == 0) {
            recLayout();
            setActData();
        } else if (more.type == 3) {
            setActData();
        }
    }

    /**
     * 恢复普通记事模式
     */
    public void recLayout() {
        // Re-enables swiping and restores the title bar and the detail button. It then posts the
        // shared CalMore object so subscribers see the mode change.
        calendarPager.setScanScroll(true);
        titleLayout.setLayoutAnimation(CalendarAnimationUtil.createLayoutAnimation());
        batchText.setText("批量");
        okButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        monthLayout.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(multiSelectState);
        detailText.setEnabled(true);
        detailText.setBackgroundResource(R.drawable.btn_white_background_no_stroke);
        detailText.setTextColor(Color.parseColor("#046fdb"));
        detailText.setText("点我看明细");
    }

    /**
     * 内部类- fragment适配器
     */
    public class CalendarPagerAdapter extends FragmentPagerAdapter {
        public CalendarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page's fragment is created from its position index.
            return JjbCalendarFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Gives 500 pages before the start page 500 and 499 pages after it.
            return 2 * 500;
        }
    }

    /**
     * Required by OnSaveListener; no action is taken on save here.
     */
    @Override
    public void onSave() {
    }
}
