/*
 * Screen for entering an hourly wage and, when the stored record has a start date, the day the new
 * rate applies from. onCreate shows the wage passed in as "per_hour" and loads the type "1" record
 * to decide whether the date row is shown. It then wires each row and button to its listener
 * class. save() checks the inputs, derives overtime, weekend and holiday rates from the base rate,
 * and returns all four through returnResult with result code 30. The back key returns 30 with no
 * extras.
 */
package com.dalvario.app;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.dbmanager.PerHourRecord;
import com.dalvario.app.keboard.widget.KeyBoardNum;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SalaryHourActivity extends JJBBaseActivity {
	/** 从哪几开始 */
	FrameLayout whereLayout;
	/** 小时工资 */
	FrameLayout perHourLayout;

	/** 返回的view */
	private View backView;
	/** 返回的Button */
	private Button backButton;
	private TextView saveView;

	/** 从哪几开始调整 */
	TextView whereView;
	/** 按这个小时工资计算 */
	TextView baseView;

	/** numbers */
	KeyBoardNum keyBoard;
	/*
	 * 定义数据库相关属性
	 */
	private PerHourRecord dbHelper;
	// calenedar 当前系统的时间，初始化不处理
	private Calendar calendar;
	// datePiciker
	DatePickerDialog datePicker;
	/** 日期格式 */
	private String dateStr;
	/**
	 * Copied from the loaded record; 0 hides the date row and skips the date check in save().
	 */
	private int hasDate;
	private String dataType = "1"; // 设置此值就可以了，默认值是1

	/** 基本工资 平时 加班 周末 法定 */
	private float basicPerHour = 0;
	private float averagePerHour = 0;
	private float weekendPerHour = 0;
	private float holidayPerHour = 0;
	private float salaryBasic = 0;

	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_data_set_per_hour);

		whereLayout = (FrameLayout) this.findViewById(R.id.fl_per_hour_date_where);
		perHourLayout = (FrameLayout) this.findViewById(R.id.fl_per_hour);
		backView = this.findViewById(R.id.v_back);
		backButton = (Button) this.findViewById(R.id.data_set_per_hour_btn_back);
		whereView = (TextView) this.findViewById(R.id.data_set_per_hour_tv_where); // 日期
		baseView = (TextView) this.findViewById(R.id.data_set_per_hour_tv_base); // 小时工资
		saveView = (TextView) this.findViewById(R.id.data_set_per_hour_btn_save);
		keyBoard = (KeyBoardNum) this.findViewById(R.id.data_set_per_hour_num_board);

		Intent intent = getIntent(); // 接受参数 小时工资
		baseView.setText(intent.getStringExtra("per_hour"));
		dataType = "1";
		// The type "1" record supplies hasDate and, when hasDate is not 0, the startDate shown in
		// the date row.
		dbHelper = dbHelper.findByType(dataType);
		hasDate = dbHelper.hasDate;

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Today's date in yyyy-MM-dd. It stays as dateStr only when the record has no date;
		// otherwise the record's startDate replaces it.
		dateStr = simpleDateFormat.format(new Date());
		if (hasDate == 0) {
			whereLayout.setVisibility(View.INVISIBLE);
			whereView.setText(dateStr);
		} else {
			dateStr = dbHelper.startDate;
			Log.i("SalaryHourActivity", "dateStr：" + dateStr);
			// 只显示日期
			whereLayout.setVisibility(View.VISIBLE);
			whereView.setText(dateStr);
		}

		/** 调用calendar设置当前日期 */
		calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// The picker opens on today's date, not on the stored startDate.
		datePicker = new DatePickerDialog(this, dateSetListener, year, month, day);
		whereLayout.setOnClickListener(new WhereClickListener(this));
		perHourLayout.setOnClickListener(new PerHourClickListener(this));
		backView.setOnClickListener(new BackViewClickListener(this));
		backButton.setOnClickListener(new BackButtonClickListener(this));
		saveView.setOnClickListener(new SaveClickListener(this));
		keyBoard.setOnClickListener(new KeyBoardClickListener(this));
	}

	/**
	 * Returns result code 30 like a save, but with no extras, then finishes.
	 */
	final void getActivityName() {
			Intent intent = new Intent();
			setResult(30, intent);
			finish();	
	}

	final void save() {
		String baseStr = baseView.getText().toString().trim();
		String whereStr = whereView.getText().toString().trim();

		if (hasDate == 0) {
			if (baseStr.isEmpty() || baseStr.equals("0")) {
				Toast.makeText(this, "亲,请设置小时工资!", Toast.LENGTH_SHORT).show();
			} else {
				// baseStr must parse as a float, or parseFloat throws NumberFormatException.
				basicPerHour = Float.parseFloat(baseStr);

				// The rates are fixed multiples of the base: 1.5x, 2x and 3x. For example, 20 yuan
				// per hour gives 30, 40 and 60.
				averagePerHour = basicPerHour * 1.5f;
				weekendPerHour = basicPerHour * 2f;
				holidayPerHour = basicPerHour * 3f;
				// The launching intent must carry a numeric "salary_basic" string; if the extra is
				// missing, parseFloat throws.
				salaryBasic = Float.parseFloat(getIntent().getStringExtra("salary_basic"));

				Toast.makeText(this, "从【" + dateStr + "】开始调整，【" + basicPerHour + "】元/小时", Toast.LENGTH_SHORT)
						.show();
				returnResult(basicPerHour);
			}
		}else {
			if (baseStr.isEmpty() || baseStr.equals("0")) {
				Toast.makeText(this, "亲,请设置小时工资!", Toast.LENGTH_SHORT).show();
			} else if (whereStr.isEmpty()) { 
				Toast.makeText(this, "亲,请设置从哪天开始调整!", Toast.LENGTH_SHORT).show();
			}else {
				// Logged before the parse below, so it shows the value from an earlier save in
				// this activity, or 0 the first time.
				Log.i("SalaryHourActivity","basicPerHour:"+basicPerHour);
				basicPerHour = Float.parseFloat(baseStr);

				averagePerHour = basicPerHour * 1.5f;
				weekendPerHour = basicPerHour * 2f;
				holidayPerHour = basicPerHour * 3f;
				salaryBasic = Float.parseFloat(getIntent().getStringExtra("salary_basic"));

				Toast.makeText(this, "从【" + whereStr + "】开始调整，【" + basicPerHour + "】元/小时", Toast.LENGTH_SHORT)
						.show();
				returnResult(basicPerHour);
			}
		}

	}

	/**
	 * Key spelling matters to whoever reads this result, including the lowercase h in
	 * "weekendPerhour".
	 */
	private void returnResult(float hourYuan) {

		Intent intent = new Intent();
		intent.putExtra("hour_yuan_ok", hourYuan);
		intent.putExtra("averagePerHour", averagePerHour);
		intent.putExtra("weekendPerhour", weekendPerHour);
		intent.putExtra("holidayPerHour", holidayPerHour);
		setResult(30, intent);
		finish();
	}

	@Override
	protected void onResume() {
		// onResume的时候把自定义键盘禁用掉
		keyBoard.setVisibility(View.INVISIBLE);
		super.onResume();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to getActivityName, which sets result 30 and finishes; super.onKeyDown
		// still runs for every key afterward.
		switch (keyCode) {  
        case KeyEvent.KEYCODE_BACK://捕捉返回事件
            getActivityName();  
            break;  
        default:
            break;
        }
		return super.onKeyDown(keyCode, event);
	}


}
