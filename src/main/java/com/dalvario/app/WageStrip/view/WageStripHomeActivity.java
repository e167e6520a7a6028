/*
 * Shows one year's wage records from the local database, with a total of the type-0 salaries, and
 * lets the user step the year back and forth. initViews binds the views and captures the current
 * year. initEvents may start a first-time download, loads the current year and wires the
 * listeners. onClick, onResume and setWageData each reload the shown year into displayWageList,
 * recompute totalSalary and push it to the split money labels. These paths share the calendar,
 * yearStr and displayWageList, and the SharedPreferences key "DOWNWAGE" records whether a download
 * result has been handled.
 */
package com.dalvario.app.WageStrip.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvario.app.R;
import com.dalvario.app.WageStrip.adapter.WageAdapter;
import com.dalvario.app.WageStrip.biz.WageStripBiz;
import com.dalvario.app.calender.CalendarAnimationUtil;
import com.dalvario.app.gen.WageDao;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.greendao.bean.jjb.Wage;
import com.dalvario.app.util.DateFormatUtil;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 工资条首页
 * 实现功能：
 * 1、进入自动下载工资数据
 * 2、显示上一年和下一年功能
 * 3、赖工资按钮的点击进入工资条编辑页面
 * 4、每条数据点击，跳转到详情页面
 */
public class WageStripHomeActivity extends CustomBaseActivity<WageStripBiz> implements View.OnClickListener, WageStripView {

    //上一年,下一年
    private TextView preYearText, nextYearText;
    //赖工资添加按钮
    private LinearLayout addWageLayout;
    //本地工资数据对象
    private List<Wage> wageList;
    /**
     * The adapter's backing list. Every reload clears and refills this same instance so
     * notifyDataSetChanged sees the new rows, so it must not be reassigned after the adapter is
     * built.
     */
    private List<Wage> displayWageList;
    //当前显示的年份
    private String yearStr;
    //当前年份
    private String currentYear;
    //数据为空时，的布局
    private LinearLayout emptyView;
    //展示列表
    private ListView wageListView;
    private WageAdapter wageAdapter;
    private TextView yearTipText;
    //整数和小数
    private TextView moneyIntText, moneyDecimalText;
    /**
     * Created in initEvents; its year is the year on screen, moved one year at a time by the year
     * buttons.
     */
    private Calendar calendar;
    /**
     * Sum of the type-0 salaries for the shown year. initEvents adds onto the initial 0.0, while
     * the other reload paths reset it before summing.
     */
    private Double totalSalary = 0.0;

    @Override
    public WageStripBiz createBiz() {
        // The business object receives this activity as its WageStripView, which is the route by
        // which downloaded data reaches setWageData.
        return new WageStripBiz(this);
    }

    @Override
    protected void initViews() {
        preYearText = (TextView) getViewByID(R.id.tv_pre_year);
        nextYearText = (TextView) getViewByID(R.id.tv_next_year);
        addWageLayout = (LinearLayout) getViewByID(R.id.wage_tv_add);
        wageListView = (ListView) getViewByID(R.id.wage_alv);
        yearTipText = (TextView) getViewByID(R.id.wage_top_tip);
        moneyIntText = (TextView) getViewByID(R.id.wage_money_a);
        moneyDecimalText = (TextView) getViewByID(R.id.wage_money_b);
        emptyView = (LinearLayout) getViewByID(R.id.iv_empty);
        //当前年份
        currentYear = DateUtils.getCurrentYear();
        // With the empty view attached, the ListView shows the empty layout by itself whenever the
        // adapter has no rows.
        wageListView.setEmptyView(emptyView);
    }

    @Override
    protected void initEvents() {
        // 首次进入，自动下载工资数据
        if (sp.getInt("DOWNWAGE", 0) == 0) {
            // Runs only while the flag is still 0; setWageData sets it to 1 once a download result
            // has been handled, so later entries skip the download.
            mvpBiz.downloadWageData();
        }
        preYearText.setOnClickListener(this);
        nextYearText.setOnClickListener(this);
        addWageLayout.setOnClickListener(this);
        //判断是否是当前年份来判断“下一年”按钮是否可点击
        setNextYearBtnColor(currentYear);
        // The calendar starts at now, so on entry yearStr equals currentYear and the next-year
        // button, set just above, starts disabled.
        calendar = Calendar.getInstance();
        //取目前时间的年份
        yearStr = DateUtils.getYear(DateFormatUtil.formatDate(calendar.getTime()));
        //当前列表是某个年份的工资列表，查询该年份的数据
        setYearTip(yearStr);
        displayWageList = new ArrayList<>();
        // Integer.parseInt needs yearStr to be purely numeric. A null result from the DAO leaves
        // the list empty, the total untouched and no adapter set.
        wageList = DaoManager.getInstance().getWagesByYear(Integer.parseInt(yearStr));
        if (wageList != null) {
            displayWageList.addAll(wageList);
            for (int i = 0; i < displayWageList.size(); i++) {
                // Only type-0 entries count toward the total; entries of other types are listed
                // but not summed.
                if (displayWageList.get(i).getType() == 0) {
                    totalSalary += displayWageList.get(i).getSalary();
                }
            }

            // The total is rounded to cents with at least one decimal, so 1234.5 splits into
            // "1234" and ".5", and 0.0 into "0" and ".0".
            String moneyStr = formatMoney(totalSalary);
            if (!StringUtil.isEmpty(moneyStr)) {
                if (moneyStr.contains(".")) {
                    String[] moneyArray = moneyStr.split("\\.");
                    moneyIntText.setText(moneyArray[0]);
                    moneyDecimalText.setText("." + moneyArray[1]);
                    moneyDecimalText.setVisibility(View.VISIBLE);
                } else {
                    moneyIntText.setText(moneyStr);
                    moneyDecimalText.setVisibility(View.GONE);
                }
            }
            // Built once here around displayWageList; the later reload paths call
            // notifyDataSetChanged on this instance.
            wageAdapter = new WageAdapter(displayWageList);
            wageListView.setAdapter(wageAdapter);
        }
        //展示列表的点击事件
        wageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WageStripHomeActivity.this, WageDetialActivity.class);
                // The selected record travels to the detail page as JSON under the "Wage" extra.
                // It is read from displayWageList so the position matches what the adapter shows.
                intent.putExtra("Wage", new Gson().toJson(displayWageList.get(position)));
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // Replacing the layout params makes the list request a new layout, giving the freshly set
        // layout animation a layout pass to play on.
        wageListView.setLayoutAnimation(CalendarAnimationUtil.getDefaultLayoutAnimation());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wageListView.setLayoutParams(params);

    }

    /**
     * Handles the two year buttons and the add button. Both year cases repeat the reload done in
     * onResume; they differ only in direction, the next-year enabling rule and the animation
     * chosen.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pre_year:
                // Going back always leaves a later year to show, so the next-year button is
                // re-enabled before the year moves.
                nextYearText.setClickable(true);
                nextYearText.setTextColor(Color.parseColor("#888888"));
                calendar.add(Calendar.YEAR, -1);
                // After each year step the calendar is pinned to day 1 of its month, so every
                // later step starts from the first of the month.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                yearStr = DateUtils.getYear(DateFormatUtil.formatDate(calendar.getTime()));
                setYearTip(yearStr);
                displayWageList.clear();
                wageList = DaoManager.getInstance().getWagesByYear(Integer.parseInt(yearStr));
                if (wageList != null) {
                    displayWageList.addAll(wageList);
                    totalSalary = 0.0;
                    for (int i = 0; i < displayWageList.size(); i++) {
                        if (displayWageList.get(i).getType() == 0) {
                            totalSalary += displayWageList.get(i).getSalary();
                        }
                    }
                    String moneyStr = formatMoney(totalSalary);
                    if (!StringUtil.isEmpty(moneyStr)) {
                        if (moneyStr.contains(".")) {
                            String[] moneyArray = moneyStr.split("\\.");
                            moneyIntText.setText(moneyArray[0]);
                            moneyDecimalText.setText("." + moneyArray[1]);
                            moneyDecimalText.setVisibility(View.VISIBLE);
                        } else {
                            moneyIntText.setText(moneyStr);
                            moneyDecimalText.setVisibility(View.GONE);
                        }
                    }
                    wageAdapter.notifyDataSetChanged();
                }
                wageListView.setLayoutAnimation(CalendarAnimationUtil.getDefaultLayoutAnimation());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                wageListView.setLayoutParams(params);
                break;
            case R.id.tv_next_year:

                calendar.add(Calendar.YEAR, 1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                yearStr = DateUtils.getYear(DateFormatUtil.formatDate(calendar.getTime()));
                // Stepping forward onto currentYear greys out and disables the next-year button,
                // which stops the user moving past the current year.
                setNextYearBtnColor(yearStr);
                setYearTip(yearStr);
                displayWageList.clear();
                wageList = DaoManager.getInstance().getWagesByYear(Integer.parseInt(yearStr));
                if (wageList != null) {
                    displayWageList.addAll(wageList);
                    totalSalary = 0.0;
                    for (int i = 0; i < displayWageList.size(); i++) {
                        if (displayWageList.get(i).getType() == 0) {
                            totalSalary += displayWageList.get(i).getSalary();
                        }
                    }
                    String moneyStr = formatMoney(totalSalary);
                    if (!StringUtil.isEmpty(moneyStr)) {
                        if (moneyStr.contains(".")) {
                            String[] moneyArray = moneyStr.split("\\.");
                            moneyIntText.setText(moneyArray[0]);
                            moneyDecimalText.setText("." + moneyArray[1]);
                            moneyDecimalText.setVisibility(View.VISIBLE);
                        } else {
                            moneyIntText.setText(moneyStr);
                            moneyDecimalText.setVisibility(View.GONE);
                        }
                    }
                    wageAdapter.notifyDataSetChanged();
                }
                // Uses the next-year animation instead of the default one used when stepping back,
                // so each direction has its own list entrance.
                wageListView.setLayoutAnimation(CalendarAnimationUtil.getNextLayoutAnimation());
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                wageListView.setLayoutParams(params1);
                break;
            case R.id.wage_tv_add://赖工资
                Intent intent = new Intent(WageStripHomeActivity.this, WageStripSetActivity.class);
                // The year is read from the calendar rather than yearStr, but both come from the
                // same date formatting, so the edit page gets the year on screen as an Integer
                // extra.
                intent.putExtra("year", Integer.valueOf(DateUtils.getYear(DateFormatUtil.formatDate(calendar.getTime()))));
                startActivity(intent);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 判断下一年按钮选中样式，如果是当前年份，下一年按钮为非可点击样式
     *
     * @param year
     */
    public void setNextYearBtnColor(String year) {
        // The years are compared as strings, so currentYear and yearStr must come out of DateUtils
        // in the same text form.
        if (currentYear.equals(year)) {
            nextYearText.setTextColor(Color.parseColor("#d3d3d3"));
            nextYearText.setClickable(false);
        } else {
            // This branch only restores the colour; the previous-year case restores clickability
            // before it steps back.
            nextYearText.setTextColor(Color.parseColor("#888888"));
        }
    }

    /**
     * 设置年份显示
     *
     * @param yearStr
     */
    public void setYearTip(String yearStr) {
        //根据yearStr设置top text
        yearTipText.setText(yearStr + "年累计实发工资（元）");

    }

    /**
     * Rounds to cents and always returns at least one decimal digit, so callers can split on the
     * point.
     */
    private String formatMoney(Double total) {
        // valueOf goes through the double's shortest decimal text. With HALF_UP, 1234.567 becomes
        // 1234.57, and stripTrailingZeros turns 1200.00 into 1.2E+3 with scale -2.
        BigDecimal cents = BigDecimal.valueOf(total).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Raising the scale back to at least 1 undoes the exponent form, so 1.2E+3 becomes 1200.0,
        // while 1234.57 keeps scale 2 and stays as is.
        return cents.setScale(Math.max(1, cents.scale())).toPlainString();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.wage_strip_home_activity;
    }


    @Override
    protected void onResume() {
        // Reloads yearStr's rows on every resume, including returns from the detail and edit pages
        // this activity starts, so changes made there show in the list and the total.
        super.onResume();
        //判断更新界面
        displayWageList.clear();
        wageList = DaoManager.getInstance().getWagesByYear(Integer.parseInt(yearStr));
        if (wageList != null) {
            totalSalary = 0.0;
            displayWageList.addAll(wageList);
            for (int i = 0; i < displayWageList.size(); i++) {
                if (displayWageList.get(i).getType() == 0) {
                    totalSalary += displayWageList.get(i).getSalary();
                }
            }
            String moneyStr = formatMoney(totalSalary);
            if (!StringUtil.isEmpty(moneyStr)) {
                if (moneyStr.contains(".")) {
                    String[] moneyArray = moneyStr.split("\\.");
                    moneyIntText.setText(moneyArray[0]);
                    moneyDecimalText.setText("." + moneyArray[1]);
                    moneyDecimalText.setVisibility(View.VISIBLE);
                } else {
                    moneyIntText.setText(moneyStr);
                    moneyDecimalText.setVisibility(View.GONE);
                }
            }
            wageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Merges a downloaded list into the local wage table, matched by year and month, then reloads
     * the shown year.
     */
    @Override
    public void setWageData(List<Wage> wageListdownload) {
        // A null or empty download still sets the flag, so an empty result is not requested again.
        if (wageListdownload != null && wageListdownload.size() > 0) {
            try {
                for (int i = 0; i < wageListdownload.size(); i++) {
                    // 根据年份和月份进行查询数据库
                    Wage wage = DaoManager.getInstance().wageDao.queryBuilder().limit(1).where(WageDao.Properties.Year.eq(wageListdownload.get(i).getYear())
                            , WageDao.Properties.Month.eq(wageListdownload.get(i).getMonth())).build().unique();
                    // When a local row for that year and month exists, the downloaded record is
                    // never inserted; only the case where both pictures are empty rewrites the
                    // table.
                    if (wage != null) {// 本地数据库中已经保存了该工资数据
                        // 如果两个数据都没有图片
                        if (StringUtil.isEmpty(wage.getPicture()) && StringUtil.isEmpty(wageListdownload.get(i).getPicture())) {
                            // 删除该年月的本地数据
                            List<Wage> local = DaoManager.getInstance().wageDao.queryBuilder().where(WageDao.Properties.Year.eq(wageListdownload.get(i).getYear())
                                    , WageDao.Properties.Month.eq(wageListdownload.get(i).getMonth())).build().list();
                            // Every local row for that year and month is deleted, and the single
                            // row found above is inserted again, leaving one local record for the
                            // month.
                            DaoManager.getInstance().wageDao.deleteInTx(local);
                            // 重新保存查到的那条本地工资数据
                            DaoManager.getInstance().wageDao.insert(wage);
                        }
                    } else {// 本地数据库中还没有有保存该工资数据,则直接添加
                        // No local row exists for this year and month, so the downloaded entity is
                        // inserted as received.
                        DaoManager.getInstance().wageDao.insert(wageListdownload.get(i));
                    }
                }
                // Reached only when the whole loop finishes. If a database call throws, the flag
                // stays 0 and the download runs again on the next entry, while the finally block
                // still refreshes the screen.
                sp.putInt("DOWNWAGE", 1);
            } finally {
                // Runs whether or not the merge threw, so the list shows whatever the merge
                // managed to write.
                displayWageList.clear();
                wageList = DaoManager.getInstance().getWagesByYear(Integer.parseInt(yearStr));
                if (wageList != null) {
                    totalSalary = 0.0;
                    displayWageList.addAll(wageList);
                    for (int i = 0; i < displayWageList.size(); i++) {
                        if (displayWageList.get(i).getType() == 0) {
                            totalSalary += displayWageList.get(i).getSalary();
                        }
                    }
                    String moneyStr = formatMoney(totalSalary);
                    if (!StringUtil.isEmpty(moneyStr)) {
                        if (moneyStr.contains(".")) {
                            String[] moneyArray = moneyStr.split("\\.");
                            moneyIntText.setText(moneyArray[0]);
                            moneyDecimalText.setText("." + moneyArray[1]);
                            moneyDecimalText.setVisibility(View.VISIBLE);
                        } else {
                            moneyIntText.setText(moneyStr);
                            moneyDecimalText.setVisibility(View.GONE);
                        }
                    }
                    wageAdapter.notifyDataSetChanged();
                }
            }
        } else {
            sp.putInt("DOWNWAGE", 1);
        }
    }

    /**
     * onPause and onStop only delegate to the base class.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
