/*
 * One month page of the calendar pager, showing a CalendarAdapter grid for month offset
 * position-500 from now. In single mode a tap opens HourSelectActivity for that day; in batch mode
 * it toggles the day and posts ActMore. A CalMore event switches the mode and rebuilds the
 * adapter. A ToSelectMore event addressed to this page's offset sends all selected days in one
 * request. The EventBus subscription lasts from onStart to onDestroyView.
 */
package com.dalvario.app.calender;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dalvario.app.R;
import com.dalvario.app.calender.model.ActMore;
import com.dalvario.app.calender.model.CalMore;
import com.dalvario.app.calender.model.ToSelectMore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日历（JjbCalenderActivity）的一页：一个月的格子（CalendarAdapter：当前账本每天记的加班和请假）。点一天打开记工时页
 * （HourSelectActivity）；批量模式（CalMore）下点日子是选入或取消，日历页点确定（ToSelectMore）时把选中的日子一起交给记工时页。
 * 记好后告诉日历页刷新合计（ActMore）。
 */
public class JjbCalendarFragment extends Fragment {
    private static final String POSITION = "position";

    private int position;
    private GridView gridView;
    private CalendarAdapter adapter;
    private boolean multiSelect;

    public static JjbCalendarFragment newInstance(int position) {
        JjbCalendarFragment fragment = new JjbCalendarFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to page 500, the current month, when the arguments are missing.
        position = getArguments() != null ? getArguments().getInt(POSITION, 500) : 500;
        View view = inflater.inflate(R.layout.jjb_calendar_fragment, container, false);
        gridView = (GridView) view.findViewById(R.id.gv_jjb_calendar);
        bind();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int cell, long id) {
                onDayClick(cell);
            }
        });
        return view;
    }

    private void bind() {
        Calendar today = Calendar.getInstance();
        adapter = new CalendarAdapter(getActivity(), position - 500, today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH),
                getResources().getDisplayMetrics().widthPixels);
        adapter.multiSelect = multiSelect;
        adapter.showSelected = multiSelect;
        gridView.setAdapter(adapter);
    }

    private boolean inMonth(int cell) {
        // A cell counts as in the month when it is at least start-7 and at most end-7; for
        // example, with start 10 and end 45, cells 3 through 38 pass.
        return adapter.getStartPosition() <= cell + 7 && cell <= adapter.getEndPosition() - 7;
    }

    private void onDayClick(int cell) {
        if (!inMonth(cell)) {
            return;
        }
        if (multiSelect) {
            adapter.setSelectedPosition(cell);
            adapter.notifyDataSetChanged();
            // 2 when at least one day is selected and 1 when none is, so the host knows whether
            // confirming is possible.
            EventBus.getDefault().post(new ActMore(adapter.getSelectedCount() > 0 ? 2 : 1));
            return;
        }
        // The date is the second ';'-separated field of the cell's entry.
        String date = adapter.getDateByPosition(cell).split("\\;")[1];
        ArrayList<String> days = new ArrayList<String>();
        days.add(date);
        openHourSelect(date, days, false, cell);
    }

    private void openHourSelect(String date, ArrayList<String> days, boolean batch, int cell) {
        Intent intent = new Intent(getActivity(), HourSelectActivity.class);
        intent.putExtra("type", "overtime");
        intent.putExtra("isMultiSelect", batch);
        intent.putExtra("position", cell);
        intent.putExtra("txt_date", date);
        intent.putStringArrayListExtra("selectDayStr", days);
        intent.putExtra("week_day", "");
        intent.putExtra("IsFormDetail", true);
        intent.putExtra("pos_clicked", cell);
        // Request code 1 marks a batch and 0 a single day; onActivityResult tells the two apart by
        // it.
        startActivityForResult(intent, batch ? 1 : 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // the batch is recorded: the calendar leaves batch mode (CalMore back to every page) and reloads
            EventBus.getDefault().post(new ActMore(0));
        } else {
            // Any other request asks the host to refresh the month's totals, whatever the
            // resultCode.
            EventBus.getDefault().post(new ActMore(3));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because onStart runs again while the view stays alive, and EventBus rejects a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalMore(CalMore more) {
        // Rebinds only when the mode really changes and the grid exists.
        if (multiSelect != more.isMore && gridView != null) {
            multiSelect = more.isMore;
            bind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToSelectMore(ToSelectMore to) {
        // Only the page whose offset equals pos acts, so the other live pages ignore the
        // broadcast. The first selected day is sent as the date, and the cell is -1 because no
        // single cell was tapped.
        if (to.toHourSelect && to.pos == position - 500 && adapter != null && adapter.getSelectedCount() > 0) {
            ArrayList<String> days = adapter.getSelectedDays();
            openHourSelect(days.get(0), days, true, -1);
        }
    }
}
