/*
 * Builds and draws a six-week, 42-day calendar grid for an Android grid view, with the first cell
 * always on a Sunday. The constructor works out the dates and then loads overtime records and
 * holidays for the span from the first to the last grid date. getView then rebuilds each cell from
 * scratch using those maps, the valid date range in CalendarData, today's date and the current
 * selection. Selection is kept as grid positions: toggleSelection updates selectedPosition and, in
 * multi-select mode, selectedMap, which getSelectedDates turns back into date strings. Cell
 * decorations are added in code, using shared, lazily created RelativeLayout parameters for each
 * corner or center slot.
 */
package com.dalvario.app.calender;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.entity.OTDataForCalendar;
import com.dalvario.app.util.DateUtil;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.util.TimeFormatter;
import com.nostra13.universalimageloader.utils.L;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Calendar主界面的CalendarGridView适配器
 **/


public final class CalendarGridViewAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Date> dates; // 保存每天日期的数组列表
    private Calendar today = Calendar.getInstance(); // 本日的日期
    /**
     * buildDates moves this object in place, and it is the caller's monthCalendar, so the caller's
     * Calendar moves too; after construction it sits one day past the last grid date.
     */
    private Calendar calendarCursor = Calendar.getInstance();
    /**
     * Set only when CalenderActivity.dayCalendarData exists; otherwise it stays 0.
     */
    private int currentMonth = 0; // 当前月份
    private Context context;
    /**
     * Keys are grid positions (0–41) of multi-selected cells; values are always true, so only the
     * presence of a key matters.
     */
    private Hashtable<Integer, Boolean> selectedMap;

    private com.dalvario.app.dbmanager.CalendarDbManager dbManager;
    /**
     * Keyed by DateUtil.formatDate of each day, as getView looks it up; loadData replaces the
     * whole map.
     */
    private Hashtable<String, OTDataForCalendar> otDataMap;

    private boolean multiSelect;
    /**
     * buildDates clears this when it moves the grid back one month.
     */
    private boolean dayInRange = true;
    public int maxDay = 0;// 当前月最大显示天数
    /**
     * One flag per grid cell, rewritten whenever getView draws that position; true when the date
     * lies inside calendarData's from–to range.
     */
    public boolean validDays[] = new boolean[42];

    /**
     * Uses the same date-string keys as otDataMap; only containsKey is read.
     */
    private Hashtable<String, Integer> holidayMap;

    /**
     * A reused buffer: getSelectedDates returns this same instance and refills it on the next
     * call.
     */
    private ArrayList<String> selectedDates = new ArrayList<String>();

    private CalendarData calendarData;
    /**
     * The last position passed to toggleSelection; -1 means none yet, and getView never matches
     * it.
     */
    private int selectedPosition = -1;
    public boolean needAnimation = false;
    /** The calendar screen marks a page whose records changed, and resets the selection state (CalenderActivity). */
    public boolean dataChanged = false;
    public int selectState = 0;

    /**
     * Order matters here: dates must exist before loadData reads their first and last entries, and
     * dbManager must exist before loadData queries it.
     */
    public CalendarGridViewAdapter(Activity activity,
                                   Calendar monthCalendar, Context context, CalendarData calendarData) {
        calendarCursor = monthCalendar;
        this.activity = activity;
        resources = this.activity.getResources();
        dates = buildDates();
        this.context = context;
        this.calendarData = calendarData;
        L.e("Sun", calendarData.dataFrom);
        dbManager = new com.dalvario.app.dbmanager.CalendarDbManager(this.context);
        loadData();
        // Created after loadData; getView and toggleSelection both read it, so nothing may draw
        // before the constructor returns.
        selectedMap = new Hashtable<Integer, Boolean>();
    }

    private ArrayList<Date> buildDates() {
        if (CalenderActivity.dayCalendarData != null) {
            // 最新天数>本月 减一显示上个月的日历
            if (CalenderActivity.dayCalendarData.dataFromDay > Calendar.getInstance().get(
                    Calendar.DATE)) {
                dayInRange = false;
                calendarCursor.add(Calendar.MONTH, -1);
            }
            // Clamping keeps the day inside the month, so dataFromDay 31 in a 30-day month gives
            // the 30th instead of a lenient rollover into the next month.
            calendarCursor.set(Calendar.DATE, Math.min(CalenderActivity.dayCalendarData.dataFromDay,
                    calendarCursor.getActualMaximum(Calendar.DAY_OF_MONTH)));
            currentMonth = calendarCursor.get(Calendar.MONTH);
        }
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so weekday counts days since Monday and
        // Sunday maps to 6. For a Wednesday anchor (4), weekday is 2: the cursor goes back two
        // days to Monday, then one more to Sunday, and the anchor lands in cell 3. A Sunday anchor
        // gives 6, so the grid starts the previous Sunday and the anchor sits in cell 7.
        int weekday = calendarCursor.get(Calendar.DAY_OF_WEEK) - 2;
        if (weekday < 0)// 这里重置为第一天周日
        {
            weekday = 6;
        }
        calendarCursor.add(Calendar.DAY_OF_WEEK, -weekday);
        // The extra day moves the start from Monday back to Sunday.
        calendarCursor.add(Calendar.DAY_OF_MONTH, -1);

        ArrayList<Date> getDays = new ArrayList<Date>();
        // 42 cells make six rows of seven; each getTime call yields its own Date.
        for (int i = 1; i <= 42; i++) {
            getDays.add(calendarCursor.getTime());
            calendarCursor.add(Calendar.DAY_OF_MONTH, 1);
        }
        return getDays;
    }

    // 选择
    public final void toggleSelection(int position) {
        // Recorded in both modes; getView uses it for the single-select border and the one-shot
        // animation.
        selectedPosition = position;
        if (multiSelect) {
            // In multi-select mode a second tap on a position removes it; negative positions leave
            // the map as it is.
            if (position >= 0) {
                if (selectedMap.containsKey(Integer.valueOf(selectedPosition))) {
                    selectedMap.remove(Integer.valueOf(selectedPosition));
                } else {
                    selectedMap.put(Integer.valueOf(selectedPosition), true);
                }
            }
        } else {
            // Single-select mode keeps no map entries, so getSelectedCount returns 0,
            // getSelectedDates returns an empty list, and the chosen day is known only through
            // selectedPosition.
            selectedMap.clear();
        }

    }

    public final void setMultiSelect(Boolean multiSelect) {
        // Unboxing means a null argument throws NullPointerException.
        this.multiSelect = multiSelect.booleanValue();
    }

    public final int getSelectedCount() {
        return selectedMap.size();
    }

    // 加载数据库数据
    public final void loadData() {
        // The query covers all 42 cells, including the neighbouring months' days. Both maps are
        // replaced rather than merged, so a call after database changes refreshes the data for the
        // next redraw.
        Date start = dates.get(0);
        Date end = dates.get(dates.size() - 1);
        otDataMap = dbManager.getOtDataBetween(start, end);
        holidayMap = dbManager.getHolidaysBetween(start, end);
    }

    @Override
    public final int getCount() {
        // Always 42 after construction.
        return dates.size();
    }

    @Override
    public final Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Holds the cell, looked up once per inflated item, so recycled views skip findViewById.
     */
    static final class ViewHolder {
        RelativeLayout cell;
    }

    /**
     * One value for each slot where a decoration can sit inside a cell.
     */
    enum RLPType {
        top_left, top_center, top_right, center, bottom_left, bottom_center, bottom_right, right_center
    }

    /**
     * These are static, so one instance per slot is shared by every cell and every adapter
     * instance.
     */
    static RelativeLayout.LayoutParams topLeftParams, topCenterParams,
            topRightParams, centerParams, bottomLeftParams,
            bottomCenterParams, bottomRightParams, rightCenterParams;

    /**
     * 创建相对布局参数
     */
    private static RelativeLayout.LayoutParams createLayoutParams(RLPType type) {
        // Each case builds its params only on the first request and afterwards returns the cached
        // object; numeric sizes are pixels.
        RelativeLayout.LayoutParams params = null;
        switch (type) {
            case top_left:
                if (topLeftParams == null) {
                    // 20×20 px with 5 px margins from the top-left corner.
                    topLeftParams = new RelativeLayout.LayoutParams(20, 20);
                    topLeftParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    topLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    topLeftParams.leftMargin = 5;
                    topLeftParams.topMargin = 5;
                }
                params = topLeftParams;
                break;
            case top_center:
                if (topCenterParams == null) {
                    topCenterParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    topCenterParams
                            .addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    topCenterParams
                            .addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                params = topCenterParams;
                break;
            case top_right:
                if (topRightParams == null) {
                    topRightParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    topRightParams
                            .addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    topRightParams
                            .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                params = topRightParams;
                break;
            case center:
                if (centerParams == null) {
                    centerParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
                params = centerParams;
                break;
            case bottom_left:
                if (bottomLeftParams == null) {
                    // 20×20 px with 5 px margins from the bottom-left corner.
                    bottomLeftParams = new RelativeLayout.LayoutParams(20, 20);
                    bottomLeftParams
                            .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomLeftParams
                            .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    bottomLeftParams.leftMargin = 5;
                    bottomLeftParams.bottomMargin = 5;
                }
                params = bottomLeftParams;
                break;
            case bottom_center:
                if (bottomCenterParams == null) {
                    bottomCenterParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bottomCenterParams
                            .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomCenterParams
                            .addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                params = bottomCenterParams;
                break;
            case bottom_right:
                if (bottomRightParams == null) {
                    // 28 px square for the shift icon.
                    bottomRightParams = new RelativeLayout.LayoutParams(28, 28);
                    bottomRightParams
                            .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomRightParams
                            .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    bottomRightParams.rightMargin = 5;
                    bottomRightParams.bottomMargin = 5;
                }
                params = bottomRightParams;
                break;
            case right_center:
                if (rightCenterParams == null) {
                    // 40 px square for the selection checkmark.
                    rightCenterParams = new RelativeLayout.LayoutParams(40, 40);
                    rightCenterParams
                            .addRule(RelativeLayout.CENTER_VERTICAL);
                    rightCenterParams
                            .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                params = rightCenterParams;
                break;
        }
        return params;
    }

    /**
     * 加节假日标示
     */
    private void addHolidayView(RelativeLayout cell, int position) {
        // getView empties the cell before drawing, so a tag lookup here only sees views added
        // during the current draw.
        TextView text = (TextView) cell.findViewWithTag("addHoliday" + position);
        if (text == null) {
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setText("节");
            text.setTextSize(7);
            text.setTextColor(resources.getColor(R.color.white));
            text.setBackgroundResource(R.drawable.jjb_bg_calendar_holiday);
            cell.addView(text, createLayoutParams(RLPType.top_left));
            // The cell background is replaced with the holiday drawable. This overrides the
            // weekend or white color set earlier; the today color and the single-select border,
            // applied later in getView, replace it in turn.
            cell.setBackgroundResource(R.drawable.jjb_canvas_rectangle_red);
            // After addView the label is resized to 10 dp square through the params object it now
            // carries.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text.getLayoutParams();
            params.height = DensityUtil.dpToPx(10.0F);
            params.width = DensityUtil.dpToPx(10.0F);
            text.setLayoutParams(params);
        }
    }

    /**
     * 获取选中的日期串
     */
    public final ArrayList<String> getSelectedDates() {
        // Clearing first keeps dates from an earlier call out of the result.
        selectedDates.clear();
        // Hashtable iteration order is unspecified, so the dates need not come out in grid order.
        Iterator<?> iter = selectedMap.entrySet().iterator();
        while (iter.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<Integer, Boolean> entry = (Map.Entry<Integer, Boolean>) iter
                    .next();
            int key = entry.getKey();
            selectedDates.add(getDateString(key));
        }
        return selectedDates;
    }

    /**
     * 获取日期字符串
     */
    public final String getDateString(int position) {
        // Negative positions, such as the initial selectedPosition of -1, give an empty string
        // instead of an index error.
        return position < 0 ? "" : DateUtil.formatDate((Date) getItem(position));
    }

    /**
     * Assigned in the constructor before any cell is drawn.
     */
    private Resources resources;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Start time for the timing log at the end of this method.
        long t = System.currentTimeMillis();
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.jjb_calendar_item_new, null);
            holder.cell = (RelativeLayout) convertView
                    .findViewById(R.id.RL_Cell);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // findViewWithTag also checks the view itself, so the cell's own tag is part of every
        // lookup below.
        holder.cell.setTag("cell_" + position);
        // Recycled cells still hold old decorations, so each draw starts empty. This also makes
        // the day-number TextView added below child 0, which the holiday and today code rely on.
        holder.cell.removeAllViews();
        Date mDate = (Date) getItem(position);
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(mDate);

        int year = dateCal.get(Calendar.YEAR);
        int month = dateCal.get(Calendar.MONTH);
        int dayOfWeek = dateCal.get(Calendar.DAY_OF_WEEK);

        // 7 is Saturday and 1 is Sunday in Calendar's numbering.
        if (dayOfWeek == 7) {
            holder.cell
                    .setBackgroundColor(resources.getColor(R.color.cal_text_6));
        } else if (dayOfWeek == 1) {
            holder.cell
                    .setBackgroundColor(resources.getColor(R.color.cal_text_7));
        } else {
            holder.cell.setBackgroundColor(this.resources
                    .getColor(R.color.white));
        }
        int day = mDate.getDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 判断有效日期范围
        boolean valid = false;

        // Despite its name, this is the cell's date, not today. Dashes are removed from it and
        // from dataFrom/dataTo so all three reach TimeFormatter.parseDate in the same form.
        String todayStr = DateUtil.formatDate(mDate).replace("-", "");
        String fromDate = calendarData.dataFrom.replace("-", "");
        String toDate = calendarData.dataTo.replace("-", "");
        TextView day_number = (TextView) holder.cell.findViewWithTag("addDate"
                + position);
        if (day_number == null) {
            day_number = new TextView(context);
            // The range is inclusive: dates equal to dataFrom or dataTo count as valid.
            if (TimeFormatter.parseDate(todayStr)
                    .getTime() < TimeFormatter.parseDate(
                    fromDate).getTime()
                    || TimeFormatter.parseDate(todayStr)
                    .getTime() > TimeFormatter.parseDate(toDate).getTime()) {// 超出有效日期范围
                valid = false;
                // Out-of-range dates still get an empty TextView in the number slot, so child 0 is
                // always a TextView and the number is left blank.
                holder.cell.addView(day_number, createLayoutParams(RLPType.top_center));
                validDays[position] = false;
            } else {
                day_number.setText(String.valueOf(day));
                day_number.setTextColor(Color.parseColor("#828e99"));
                valid = true;// 有效日期范围
                holder.cell.addView(day_number, createLayoutParams(RLPType.top_center));
                // Only days above 10 update maxDay. After the 31st is drawn, for example, a later
                // draw of the 3rd leaves it at 31.
                if (day > 10) {
                    maxDay = day;
                }
                validDays[position] = true;
            }
        } else {
            valid = true;// 有效日期范围
            validDays[position] = true;
        }

        Date date = (Date) getItem(position);
        // Only in-range dates get overtime, leave, remark, shift, holiday or selection marks.
        if (date != null && valid) {
            String key = DateUtil.formatDate(date);
            OTDataForCalendar otData = otDataMap.get(key);

            if (otData != null) {
                String text;
                // Hours of "" or "0" are hidden; "2.50" becomes "2.50h" here and setOTHourItem
                // shows "2.5h".
                if (!otData.ot_hour.equalsIgnoreCase("")
                        && !otData.ot_hour.equalsIgnoreCase("0")) {
                    text = otData.ot_hour + "h";
                    setOTHourItem(holder.cell, text, position);
                }
                if (!otData.leave_hour.equalsIgnoreCase("")
                        && !otData.leave_hour.equalsIgnoreCase("0")) {
                    text = otData.leave_hour + "h";
                    setLeaveHourItem(holder.cell, text, position);
                    setLeaveMarkItem(holder.cell, position);
                }
                // Either kind of remark adds the same single mark.
                if (!otData.remark.equalsIgnoreCase("")
                        || !otData.leave_remark.equalsIgnoreCase("")) {
                    setRemarkItem(holder.cell, position);
                }

                if (otData.shift != 0) {
                    setShiftItem(holder.cell, otData.shift);
                }
                // Holiday styling comes from an overtime record of this type or, for days with no
                // record, from holidayMap; a day whose record has another type ignores holidayMap.
                if (otData.ot_type_id == 3) {// 节假日
                    // Child 0 is the day-number TextView added above.
                    View view = holder.cell.getChildAt(0);
                    if (view instanceof TextView) {
                        ((TextView) view).setTextColor(Color
                                .parseColor("#666357"));
                    }
                    addHolidayView(holder.cell, position);
                }
            } else if (valid) {
                String key_ = DateUtil.formatDate(date);
                if (holidayMap.containsKey(key_)) {
                    View view = holder.cell.getChildAt(0);
                    if (view instanceof TextView) {
                        ((TextView) view).setTextColor(Color
                                .parseColor("#666357"));
                    }
                    addHolidayView(holder.cell, position);
                }
            }
            // Because single-select mode empties the map, the checkmark appears only in
            // multi-select mode.
            if (selectedMap.containsKey(position)) {
                ImageView selected = (ImageView) holder.cell
                        .findViewWithTag("addMoreSelection" + position);
                if (selected == null) {
                    selected = new ImageView(context);
                    selected.setBackgroundResource(R.drawable.jjb_selected);
                    holder.cell
                            .addView(selected, createLayoutParams(RLPType.right_center));
                }
            }
        }
        // 判断是否为今天
        boolean isToday = false;
        // today is captured when the adapter is built, so a grid kept past midnight still
        // highlights the earlier day.
        Date testDate = today.getTime();
        if (testDate.getYear() == mDate.getYear()
                && testDate.getMonth() == mDate.getMonth()
                && testDate.getDate() == mDate.getDate()) {
            isToday = true;// 是今天这天
        }
        // The today color overrides the weekend, white and holiday backgrounds; an out-of-range
        // today gets no highlight.
        if (isToday && valid) {
            View view = holder.cell.getChildAt(0);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.parseColor("#575866"));
            }
            holder.cell.setBackgroundColor(resources
                    .getColor(R.color.cal_selection));
        }
        // This runs last, so the single-select border replaces any background set above.
        if (selectedPosition == position) {
            if (!multiSelect) {
                holder.cell.setBackgroundResource(R.drawable.jjb_bg_border);
            }
            // One-shot: only the first draw of the selected cell after needAnimation is set gets
            // the animation.
            if (needAnimation) {
                holder.cell.setLayoutAnimation(CalendarAnimationUtil.getDefaultLayoutAnimation());
                needAnimation = false;
            }
        }
        Log.i("cal", "t=" + (System.currentTimeMillis() - t));
        // Integer division makes the height about one seventh of the screen width, e.g. 1080 px
        // gives 154 px, which suits a seven-column grid.
        holder.cell.getLayoutParams().height = com.dalvario.app.base.ScreenUtil.getScreenWidth()
                / 7;
        return convertView;
    }

    private void setShiftItem(RelativeLayout cell, int shift) {
        if (shift == 0) {
            return;
        }
        ImageView shiftMark = new ImageView(context);
        // Values other than 1–3 still add an ImageView at bottom-right, but with no background.
        switch (shift) {
            case 1:
                shiftMark.setBackgroundResource(R.drawable.jjb_detail_set_day_selected);
                break;
            case 2:
                shiftMark.setBackgroundResource(R.drawable.jjb_detail_set_middle_selected);
                break;
            case 3:
                shiftMark.setBackgroundResource(R.drawable.jjb_detail_set_ngith_selected);
                break;
            default:
                break;
        }

        cell.addView(shiftMark, createLayoutParams(RLPType.bottom_right));
    }

    private void setOTHourItem(RelativeLayout cell, String ot_hour, int position) {
        TextView otHour = (TextView) cell.findViewWithTag("addOtHour"
                + position);
        if (otHour == null) {
            otHour = new TextView(context);
            otHour.setTextSize(12);
            otHour.setTextColor(Color.parseColor("#399cff"));
            cell.addView(otHour, createLayoutParams(RLPType.center));
        }

        // The "h" added by getView is removed, the value is parsed as a double and shown with at
        // most two decimals, e.g. "8.00h" becomes "8h". Text that is not numeric makes
        // Double.valueOf throw NumberFormatException.
        DecimalFormat df = new DecimalFormat("#.##");
        otHour.setText(df.format(Double.valueOf(ot_hour.replace("h", ""))) + "h");
    }

    private void setLeaveHourItem(RelativeLayout cell, String leave_hour,
                                  int position) {
        // This is the only helper that tags its view, so a second call in the same draw updates
        // the text instead of adding another label.
        final String tag = "addLeaveHour" + position;
        TextView leaveHour = (TextView) cell.findViewWithTag(tag);
        if (leaveHour == null) {
            leaveHour = new TextView(context);
            leaveHour.setTextSize(12);
            leaveHour.setTextColor(Color.parseColor("#ff549c"));
            cell.addView(leaveHour, createLayoutParams(RLPType.bottom_center));
            leaveHour.setTag(tag);
        }
        leaveHour.setText(leave_hour);
    }

    private void setLeaveMarkItem(RelativeLayout cell, int position) {
        TextView leaveMark = (TextView) cell.findViewWithTag("addLeaveMark"
                + position);
        // The leave mark sits bottom-left and is resized to 10 dp after addView, like the holiday
        // label.
        if (leaveMark == null) {
            leaveMark = new TextView(context);
            leaveMark.setGravity(Gravity.CENTER);
            leaveMark.setText("假");
            leaveMark.setTextSize(7);
            leaveMark.setTextColor(resources.getColor(R.color.white));
            leaveMark.setBackgroundResource(R.drawable.jjb_bg_calendar_leave);
            cell.addView(leaveMark, createLayoutParams(RLPType.bottom_left));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leaveMark.getLayoutParams();
            params.height = DensityUtil.dpToPx(10.0F);
            params.width = DensityUtil.dpToPx(10.0F);
            leaveMark.setLayoutParams(params);
        }
    }

    private void setRemarkItem(RelativeLayout cell, int position) {
        ImageView remark = (ImageView) cell
                .findViewWithTag("addRemark" + position);
        // The remark icon uses the shared top-right WRAP_CONTENT params and keeps its drawable's
        // size.
        if (remark == null) {
            remark = new ImageView(context);
            remark.setBackgroundResource(R.drawable.jjb_mark);
            cell.addView(remark, createLayoutParams(RLPType.top_right));
        }
    }

}
