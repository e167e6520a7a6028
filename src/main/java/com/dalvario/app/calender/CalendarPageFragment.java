/*
 * One page of the older calendar's ViewPager: a GridView of one attendance cycle's days, built for
 * the month of its page number, that forwards taps on valid days to a CalendarListener.
 * newInstance hands over the listener and the cycle data in fields. When the system recreates the
 * fragment those fields are lost, so onCreateView rebuilds them from the saved page number and the
 * host activity. onResume reloads the adapter each time the page comes back.
 */
package com.dalvario.app.calender;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dalvario.app.R;
import com.dalvario.app.dbmanager.core.CalendarDataDao;
import com.dalvario.app.entity.CalendarData;

/**
 * 旧的日历（CalenderActivity）的一页：一个考勤周期的格子（CalendarGridViewAdapter），点一格交给日历页
 */
public class CalendarPageFragment extends Fragment {
	private int position;
	private CalendarListener listener;
	private CalendarData calendarData;
	private CalendarGridViewAdapter dayAdapter;

	public static CalendarPageFragment newInstance(int position, CalendarListener listener, CalendarData calendarData) {
		CalendarPageFragment fragment = new CalendarPageFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		// The listener and the cycle data live only in fields, so they are gone after recreation;
		// only the position is kept in the arguments.
		fragment.position = position;
		fragment.listener = listener;
		fragment.calendarData = calendarData;
		return fragment;
	}

	public CalendarGridViewAdapter getDayAdapter() {
		return dayAdapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (listener == null) {
			// 系统重建的页：页号从参数取，点格子交给日历页，考勤周期按页号重读（第500页为当前周期）
			position = getArguments().getInt("position");
			listener = (CalendarListener) getActivity();
			calendarData = CalendarDataDao.getCycleData(position - 500);
		}
		View view = inflater.inflate(R.layout.jjb_calendar_fragment, container, false);
		GridView grid = (GridView) view.findViewById(R.id.gv_jjb_calendar);
		dayAdapter = new CalendarGridViewAdapter(getActivity(), CalendarUtils.getMonthByPosition(position), getActivity(),
				calendarData);
		grid.setAdapter(dayAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int cell, long id) {
				// Only cells flagged in validDays reach the listener; taps on other cells do
				// nothing.
				if (listener != null && dayAdapter.validDays[cell]) {
					listener.onCalendarDaySelected(cell, dayAdapter);
				}
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the page the user can see reports its adapter, so the pages the pager keeps resumed
		// beside it do not override the one on screen.
		if (getUserVisibleHint() && listener != null) {
			listener.onAdapterBound(dayAdapter);
		}
		if (dayAdapter != null) {
			dayAdapter.loadData();
			dayAdapter.notifyDataSetChanged();
		}
	}
}
