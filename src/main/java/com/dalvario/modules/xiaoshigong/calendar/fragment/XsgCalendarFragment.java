/*
 * Builds one month of the hour calendar as a flat list of strings for the grid: weekday headers
 * first, then blank padding up to the first weekday, then one cell per day with any recorded
 * hours. A parallel dates list holds each cell's date, or null for headers and padding, so a tap
 * can tell real days apart. Tapping a day opens HourSelectActivity for that date. On return, the
 * month is rebuilt from WorkHourStore and the OnSaveListener is told.
 */
package com.dalvario.modules.xiaoshigong.calendar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.dalvario.app.R;
import com.dalvario.app.calender.CalendarUtils;
import com.dalvario.app.calender.HourSelectActivity;
import com.dalvario.app.greendao.bean.xsg.OtEntity;
import com.dalvario.app.greendao.manager.xsg.BookRecordDao;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.modules.xiaoshigong.calendar.OnSaveListener;
import com.dalvario.modules.xiaoshigong.data.WorkHourStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One month page of the 小时工 calendar (page 500 is this month): a cell a day with the hours recorded that day.
 * Tapping a day opens the hour entry for it; when it comes back the page redraws and tells the listener.
 */
public class XsgCalendarFragment extends Fragment {
    /**
     * The week starts on Sunday, matching Calendar.DAY_OF_WEEK, where Sunday is 1.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * The listener is set only by newInstance and is not stored in the arguments, so a fragment
     * the system re-creates has none; onActivityResult checks for null.
     */
    private OnSaveListener listener;
    private GridView gridView;
    /**
     * These two lists are aligned by index: cells[i] is the text of grid cell i and dates[i] is
     * its date.
     */
    private final List<String> cells = new ArrayList<String>();
    private final List<String> dates = new ArrayList<String>();

    public static XsgCalendarFragment newInstance(int position, OnSaveListener listener) {
        XsgCalendarFragment fragment = new XsgCalendarFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xsg_calendar_fragment, container, false);
        gridView = (GridView) view.findViewById(R.id.gv_xsg_calendar);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
                String date = dates.get(index);
                // Headers and leading blanks have a null date, so taps on them do nothing.
                if (date == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), HourSelectActivity.class);
                intent.putExtra("type", "overtime");
                intent.putExtra("position", 0);
                intent.putExtra("txt_date", date);
                intent.putExtra("IsFormDetail", false);
                // onActivityResult ignores both the request code and the result code, so even a
                // cancelled entry redraws the page and notifies the listener.
                startActivityForResult(intent, 0);
            }
        });
        showMonth();
        return view;
    }

    private void showMonth() {
        // CalendarUtils maps the page position to a month; that Calendar is expected to sit on the
        // month's first day.
        Calendar month = CalendarUtils.getMonthByPosition(getArguments().getInt("position"));
        String first = DateUtils.getMonthBoundaryDate(month, false);
        // Only this month's records are fetched, from the first boundary date through the last.
        List<OtEntity> entities = WorkHourStore.getEntities(first, DateUtils.getMonthBoundaryDate(month, true));
        cells.clear();
        dates.clear();
        for (String week : WEEK) {
            cells.add(week);
            dates.add(null);
        }
        // Adds one blank for each weekday before the first day; a month that starts on a Wednesday
        // (DAY_OF_WEEK 4) gets three blanks.
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            cells.add("");
            dates.add(null);
        }
        // getActualMaximum returns 28 to 31, including 29 for a leap-year February.
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            // The date is the first eight characters of the month's first date plus a two-digit
            // day, so day 7 adds "07". Locale.US keeps the digits ASCII.
            String date = first.substring(0, 8) + String.format(Locale.US, "%02d", day);
            String cell = String.valueOf(day);
            for (OtEntity entity : entities) {
                // A record adds a line only when its date matches, its backup is not -1 and its
                // minutes are positive. Several matching records add several lines.
                if (date.equals(entity.getDate()) && entity.getBackup() != -1 && entity.getWork_minutes() > 0) {
                    cell += "\n" + BookRecordDao.getInstance().toHours(entity.getWork_minutes()) + "h";
                }
            }
            cells.add(cell);
            dates.add(date);
        }
        // A new adapter is set on every rebuild, so the grid always shows the freshly built cells.
        gridView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.xsg_calendar_item, cells));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showMonth();
        if (listener != null) {
            listener.onSave();
        }
    }
}
