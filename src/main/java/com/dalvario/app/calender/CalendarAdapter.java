package com.dalvario.app.calender;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.SalaryInDetailCalendarActivity;
import com.dalvario.app.gen.SysHolidayDao;
import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.bean.comment.SysHoliday;
import com.dalvario.app.greendao.dao.manager.DaoManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * The days of one month, shown monthOffset months from the given year and month, as six weeks of
 * seven cells (Sunday first) with each day's recorded overtime and leave of the current book.
 * Positions count from the first cell; getStartPosition and getEndPosition count from a week-label
 * row before it, so the month's days are the positions startPosition - 7 to endPosition - 7.
 * getDateByPosition gives "day;yyyy-MM-dd".
 */
public class CalendarAdapter extends BaseAdapter {
	private static final int CELLS = 42;

	private final Activity activity;
	private final int cellHeight;
	private final int showYear;
	private final int showMonth;
	private final int today;
	private final String[] dates = new String[CELLS];
	private final int[] days = new int[CELLS];
	private final int startPosition;
	private final int endPosition;
	private final Map<String, OtDetial> records = new HashMap<String, OtDetial>();
	private final Map<String, String> holidays = new HashMap<String, String>();
	private final TreeSet<Integer> selected = new TreeSet<Integer>();
	/** Whether the selected days are marked. */
	public boolean showSelected = true;
	/** The batch mode of the older calendar's month pages (JjbCalendarFragment), which keep it themselves */
	public boolean multiSelect;

	public CalendarAdapter(Activity activity, int monthOffset, int year, int month, int day, int screenWidth) {
		this.activity = activity;
		this.cellHeight = screenWidth > 0 ? screenWidth / 7 : 96;
		Calendar first = Calendar.getInstance();
		first.clear();
		first.set(year, month - 1, 1);
		first.add(Calendar.MONTH, monthOffset);
		showYear = first.get(Calendar.YEAR);
		showMonth = first.get(Calendar.MONTH) + 1;
		today = monthOffset == 0 ? day : -1;
		int lead = first.get(Calendar.DAY_OF_WEEK) - 1;
		startPosition = 7 + lead;
		endPosition = startPosition + first.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
		Calendar cell = (Calendar) first.clone();
		cell.add(Calendar.DAY_OF_MONTH, -lead);
		for (int i = 0; i < CELLS; i++) {
			days[i] = cell.get(Calendar.DAY_OF_MONTH);
			dates[i] = String.format(Locale.US, "%04d-%02d-%02d", cell.get(Calendar.YEAR),
					cell.get(Calendar.MONTH) + 1, days[i]);
			cell.add(Calendar.DAY_OF_MONTH, 1);
		}
		load();
	}

	private void load() {
		records.clear();
		for (OtDetial detial : DaoManager.getInstance().getOtDetials(dates[0], dates[CELLS - 1])) {
			records.put(detial.getOt_date(), detial);
		}
		holidays.clear();
		List<SysHoliday> list = DaoManager.getInstance().sysHolidayDao.queryBuilder()
				.where(SysHolidayDao.Properties.Date.between(dates[0], dates[CELLS - 1])).list();
		for (SysHoliday holiday : list) {
			holidays.put(holiday.getDate(), holiday.getName());
		}
	}

	@Override
	public void notifyDataSetChanged() {
		load();
		super.notifyDataSetChanged();
	}

	public String getShowYear() {
		return String.valueOf(showYear);
	}

	public String getShowMonth() {
		return String.valueOf(showMonth);
	}

	public int getStartPosition() {
		return startPosition;
	}

	public int getEndPosition() {
		return endPosition;
	}

	public String getDateByPosition(int position) {
		return days[position] + ";" + dates[position];
	}

	private boolean inMonth(int position) {
		return position >= startPosition - 7 && position <= endPosition - 7;
	}

	/**
	 * Marks the day at position; in the calendar's multi-select mode a day of the month is added to
	 * the batch, or taken out when already in it.
	 */
	public void setSelectedPosition(int position) {
		boolean multi = multiSelect || activity instanceof SalaryInDetailCalendarActivity
				&& ((SalaryInDetailCalendarActivity) activity).isMultiSelect();
		if (!multi) {
			selected.clear();
			if (position >= 0) {
				selected.add(position);
			}
		} else if (inMonth(position) && !selected.remove(position)) {
			selected.add(position);
		}
	}

	public int getSelectedCount() {
		return selected.size();
	}

	/**
	 * The marked days of the month as yyyy-MM-dd.
	 */
	public ArrayList<String> getSelectedDays() {
		ArrayList<String> list = new ArrayList<String>();
		for (int position : selected) {
			if (inMonth(position)) {
				list.add(dates[position]);
			}
		}
		return list;
	}

	@Override
	public int getCount() {
		return CELLS;
	}

	@Override
	public Object getItem(int position) {
		return dates[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The day's text: its number, then its overtime hours ("加2.5h"), leave hours ("假1h") or
	 * holiday name.
	 */
	public String getCellText(int position) {
		StringBuilder text = new StringBuilder(String.valueOf(days[position]));
		OtDetial detial = records.get(dates[position]);
		if (detial != null && detial.getOt_minute() > 0) {
			text.append("\n加").append(hours(detial.getOt_minute())).append("h");
		}
		if (detial != null && detial.getLeave_minute() > 0) {
			text.append("\n假").append(hours(detial.getLeave_minute())).append("h");
		}
		if ((detial == null || detial.getOt_minute() + detial.getLeave_minute() == 0)
				&& holidays.containsKey(dates[position])) {
			text.append("\n").append(holidays.get(dates[position]));
		}
		return text.toString();
	}

	private static String hours(int minutes) {
		float h = Math.round(minutes / 60f * 100) / 100f;
		return h == (int) h ? String.valueOf((int) h) : String.valueOf(h);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
		cell.setGravity(Gravity.CENTER);
		cell.setTextSize(12);
		cell.setText(getCellText(position));
		boolean mark = showSelected && selected.contains(position);
		cell.setBackgroundColor(mark ? Color.parseColor("#17B4FB")
				: days[position] == today && inMonth(position) ? Color.parseColor("#DFF3FD") : Color.WHITE);
		cell.setTextColor(mark ? Color.WHITE : inMonth(position) ? Color.parseColor("#444444") : Color.parseColor("#BBBBBB"));
		return cell;
	}
}
