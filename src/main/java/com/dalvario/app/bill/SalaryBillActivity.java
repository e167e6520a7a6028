/*
 * Shows one year of salary bills as a list, with a year heading and the year's total, and lets the
 * user step between years with the previous/next buttons or with a horizontal fling on the screen
 * or on the list. Both ways of moving change the static displayYear and selectedYear pair. Forward
 * moves stop at currentYear, and each move calls refreshYear through one of the two animation
 * helpers. loadYearBills asks PositionDbHelper to load a range, reads that year's total and its
 * month items, and builds one SalaryBillItem per month. Incomplete rows get default values, and
 * every row gets an estimate from AttendanceDbHelper before the list goes to SalaryBillAdapter.
 * onResume runs that load again for selectedYear.
 */
package com.dalvario.app.bill;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.adapter.SalaryBillAdapter;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.calender.LayoutAnimations;
import com.dalvario.app.data.CityDataLoader;
import com.dalvario.app.dbmanager.AttendanceDbHelper;
import com.dalvario.app.dbmanager.PositionDbHelper;
import com.dalvario.app.entity.SalaryBillItem;
import com.dalvario.app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 工资账单年列表。
 * 
 * @see JJBBaseActivity
 * @see GestureDetector.OnGestureListener
 */
public class SalaryBillActivity extends JJBBaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener {

	private Button backButton;
	private Button lastYearButton;
	private Button nextYearButton;
	private RelativeLayout calendarLayout;
	private TextView yearText;
	private TextView totalText;
	private ListView billListView;

	private PositionDbHelper dataManager;
	AttendanceDbHelper salaryDb;
	private List<SalaryBillItem> billItems;
	private List<SalaryBillItem> dbItems;
	Context context;
	/**
	 * Minimum horizontal travel, in MotionEvent coordinates, between the down event and the up
	 * event before onFling counts a swipe.
	 */
	private int flingDistance = 200;
	/**
	 * With 0, any fling whose horizontal velocity is nonzero passes the speed check.
	 */
	private int flingVelocity = 0;
	ViewGroup.LayoutParams layoutParams;
	private float yearTotal = 0.0f;
	/**
	 * These four year and month fields are static, so every instance of this activity shares them.
	 * onCreate resets them from the current date. selectedYear is the year last asked for, and
	 * displayYear is where navigation currently stands.
	 */
	private static int selectedYear;
	private static int displayYear;
	private static int currentYear;
	private static int currentMonth;
	private CityDataLoader cityLoader;
	SalaryBillAdapter billAdapter;
	GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_salary_bill);
		backButton = (Button) findViewById(R.id.btn_salary_bill_back);
		lastYearButton = (Button) findViewById(R.id.btn_salary_bill_year_last);
		nextYearButton = (Button) findViewById(R.id.btn_salary_bill_year_next);
		calendarLayout = (RelativeLayout) findViewById(R.id.rl_salary_bill_cal);
		yearText = (TextView) findViewById(R.id.tv_salary_bill_all_1);
		totalText = (TextView) findViewById(R.id.tv_salary_bill_all_3);
		billListView = (ListView) findViewById(R.id.lv_salary_bill_list);
		context = SalaryBillActivity.this;

		cityLoader = new CityDataLoader(context);
		dataManager = new PositionDbHelper(context);
		salaryDb = new AttendanceDbHelper(context);
		cityLoader.load(null);
		new DateUtil();
		currentYear = Integer.parseInt(DateUtil.getCurrentYear());
		// One less than the parsed month, so a parsed month of 1 gives 0, which loadYearBills
		// treats as its January case.
		currentMonth = Integer.parseInt(DateUtil.getCurrentMonth()) - 1;
		// Because the activity is the listener, touches forwarded by onTouchEvent and by
		// touchListener end up in onFling below.
		gestureDetector = new GestureDetector(this);
		dbItems = new ArrayList<SalaryBillItem>();
		selectedYear = displayYear = currentYear;
		refreshYear(selectedYear);
		backButton.setOnClickListener(this);
		lastYearButton.setOnClickListener(this);
		nextYearButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_salary_bill_back:
			finish();
			break;
		case R.id.btn_salary_bill_year_last:
			// Moving back has no lower bound: each press loads the year before.
			selectedYear = --displayYear;
			loadYearWithLeftAnim(selectedYear);
			break;
		case R.id.btn_salary_bill_year_next:
			// displayYear is advanced first and stepped back when it passes currentYear, so it
			// never stays beyond the current year. For example, at 2016 with currentYear 2016 it
			// goes to 2017 and back to 2016, and nothing is loaded.
			if (++displayYear <= currentYear) {
				selectedYear = displayYear;
				loadYearWithRightAnim(selectedYear);
			} else if (displayYear > currentYear) {
				displayYear--;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1 == null || e2 == null) {
			return false;
		}
		// A right-to-left move longer than flingDistance shows the next year, with the same clamp
		// as the next button. Returning true marks the fling as consumed.
		if (e1.getX() - e2.getX() > flingDistance
				&& Math.abs(velocityX) > flingVelocity) { // 向左滑动
			if (++displayYear <= currentYear) {
				selectedYear = displayYear;
				loadYearWithRightAnim(selectedYear);
				return true;
			} else if (displayYear > currentYear) {
				displayYear--;
				return false;
			}
		} else if (e2.getX() - e1.getX() > flingDistance
				&& Math.abs(velocityX) > flingVelocity) { // 向右滑动
			selectedYear = --displayYear;
			loadYearWithLeftAnim(selectedYear);
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches on the activity outside the list reach the detector here; touches on the list
		// reach it through touchListener.
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Loads the year, then attaches the left layout animation and gives calendarLayout new
	 * MATCH_PARENT params, which requests a new layout of that view. loadYearWithRightAnim does
	 * the same with the right animation and is used for forward moves.
	 */
	private void loadYearWithLeftAnim(int year) {
		refreshYear(year);
		calendarLayout.setLayoutAnimation(LayoutAnimations.getLeftAnimation());
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		calendarLayout.setLayoutParams(layoutParams);
	}

	private void loadYearWithRightAnim(int year) {
		refreshYear(year);
		calendarLayout.setLayoutAnimation(LayoutAnimations.getRightAnimation());
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		calendarLayout.setLayoutParams(layoutParams);
	}

	/**
	 * touchListener is attached again on each refresh so that flings over the list also change the
	 * year.
	 */
	private void refreshYear(int year) {
		loadYearBills(year);
		billListView.setOnTouchListener(touchListener);

	}

	/**
	 * The range start comes from the static selectedYear, not from the year argument. Each caller
	 * sets selectedYear to year before calling, and onResume passes selectedYear itself.
	 */
	private void loadYearBills(int year) {

		// When currentYear is 2015 and currentMonth is 0, December 2014 is loaded first, then the
		// range up to month 1.
		if (currentYear == 2015) {
			if (currentMonth == 0) {
				dataManager.loadRange(2014, 2014, 12);
				dataManager.loadRange(selectedYear, currentYear, 1);
			} else {
				dataManager.loadRange(selectedYear, currentYear, currentMonth);
			}
		} else {
			dataManager.loadRange(selectedYear, currentYear, currentMonth);
		}
		// The total comes from the helper for the requested year; it is not summed from the rows
		// built below.
		yearTotal = dataManager.getYearTotal(year);

		yearText.setText(new StringBuilder().append(year).toString());
		totalText.setText(new StringBuilder().append(yearTotal).toString());
		dbItems.clear();

		billItems = new ArrayList<SalaryBillItem>();
		billItems.clear();
		// dbItems becomes the list that findMonthItem searches for each month below.
		dbItems = dataManager.getItemsByYear(year);
		// Rows are added newest month first. For the current year, currentMonth 5 gives months 5,
		// 4, 3, 2 and 1, and currentMonth 0 gives month 1 only.
		if (year == currentYear) {
			if (currentMonth != 0) {
				for (int i = currentMonth; i > 0; i--) {
					SalaryBillItem dbItem = new SalaryBillItem();
					dbItem = this.findMonthItem(i);
					// If even one string field is null, the whole item is reset, so values that
					// are not null, such as a stored money, are replaced by defaults too. The item
					// can be the object held in dbItems, which is then changed in place.
					if (dbItem.GUID == null || dbItem.money == null
							|| dbItem.estimate == null || dbItem.city == null
							|| dbItem.cid == null || dbItem.company == null
							|| dbItem.position == null || dbItem.image == null) {
						dbItem.GUID = "";
						dbItem.year = year;
						dbItem.month = i;
						dbItem.money = "0";
						dbItem.estimate = "0.0";
						dbItem.city = "";
						dbItem.cid = "";
						dbItem.company = "";
						dbItem.position = "";
						dbItem.image = "";
					}
					// Builds a zero-padded year-month key: year 2015 with month 3 gives "2015-03",
					// and month 11 gives "2015-11".
					String mon = i < 10 ? year + "-0" + i
							: year + "-" + i;
					float estimate = salaryDb.calcEstimate(mon, "1");
					// The computed estimate always replaces the stored value or the "0.0" default.
					dbItem.estimate = estimate + "";
					billItems.add(dbItem);
				}
			} else {
				for (int i = 1; i > 0; i--) {
					SalaryBillItem dbItem = new SalaryBillItem();
					dbItem = this.findMonthItem(1);
					if (dbItem.GUID == null || dbItem.money == null
							|| dbItem.estimate == null || dbItem.city == null
							|| dbItem.cid == null || dbItem.company == null
							|| dbItem.position == null || dbItem.image == null) {
						dbItem.GUID = "";
						dbItem.year = year;
						dbItem.month = 1;
						dbItem.money = "0";
						dbItem.estimate = "0.0";
						dbItem.city = "";
						dbItem.cid = "";
						dbItem.company = "";
						dbItem.position = "";
						dbItem.image = "";
					}
					String mo = year + "-01";
					float estimate = salaryDb.calcEstimate(mo, "1");
					dbItem.estimate = estimate + "";
					billItems.add(dbItem);
				}
				
			}

		} else if (year - currentYear == 1) {
			// For the year right after currentYear, currentMonth 0 makes this loop start at 0, so
			// no rows are added. Otherwise all twelve months are listed.
			if (currentMonth == 0) {
				for (int i = currentMonth; i > 0; i--) {
					SalaryBillItem dbItem = new SalaryBillItem();
					dbItem = this.findMonthItem(i);
					if (dbItem.GUID == null || dbItem.money == null
							|| dbItem.estimate == null || dbItem.city == null
							|| dbItem.cid == null || dbItem.company == null
							|| dbItem.position == null || dbItem.image == null) {
						dbItem.GUID = "";
						dbItem.year = year;
						dbItem.month = i;
						dbItem.money = "0";
						dbItem.estimate = "0.0";
						dbItem.city = "";
						dbItem.cid = "";
						dbItem.company = "";
						dbItem.position = "";
						dbItem.image = "";
					}
					String mon = i < 10 ? year + "-0" + i
							: year + "-" + i;
					float estimate = salaryDb.calcEstimate(mon, "1");
					dbItem.estimate = estimate + "";
					billItems.add(dbItem);
				}
			} else {
				for (int i = 12; i > 0; i--) {
					SalaryBillItem dbItem = new SalaryBillItem();
					dbItem = this.findMonthItem(i);
					if (dbItem.GUID == null || dbItem.money == null
							|| dbItem.estimate == null || dbItem.city == null
							|| dbItem.cid == null || dbItem.company == null
							|| dbItem.position == null || dbItem.image == null) {
						dbItem.GUID = "";
						dbItem.year = year;
						dbItem.month = i;
						dbItem.money = "0";
						dbItem.estimate = "0.0";
						dbItem.city = "";
						dbItem.cid = "";
						dbItem.company = "";
						dbItem.position = "";
						dbItem.image = "";
					}
					String mont = i < 10 ? year + "-0" + i
							: year + "-" + i;
					float estimate = salaryDb.calcEstimate(mont, "1");
					dbItem.estimate = estimate + "";
					billItems.add(dbItem);
				}
			}
		} else {
			// Any other year lists all twelve months, December first.
			for (int i = 12; i > 0; i--) {
				SalaryBillItem dbItem = new SalaryBillItem();
				dbItem = this.findMonthItem(i);
				if (dbItem.GUID == null || dbItem.money == null
						|| dbItem.estimate == null || dbItem.city == null
						|| dbItem.cid == null || dbItem.company == null
						|| dbItem.position == null || dbItem.image == null) {
					dbItem.GUID = "";
					dbItem.year = year;
					dbItem.month = i;
					dbItem.money = "0";
					dbItem.estimate = "0.0";
					dbItem.city = "";
					dbItem.cid = "";
					dbItem.company = "";
					dbItem.position = "";
					dbItem.image = "";
				}
				String mon = i < 10 ? year + "-0" + i
						: year + "-" + i;
				float estimate = salaryDb.calcEstimate(mon, "1");
				dbItem.estimate = estimate + "";
				billItems.add(dbItem);
			}
		}

		// The adapter gets currentYear and currentMonth along with the rows, and it is rebuilt on
		// each load.
		billAdapter = new SalaryBillAdapter(billItems, this,
				currentYear, currentMonth);
		billListView.setAdapter(billAdapter);

	}

	/**
	 * Searches dbItems in a straight scan. When several items share the month, the last one wins.
	 * With no match it returns a new SalaryBillItem, which the caller's null check then fills when
	 * any of those fields is null.
	 */
	private SalaryBillItem findMonthItem(int month) {
		SalaryBillItem item = new SalaryBillItem();
		for (int k = 0; k < dbItems.size(); k++) {
			if (dbItems.get(k).month == month)

				item = dbItems.get(k);
		}

		return item;
	}

	/**
	 * Forwards list touches to the shared GestureDetector. A touch counts as consumed only when
	 * the detector reports that it handled it, so normal list scrolling still reaches the
	 * ListView.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionevent) {
			if (gestureDetector.onTouchEvent(motionevent)) {
				return true;
			}
			return false;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		loadYearBills(selectedYear);
	}

}
