/*
 * Shows a swipeable month calendar of work entries, with animated income and hour totals for the
 * selected attendance period. A FragmentPagerAdapter of 1000 pages opens on page 500. Each page
 * selection turns the position into a month, moves monthOffset and the header, and calls
 * refreshData. refreshData loads the period from WorkHourStore and sums its entries on a
 * background task. The page listener, the arrow buttons and the month-picker dialog all share
 * centerPage, monthOffset and calendar. Fragments report saves through onSave, which reruns
 * refreshData, and the detail button hands the current period to MingxiActivity.
 */
package com.dalvario.modules.xiaoshigong.calendar;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.calender.CalendarUtils;
import com.dalvario.app.calender.DateChooseDialog;
import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.frontCover.FrontCoverNavigator;
import com.dalvario.app.greendao.bean.xsg.OtEntity;
import com.dalvario.app.greendao.manager.xsg.BookRecordDao;
import com.dalvario.app.util.MoneyUtils;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.jjbHome.model.AlipayBonusBean;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.widget.pager.transformer.CustomPageTransformer;
import com.dalvario.model.JjbInit;
import com.dalvario.modules.licai.Common.Widget.RiseNumberTextView;
import com.dalvario.modules.xiaoshigong.calendar.fragment.XsgCalendarFragment;
import com.dalvario.modules.xiaoshigong.data.WorkHourStore;
import com.dalvario.util.AsyncExecutor;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.CustomViewPager;
import com.dalvario.widget.ViewPagerScroller;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Calendar_xsg_Activity extends CustomBaseActivity implements View.OnClickListener,OnSaveListener{
	private LinearLayout toLeftLayout, toRightLayout;
	private View backView;
	/**
	 * Month currently on screen. It is replaced on every page selection and is the starting point
	 * when the month picker works out how far to jump.
	 */
	private Calendar calendar = Calendar.getInstance();
	private String firstDay,lastDay,currentDateText;
	private TextView currentDateView,attendanceView,detailView;
	private ImageView alipayBonusView,alipayBonusOpenView;
	private CalendarData calendarData;
	private RiseNumberTextView incomeView,hoursView;
	private CustomViewPager viewPager;
	private AlipayBonusBean alipayBonus;
	/**
	 * centerPage starts as the first page shown (500) and is moved to each newly selected page, so
	 * after any selection it holds the current position. monthOffset is the value handed to
	 * WorkHourStore.getCalendarData.
	 */
	private int centerPage= 500,monthOffset;
	/**
	 * Today's date in DateUtils.formatDate form, compared with the stored bonus_date preference to
	 * decide which bonus icon shows.
	 */
	private String bonusDate;

	@Override
	protected void initViews() {
		currentDateView = (TextView) findViewById(R.id.tv_current_date);
		viewPager = (CustomViewPager) findViewById(R.id.viewpager);
		detailView = (TextView) findViewById(R.id.tv_mingxi);
		incomeView = (RiseNumberTextView) findViewById(R.id.tv_shouru);
		hoursView = (RiseNumberTextView) findViewById(R.id.tv_hour);
		toLeftLayout = (LinearLayout) findViewById(R.id.ll_toleft);
		toRightLayout = (LinearLayout) findViewById(R.id.ll_toright);
		alipayBonusView = (ImageView) findViewById(R.id.iv_alipay_bonus);
		alipayBonusOpenView = (ImageView) findViewById(R.id.iv_alipay_bonus_open);
		backView = findViewById(R.id.v_back);
		attendanceView = (TextView) findViewById(R.id.tv_kaoqin);
	}

	@Override
	protected void initEvents() {
		// The header text is written only when the formatter returns text; otherwise
		// currentDateText stays null until a page is selected.
		String yearMonth = DateUtils.formatYearMonth(new Date());
		if (!StringUtil.isEmpty(yearMonth)) {
			currentDateView.setText(yearMonth);
			currentDateText = yearMonth;
		}
		// The page listener is added after setCurrentItem(500), so that first jump fires no
		// onPageSelected, and this call is the only load for the first month.
		refreshData();

		viewPager.setOffscreenPageLimit(0);

		// The activity itself is the OnSaveListener given to every page fragment.
		viewPager.setAdapter(new CalendarPagerAdapter(getSupportFragmentManager(),this));
		// Page 500 of 0..999 leaves room to swipe 500 months back and 499 forward.
		viewPager.setCurrentItem(500);
		viewPager.setScanScroll(true);
		new ViewPagerScroller(this).attach(viewPager);
		viewPager.setPageTransformer(true, new CustomPageTransformer());

		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(final int position) {
				// The update is posted to a main-thread Handler rather than run inside the
				// callback. The header joins the year, 年, the month number through
				// CalendarUtils.formatNumber, and 月.
				new Handler().post(new Runnable() {
					public void run() {
						Calendar cal = CalendarUtils.getMonthByPosition(position);
						String yearMonth = cal.get(Calendar.YEAR) + "年" + CalendarUtils.formatNumber(cal.get(Calendar.MONTH) + 1) + "月";
						calendar = cal;
						currentDateText = yearMonth;
						// monthOffset counts months away from the page first shown
						if (centerPage > position) {
							int tempInt = centerPage - position;
							monthOffset = monthOffset - tempInt;
						} else if (centerPage < position) {
							int tempInt = position - centerPage;
							monthOffset = monthOffset + tempInt;
						} else if (position == centerPage) {
							monthOffset = 0;
						}
						// Must come after the offset update, since both branches measure from the
						// previous page.
						centerPage = position;
						currentDateView.setText(yearMonth);
						refreshData();
					}
				});

			}
		});

		detailView.setOnClickListener(this);
		toLeftLayout.setOnClickListener(this);
		toRightLayout.setOnClickListener(this);
		backView.setOnClickListener(this);
		alipayBonusView.setOnClickListener(this);
		alipayBonusOpenView.setOnClickListener(this);
		currentDateView.setOnClickListener(this);

        // If bonus_date already holds today, the open icon shows; on any other day the closed icon
        // shows.
        bonusDate = DateUtils.formatDate(new Date());
        if (bonusDate.equals(sp.getValue("bonus_date", ""))) {
            alipayBonusOpenView.setVisibility(View.VISIBLE);
            alipayBonusView.setVisibility(View.GONE);
        } else {
            alipayBonusOpenView.setVisibility(View.GONE);
            alipayBonusView.setVisibility(View.VISIBLE);
        }
        // When no bonus entry comes back, both icons are hidden, overriding the choice made just
        // above.
        alipayBonus = JjbInit.getAlipayBonus(1);

        if (alipayBonus != null) {
            setImageView(alipayBonusView, alipayBonus.picture);
            setImageView(alipayBonusOpenView, alipayBonus.picture);
        } else {
            alipayBonusView.setVisibility(View.GONE);
            alipayBonusOpenView.setVisibility(View.GONE);
        }
    }

	/**
	 * The period is fetched on the calling thread, and a null result leaves the label and totals
	 * unchanged. Entries from dataFrom to dataTo are then read in the background and summed in
	 * onSuccess.
	 */
	private void refreshData() {
		calendarData = WorkHourStore.getCalendarData(monthOffset);
        if(calendarData == null) return;
        attendanceView.setText("考勤周期（"+calendarData.dataFromMonth+"月"+calendarData.dataFromDay+"日 - "+
            calendarData.dataToMonth+"月"+calendarData.dataToDay+"日）" );
        AsyncExecutor.execute(new AsyncExecutor.AsyncTask() {
            @Override
            public Object doInBackground() {
                return WorkHourStore.getEntities(calendarData.dataFrom,
                    calendarData.dataTo);
            }
        }, new AsyncExecutor.AsyncCallback() {
            @Override
            public void onSuccess(Object obj) {
                List<OtEntity> list = (List<OtEntity>) obj;
                float income = 0;
                float hours = 0;
                for (int i = 0; i < list.size(); i++) {
                    OtEntity book = list.get(i);
                    // Entries whose backup is -1 are left out. Each other entry adds
                    // BookRecordDao.toHours of its minutes times its hourly wage; for example, 1.5
                    // hours at 20 adds 30. Both totals are rounded after every addition, not only
                    // at the end.
                    if (book.getBackup() != -1) {
                        float perhourwage = book.getHourly_wage();
                        float timemi = BookRecordDao.getInstance().toHours((book.getWork_minutes()));
                        income = MoneyUtils.round(income + (timemi * perhourwage));
                        hours = MoneyUtils.round(hours + timemi);
                    }
                }
                // An empty list gives totals of 0, which are still animated.
                incomeView.setDuration(800);
                incomeView.animateTo(income);
                hoursView.setDuration(800);
                hoursView.animateTo(hours);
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
			case R.id.ll_toleft:
				// The arrows step one page, and the resulting onPageSelected updates month, offset
				// and totals. ViewPager clamps requests past page 0 or 999.
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
				break;

			case R.id.ll_toright:
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				break;

			case R.id.tv_current_date: {

				// jumps to the page of the chosen month, counted from the shown month
				DateChooseDialog d = new DateChooseDialog(context, calendar,
						new DateChooseDialog.DateSelectListener() {

							@Override
							public void Confirm(String currentYear,
												String currentMonth) {
								// Empty year or month text ends the jump without moving.
								if(StringUtil.isEmpty(currentYear) ||StringUtil.isEmpty(currentMonth ))
									return;
								int Year = Integer.parseInt(currentYear);
								int Month = Integer.parseInt(currentMonth);
								int cYear = calendar.get(Calendar.YEAR);
								int cMonth = calendar.get(Calendar.MONTH) + 1;

								// A chosen year before the shown one is counted back across year
								// ends. For example, shown March and chosen October of the
								// previous year give i = 12 - 10 + 3 + 0 = 5, five pages back.
								if (cYear - Year > 0) {
									int i = 12 - Month + cMonth
											+ (cYear - Year - 1) * 12;
									// Jumps are made without animation, and the page selection
									// that follows recomputes offset and totals.
									viewPager.setCurrentItem(centerPage - i,
											false);

								} else if (cYear - Year == 0) {
									// Within the same year the pager moves by the plain month
									// difference, backward when the chosen month is earlier.
									int distanceMonth = Math.abs(cMonth - Month);

									if (cMonth > Month) {
										viewPager.setCurrentItem(centerPage
												- distanceMonth, false);
									} else {
										viewPager.setCurrentItem(centerPage
												+ distanceMonth, false);
									}

								} else if (cYear - Year < 0) {
									// A later year counts forward. For example, shown November and
									// chosen February of the next year give i = 2 + 12 - 11 + 0 =
									// 3.
									int i = Month + 12 - cMonth
											+ (Math.abs(cYear - Year) - 1) * 12;
									viewPager.setCurrentItem(centerPage + i,
											false);
								}
							}

							// Uses the same distance arithmetic as Confirm, with the year and
							// month the dialog passes for today.
							@Override
							public void onTodaySelected(String currentYear,
														String currentMonth) {
								if(StringUtil.isEmpty(currentYear) ||StringUtil.isEmpty(currentMonth ))
									return;
								int Year = Integer.parseInt(currentYear);
								int Month = Integer.parseInt(currentMonth);
								int cYear = calendar.get(Calendar.YEAR);
								int cMonth = calendar.get(Calendar.MONTH) + 1;

								if (cYear - Year > 0) {
									int i = 12 - Month + cMonth
											+ (cYear - Year - 1) * 12;
									viewPager.setCurrentItem(centerPage - i,
											false);

								} else if (cYear - Year == 0) {
									int distanceMonth = Math.abs(cMonth - Month);

									if (cMonth > Month) {
										viewPager.setCurrentItem(centerPage
												- distanceMonth, false);
									} else {
										viewPager.setCurrentItem(centerPage
												+ distanceMonth, false);
									}

								} else if (cYear - Year < 0) {
									int i = Month + 12 - cMonth
											+ (Math.abs(cYear - Year) - 1) * 12;
									viewPager.setCurrentItem(centerPage + i,
											false);
								}
							}
						});
				d.show();

				break;
			}
			case R.id.tv_mingxi:
				Intent intent = new Intent(this,MingxiActivity.class);
                // Period bounds are sent only once calendarData has loaded. The header text is
                // always sent as date, which MingxiActivity parses back into a month.
                if (calendarData != null) {
                    firstDay = calendarData.dataFrom;
                    lastDay = calendarData.dataTo;
                    intent.putExtra("FirstDayToMonth", firstDay);
                    intent.putExtra("LastDayToMonth", lastDay);
                }
				intent.putExtra("date",currentDateText);
				startActivity(intent);
				break;

			case R.id.iv_alipay_bonus:
                EventTracker.trackClick("支付宝红包入口-日历", alipayBonusView);
                // Storing today as bonus_date makes later visits today start with the open icon;
                // the bonus target is then opened through FrontCoverNavigator.
                sp.setValue("bonus_date", DateUtils.formatDate(new Date()));
                if (alipayBonus != null) {
                    FrontCoverNavigator.handleUriText(context, alipayBonus.action_key, alipayBonus.action_value);
                }
                alipayBonusView.setVisibility(View.GONE);
                alipayBonusOpenView.setVisibility(View.VISIBLE);
                break;
            // Swapping back does not clear bonus_date, and both branches track the click against
            // alipayBonusView.
            case R.id.iv_alipay_bonus_open:
                EventTracker.trackClick("支付宝红包入口-日历", alipayBonusView);
                alipayBonusView.setVisibility(View.VISIBLE);
                alipayBonusOpenView.setVisibility(View.GONE);
                break;

		}
		// Runs after every branch, including ids with no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_calendar_xsg_;
	}


	@Override
	public void onSave() {
		refreshData();
	}

	/**
	 * getItem builds an XsgCalendarFragment for a position through newInstance, passing on the
	 * position and the save listener.
	 */
	public class CalendarPagerAdapter extends FragmentPagerAdapter{
	        private OnSaveListener listener;
		public CalendarPagerAdapter(FragmentManager fm,OnSaveListener listener) {
			super(fm);
			this.listener=listener;
		}

		@Override
		public Fragment getItem(int position) {
			
			return XsgCalendarFragment.newInstance(position,listener);
		}

		@Override
		public int getCount() {
			return 1000;
		}

	}
}
