/*
 * Lets the user edit one day's attendance record: overtime or leave duration, shift, type, wage
 * and remark. onCreate reads the date and mode from the launching Intent, loads the record with
 * queryByDate, then fills the screen along one of two branches: type "overtime", or any other
 * value, which is treated as leave. A duration is picked either from a grid of preset hour counts
 * or from cyclic hour and minute wheels, and the current choice is kept in the shared fields
 * hours, minutes, hoursText and minutesText. getActivityName copies those fields into the
 * in-memory record after each result from a child screen. reloadRecord repeats the loading step
 * without recreating the activity.
 */
package com.dalvario.app.calender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.dbmanager.AttendanceDbHelper;
import com.dalvario.app.dbmanager.WorkRecord;
import com.dalvario.app.format.CacheManager;
import com.dalvario.app.format.MinuteValues;
import com.dalvario.app.wheel.widget.WheelView;
import com.dalvario.app.wheel.widget.adapters.HourWheelAdapter;
import com.dalvario.app.wheel.widget.adapters.MinuteWheelAdapter;

import java.util.ArrayList;

/**
 * Each listener class built in onCreate and setupWheels receives this activity, so the
 * package-visible fields below are shared state between them and the activity.
 */
public class Hour_select_bak extends JJBBaseActivity implements GestureDetector.OnGestureListener {
	private LinearLayout calendarLayout;
	private LinearLayout wheelLayout;
	private Button cancelButton;
	private Button saveButton;
	Button deleteButton;
	TextView rollerRecordText;
	ImageView otIcon;
	TextView otText;
	private LinearLayout otLayout;
	RelativeLayout otContainer;
	ImageView leaveIcon;
	TextView leaveText;
	private LinearLayout leaveLayout;
	RelativeLayout leaveContainer;
	private ImageView shiftIcon;
	TextView shiftText;
	private LinearLayout shiftLayout;
	RelativeLayout shiftContainer;
	TextView dateText;
	TextView leaveTypeText;
	LinearLayout typeLayout;
	private RelativeLayout titleLayout;
	RelativeLayout recordTypeContainer;
	EditText remarkEdit;
	Button remarkButton;
	Context context;
	LinearLayout remarkLayout;
	
	String date;
	
	HourAdapter adapter = null;
	GridView gridView = null;
	TextView yuanPerHourText;
	TextView otTypeText;
	TextView attTypeText;
	TextView timeTitleText;
	/**
	 * Working copy of the day's record; onCreate replaces it with the result of queryByDate, and
	 * getActivityName writes edits into it.
	 */
	WorkRecord record;
	private WorkRecord backupRecord;
	/**
	 * Starts as "overtime" but is always overwritten by the "type" Intent extra; any value other
	 * than "overtime", ignoring case, selects the leave branch.
	 */
	String type = "overtime";
	String modeFlag;
	
	String typeLabel;
	
     int typeId;
     
     private int pendingIndex = 0;
     
     /**
      * Hour and minute parts of the chosen duration as text; getActivityName parses them with
      * Float.parseFloat, so they must hold numeric text before it runs.
      */
     String hoursText;
     String minutesText;
     int position;
     int shift = 0;
     /**
      * Set to true whenever a child screen returns a shift or type result.
      */
     Boolean changed = false;
     /**
      * Passed to showGridView by onCreate when the stored duration matches no grid item; true
      * shows the grid and hides the wheels.
      */
     boolean gridVisible = true;
     /**
      * After loading, hours is the whole-hour part and minutes the leftover minutes; minutes
      * briefly holds the full total before the split.
      */
     int hours = 0;
     int minutes = 0;
     /**
      * Total minutes as first loaded for the current type, kept after minutes is reduced to its
      * remainder.
      */
     int originalMinutes = 0;
     int recordStatus;
     /**
      * Overtime and leave totals parsed from the record; each branch uses the other type's value
      * to decide whether that type's icon is drawn as selected.
      */
     int formalFlag = 0;
     int leaveFlag = 0;
	
	boolean isFromDetail = false;
	String otHourGz = "";
	String otType = "";
	String typeDesc = "";
	/**
	 * Read from the "pos_clicked" extra, defaulting to -1 when absent.
	 */
	int posClicked = -1;

	ArrayList<String> selectedDays;
	AttendanceDbHelper dbManager;
	CacheManager settings;

	/**
	 * Last grid index passed to setSelectedItem, or -1 if none yet.
	 */
	int selectedLeaveIndex = -1;
	boolean initialized = true;
	boolean multiSelect = false;
	boolean visible = true;
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // Must run before setContentView, because Android rejects window feature requests once
		 // content has been added.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
         setContentView(R.layout.jjb_hour_select_kb);
       
         context = this;
         dbManager = AttendanceDbHelper.getInstance(this);
         settings = new CacheManager(context);
         // Fixed to "1" here, so the overtime label block further down always runs when the
         // overtime branch is taken.
         modeFlag = "1";
         record = new WorkRecord(context);   
         backupRecord = new WorkRecord(context);
   	     Intent dataIntent = this.getIntent();
         type = dataIntent.getStringExtra("type");
         date = dataIntent.getStringExtra("txt_date");
         posClicked = dataIntent.getIntExtra("pos_clicked", -1);
	     isFromDetail = dataIntent.getBooleanExtra("IsFormDetail", false);
	     multiSelect = dataIntent.getBooleanExtra("isMultiSelect", false);
	     // Day list used in multi-select mode; null if the launcher sent no such extra.
	     selectedDays = dataIntent.getStringArrayListExtra("selectDayStr");
         calendarLayout = (LinearLayout)findViewById(R.id.LL_cal);    
         wheelLayout = (LinearLayout)findViewById(R.id.wheel_kb);
         titleLayout = (RelativeLayout) this.findViewById(R.id.RL_Title);
         cancelButton = (Button) this.findViewById(R.id.btn_cancel);
         saveButton = (Button) this.findViewById(R.id.btn_save);
         deleteButton = (Button) this.findViewById(R.id.btn_del);
         rollerRecordText = (TextView)findViewById(R.id.tv_roller_record);
         otIcon = (ImageView) this.findViewById(R.id.jjb_iv_hour_select_kb_ot);
         otText = (TextView)findViewById(R.id.jjb_tv_hour_select_kb_ot);
         otLayout = (LinearLayout)findViewById(R.id.jjb_ll_hour_select_kb_ot);
         leaveIcon = (ImageView)findViewById(R.id.jjb_iv_hour_select_kb_leave);
         leaveText = (TextView)findViewById(R.id.jjb_tv_hour_select_kb_leave);
         leaveLayout = (LinearLayout)findViewById(R.id.jjb_ll_hour_select_kb_leave);
         gridView = (GridView)findViewById(R.id.gv_kb);
         shiftText = (TextView)findViewById(R.id.jjb_tv_hour_select_kb_shift);
         shiftIcon = (ImageView)findViewById(R.id.jjb_iv_hour_select_kb_shift);
         shiftLayout = (LinearLayout)findViewById(R.id.jjb_ll_hour_select_kb_shift);
         leaveTypeText = (TextView)findViewById(R.id.tv_leave_type);
         otTypeText = (TextView)findViewById(R.id.tv_ot_type);
         dateText = (TextView) findViewById(R.id.tv_date);
         dateText = (TextView) findViewById(R.id.tv_date);
         yuanPerHourText = (TextView) findViewById(R.id.tv_yuan_per_h);
         leaveTypeText = (TextView) findViewById(R.id.tv_leave_type);
         attTypeText = (TextView) findViewById(R.id.tv_att_type);
         timeTitleText = (TextView) findViewById(R.id.tv_time_title);
         recordTypeContainer = (RelativeLayout) findViewById(R.id.RL_record_type);
         typeLayout = (LinearLayout)findViewById(R.id.LL_gz_and_ot_type);
         remarkEdit = (EditText) findViewById(R.id.et_record_ot_remark);
         remarkButton = (Button)findViewById(R.id.btn_remark);
         remarkLayout = (LinearLayout)findViewById(R.id.LL_remark);
         cancelButton.setOnClickListener(new CancelClickListener(this));
   		 otLayout.setOnClickListener(new OtClickListener(this));
   		 leaveLayout.setOnClickListener(new LeaveClickListener(this));
   		 shiftLayout.setOnClickListener(new ShiftClickListener(this));
   		 deleteButton.setOnClickListener(new DeleteClickListener(this));
   		 remarkButton.setOnClickListener(new RemarkClickListener(this));
   		 remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
   		 recordTypeContainer.setOnClickListener(new RecordTypeClickListener(this));
   		 gridView.setOnItemClickListener(new GridItemClickListener(this));
   		 rollerRecordText.setOnClickListener(new RollerClickListener(this));
   		 SaveClickListener saveClickListener = new SaveClickListener(this);
   		 saveButton.setOnClickListener(saveClickListener);
        

   		 // The adapter must exist before findIndexForMinutes runs, because that method reads item
   		 // texts from it.
   		 adapter = new HourAdapter(context);
         gridView.setAdapter(adapter);
         
         // Replaces the empty record with the one stored for this date; status 0 hides the delete
         // button below.
         record = record.queryByDate(date);
         recordStatus = record.status;
         
         //显示标题
         Log.i("Robin", type);
         if(recordStatus == 0){
        	deleteButton.setVisibility(View.INVISIBLE);
         }
         // In multi-select mode the title shows "批量记" instead of a single date, and delete stays
         // hidden whatever the status.
         if (multiSelect){
        	 dateText.setText("批量记");
        	 deleteButton.setVisibility(View.INVISIBLE);
 		} else{
 			dateText.setText(record.dateLabel);
 			deleteButton.setVisibility(recordStatus == 0 ? View.INVISIBLE : View.VISIBLE);
 		}
         
         shift = record.shift;
         setShiftState(shift);
         // Both minute fields are parsed with Integer.parseInt, so they must hold integer text
         // such as "240".
         formalFlag = Integer.parseInt(record.otMinutes);
         leaveFlag = Integer.parseInt(record.leaveMinutes);
         if (type.equalsIgnoreCase("overtime")){
        	 typeLayout.setVisibility(View.VISIBLE);
        	 leaveTypeText.setVisibility(View.INVISIBLE);
        	 String otHourMins = record.otMinutes;//"240"
        	 minutes = Integer.parseInt(otHourMins);//240
        	 originalMinutes = minutes;
        	 otIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_ot_selected));
        	 if(leaveFlag != 0){
        		 leaveIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_leave_selected));
        	 }else{
        		 leaveIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_leave_formal));
        	 }
        	 otText.setTextColor(getResources().getColor(R.color.jjb_color_8017b4fb));
        	 leaveText.setTextColor(getResources().getColor(R.color.jjb_color_444444));
        	 shiftText.setTextColor(getResources().getColor(R.color.jjb_color_444444));
        	 otContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_canvas_ring_view_shape_gray));
        	 leaveContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_canvas_ring_view_shape_white));
        	 shiftContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_canvas_ring_view_shape_white));
        	 // Looks for a preset grid item equal to the stored hours; 240 minutes becomes "4" and
        	 // is matched against item text.
        	 position = findIndexForMinutes(otHourMins);
        	 // A match highlights that grid item; no match (-1) leaves the grid unhighlighted and
        	 // calls showGridView, which also rebuilds the adapter.
        	 if (position >= 0){
        		 setSelectedItem(position);
        	 }else{
        		 showGridView(gridVisible);//改变grid view的visibility 
        	 }
        	 // Splits the total into wheel values: 150 minutes gives hours 2 and minutes 30; 240
        	 // gives 4 and 0.
        	 hours = Integer.parseInt(new StringBuilder(String.valueOf(minutes/60)).toString());
        	 minutes = minutes % 60;
        	 hoursText = new StringBuilder(String.valueOf(hours)).toString();
        	 minutesText = new StringBuilder(String.valueOf(minutes)).toString();
        	 otHourGz = record.otHourlyWage;
        	 yuanPerHourText.setText(otHourGz);
        	typeId = record.otTypeId;
        	otType = record.otType;
        	otTypeText.setText(record.otType);
        	String remark = record.otRemark;
        	remarkEdit.setText(remark);
      		// A non-empty overtime remark switches the remark area to its green style and shows
      		// the text box.
      		if(!remark.equalsIgnoreCase("")){
      			remarkLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_canvas_rectangle_remark_ll_green));
      			remarkButton.setTextColor(getResources().getColor(R.color.jjb_color_00BC9E));
      			remarkButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_canvas_rectangle_remark_tv_white));
      			remarkEdit.setVisibility(View.VISIBLE);
      		}
      		if (record.otRemark.length()>0){
      			remarkEdit.setVisibility(View.VISIBLE);
      		}
        	 if (modeFlag.equalsIgnoreCase("1")){
        		 typeLabel = "加班";
        		 attTypeText.setText("加班工资");
                 timeTitleText.setText("请选择" + typeLabel + "时长");
                 recordTypeContainer.setVisibility(View.VISIBLE);
        	 }
         } else{
        	 // Leave branch: the same loading steps, but using the leave fields of the record and
        	 // the leave type instead of wage and overtime type.
        	 recordTypeContainer.setVisibility(View.VISIBLE);
        	 typeLayout.setVisibility(View.INVISIBLE);
        	 leaveTypeText.setVisibility(View.VISIBLE);
        	 
        	 remarkEdit.setText(record.leaveRemark);
        	 if(record.leaveRemark.length() > 0){
      			remarkEdit.setVisibility(View.VISIBLE);
        	 }

        	 String leaveHourClick = record.leaveMinutes;//"240"
        	 typeId = record.leaveTypeId;
        	 typeDesc = record.leaveTypeDesc;
        	 Log.i("Robin", new StringBuilder(String.valueOf(record.leaveTypeId)).toString());
         	position = findIndexForMinutes(leaveHourClick);
         	if (position >= 0){
        		 setSelectedItem(position);
        	 }else{
        		 showGridView(gridVisible);//改变grid view的visibility 
        	 }
        	// A stored leave type of 0 is replaced with type 1 and description "带薪休假", and the
        	// record is updated too, so later writes carry type 1.
        	if(typeId == 0){
        		typeId = 1;
        		record.leaveTypeId = 1;
        		typeDesc = "带薪休假";
        	}
        	 leaveTypeText.setText(typeDesc);
        	 minutes = Integer.parseInt(leaveHourClick);//240
        	 originalMinutes = minutes;
        	 leaveIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_leave_selected));
        	 // The overtime icon still shows as selected if this day also has overtime minutes
        	 // recorded.
        	 if(formalFlag != 0){
        		 otIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_ot_selected));
        	 }else{
        		 otIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_leave_formal));
        	 }
        	 otText.setTextColor(getResources().getColor(R.color.jjb_color_444444));
        	 leaveText.setTextColor(getResources().getColor(R.color.jjb_color_8017b4fb));
        	 shiftText.setTextColor(getResources().getColor(R.color.jjb_color_444444));
        	 otContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_canvas_ring_view_shape_white));
        	 leaveContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_canvas_ring_view_shape_gray));
        	 shiftContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_canvas_ring_view_shape_white));
        	 hours = Integer.parseInt(new StringBuilder(String.valueOf(minutes/60)).toString());
        	 minutes = minutes % 60;
        	 hoursText = new StringBuilder(String.valueOf(hours)).toString();
        	 minutesText = new StringBuilder(String.valueOf(minutes)).toString();
        	 attTypeText.setText("休假类型");
        	 typeLabel = "休假";
             timeTitleText.setText("请选择" + typeLabel + "时长");
         }
		// Runs last because it positions the wheels from hours and minutes, then overwrites
		// hoursText and minutesText with what the wheels actually show.
		setupWheels();
		// position is -1 when no grid item matched the stored duration.
		gridView.smoothScrollToPosition(position);
	}
	
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored; any exception thrown below, including from the
		// superclass call, is caught and dropped.
		if(data!=null){
		try{
		 switch (resultCode) {
		 // Result 300 carries a shift number in the int extra "result"; shift is assigned before
		 // getActivityName, so the record receives the new shift.
		 case 300:
			 shift = data.getIntExtra("result", 0);
			 getActivityName();
			 
			 changed = true;
			 setShiftState(shift);
			 shiftText.setTextColor(getResources().getColor(R.color.jjb_color_444444));
   			 shiftContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_canvas_ring_view_shape_white));			 
			 break;
		 // Result 200 carries the type id as a string extra, parsed to int, along with wage,
		 // overtime type name and type description; getActivityName then copies them into the
		 // record and refreshes the labels.
		 case 200:
			 typeId = Integer.parseInt(data.getStringExtra("type_id"));
			 otHourGz = data.getStringExtra("ot_h_gz");
			 otType = data.getStringExtra("ot_type");
			 typeDesc = data.getStringExtra("type_desc");
			 //设置按钮样式和响应动作
			 getActivityName();
			 changed = true;
			 shiftText.setTextColor(getResources().getColor(R.color.jjb_color_444444));
   			 shiftContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_canvas_ring_view_shape_white));				 

			 break;
		 default:
			 break;
		 }
		 super.onActivityResult(requestCode, resultCode, data);
		}catch(Exception e){
		}
		}
		}

	    @Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Adds a WheelSelectListener bound to this activity to the given wheel; called once for each
	 * wheel.
	 */
	private void bindWheelListener(WheelView hour) {
		hour.addSelectListener(new WheelSelectListener(this));
	}
	
	/**
	 * Maps shift numbers 0 to 3 to a label (unset, day, middle, night) and icon; any other value
	 * leaves both unchanged.
	 */
	private void setShiftState(int shiftState){
		switch (shiftState) {
		case 0:
			shiftText.setText("班次");
			shiftIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_shift_formal));
			break;
		case 1:
			shiftText.setText("白班");
			shiftIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_shift_selected));
			break;
		case 2:
			shiftText.setText("中班");
			shiftIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_shift_selected));
			break;
		case 3:
			shiftText.setText("夜班");
			shiftIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.jjb_shift_selected));
			break;
		}
	}
	
	   /**
	    * Writes the current screen state into the record only, without saving to the database.
	    * Example: hoursText "2" and minutesText "30" give 150.0, so the minute field becomes
	    * "150.0" and the overtime hour field "2.5".
	    */
	   final void getActivityName(){
		   String hourText = hoursText;
		   String minuteText = minutesText;
		   float hourFloat = Float.parseFloat(hourText);
		   float minuteFloat = Float.parseFloat(minuteText);
		   float f = hourFloat * 60f + minuteFloat;
		   
		   String minuteHh = String.valueOf(f);
		   String minuteStr = new StringBuilder(minuteHh).toString();//转换成多少分钟
		   
   	       String time = String.valueOf(f/60f);
   	       String hourStr = new StringBuilder(time).toString();//转换成多少小时
    	   
    	   // The overtime branch fills the hours, minutes, remark, type and wage fields; the leave
    	   // branch fills only minutes, remark and type id. Single quotes are removed from the
    	   // remark in both, and shift is written either way.
    	   if (type.equalsIgnoreCase("overtime")) {
    		   
    		   record.otHours = hourStr;
    		   record.otMinutes = minuteStr;
    		   record.otRemark = (remarkEdit.getText().toString()).replace("'", "");
    		   record.otTypeId = typeId;
    		   record.otHourlyWage =otHourGz;
    		   record.otType = otType;
    		   yuanPerHourText.setText(record.otHourlyWage);
    		   otTypeText.setText(record.otType);
    		} else{
    		   record.leaveMinutes = minuteStr;
    		   record.leaveRemark = (remarkEdit.getText().toString()).replace("'", "");
    		   record.leaveTypeId = typeId;
    		   leaveTypeText.setText(typeDesc);
    		}   
    	   record.shift = shift;
    	   
    	   Log.i("Robin", "ot_hour:" + hourStr);
    	   Log.i("Robin", "ot_mins:" + minuteStr);

	   }
	   
		/**
		 * Builds both wheels as cyclic with three visible rows. The hour wheel starts at index
		 * hours and the minute wheel at the entry of MinuteValues.values equal to minutes.
		 */
		final void setupWheels() {
			WheelView hour = (WheelView)findViewById(R.id.hour);
			hour.setAdapter(new HourWheelAdapter(this), "小时");
			hour.setVisibleItems(3);
			
			// 设置分钟轮
			WheelView mins = (WheelView)findViewById(R.id.mins);
			mins.setAdapter(new MinuteWheelAdapter(this, MinuteValues.values), " 分");
			mins.setCyclic(true);
			mins.setVisibleItems(3);
			
			hour.setCyclic(true);
			hour.setCurrentItem(hours);
			// 找到当前分钟数在分钟轮中的位置
			int defaultMin = 0;
            // No break: the last equal entry wins, and if none equals minutes the wheel stays at
            // index 0, so an unlisted value such as 7 shows as values[0].
            for (int i = 0; i < MinuteValues.values.length; i++){
            	if (MinuteValues.values[i].equals(new StringBuilder(String.valueOf(minutes)).toString())){
            		defaultMin = i;
            	}
			}
           
            mins.setCurrentItem(defaultMin);
            // Reads the values back from the wheels so the text fields match what is displayed,
            // not what was loaded.
            hoursText = Integer.toString(hour.getCurrentItem());
            minutesText = MinuteValues.values[mins.getCurrentItem()];//弹出页面后，自动获取分钟默认选中
            bindWheelListener(mins);
            bindWheelListener(hour);
			
			// One value listener is shared by both wheels and holds references to both.
			WheelValueListener listener = new WheelValueListener(this, mins, hour);
			hour.addValueListener(listener);
			mins.addValueListener(listener);
			
			WheelStateListener wheelStateListener = new WheelStateListener(this);
			hour.addStateListener(wheelStateListener);
			mins.addStateListener(wheelStateListener);
			
			WheelScrollListener scrollListener = new WheelScrollListener(this);
			hour.addScrollListener(scrollListener);
			mins.addScrollListener(scrollListener);
		}
		
		/**
		 * Package-level static wrapper so code outside this class can reach the private
		 * showGridView.
		 */
		static void switchGridView(Hour_select_bak activity, boolean flag) {
			activity.showGridView(flag);
		}
		
		/**
		 * True shows the preset grid and hides the wheels; false does the opposite. A fresh
		 * adapter is installed each time, so any index set earlier with setSelectedItem is not
		 * carried over.
		 */
		private void showGridView(boolean flag){
			if(flag){
				gridView.setVisibility(View.VISIBLE);
				wheelLayout.setVisibility(View.GONE);
			}else{
				gridView.setVisibility(View.GONE);
				wheelLayout.setVisibility(View.VISIBLE);
			}
			adapter = new HourAdapter(context);
			gridView.setAdapter(adapter);
			
			gridView.setLayoutAnimation(LayoutAnimations.create("L"));
		}
		
		/**
		 * Hides the soft keyboard using the remark box's window token.
		 */
		static void hideKeyboard(Hour_select_bak activity) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.remarkEdit.getWindowToken(), 0);
		}
		
		static void selectItem(Hour_select_bak activity, int idx) {
			activity.setSelectedItem(idx);
		}
   
		/**
		 * Stores the index and passes it to the adapter, then redraws the grid so the highlight
		 * moves.
		 */
		private void setSelectedItem(int idx){
			selectedLeaveIndex = idx;
			adapter.setSelectedIndex(idx);  
			adapter.notifyDataSetChanged();
		}
		
		 private int findIndexForMinutes(String minuteVal){
			 // Converts minutes to an hour string and drops ".0". For example, "240" becomes 4.0
			 // and then "4", while "90" becomes "1.5" and stays as it is.
			 String matrix = new StringBuilder(String.valueOf(Float.parseFloat(minuteVal)/60)).toString();
			 matrix = matrix.replace(".0", "").trim();
	    	 // Checks indexes 0 through getCount()-2. Each item text must contain a ';' followed
	    	 // by the hour count to compare.
	    	 for(int idx=0; idx<adapter.getCount()-1; idx++){
	    		 if (matrix.equals(adapter.getItemText(idx).split("\\;")[1])){
	    			 return idx;
	    		 }
	    	 }
	    	 return -1;
	     }
		 
		 // 重新读取当天记录并刷新界面
		 static void reloadRecord(Hour_select_bak activity, boolean showGrid) {
			 activity.record = activity.record.queryByDate(activity.date);
			 activity.recordStatus = activity.record.status;
			 Log.i("Robin", activity.type);
			 if (activity.recordStatus == 0) {
				 activity.deleteButton.setVisibility(View.INVISIBLE);
			 }
			 if (activity.multiSelect) {
				 activity.dateText.setText("批量记");
				 activity.deleteButton.setVisibility(View.INVISIBLE);
			 } else {
				 activity.dateText.setText(activity.record.dateLabel);
				 // Outside multi-select mode the delete button is shown here even if the status
				 // check above hid it.
				 activity.deleteButton.setVisibility(View.VISIBLE);
			 }
			 activity.shift = activity.record.shift;
			 activity.setShiftState(activity.shift);
			 if (activity.type.equalsIgnoreCase("overtime")) {
				 activity.typeLayout.setVisibility(View.VISIBLE);
				 activity.leaveTypeText.setVisibility(View.INVISIBLE);
				 String otHourMins = activity.record.otMinutes;
				 activity.minutes = Integer.parseInt(otHourMins);
				 activity.originalMinutes = activity.minutes;
				 activity.position = activity.findIndexForMinutes(otHourMins);
				 if (activity.position >= 0) {
					 activity.setSelectedItem(activity.position);
				 } else {
					 activity.showGridView(showGrid);
				 }
				 activity.hours = Integer.parseInt(new StringBuilder(String.valueOf(activity.minutes / 60)).toString());
				 activity.minutes = activity.minutes % 60;
				 activity.hoursText = new StringBuilder(String.valueOf(activity.hours)).toString();
				 activity.minutesText = new StringBuilder(String.valueOf(activity.minutes)).toString();
				 activity.otHourGz = activity.record.otHourlyWage;
				 activity.yuanPerHourText.setText(activity.otHourGz);
				 activity.typeId = activity.record.otTypeId;
				 activity.otType = activity.record.otType;
				 activity.otTypeText.setText(activity.record.otType);
				 activity.remarkEdit.setText(activity.record.otRemark);
				 if (activity.record.otRemark.length() > 0) {
					 activity.remarkEdit.setVisibility(View.VISIBLE);
				 }
				 if (activity.modeFlag.equalsIgnoreCase("1")) {
					 activity.typeLabel = "加班";
					 activity.attTypeText.setText("加班工资");
					 activity.timeTitleText.setText("请选择" + activity.typeLabel + "时长");
					 activity.recordTypeContainer.setVisibility(View.VISIBLE);
				 }
			 } else {
				 activity.recordTypeContainer.setVisibility(View.VISIBLE);
				 activity.typeLayout.setVisibility(View.INVISIBLE);
				 activity.leaveTypeText.setVisibility(View.VISIBLE);
				 activity.remarkEdit.setText(activity.record.leaveRemark);
				 if (activity.record.leaveRemark.length() > 0) {
					 activity.remarkEdit.setVisibility(View.VISIBLE);
				 }
				 String leaveHourClick = activity.record.leaveMinutes;
				 activity.typeId = activity.record.leaveTypeId;
				 activity.typeDesc = activity.record.leaveTypeDesc;
				 Log.i("Robin", new StringBuilder(String.valueOf(activity.record.leaveTypeId)).toString());
				 activity.position = activity.findIndexForMinutes(leaveHourClick);
				 if (activity.position >= 0) {
					 activity.setSelectedItem(activity.position);
				 } else {
					 activity.showGridView(showGrid);
				 }
				 if (activity.typeId == 0) {
					 activity.typeId = 1;
					 activity.record.leaveTypeId = 1;
					 activity.typeDesc = "带薪休假";
				 }
				 activity.leaveTypeText.setText(activity.typeDesc);
				 activity.minutes = Integer.parseInt(leaveHourClick);
				 activity.originalMinutes = activity.minutes;
				 activity.hours = Integer.parseInt(new StringBuilder(String.valueOf(activity.minutes / 60)).toString());
				 activity.minutes = activity.minutes % 60;
				 activity.hoursText = new StringBuilder(String.valueOf(activity.hours)).toString();
				 activity.minutesText = new StringBuilder(String.valueOf(activity.minutes)).toString();
				 activity.attTypeText.setText("休假类型");
				 activity.typeLabel = "休假";
				 activity.timeTitleText.setText("请选择" + activity.typeLabel + "时长");
			 }
			 // Reinstalls the wheel adapters from the reloaded values and resyncs hoursText and
			 // minutesText, as in onCreate.
			 activity.setupWheels();
			 activity.gridView.smoothScrollToPosition(activity.position);
		 }
}
