/*
 * Shows one wage period's pay summary on three pages of a pager that cannot be swiped: daily
 * clock-in records with an overtime ring, a wage breakdown with editable subsidy and deduction
 * lists, and shift and leave counts. loadMonthData resolves the period for monthOffset through
 * SummaryDao and fills monthKey, dateRange, startDate and endDateKey. loadSummaryValues and
 * refreshAdapters read those fields, so loadMonthData must run first. Computed amounts are kept in
 * float fields and passed as extras to the detail screens that onClick opens. refreshProgress
 * animates one of two arc rings, chosen by progressMode, with a Timer whose ticks are posted to
 * the UI thread.
 */
package com.dalvario.app.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.DataSummaryBasicOvertimeActivity;
import com.dalvario.app.DataSummaryIncomeActivity;
import com.dalvario.app.DataSummaryShiftValuesActivity;
import com.dalvario.app.DataSummarySocialHundingActivity;
import com.dalvario.app.DataSummarySubDedAddActivity;
import com.dalvario.app.R;
import com.dalvario.app.adapter.DedAddAdapter;
import com.dalvario.app.adapter.PagerViewAdapter;
import com.dalvario.app.adapter.StatisticsRecordAdapter;
import com.dalvario.app.adapter.SubAddAdapter;
import com.dalvario.app.adapter.SummaryPageChangeListener;
import com.dalvario.app.adapter.TabClickListener;
import com.dalvario.app.calender.CalendarUtils;
import com.dalvario.app.dbmanager.dao.RoundUtil;
import com.dalvario.app.dbmanager.dao.SummaryDao;
import com.dalvario.app.dbmanager.model.SysIncomeExpenditureItem;
import com.dalvario.app.entity.DataOfMonWeek;
import com.dalvario.app.entity.DedAdd;
import com.dalvario.dgq.view.RewriteListView;
import com.dalvario.app.entity.StatisticsRecordData;
import com.dalvario.app.entity.StatisticsThingsData;
import com.dalvario.app.entity.SubAdd;
import com.dalvario.app.util.DecimalUtil;
import com.dalvario.app.util.ExpandUtil;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.modules.licai.Common.Widget.RiseNumberTextView;
import com.dalvario.modules.licai.Common.util.FontManage;
import com.dalvario.widget.CustomViewPager;
import com.dalvario.widget.TipDialog;
import com.dalvario.widget.dataSummaryArcProgress.ArcProgress;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements its own click handling for every tappable row and arrow, and receives page changes
 * from SummaryPageChangeListener through onPageChanged.
 */
@SuppressLint("CutPasteId")
public class FinddataSummaryActivity extends BaseActivity implements
		View.OnClickListener, SummaryPageChangeListener.Callback {
	private TextView basicText, basicTotalText;
	private TextView overtimeText;
	private TextView arrangeText;
	private TextView shiftDayText, shiftMidText, shiftNightText, leaveThingsText,
					 leaveSickText, leaveTiaoxiuText, leavePaidText;
	private TextView leaveOtherText; // 其他
	private TextView shiftMorningText;// 早班
	private TextView importDataText; // 导入补贴与扣款
	private TextView incomeText, totalWagesText, totalSubText, totalDedText,
			totalSocialFundText;
	private TextView subAddText, dedAddText;//补贴、扣款添加按钮
	private TextView socialText, housingText;
	private TextView hourlyWageText; // 时均
	private RelativeLayout basicRow,dedControlRow,overtimeRow, socialRow, incomeRow,
                           arrangeRow,housingRow,subControlRow,socialControlRow,
                           addItemControlRow; // 工资统计页的各行与展开控制行
	private RelativeLayout tiaoxiuRow, thingsRow, sickRow;// 假期行的rlayout
	ArcProgress progressArc, progressArcTwo; //进度条控件
	private RewriteListView subListView, dedListView; //添加项目的补贴列表、扣款列表
	private TextView daysText, hoursText;//天数/小时
	ImageView tiaoxiuRedDot, thingsRedDot,sickRedDot; //假期行的小红点
	RiseNumberTextView moneyRise,allRise;// 顶部工资显示
	ImageView dedArrow,addItemArrow,subArrow,socialArrow; // 添加项目下拉图标和 补贴/扣款/五险一金下拉图标
    LinearLayout addItemContainer,dedContainer,socialContainer,subControlContainer;// 添加项目布局容器，扣款布局、五险一金布局，补贴布局 可收起、展开 布局容器组件

	private ImageView backButton; //返回按钮，顶部
	private StatisticsRecordAdapter summaryAdapter; //每日打卡记录时间，工资统计-tab1 适配器
	private DedAddAdapter dedAdapter; //扣款适配器
	private SubAddAdapter addItemAdapter; // 补贴适配器
    private LinearLayout leftArrowContainer, rightArrowContainer; // 前一月，后一月 工资统计 布局容器 
	private ImageView leftArrowIcon, rightArrowIcon; // 前一月，后一月 工资统计 图标
	private TextView monthText, yearText; // 月份显示,
	private int pageIndex; // tab分页索引
	private View twoPageView, threePageView , headerView; //工资统计-tab2 布局
	private TextView tabFirstText, tabSecondText, tabThirdText; // tab 项
	private ImageView tabFirstIcon;//tab第一项图标
	private List<View> pageViews; // 页面列表, 0=打卡记录页, 1=工资统计页, 2= 请假情况页
	private CustomViewPager viewPager; //页面组件，包括 tab_1、tab_2、tab_3 作为容器
	private List<StatisticsRecordData> statisticsRecords;//每日打卡 数据实体
	private StatisticsThingsData thingsData;// 班次与请假 数据实体
    private int selectedPage = 0;
    private ListView listView;//每日打卡记录时间，工资统计-tab1 的列表
    private Calendar calendar;//日历组件	
	String accountBook = "1"; // 账本
	String[] dateRange; // 时间跨度 yyyy-mm-dd	
	/**
	 * First day of the loaded period, taken from the first ten characters of periodText; used with
	 * endDateKey for subsidy, deduction and tax queries.
	 */
	private String startDate;
	int monthOffset = 0; // 0=本月, 1=下月, -1=上月
	String periodText = "";
	String monthKey = ""; // yyyy-MM
	/**
	 * Last day of the loaded period, taken from periodText characters 12 to 21.
	 */
	private String endDateKey = "";
	/**
	 * Total length of both the ring and the number animation in milliseconds; calcIntervalMs
	 * divides it by the target percent.
	 */
	private int animDuration = 1000;
	private boolean pausedFlag = false; // 暂停标记，恢复时刷新数据
	private boolean unusedFlag = false;
	
    String fromCircleView="";  // 启动参数 from_circleView_statistic

	/**
	 * Static entry point that lets other classes in the package reload the month. Passing true
	 * skips restarting the overtime ring.
	 */
	static void reloadMonthData(FinddataSummaryActivity activity) {
		activity.loadMonthData(true);
	}

	/**
	 * 扣款项删除确认框
	 */
	static void showDedDeleteDialog(FinddataSummaryActivity activity, DedAdd add) {
		TipDialog dialog = new TipDialog(activity, "删除项目", "是否需要删除本项目",
				"确定", "放弃");
		dialog.setListener(new DedDeleteListener(activity, add, dialog));
		dialog.show();
	}

	/**
	 * 补贴项删除确认框
	 */
	static void showSubDeleteDialog(FinddataSummaryActivity activity, SubAdd add) {
		TipDialog dialog = new TipDialog(activity, "删除项目", "是否需要删除本项目",
				"确定", "放弃");
		dialog.setListener(new SubDeleteListener(activity, add, dialog));
		dialog.show();
	}

	/**
	 * Forwards to the private loadSummaryValues. With true the total-wage ring is left as it is;
	 * with false it restarts.
	 */
	static void reloadSummaryValues(FinddataSummaryActivity activity, boolean z) {
		activity.loadSummaryValues(z);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_my_ot_sum);
        // Views must be bound before initData, which attaches adapters and listeners to them.
        initViews();
        initData();
    }

    @Override
    protected final void initViews() {
    	backButton = (ImageView) findViewById(R.id.btn_ot_sum_back);
    	findViewById(R.id.ll_head).setVisibility(View.GONE);
    	tabFirstText = (TextView) findViewById(R.id.jjb_my_ot_sum_text1); // 每日打卡
		tabSecondText = (TextView) findViewById(R.id.jjb_my_ot_sum_text2); // 工资统计
		tabThirdText = (TextView) findViewById(R.id.jjb_my_ot_sum_text3); // 请假情况
		viewPager = (CustomViewPager) findViewById(R.id.vp_ot_sum);
		// Pages change only through the three tab texts, which each hold a TabClickListener with a
		// fixed index.
		viewPager.setScanScroll(false); // 禁止手势滑动
		// --- load all pageViews ---
		LayoutInflater layoutInflater = getLayoutInflater();		
		// The first page is the ListView itself. headerView is added to it below, so the overtime
		// ring scrolls together with the records.
		listView = (ListView) layoutInflater.inflate(R.layout.jjb_my_ot_sum_one, null); //tab1 layout  listview
		headerView = layoutInflater.inflate(R.layout.jjb_my_ot_sum_one_jiaban_scircle , null); // tab1 listview的headerView，工资显示
		twoPageView = layoutInflater.inflate(R.layout.jjb_my_ot_sum_two, null); //tab2 layout,工资统计
		threePageView = layoutInflater.inflate(R.layout.jjb_my_ot_sum_three, null);//tab3 layout  	
		// 工资统计布局前一月，后一月，年，月份文字显示
		leftArrowContainer = (LinearLayout) findViewById(R.id.ll_toleft);
		leftArrowIcon = (ImageView) findViewById(R.id.iv_toleft);
		yearText = (TextView) findViewById(R.id.tv_year);
		monthText = (TextView) findViewById(R.id.tv_month);
		rightArrowContainer = (LinearLayout) findViewById(R.id.ll_toright);
		rightArrowIcon = (ImageView) findViewById(R.id.iv_toright);
		// The header is added before any adapter is set on this list; the first adapter is set
		// later in loadMonthData.
		listView.addHeaderView(headerView);
		daysText = (TextView) headerView.findViewById(R.id.tv_tt_days);
		hoursText = (TextView) headerView.findViewById(R.id.tv_tt_hours);
		moneyRise = (RiseNumberTextView) headerView.findViewById(R.id.tv_tt_money);
		progressArc= (ArcProgress) headerView.findViewById(R.id.mProgress);		
		allRise = (RiseNumberTextView) twoPageView.findViewById(R.id.tv_ot_sum_two_all);
        progressArcTwo = (ArcProgress)twoPageView.findViewById(R.id.mProgress_two);		
       addItemControlRow=(RelativeLayout)twoPageView.findViewById(R.id.rl_my_ot_sum_two_add_item_control);
       addItemArrow=(ImageView)twoPageView.findViewById(R.id.iv_my_ot_sum_two_add_item_down_up);
       addItemContainer=(LinearLayout)twoPageView.findViewById(R.id.ll_my_ot_sum_two_add_item_controled);
     
       basicTotalText = (TextView)twoPageView.findViewById(R.id.tv_ot_sum_two_basic_total);
       basicRow = (RelativeLayout) twoPageView.findViewById(R.id.rl_my_ot_sum_two_basic);
       basicText = (TextView) twoPageView.findViewById(R.id.tv_ot_sum_two_basic);
       overtimeRow = (RelativeLayout) twoPageView.findViewById(R.id.rl_ot_sum_two_overtime); 
	   overtimeText = (TextView) twoPageView.findViewById(R.id.tv_ot_sum_two_overtime);
	   arrangeRow = (RelativeLayout) twoPageView.findViewById(R.id.rl_ot_sum_two_arrange);
	   arrangeText = (TextView) twoPageView.findViewById(R.id.tv_ot_sum_two_arrange);
	   hourlyWageText = (TextView) twoPageView.findViewById(R.id.tv_my_ot_sum_two_arrange_hourly_wages);     
       dedControlRow=(RelativeLayout)twoPageView.findViewById(R.id.rl_my_ot_sum_two_ded_item_control);
       dedArrow=(ImageView)twoPageView.findViewById(R.id.iv_my_ot_sum_two_ded_item_down_up);
       dedContainer=(LinearLayout)twoPageView.findViewById(R.id.ll_my_ot_sum_two_ded_item_controled);
     
       subControlContainer=(LinearLayout)twoPageView.findViewById(R.id.ll_my_ot_sum_two_sub_controll);
       socialContainer =(LinearLayout)twoPageView.findViewById(R.id.ll_my_ot_sum_two_total_social_controll);
       subArrow=(ImageView)twoPageView.findViewById(R.id.iv_my_ot_sum_two_total_sub_down_up);
       socialArrow=(ImageView)twoPageView.findViewById(R.id.iv_my_ot_sum_two_total_social_down_up);
       subControlRow=(RelativeLayout)twoPageView.findViewById(R.id.rl_sum_two_sub_controll);
       socialControlRow =(RelativeLayout)twoPageView.findViewById(R.id.rl_sum_two_total_social_controll);
		
		socialRow = (RelativeLayout) twoPageView.findViewById(R.id.rl_ot_sum_two_social);
		socialText = (TextView) twoPageView.findViewById(R.id.tv_ot_sum_two_social); // 五险
		housingRow = (RelativeLayout) twoPageView.findViewById(R.id.rl_ot_sum_two_housing);
		housingText = (TextView) twoPageView.findViewById(R.id.tv_ot_sum_two_housing); // 公积金
		incomeText = (TextView) twoPageView.findViewById(R.id.tv_ot_sum_two_income); // 个税
		subListView = (RewriteListView) twoPageView.findViewById(R.id.lv_my_ot_sum_two_sub_list);
		// Unfocusable so these nested lists do not take focus away from the scrolling page that
		// contains them.
		subListView.setFocusable(false);
		dedListView = (RewriteListView) twoPageView.findViewById(R.id.lv_my_ot_sum_two_ded_list);
		dedListView.setFocusable(false);
		incomeRow = (RelativeLayout) twoPageView.findViewById(R.id.rl_ot_sum_two_income);
		subAddText=(TextView)twoPageView.findViewById(R.id.tv_sub_add);
		dedAddText=(TextView)twoPageView.findViewById(R.id.tv_ded_add);

		importDataText = (TextView) twoPageView.findViewById(R.id.tv_my_ot_sum_two_import_data);
		totalWagesText = (TextView) twoPageView.findViewById(R.id.tv_my_ot_sum_two_total_wages);
		totalSubText = (TextView) twoPageView.findViewById(R.id.tv_my_ot_sum_two_total_sub);
		totalDedText = (TextView) twoPageView.findViewById(R.id.tv_my_ot_sum_two_total_ded);
		totalSocialFundText = (TextView) twoPageView.findViewById(R.id.tv_my_ot_sum_two_total_social_fund);
		shiftDayText = (TextView) threePageView.findViewById(R.id.tv_my_bai);
		shiftMidText = (TextView) threePageView.findViewById(R.id.tv_my_zhong);
		shiftNightText = (TextView) threePageView.findViewById(R.id.tv_my_ye);
		shiftMorningText = (TextView) threePageView.findViewById(R.id.tv_my_zao); // 早班
		tiaoxiuRow = (RelativeLayout) threePageView.findViewById(R.id.rl_my_ot_sum_three_tiaoxiu);
		thingsRow = (RelativeLayout) threePageView.findViewById(R.id.rl_my_ot_sum_three_things);
		sickRow = (RelativeLayout) threePageView.findViewById(R.id.rl_my_ot_sum_three_sick);
		tiaoxiuRedDot = (ImageView) threePageView.findViewById(R.id.iv_ot_sum_three_tiaoxiu_red);
		thingsRedDot = (ImageView) threePageView.findViewById(R.id.iv_ot_sum_three_things_red);
		sickRedDot = (ImageView) threePageView.findViewById(R.id.iv_ot_sum_three_sick_red);
		leaveThingsText = (TextView) threePageView.findViewById(R.id.tv_ot_sum_three_things);
		leaveSickText = (TextView) threePageView.findViewById(R.id.tv_my_ot_sum_three_sick);
		leaveTiaoxiuText = (TextView) threePageView.findViewById(R.id.tv_my_ot_sum_three_tiaoxiu);
		leavePaidText = (TextView) threePageView.findViewById(R.id.tv_my_ot_sum_three_paid);
		leaveOtherText = (TextView) threePageView.findViewById(R.id.tv_my_ot_sum_three_other);
	}

	@Override
	protected final void initData() {
		// Records in shared preferences that the summary screen has been opened.
		sp.put("is_summary_set_1", 1);
		fromCircleView=getIntent().getStringExtra("from_circleView_statistic");
		// --- vp_ot_sum viewpager ---
		pageViews = new ArrayList<View>();
		pageViews.add(listView); //0 = 打卡记录页
		pageViews.add(twoPageView); //1 =工资统计页
		pageViews.add(threePageView);// 2 = 请假情况页
		tabFirstText.setOnClickListener(new TabClickListener(0,
				viewPager));
		tabSecondText.setOnClickListener(new TabClickListener(1,
				viewPager));
		tabThirdText.setOnClickListener(new TabClickListener(2,
				viewPager));
		viewPager
				.setAdapter(new PagerViewAdapter(pageViews));
		viewPager.setCurrentItem(1); // 当前为中间页
		viewPager.setOnPageChangeListener(new SummaryPageChangeListener(
				context, this.selectedPage, pageIndex, tabFirstIcon,
				tabFirstText, tabSecondText, tabThirdText, this));
		statisticsRecords = new ArrayList<StatisticsRecordData>(); // 每日打卡-列表
		thingsData = new StatisticsThingsData();
		// Both adapters start on the empty lists that the field initializers create. loadMonthData
		// and refreshAdapters later replace them with new adapters over freshly queried lists.
		addItemAdapter = new SubAddAdapter(
				context, subItems);
		subListView.setAdapter(addItemAdapter);
		subListView.setOnItemClickListener(new SubItemClickListener(this)); //补贴点击事件
		subListView.setOnItemLongClickListener(new SubItemLongClickListener(this));//补贴长按监听 ，删除
		dedAdapter = new DedAddAdapter(context, dedItems);
		dedListView.setAdapter(dedAdapter);
		dedListView.setOnItemClickListener(new DedItemClickListener(this));//扣款点击监听
		dedListView.setOnItemLongClickListener(new DedItemLongClickListener(this));//扣款列表长按监听 ，删除
		leftArrowContainer.setOnClickListener(this);
		rightArrowContainer.setOnClickListener(this);
		backButton.setOnClickListener(this);
		tiaoxiuRow.setOnClickListener(this);
		thingsRow.setOnClickListener(this);
		sickRow.setOnClickListener(this);
		basicRow.setOnClickListener(this);
		overtimeRow.setOnClickListener(this);
		arrangeRow.setOnClickListener(this);
		socialRow.setOnClickListener(this);
		housingRow.setOnClickListener(this);
		incomeRow.setOnClickListener(this);
		subAddText.setOnClickListener(this);
		dedAddText.setOnClickListener(this);
		importDataText.setOnClickListener(this);
		addItemControlRow.setOnClickListener(this);
		dedControlRow.setOnClickListener(this);
		subControlRow.setOnClickListener(this);
		socialControlRow.setOnClickListener(this);
		
	    // onClick moves this calendar one month at a time, and loadMonthData reads the header year
	    // and month from it.
	    calendar = Calendar.getInstance();		
		//手动触发 更新界面
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(1);

		// 早班补贴项不存在时补建
		com.activeandroid.ActiveAndroid.beginTransaction();
		try{
			int idCount = new com.activeandroid.query.Select()
							.from(SysIncomeExpenditureItem.class)
							.where("income_expenditure_id = 2298")
							.count();
			if ((idCount==0)) {
				SysIncomeExpenditureItem item=new SysIncomeExpenditureItem();
		    	item.setIncomeExpenditureDesc("早班补贴");
		    	item.setIncomeExpenditureType(0);
		    	item.setNeedDays(1);
		    	item.setIncomeExpenditureId(2298);
		    	item.save();
			}
			com.activeandroid.ActiveAndroid.setTransactionSuccessful();
		}
		finally{
			com.activeandroid.ActiveAndroid.endTransaction();
		}

	}	
	@Override
	protected void onResume() {
		super.onResume();
		// 从后台回来，刷新
		if (pausedFlag) {
			handler.sendEmptyMessage(1);
			pausedFlag = false;
		}
	}	
	@Override
	protected void onPause() {
		super.onPause();
		pausedFlag = true; //给onResume使用，恢复后刷新数据
	}	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_ot_sum_back: // 返回
			finish();
			break;
		case R.id.ll_toleft: // 前一月数据
			// The offset and the calendar move together. The offset picks the wage period in
			// getWagePeriod, and the calendar supplies the header year and month.
			monthOffset--;
			calendar = CalendarUtils.previousMonth(calendar);
			// Order matters. loadMonthData sets the period fields that loadSummaryValues and
			// refreshAdapters read. Both are called with false, so the overtime ring and then the
			// total ring are restarted, and progressMode ends at 1.
			loadMonthData(false);
			loadSummaryValues(false);
			refreshAdapters();
			break;
		case R.id.ll_toright: // 后一月数据
			monthOffset++;
			calendar = CalendarUtils.nextMonth(calendar);
			loadMonthData(false);
			loadSummaryValues(false);
			refreshAdapters();
			break;
		// The time-off row opens the same detail screen as the arrange row on the wage page,
		// passing the current arrangeSalary, and clears the first-time flag for this row.
		case R.id.rl_my_ot_sum_three_tiaoxiu: {
			sp.put("is_first_tiaoxiu", false);
			Intent in = new Intent();
			in.putExtra("txt", "arrange");
			in.putExtra("arrangetxt", arrangeSalary);
			in.putExtra("month", monthKey);
			in.putExtra("m_str", periodText);
			in.setClass(this,
					DataSummaryBasicOvertimeActivity.class);
			startActivity(in);
			break;
		}
		case R.id.rl_my_ot_sum_three_things: {
			// Prepares the personal-leave deduction for the month, then re-queries the deduction
			// list and rebuilds its adapter before opening the detail screen for item 14. Note
			// that this case queries with startDate and endDateKey, while loadMonthData uses the
			// two dateRange entries.
			SummaryDao.initThingsLeave(monthKey);
			dedItems = SummaryDao
					.getDedAdds(monthKey,
							startDate,
							endDateKey);
			dedAdapter = new DedAddAdapter(context, dedItems);
			dedListView.setAdapter(dedAdapter);
			Intent intent = new Intent();
			sp.put("is_first_things", false);
			sp.put("is_first_com", false);
			intent.putExtra("txt", "deduction");
			intent.putExtra("item_name", "事假");
			intent.putExtra("item", 14);
			intent.putExtra("month", monthKey);
			intent.putExtra("m_str", periodText);
			intent.putExtra("account_book", accountBook);
			intent.setClass(this,
					DataSummaryShiftValuesActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.rl_my_ot_sum_three_sick: {
			// Same flow as personal leave, with initSickLeave and item 15.
			SummaryDao.initSickLeave(monthKey);
			dedItems = SummaryDao
					.getDedAdds(monthKey,
							startDate,
							endDateKey);
			dedAdapter = new DedAddAdapter(context, dedItems);
			dedListView.setAdapter(dedAdapter);
			Intent intent = new Intent();
			sp.put("is_first_sick", false);
			intent.putExtra("txt", "deduction");
			intent.putExtra("item_name", "病假");
			intent.putExtra("item", 15);
			intent.putExtra("month", monthKey);
			intent.putExtra("m_str", periodText);
			intent.putExtra("account_book", accountBook);
			intent.setClass(this,
					DataSummaryShiftValuesActivity.class);
			startActivity(intent);
			break;
		}
        case R.id.rl_my_ot_sum_two_add_item_control:
        	// Flips the flag, animates the container, swaps the arrow icon and stores the new
        	// state under add_item_control. The flag starts true, so the first tap collapses the
        	// section.
        	if(addItemExpanded){    
            	addItemExpanded=false;      
           	ExpandUtil.collapse(addItemContainer);
            	addItemArrow.setImageResource(R.drawable.dgq_post_back_keyboard_top);
           }else{   
            		addItemExpanded=true; 
           	ExpandUtil.expand(addItemContainer);
               addItemArrow.setImageResource(R.drawable.dgq_post_back_keyboard_bottom);
           }
        	sp.put("add_item_control", addItemExpanded);
            break;
		case R.id.rl_my_ot_sum_two_basic: {
			Intent intent = new Intent();
			intent.putExtra("txt", "basic");
			intent.putExtra("basictxt", basicSalary);
			intent.putExtra("month", monthKey);
			intent.putExtra("m_str", periodText);
			intent.setClass(this,
					DataSummaryBasicOvertimeActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.rl_ot_sum_two_overtime: {
			Intent intent = new Intent();
			intent.putExtra("txt", "overtime");
			intent.putExtra("overtimetxt", overtimeSalary);
			intent.putExtra("month", monthKey);
			intent.putExtra("m_str", periodText);
			// The overtime and income screens also get the month offset (0 for the current period,
			// -1 for the one before), not just the month key.
			intent.putExtra("cur_mon", monthOffset);
			intent.setClass(this,
					com.dalvario.app.DataSummaryOvertimeActivity.class);
			startActivity(intent);
			break;
		}
			case R.id.rl_ot_sum_two_arrange: {
				Intent intent = new Intent();
				intent.putExtra("txt", "arrange");
				intent.putExtra("arrangetxt", arrangeSalary);
				intent.putExtra("month", monthKey);
				intent.putExtra("m_str", periodText);
				intent.setClass(this,
						DataSummaryBasicOvertimeActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.rl_sum_two_sub_controll:
		        if(subExpanded){    
		            	subExpanded=false;      
		           	ExpandUtil.collapse(subControlContainer);
		            	subArrow.setImageResource(R.drawable.dgq_post_back_keyboard_top);
		           }else{   
		            		subExpanded=true; 
		           	ExpandUtil.expand(subControlContainer);
		               subArrow.setImageResource(R.drawable.dgq_post_back_keyboard_bottom);
		           }
		        	sp.put("sub_item_control", subExpanded);
		            break;
			case R.id.tv_sub_add:
				   // Logs operation code 555 and clears the first-time subsidy hint before opening
				   // the add screen in sub_add mode. The deduction case below logs 556 and uses
				   // ded_add mode.
				   dgq_mgr.recordOperation("555", OpType.onClick);
				sp.put("subIsFirst", false);
				Intent in= new Intent();
				in.putExtra("month", monthKey);
				in.putExtra("curWorkTimeType", accountBook);
				in.putExtra("sub_ded_add","sub_add");
				in.setClass(this,DataSummarySubDedAddActivity.class);
				startActivity(in);
				break;
			case R.id.rl_my_ot_sum_two_ded_item_control:
		        if(dedExpanded){    
		            	dedExpanded=false;      
		           	ExpandUtil.collapse(dedContainer);
		            	dedArrow.setImageResource(R.drawable.dgq_post_back_keyboard_top);
		           }else{   
		            		dedExpanded=true; 
		           	ExpandUtil.expand(dedContainer);
		               dedArrow.setImageResource(R.drawable.dgq_post_back_keyboard_bottom);
		          }
		        	sp.put("ded_item_control", dedExpanded);
		            break;
			case R.id.tv_ded_add:
				   dgq_mgr.recordOperation("556", OpType.onClick);
				Intent inIntent= new Intent();
				inIntent.putExtra("month", monthKey);
				inIntent.putExtra("curWorkTimeType", accountBook);
				inIntent.putExtra("sub_ded_add","ded_add");
				inIntent.setClass(this,DataSummarySubDedAddActivity.class);
				startActivity(inIntent);
				break;
			case R.id.rl_sum_two_total_social_controll:
		        if(socialExpanded){    
		            	socialExpanded=false;      
		           	ExpandUtil.collapse(socialContainer);
		            	socialArrow.setImageResource(R.drawable.dgq_post_back_keyboard_top);
		           }else{   
		            		socialExpanded=true; 
		           	ExpandUtil.expand(socialContainer);
		               socialArrow.setImageResource(R.drawable.dgq_post_back_keyboard_bottom);
		           }
		        	sp.put("social_item_control", socialExpanded);
		            break;			
		case R.id.rl_ot_sum_two_social: {
			// Drops the first character of the displayed amount, which loadSummaryValues writes as
			// a leading "-". For example "-120.5" gives 120.5, so socialFee is reread as a
			// positive value.
			socialFee = Float
					.valueOf(socialText
							.getText()
							.toString()
							.trim()
							.substring(
									1,
									socialText.getText().toString()
											.trim().length()));
			Intent intent = new Intent();
			intent.putExtra("txt", "social");
			intent.putExtra("month", monthKey);
			intent.putExtra("account_book", accountBook);
			// Passes the gross wage plus the subsidy total (socialFund) minus the deduction total
			// (housingFund). For example, 3680 + 300 - 100 gives 3880.
			intent.putExtra("social_housing_salary_all", grossSalary + socialFund - housingFund);
			intent.setClass(this, DataSummarySocialHundingActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.rl_ot_sum_two_housing: {
			// Same parsing as the social row: the leading "-" is removed from the housing text to
			// get a positive housingFee.
			housingFee = Float
					.valueOf(housingText
							.getText()
							.toString()
							.trim()
							.substring(
									1,
									housingText.getText()
											.toString().trim()
											.length()));
			Intent intent = new Intent();
			intent.putExtra("txt", "housing");
			intent.putExtra("month", monthKey);
			intent.putExtra("account_book", accountBook);
			intent.putExtra("social_housing_salary_all", grossSalary + socialFund - housingFund);
			intent.setClass(this, DataSummarySocialHundingActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.rl_ot_sum_two_income: {
			Intent intent = new Intent();
			intent.putExtra("txt", "income");
			intent.putExtra("incometxt", incomeTax);
			intent.putExtra("month", monthKey);
			intent.putExtra("m_str", periodText);
			intent.putExtra("cur_mon", monthOffset);
			intent.setClass(this, DataSummaryIncomeActivity.class);
			startActivity(intent);
			break;
		}
		//导入上月补贴、扣款项
		case R.id.tv_my_ot_sum_two_import_data:
			// Only shows the confirmation. The actual import of last period's items is left to
			// ImportDataListener, which receives this activity.
			new ConfirmDialog(context).showConfirm("导入上月补贴、扣款项",
					"当上月设定过补贴扣款项时，可在本月导入上月设定", "确定", "放弃",
					new ImportDataListener(this));
			break;
		default:
			break;
		}
	}


	// ----------------------------------------------------------------------

	Handler handler = new SummaryHandler(this);

	/**
	 * Set by onPageChanged, onWindowFocusChanged and both load methods; refreshProgress reads it
	 * to choose a ring.
	 */
	public int progressMode; // 0=加班工资进度，1=总工资进度
	/**
	 * Overtime ring target as a percentage of 3000, capped at 100. For example, a salary of 1500
	 * gives 50.
	 */
	private int basicPercent;
	/**
	 * Despite the name, this is the total-wage ring target as a percentage of 6000, capped at 100.
	 */
	private int overtimePercent;
	private float basicTarget;
	private float overtimeTarget;

	/**
	 * Each ring has its own Timer. refreshProgress cancels and purges any running one before
	 * scheduling a new task, so two tasks never drive the same ring.
	 */
	private Timer basicTimer;
	private Timer overtimeTimer;
	/**
	 * True when the ring that was last refreshed had a zero target and was shown at 0 without any
	 * animation.
	 */
	boolean progressZero = false; // 进度是否为0

	/**
	 * Carries the ring view, its target percent and its owning timer for each tick. run is called
	 * on the Timer's background thread, so it hands the tick to ProgressRunnable on the UI thread,
	 * where views may be changed.
	 */
	final class ProgressTask extends TimerTask {
		int tickCount = 0; // 计数
		ArcProgress progressView; // 进度条控件
		int targetPercent; // 目标值
		Timer timer; // 定时器

		public ProgressTask(ArcProgress pb, int target, Timer timer) {
			tickCount = 0;
			this.progressView = pb;
			this.targetPercent = target;
			this.timer = timer;
		}

		@Override
		public final void run() {
			FinddataSummaryActivity.this.runOnUiThread(new ProgressRunnable(this));
		}
	}

	/**
	 * Gives the tick period that makes a ring reach its target in about animDuration. With integer
	 * division, a target of 40 gives 1000/40 = 25 ms, and 100 gives 10 ms. The "00" format only
	 * pads, so the value is parsed back unchanged. Callers pass only non-zero targets, because
	 * zero would throw ArithmeticException.
	 */
	private long calcIntervalMs(int modifier) {
		DecimalFormat format = new DecimalFormat("00");
		long ms = Long.parseLong(format.format(animDuration / modifier));
		return ms;
	}

	/** 刷新进度 */
	final void refreshProgress() {
		// Timer.schedule throws IllegalArgumentException for a period that is not positive. The
		// catch only logs it, so the ring is simply not started.
		try {
			if (progressMode == 0) {
				// A zero target skips the timer entirely. The ring and its number are set to 0,
				// and setEndFlag(true) marks the number as already finished.
				if (basicPercent != 0) {
					long ms = calcIntervalMs(basicPercent);
					if (basicTimer != null) {
						basicTimer.cancel();
						basicTimer.purge();
						basicTimer = null;
						progressArc.setProgress(0);
						moneyRise.getFloatAnim().cancel();
					}
					// Resets the end flag before riseTo, so the new number animation starts from a
					// running state.
					moneyRise.setEndFlag(false);
					progressZero = false;
					basicTimer = new Timer();
					ProgressTask pt1 = new ProgressTask(progressArc,
							basicPercent, basicTimer);
					basicTimer.schedule(pt1, 0, ms);
					moneyRise.setDuration(animDuration);
					moneyRise.riseTo(basicTarget); // 加班工资动画
				} else {
					progressZero = true;
					moneyRise.setEndFlag(true);
					moneyRise.setText("0");
					progressArc.setProgress(0);
				}
			} else {
				if (overtimePercent != 0) {
					long ms = calcIntervalMs(overtimePercent);
					if (overtimeTimer != null) {
						overtimeTimer.cancel();
						overtimeTimer.purge();
						overtimeTimer = null;
						progressArcTwo.setProgress(0);
						allRise.getFloatAnim().cancel();
					}
					progressZero = false;
					allRise.setEndFlag(false);
					overtimeTimer = new Timer();
					ProgressTask pt2 = new ProgressTask(progressArcTwo,
							overtimePercent, overtimeTimer);
					overtimeTimer.schedule(pt2, 0, ms);
					allRise.setDuration(animDuration);
					allRise.riseTo(overtimeTarget); // 总工资动画
				} else {
					progressZero = true;
					allRise.setEndFlag(true);
					progressArcTwo.setProgress(0);
					allRise.setText("0");
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onPageChanged(int type) {
		// Called when the pager page changes. The type becomes the ring mode, and only that ring
		// is restarted.
		progressMode = type;
		refreshProgress();
	}
	
	//---*--------方法------*--------------------------------------------

	/**
	 * 加载月数据
	 * @param loadTiaoxiu 为false时刷新进度动画
	 */
	private void loadMonthData(boolean loadTiaoxiu) {
		// periodText has the shape YYYY-MM-DD--YYYY-MM-DD. Characters 0 to 6 are the month key, 0
		// to 9 the start date and 12 to 21 the end date, while split("--") gives the two dates. A
		// null result means no wage period is set for this offset.
		periodText = SummaryDao.getWagePeriod(monthOffset); //月周期
		if (periodText != null) {
			// 设置工资统计顶部  显示，年月日
			monthKey = periodText.substring(0, 7);
			String year = periodText.substring(0, 4);			
			dateRange = periodText.split("--");
			String[] firstDate = dateRange[0].split("-");
			String[] lastDate = dateRange[1].split("-");
			String selectMonth = firstDate[1] + "." + firstDate[2] + "-"
					+ lastDate[1] + "." + lastDate[2];
			String daterText = firstDate[1] + "月" + firstDate[2] + "日-"
					+ lastDate[1] + "月" + lastDate[2] + "日";
			endDateKey = periodText.substring(12, 22);
			startDate = periodText.substring(0, 10);
			// The subsidy query uses startDate and endDateKey, while the deduction query uses the
			// split dates. Both come from the same periodText.
			subItems= SummaryDao.getSubAdds(monthKey, startDate, endDateKey);
			dedItems = SummaryDao.getDedAdds(monthKey, dateRange[0], dateRange[1]);
			yearText.setText(calendar.get(Calendar.YEAR) + "年");
			// The month is parsed back to an int, so any leading zero is dropped from the label.
			monthText.setText(Integer.parseInt(CalendarUtils.formatMonth(calendar.get(Calendar.MONTH) + 1)) + "月");
			// 打卡记录
			statisticsRecords = SummaryDao.getRecordDatas(dateRange[0], dateRange[1]);
			summaryAdapter = new StatisticsRecordAdapter(context, statisticsRecords);
			listView.setAdapter(summaryAdapter);

			DataOfMonWeek c_m = SummaryDao
					.getOvertimeSummary(dateRange[0],dateRange[1]);
			Log.i("dataSummaryActivity", "c_m.Days:"+c_m.Days);
			// Shows the overtime day and hour counts. A null hour value becomes 0 before rounding,
			// and formatFloat drops a trailing ".0".
			daysText.setText(Html.fromHtml("已加班<strong><font>" + c_m.Days
					+ "</strong></font>天"));
			hoursText.setText(Html
					.fromHtml("已加班<strong><font>"
							+ formatFloat(Float
									.valueOf(DecimalUtil.round(c_m.Hour == null ? 0F : c_m.Hour.floatValue())))
							+ "</strong></font>小时"));
			// A null salary becomes 0. Otherwise multiplying by 100 and dividing by 100 leaves the
			// value unchanged.
			basicTarget = c_m.Salary == null ? 0F : ((c_m.Salary) * 100.0F) / 100.0F ;
			basicPercent = (int) RoundUtil.round(
					(basicTarget / 3000.0F) * 100.0F);
			if (basicPercent > 100) {
				basicPercent = 100;
			}
			// true (used by reloadMonthData) keeps the overtime ring as it is; false restarts it
			// in mode 0.
			if (!loadTiaoxiu) {
				progressMode = 0;
				refreshProgress();
			}
			//设置数值为空的默认值
			if(c_m.Days ==null ){
				daysText.setText(Html
						.fromHtml("已加班<strong><font>" +0
								+ "</strong></font>天"));				
			}
			if(c_m.Hour==null){
				hoursText.setText(Html
						.fromHtml("已加班<strong><font>"+0
							+ "</strong></font>小时"));
			}
			if(c_m.Salary==null){
				moneyRise.setText("0");
			}
			
		}else {
			// Only the month label changes here. All period fields keep the values from the
			// previously loaded month.
			monthText.setText("工资未设置");
		}		
	}

	/**
	 * 加载工资统计与请假数据
	 * @param loadSocial 为false时刷新进度动画
	 */
	private void loadSummaryValues(boolean loadSocial) {
		// Nothing can be computed before loadMonthData has set dateRange at least once.
		if (dateRange == null) {
			return;
		}
		thingsData = SummaryDao.getThingsData(
				monthKey, dateRange[0], dateRange[1]);		
		// For each shift count, a null becomes "0" and then the unit 天 is appended. Leave counts
		// default to "0.0" and get no unit.
		if(thingsData.getShiftMorning()==null){    //早班
			shiftMorningText.setText("0");	
		}else{
			shiftMorningText.setText(thingsData.getShiftMorning());	
		}
		FontManage.appendUnit(shiftMorningText, "天", 40);
		if (thingsData.getShiftDay() == null) {
			shiftDayText.setText("0");
		} else {
			shiftDayText.setText(thingsData.getShiftDay());
		}
		FontManage.appendUnit(shiftDayText, "天", 40);
		if (thingsData.getShiftMid() == null) {
			shiftMidText.setText("0");
		} else {
			shiftMidText.setText(thingsData.getShiftMid());
		}
		FontManage.appendUnit(shiftMidText, "天", 40);
		if (thingsData.getShiftNight() == null) {
			shiftNightText.setText("0");
		} else {
			shiftNightText.setText(thingsData.getShiftNight());
		}
		FontManage.appendUnit(shiftNightText, "天", 40);
		if (thingsData.getLeaveThings() == null) {
			leaveThingsText.setText("0.0");
		} else {
			leaveThingsText.setText(thingsData.getLeaveThings());
		}
		if (thingsData.getLeaveSick() == null) {
			leaveSickText.setText("0.0");
		} else {
			leaveSickText.setText(thingsData.getLeaveSick());
		}
		if (thingsData.getLeaveTiaoxiu() == null) {
			leaveTiaoxiuText.setText("0.0");
		} else {
			leaveTiaoxiuText.setText(thingsData.getLeaveTiaoxiu());
		}
		if (thingsData.getLeavePaid() == null) {
			leavePaidText.setText("0.0");
		} else {
			leavePaidText.setText(thingsData.getLeavePaid());
		}
		if (thingsData.getLeaveOther() == null) { // 其他
			leaveOtherText.setText("0.0");
		} else {
			String leaveOther = thingsData.getLeaveOther();
			// Parsed as a float so the display is normalised; for example "2" shows as "2.0". A
			// value that is not numeric would throw NumberFormatException.
			leaveOtherText.setText("" + Float.parseFloat(leaveOther));
		}

		// 基本工资和加班工资
		basicSalary = SummaryDao.getBasicSalary(
				monthKey, dateRange[1]);
		overtimeSalary = SummaryDao.getOvertimeSalary(
				monthKey, dateRange[0], dateRange[1]);

		// 调休
		Map<String, Float> map = SummaryDao
				.getTiaoxiuInfo(monthKey, dateRange[0], dateRange[1]);
		map.get("txhour").floatValue();
		// The hourly rate and the time-off money come from the map returned by getTiaoxiuInfo
		// under these keys.
		float moneyForHour = map.get("moneyForHour").floatValue();
		// 时均
		hourlyWageText.setText(DecimalUtil.round(moneyForHour) + "元/时");
		arrangeSalary = map.get("txMoney").floatValue();
		arrangeText.setText("-" + DecimalUtil.round(arrangeSalary));

		basicText.setText("" + DecimalUtil.round(basicSalary));
		overtimeText.setText("" + DecimalUtil.round(overtimeSalary));
		basicAmount = basicSalary;
		// Time-off money is subtracted from the overtime pay. For example, with overtime 800,
		// time-off 120 and basic 3000, the result is 680, and the gross wage is 3000 + 680 = 3680.
		overtimeAmount = overtimeSalary - arrangeSalary; // 扣除调休

		// 应发工资
		grossSalary = basicAmount + overtimeAmount;

		// 补贴和扣款合计
		float socialFunda = SummaryDao.getSubTotal(
				monthKey, startDate, endDateKey);
		float housingFuna = SummaryDao.getDedTotal(
				monthKey, startDate, endDateKey);
		socialFund = socialFunda;
		housingFund = housingFuna;
		// Reset here so that a tax setting of neither 1 nor 0 leaves the applied tax at 0 for this
		// load.
		incomeTaxApplied = 0;
		 float totalWage = DecimalUtil.round(basicSalary + overtimeAmount); //合计工资
		 basicTotalText.setText(String.valueOf(totalWage));
		totalWagesText.setText("" + DecimalUtil.round(grossSalary)); //应发工资
		totalSubText.setText("" + DecimalUtil.round(socialFund)); //补贴合计
		totalDedText.setText("" + DecimalUtil.round(housingFund)); //扣款合计

		// 五险
		socialFee = SummaryDao.getSocialInsurance(
				monthKey, startDate, endDateKey);
		// Replaces a negative amount by its absolute value by dropping the sign character from its
		// string, so -150.0 becomes 150.0. For 0.0 the string ".0" parses back to 0.
		if (socialFee <= 0) {
			socialFee = Float.parseFloat((socialFee + "").substring(1,
					(socialFee + "").length()));
		}
		socialText.setText("-" + DecimalUtil.round(socialFee));
		// 公积金
		housingFee = SummaryDao
				.getHousingFund(monthKey, startDate,
						endDateKey);
		if (housingFee <= 0) {
			housingFee = Float.parseFloat((housingFee + "").substring(1,
					(housingFee + "").length()));
		}
		housingText.setText("-" + DecimalUtil.round(housingFee));
		// The social and housing deductions together. The applied tax is added to this for the
		// total-deductions text.
		totalDeductions = socialFee + housingFee;

		// 总数额
		totalAmount = SummaryDao.getTotalSalary(
				monthKey, startDate, endDateKey);

		// The stored tax is negated. Under setting 1 only a positive result is shown and applied;
		// otherwise the tax shows as 0.0. For example, social 300, housing 200 and tax 50 show a
		// total of -550.
		incomeTax = -SummaryDao
				.getIncomeTax(monthKey, startDate, endDateKey).floatValue();

		int ifSet = SummaryDao.getIncomeTaxSetting(monthKey);
		if (ifSet == 1) {
			if (incomeTax > 0) {
				incomeText.setText("-" + RoundUtil.round(incomeTax));
				incomeTaxApplied = incomeTax;
				totalSocialFundText.setText("-"
						+ DecimalUtil.round(totalDeductions
								+ incomeTaxApplied));
			} else {
				incomeText.setText("0.0");
				incomeTaxApplied = 0;
				totalSocialFundText.setText("-"
						+ DecimalUtil.round(totalDeductions
								+ incomeTaxApplied));
			}
		} else if (ifSet == 0) {
			// Setting 0 uses a fixed tax for the month in place of the calculated one. Any other
			// setting value leaves incomeText and totalSocialFundText unchanged from the previous
			// load.
			incomeTax = SummaryDao.getFixedIncomeTax(monthKey);
			incomeText.setText("-" + RoundUtil.round(incomeTax));
			incomeTaxApplied = incomeTax;
			totalSocialFundText.setText("-"
					+ DecimalUtil.round(totalDeductions
							+ incomeTaxApplied));
		}
		//设置进度条总工资数据
		overtimeTarget = DecimalUtil
				.round(totalAmount);
		DecimalFormat format = new DecimalFormat("00");
		// Percentage of 6000, rounded by DecimalFormat with at least two digits, then capped at
		// 100. For example, a total of 4500 gives 75.
		overtimePercent = Integer.parseInt(format.format((overtimeTarget / 6000.0F) * 100.0F));
		if (overtimePercent > 100) {
			overtimePercent = 100;
		}
		if (!loadSocial) {
			progressMode = 1;
			refreshProgress();
		} 
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each time the window gains focus, the mode becomes the total-wage ring and message 2 is
		// posted to SummaryHandler after 300 ms.
		if (hasFocus) {
			progressMode = 1;
			handler.sendMessageDelayed(handler.obtainMessage(2), 300);
		}
	}

	// ------------补贴------------

	List<SubAdd> subItems = new ArrayList<SubAdd>();
	List<DedAdd> dedItems = new ArrayList<DedAdd>();
	/**
	 * All four sections start expanded. Each toggle in onClick flips its flag and stores it in
	 * shared preferences.
	 */
	boolean dedExpanded=true;//扣款是否展开 true展开
	boolean subExpanded=true;
	boolean addItemExpanded=true;
	boolean socialExpanded=true;//五险一金是否展开

	/**
	 * 刷新适配器
	 */
	final void refreshAdapters() {
		// Re-queries both lists for the current period and sets new adapters over them. It must
		// run after loadMonthData, because it uses startDate and endDateKey.
		subItems = SummaryDao
				.getSubAdds(monthKey, startDate, endDateKey);
	 addItemAdapter= new SubAddAdapter(
				context, subItems);
		subListView.setAdapter(addItemAdapter);
		dedItems = SummaryDao
				.getDedAdds(monthKey, startDate, endDateKey);
		dedAdapter = new DedAddAdapter(context, dedItems);
		dedListView.setAdapter(dedAdapter);
	}
    
    // ---------------------- 金额 --------------
    
    private float totalAmount = 0; // 总额
    private float basicSalary = 0;
    private float overtimeSalary = 0;
    private float arrangeSalary = 0;
    
    private float socialFee = 0; // 社保
    private float housingFee = 0; // 公积金
    private float incomeTax = 0; // 个税
    
    /**
     * Basic pay and overtime pay after the time-off deduction; their sum is grossSalary.
     */
    private float basicAmount = 0;
    private float overtimeAmount = 0;
    private float grossSalary = 0; // 应发工资
    private float socialFund = 0; // 补贴合计
    private float housingFund = 0; // 扣款合计
    private float totalDeductions = 0; // 总计五险和公积金
    private float incomeTaxApplied = 0; // 缴纳个人所得税
   

    /** An hour figure without a trailing ".0": 3.0 shows as 3, 2.5 as 2.5. */
    private static String formatFloat(Float value) {
        return value.floatValue() == value.intValue() ? String.valueOf(value.intValue()) : String.valueOf(value);
    }
}
