/*
 * Lists the single work entries of one date range, first the range sent by the calendar screen and
 * after arrow taps whole calendar months. initEvents reads the range and header text from the
 * Intent, parses the text into calendar, and calls refreshList. refreshList rebuilds the title and
 * runs getDatas on a background task. getDatas turns each stored entry into a MingxiEntity with
 * display date, wage, income and an hours-and-minutes string, then sorts them by date.
 */
package com.dalvario.modules.xiaoshigong.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.calender.CalendarUtils;
import com.dalvario.app.greendao.bean.xsg.OtEntity;
import com.dalvario.app.greendao.manager.xsg.BookRecordDao;
import com.dalvario.app.util.MoneyUtils;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.modules.xiaoshigong.calendar.adapter.MingxiListAdapter;
import com.dalvario.modules.xiaoshigong.calendar.model.MingxiEntity;
import com.dalvario.modules.xiaoshigong.data.WorkHourStore;
import com.dalvario.util.AsyncExecutor;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MingxiActivity extends CustomBaseActivity implements View.OnClickListener {
	private ListView listView;
	private MingxiListAdapter adapter;
	/**
	 * Month being listed; the arrows move it, and refreshList builds the title from it.
	 */
	private Calendar calendar;
	private View backView;
	private LinearLayout toLeftLayout, toRightLayout;
	private TextView currentDateView,emptyView;
	private String date,title;
	private String firstDay,lastDay;

	@Override
	public void initViews() {
		backView = getViewByID(R.id.v_back);
		toLeftLayout = (LinearLayout) getViewByID(R.id.ll_toleft);
		toRightLayout = (LinearLayout) getViewByID(R.id.ll_toright);
		currentDateView = (TextView) getViewByID(R.id.tv_current_date);
		emptyView = (TextView) getViewByID(R.id.tv_empty);
		listView = (ListView) getViewByID(R.id.lv_mingxi);
	}

	@Override
	public void initEvents() {
		calendar = Calendar.getInstance();
		backView.setOnClickListener(this);
		toLeftLayout.setOnClickListener(this);
		toRightLayout.setOnClickListener(this);
		// While the list is empty, ListView shows tv_empty in its place.
		listView.setEmptyView(emptyView);
		
		Bundle b = getIntent().getExtras();
		firstDay = b.getString("FirstDayToMonth");
		lastDay = b.getString("LastDayToMonth");
		date = b.getString("date");
		// Without header text nothing is loaded. The range values are null when the calendar
		// screen had no period data to send.
		if(!StringUtil.isEmpty(date)){
			currentDateView.setText(date);
			calendar.setTime(DateUtils.parseYearMonth(date));
			refreshList(firstDay, lastDay);
		}
	}

	private void refreshList(final String firstDay, final String lastDay) {
		// The title is rebuilt from calendar, replacing the text set from the extra.
		title = calendar.get(Calendar.YEAR) + "年" + CalendarUtils.formatNumber(calendar.get(Calendar.MONTH) + 1) + "月";
		currentDateView.setText(title);
		AsyncExecutor.execute(new AsyncExecutor.AsyncTask() {
			@Override
			public Object doInBackground() {
				// The range arrives as final parameters, so each task loads the range it was
				// started with.
				return getDatas(firstDay, lastDay);
			}
		}, new AsyncExecutor.AsyncCallback() {
			@Override
			public void onSuccess(Object obj) {
						List<MingxiEntity> data = (List<MingxiEntity>) obj;
						// A null result keeps the previous adapter; otherwise a new adapter
						// replaces it on each load.
						if (data != null) {
							adapter = new MingxiListAdapter(data, R.layout.mingxi_list_item);
							listView.setAdapter(adapter);
						}
			}

			@Override
			public void onError(String err) {

			}
		});
	}

	@SensorsDataInstrumented
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.v_back:
				finish();
				break;
			case R.id.ll_toleft: {
				calendar = CalendarUtils.previousMonth(calendar);
				// The false boundary goes in as the first day and the true one as the last. Arrow
				// loads therefore use month bounds rather than the dataFrom/dataTo range passed in
				// by Calendar_xsg_Activity.
				refreshList(DateUtils.getMonthBoundaryDate(calendar, false), DateUtils.getMonthBoundaryDate(calendar, true));
				break;
			}

			case R.id.ll_toright: {
				calendar = CalendarUtils.nextMonth(calendar);
				refreshList(DateUtils.getMonthBoundaryDate(calendar, false), DateUtils.getMonthBoundaryDate(calendar, true));
				break;
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}

	/**
	 * Runs on the background thread started by refreshList. Entries whose backup is -1 are left
	 * out.
	 */
	public List<MingxiEntity> getDatas(String firstDay, String lastDay) {
		List<MingxiEntity> data = new ArrayList<MingxiEntity>();
		List<OtEntity> list = WorkHourStore.getEntities(firstDay,lastDay);
		for (OtEntity book : list) {
			if (book.getBackup() != -1) {
				String time;
				float t = BookRecordDao.getInstance().toHours((book.getWork_minutes()));
				String dateText = book.getDate();
				float wage = book.getHourly_wage();
				String remark = book.getRemark();

				Float income = MoneyUtils.round(t * wage);
				// For example, 2.5 hours gives 2小时30分钟: the int cast keeps 2, and (2.5 × 60) % 60
				// is 30.
				time = String.valueOf((int) t + "小时" + (int) ((t * 60) % 60) + "分钟");
				dateText = DateUtils.formatDisplayDate(dateText);
				// The entity receives both the stored date and the display-formatted one.
				data.add(new MingxiEntity(book.getDate(), dateText,String.valueOf(wage), String.valueOf(income),remark, time));
			}
		}
		// The order is whatever DateUtils.compareDate returns for each pair's getDate values.
		Collections.sort(data, new Comparator() {  
	          
            @Override  
            public int compare(Object o1, Object o2) {  
                MingxiEntity p1 = (MingxiEntity) o1;  
                MingxiEntity p2 = (MingxiEntity) o2;  
                  
                int flag = compareByDate(p1, p2);
                return flag;  
            }  
              
            public int compareByDate(MingxiEntity p1, MingxiEntity p2){
            	String p2p = p2.getDate();
            	int date  = DateUtils.compareDate(p1.getDate(), p2p);
                return date;  
            }
              
        });  
		return data;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_mingxi;
	}
}
