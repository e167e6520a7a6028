/*
 * Shows and edits the salary bill for one year and month, which defaults to the month before the
 * current one. onCreate loads the saved bill through PositionDbHelper, copies its values into
 * sharedPrefs and into text views, and shows the attendance period from AttendanceDbHelper. The
 * text views hold the working state: onClick reads them into fields and passes them as extras to
 * the photo, company and position screens, and onActivityResult writes the returned extras back
 * into them. Saving stores the typed amount together with the sharedPrefs values and the month's
 * counted minutes, may open SalaryBillPKActivity, then closes the screen.
 */
package com.dalvario.app.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.AppInstallUtil;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.dbmanager.AttendanceDbHelper;
import com.dalvario.app.dbmanager.OP_type;
import com.dalvario.app.dbmanager.PositionDbHelper;
import com.dalvario.app.entity.SalaryBillItem;
import com.dalvario.app.util.DateUtil;
import com.dalvario.app.keboard.widget.KeyBoardNum;
import com.dalvario.app.support.ImageCompressor;
import com.dalvario.app.user_info.User_Center_SelectImageActivity;

/**
 * 创建工资条
 * 
 */
public class CreateSalaryBillInfoActitivy extends JJBBaseActivity implements
		View.OnClickListener {
	private TextView titleText;
	private Button backButton;

	/**
	 * currentYear and currentMonth come from DateUtil; baseYear and previousMonth are the month
	 * before them, so they cross into the prior year in January.
	 */
	private int baseYear, currentMonth, currentYear, previousMonth;
	/**
	 * The period being shown and saved, taken from the intent extras or else from baseYear and
	 * previousMonth.
	 */
	private int year, month;

	private TextView monthCycleText;
	EditText moneyEdit;

	private RelativeLayout snapLayout;
	private TextView snapText;
	private ImageView snapImage;
	
	/**
	 * Its text holds the bill image path, which onClick reads back, so setting the text is what
	 * carries a new path forward.
	 */
	private TextView imagePathText;

	private RelativeLayout companyLayout;
	private ImageView companyImage;
	private TextView companyText;
	private TextView cityText;
	/**
	 * These four views hold values that the user does not edit directly (city code, company id,
	 * position id). onClick reads their text back as the state it passes to the other screens.
	 */
	private TextView companyIdText;
	private TextView cityCodeText;

	private RelativeLayout positionLayout;
	private ImageView positionImage;
	private TextView positionText;
	private TextView positionIdText;

	Button saveButton;

	KeyBoardNum keyBoard;

	DateUtil dateUtil;

	Context activityContext;
	AttendanceDbHelper attendanceDbHelper;
	/**
	 * Despite the type name, this helper both loads the bill in onCreate and saves it in onClick.
	 */
	private PositionDbHelper salaryBillDbHelper;

	// 参数传递
	private String money;
	/**
	 * Each navigation and the save click refresh these fields from the views, and onActivityResult
	 * sets them from the result extras.
	 */
	private String city;
	private String companyName;
	private String cityCode;
	private String companyId;
	private String positionName;
	private String positionId;
	private String estimate;
	private String imagePath;

	/**
	 * The trimmed amount from moneyEdit, or "0" when empty; it is set in the save branch before
	 * openPkActivity reads it.
	 */
	private String inputMoney = "";
	/**
	 * Longer company names are cut to this many characters plus "...", so a 20-character name
	 * shows its first 14 characters followed by "...".
	 */
	int maxCompanyNameLength = 14;

	/**
	 * Raw attendance period from AttendanceDbHelper, or null when none is stored.
	 */
	String periodText = "";// 考勤周期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_salary_bill_info_creat);

		titleText = (TextView) findViewById(R.id.tv_salary_bill_info_creat_title);
		backButton = (Button) findViewById(R.id.btn_salary_bill_info_creat_back);

		monthCycleText = (TextView) findViewById(R.id.tv_salary_bill_info_creat_month_cycle);
		moneyEdit = (EditText) findViewById(R.id.et_salary_bill_info_create_money);

		snapLayout = (RelativeLayout) findViewById(R.id.rl_salary_bill_info_creat_snap);
		snapText = (TextView) findViewById(R.id.tv_salary_bill_info_create_snap);
		snapImage = (ImageView) findViewById(R.id.iv_salary_bill_info_create_snap);
		imagePathText=(TextView)findViewById(R.id.tv_salary_bill_info_create_snap_imagePath);

		companyLayout = (RelativeLayout) findViewById(R.id.rl_salary_bill_info_creat_company);
		companyImage = (ImageView) findViewById(R.id.iv_salary_bill_info_creat_company);
		companyText = (TextView) findViewById(R.id.tv_salary_bill_info_create_company);
		cityText = (TextView) findViewById(R.id.tv_salary_bill_info_create_city);
		cityCodeText = (TextView) findViewById(R.id.tv_salary_bill_info_create_citycode);
		companyIdText = (TextView) findViewById(R.id.tv_salary_bill_info_create_cid);

		positionLayout = (RelativeLayout) findViewById(R.id.rl_salary_bill_info_creat_position);
		positionImage = (ImageView) findViewById(R.id.iv_salary_bill_info_creat_position);
		positionText = (TextView) findViewById(R.id.tv_salary_bill_info_create_position);
		positionIdText = (TextView) findViewById(R.id.tv_salary_bill_info_create_pid);

		saveButton = (Button) findViewById(R.id.btn_salary_bill_info_create_save);

		keyBoard = (KeyBoardNum) findViewById(R.id.kbn_salary_bill_info_create);

		activityContext = this;

		salaryBillDbHelper = new PositionDbHelper(activityContext);
		attendanceDbHelper = new AttendanceDbHelper(activityContext);

		dateUtil = new DateUtil();
		currentMonth = Integer.parseInt(DateUtil.getCurrentMonth());// 当前月份
		currentYear = Integer.parseInt(DateUtil.getCurrentYear());// 当前年份
		baseYear = currentYear;

		// With currentMonth 5, previousMonth is 4 in the same year; with currentMonth 1 it wraps
		// to 12 and baseYear drops by one.
		previousMonth = currentMonth - 1;
		if (previousMonth == 0) {
			previousMonth = 12;
			baseYear = currentYear - 1;
		}

		Intent intent = getIntent();
		// Without extras the screen opens on previousMonth of baseYear.
		year = intent.getIntExtra("year", baseYear);
		month = intent.getIntExtra("month", previousMonth);
		estimate = intent.getStringExtra("estimate");// 是否是估算工资

		titleText.setText(year + "年" + month + "月");

		// 获取考勤、生产数据附带的考勤周期信息
		int preMonth = 0;
		// preMonth counts months from the shown period back to now and is then negated. Current
		// month 3 with month 1 of the same year gives -(3-1) = -2. Current month 1 with month 12
		// of the previous year gives -(1-12+12) = -1.
		if (currentMonth == 1) {
			preMonth = currentMonth - month + (currentYear - year) * 12;
		} else {
			preMonth = currentMonth - month + (currentYear - year)
					* 12;
		}
		preMonth = -preMonth;
		// getAttendancePeriod takes that month offset.
		periodText = attendanceDbHelper.getAttendancePeriod(preMonth);
		if (periodText != null) {
			// The period text is expected to look like "Y-MM-DD--Y-MM-DD". Splitting on "--" and
			// then on "-" shows it as "MM.DD-MM.DD". A text without these separators would make
			// the array indexes throw.
			String str1[] = periodText.split("--");
			String str2[] = str1[0].split("-");
			String str3[] = str1[1].split("-");
			String weatherPeriodText = str2[1] + "." + str2[2] + "-" + str3[1]
					+ "." + str3[2];
			monthCycleText.setText("考勤周期:"
					+ weatherPeriodText);
		} else {
			monthCycleText.setText("工资未设置");
		}

		// getSalaryBill receives both the shown period and the default one.
		SalaryBillItem item = salaryBillDbHelper.getSalaryBill(year,
				baseYear, month, previousMonth);

		// The save branch reads these keys back instead of the views, so the saved city, company,
		// ids, position and image are the ones loaded here.
		sharedPrefs.putValue("money", item.money);
		sharedPrefs.putValue("imagePath", item.image);
		sharedPrefs.putValue("company", item.company);
		sharedPrefs.putValue("citycode", item.citycode);
		sharedPrefs.putValue("cid", item.cid);
		sharedPrefs.putValue("pid", item.pid);
		sharedPrefs.putValue("city", item.city);
		sharedPrefs.putValue("position", item.position);

		money = item.money;
		moneyEdit.setText(money);

		imagePath = item.image;
		imagePathText.setText(item.image);
		// A null path fails the second test and falls to the camera placeholder, as an empty path
		// does.
		if (!"".equals(imagePath) && imagePath != null) {
			Bitmap bitmap = ImageCompressor.loadBitmap(imagePath);
			snapImage.setImageBitmap(bitmap);
		} else {
			snapImage.setImageDrawable(getResources().getDrawable(
					R.drawable.jjb_iv_cam));
			snapText.setText("工资条快拍");
		}
		cityCodeText.setText("" + item.citycode + "");
		if (item.cid != null) {
			companyIdText.setText(item.cid);
		}
		positionIdText.setText(item.pid + "");

		if (item.city != null) {
			cityText.setText(item.city);
			// When city is present, company must also be non-null, because length() is called on
			// it directly.
			if (item.company.length() > maxCompanyNameLength) {
				companyText.setText(item.company.substring(0,
						maxCompanyNameLength) + "...");
			} else {
				companyText.setText(item.company);
			}
		}
		if (item.position != null) {
			positionText.setText(item.position);
		}

		// Moves the cursor to the end of the loaded amount.
		moneyEdit.setSelection(moneyEdit.getText().toString().trim().length());

		// 隐藏输入键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The system keyboard is hidden because amount entry goes through the KeyBoardNum view,
		// which the money field's click toggles.
		imm.hideSoftInputFromWindow(moneyEdit.getWindowToken(), 0);
		moneyEdit.setOnTouchListener(new MoneyTouchListener(this));

		backButton.setOnClickListener(this);
		snapLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		positionLayout.setOnClickListener(this);
		moneyEdit.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		keyBoard.setOnClickListener(new KeyboardListener(this));
	}

	@Override
	public void onClick(View v) {
		// Branches on the clicked view's id; the navigation branches differ mainly in their target
		// screen and request code.
		switch (v.getId()) {

		case R.id.btn_salary_bill_info_creat_back:

			finish();

			break;

		case R.id.et_salary_bill_info_create_money:

			// Each tap on the amount field flips the custom keyboard between shown and gone.
			if (keyBoard.getVisibility() == View.VISIBLE) {
				keyBoard.setVisibility(View.GONE);
			} else {
				keyBoard.setVisibility(View.VISIBLE);
			}

			break;

		case R.id.rl_salary_bill_info_creat_snap:

			Intent snap_intent = new Intent();
			snap_intent.setClass(CreateSalaryBillInfoActitivy.this,
					User_Center_SelectImageActivity.class);
			snap_intent.putExtra("cutPhoto", false);
			snap_intent.putExtra("photoPath", AppInstallUtil.getPhotoPath());
			snap_intent.putExtra("from_bill", true);

			// Reads the current view values so the photo screen receives the latest city, company,
			// position and image.
			city = cityText.getText().toString().trim();
			companyName = companyText.getText().toString().trim();
			cityCode = cityCodeText.getText().toString().trim();
			companyId = companyIdText.getText().toString().trim();
			positionName = positionText.getText().toString().trim();
			positionId = positionIdText.getText().toString().trim();
			imagePath=imagePathText.getText().toString().trim();
			
			snap_intent.putExtra("company_name", companyName);
			snap_intent.putExtra("city", city);
			snap_intent.putExtra("citycode", cityCode);
			snap_intent.putExtra("cid", companyId);
			snap_intent.putExtra("position_name", positionName);
			snap_intent.putExtra("pid", positionId);
			snap_intent.putExtra("imagePath", imagePath);
			
			// Request code 100. onActivityResult switches on the result code, and the matching
			// case there is also 100.
			startActivityForResult(snap_intent, 100);
			// Logs the click through recordOperation after the photo screen is started.
			attendanceDbHelper.recordOperation("065", OP_type.onClick);

			break;

		case R.id.rl_salary_bill_info_creat_company:

			Intent company_intent = new Intent();
			company_intent.setClass(CreateSalaryBillInfoActitivy.this,
					TwoSearchFactoryActivity.class);

			city = cityText.getText().toString().trim();
			companyName = companyText.getText().toString().trim();
			cityCode = cityCodeText.getText().toString().trim();
			companyId = companyIdText.getText().toString().trim();
			positionName = positionText.getText().toString().trim();
			positionId = positionIdText.getText().toString().trim();
			imagePath=imagePathText.getText().toString().trim();
			
			// year and month are sent as strings here, unlike the int extras read in onCreate.
			company_intent.putExtra("year", year+"");
			company_intent.putExtra("month", month+"");
			company_intent.putExtra("company_name", companyName);
			company_intent.putExtra("city", city);
			company_intent.putExtra("citycode", cityCode);
			company_intent.putExtra("cid", companyId);
			company_intent.putExtra("position_name", positionName);
			company_intent.putExtra("pid", positionId);
			company_intent.putExtra("imagePath", imagePath);
			
			// The company screen is started with 2000; its result is handled under result code
			// 2001.
			startActivityForResult(company_intent, 2000);

			break;

		case R.id.rl_salary_bill_info_creat_position:

			Intent position_intent = new Intent();
			position_intent.setClass(CreateSalaryBillInfoActitivy.this,
					TwoCreatePositionNameAcitivty.class);

			city = cityText.getText().toString().trim();
			companyName = companyText.getText().toString().trim();
			cityCode = cityCodeText.getText().toString().trim();
			companyId = companyIdText.getText().toString().trim();
			positionName = positionText.getText().toString().trim();
			positionId = positionIdText.getText().toString().trim();
			imagePath=imagePathText.getText().toString().trim();
			
			position_intent.putExtra("year", year+"");
			position_intent.putExtra("month", month+"");
			position_intent.putExtra("company_name", companyName);
			position_intent.putExtra("city", city);
			position_intent.putExtra("citycode", cityCode);
			position_intent.putExtra("cid", companyId);
			position_intent.putExtra("position_name", positionName);
			position_intent.putExtra("pid", positionId);
			position_intent.putExtra("imagePath", imagePath);
			
			// The position screen is started with 3000; its result is handled under result code
			// 3001.
			startActivityForResult(position_intent, 3000);

			break;

		case R.id.btn_salary_bill_info_create_save:

			city = cityText.getText().toString().trim();
			companyName = companyText.getText().toString().trim();
			cityCode = cityCodeText.getText().toString().trim();
			companyId = companyIdText.getText().toString().trim();
			positionName = positionText.getText().toString().trim();
			positionId = positionIdText.getText().toString().trim();
			imagePath=imagePathText.getText().toString().trim();
			
			inputMoney = moneyEdit.getText().toString().trim();
			// An empty amount is saved as "0", and openPkActivity then skips the comparison
			// screen.
			if (inputMoney.equalsIgnoreCase("")) {
				inputMoney = "0";
			}

			// Empty city code and position id fall back to "289" and "2"; the save call below
			// takes cityc and pid from sharedPrefs instead.
			if (cityCode.equals("")) {
				cityCode = "289";
			}
			if (positionId.equals("")) {
				positionId = "2";
			}

			// These are the values written in onCreate; the literal defaults apply only when a key
			// is missing from sharedPrefs.
			int cityc = sharedPrefs.getValue(
					"citycode", 131);
			String cid = sharedPrefs.getValue("cid", "");
			String company = sharedPrefs.getValue("company", "");

			String savedImagePath = sharedPrefs.getValue("imagePath", "");
			sharedPrefs.getValue("money", "0");

			String city = sharedPrefs.getValue("city", "北京");
			String position = sharedPrefs.getValue("position", "普工");
			int pid = sharedPrefs.getValue("pid", 2);

			// Builds a zero-padded year-month key: month 7 gives "year-07" and month 11 gives
			// "year-11".
			String time = "";
			if (month >= 10) {
				time = year + "-" + month;
			} else if (month < 10) {
				time = year + "-" + "0" + month;
			}
			
			// The counted minutes for that month are passed to saveSalaryBill as a string.
			float countMinutesAll = attendanceDbHelper.countMinutes(time, "1");
			
			salaryBillDbHelper.saveSalaryBill(year, month, inputMoney,
					city, company, cityc, cid, position, pid, savedImagePath, countMinutesAll+"");

			// The comparison screen opens only when the amount differs from the one loaded in
			// onCreate. That holds only for previousMonth of baseYear or, when the year is
			// not baseYear, only for December of the year before currentYear.
			if (year == baseYear) {
				if (month == previousMonth) {
					if (!inputMoney.equalsIgnoreCase(money)) {
						openPkActivity();
					}
				}
			} else {

				if (year == currentYear - 1 & month == 12) {
					if (!inputMoney.equalsIgnoreCase(money)) {
						openPkActivity();
					}
				}
			}

			// The screen always closes after saving, whether or not the comparison screen was
			// started first.
			finish();

			break;
		}
	}

	/**
	 * Starts SalaryBillPKActivity with the new amount as "nowMoney", except when the amount is
	 * "0". It depends on inputMoney being set by the save branch.
	 */
	private void openPkActivity() {
		if (!inputMoney.equalsIgnoreCase("0")) {
			Intent pkma = new Intent();
			pkma.setClass(CreateSalaryBillInfoActitivy.this,
					SalaryBillPKActivity.class);
			pkma.putExtra("nowMoney", inputMoney);
			startActivity(pkma);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The cases match result codes set by the child screens, not the request codes. Each case
		// expects data to be non-null and to carry company_name and imagePath, because length()
		// and equalsIgnoreCase are called on them directly.
		switch (resultCode) {

		case 100:
			city = data.getStringExtra("city");
			companyName = data.getStringExtra("company_name");
			cityCode = data.getStringExtra("citycode");
			companyId = data.getStringExtra("cid");
			positionName = data.getStringExtra("position_name");
			positionId = data.getStringExtra("pid");
			imagePath=data.getStringExtra("imagePath");
			
			cityText.setText(city);
			// Uses the same truncation as onCreate: more than maxCompanyNameLength characters are
			// cut and "..." is added.
			if (companyName.length() > maxCompanyNameLength) {
				companyText.setText(companyName.substring(0,
						maxCompanyNameLength) + "...");
			} else {
				companyText.setText(companyName);
			}

			cityCodeText.setText(cityCode);
			companyIdText.setText(companyId);
			positionText.setText(positionName);
			positionIdText.setText(positionId);
			imagePathText.setText(imagePath);
			
			// A new image path loads its bitmap; an empty one only resets the label and leaves the
			// current picture in place.
			if (!imagePath.equalsIgnoreCase("")) {
				Bitmap bitmap = ImageCompressor.loadBitmap(imagePath);
				snapImage.setImageBitmap(bitmap);
			} else {
				snapText.setText("工资条快拍");
			}

			// Any returned result gives the save button the blue5 background and enables it.
			saveButton.setBackgroundColor(getResources().getColor(R.color.blue5));
			saveButton.setEnabled(true);

			break;

		// The result from the company search screen carries the same extras as the photo result
		// and updates the views the same way.
		case 2001:
			city = data.getStringExtra("city");
			companyName = data.getStringExtra("company_name");
			cityCode = data.getStringExtra("citycode");
			companyId = data.getStringExtra("cid");
			positionName = data.getStringExtra("position_name");
			positionId = data.getStringExtra("pid");
			imagePath=data.getStringExtra("imagePath");
			
			cityText.setText(city);
			
			if (companyName.length() > maxCompanyNameLength) {
				companyText.setText(companyName.substring(0,
						maxCompanyNameLength) + "...");
			} else {
				companyText.setText(companyName);
			}

			cityCodeText.setText(cityCode);
			companyIdText.setText(companyId);
			positionText.setText(positionName);
			positionIdText.setText(positionId);
			imagePathText.setText(imagePath);
			
			if (!imagePath.equalsIgnoreCase("")) {
				Bitmap bitmap = ImageCompressor.loadBitmap(imagePath);
				snapImage.setImageBitmap(bitmap);
			} else {
				snapText.setText("工资条快拍");
			}

			// 改变按钮的背景颜色
			saveButton.setBackgroundColor(getResources()
					.getColor(R.color.blue5));
			saveButton.setEnabled(true);

			break;

		// The result from the position screen carries the same extras and updates the same views,
		// image and save button.
		case 3001:

			
			city = data.getStringExtra("city");
			companyName = data.getStringExtra("company_name");
			cityCode = data.getStringExtra("citycode");
			companyId = data.getStringExtra("cid");
			positionName = data.getStringExtra("position_name");
			positionId = data.getStringExtra("pid");
			imagePath=data.getStringExtra("imagePath");
			
			cityText.setText(city);
			
			if (companyName.length() > maxCompanyNameLength) {
				companyText.setText(companyName.substring(0,
						maxCompanyNameLength) + "...");
			} else {
				companyText.setText(companyName);
			}

			cityCodeText.setText(cityCode);
			companyIdText.setText(companyId);
			positionText.setText(positionName);
			positionIdText.setText(positionId);
			imagePathText.setText(imagePath);
			
			if (!imagePath.equalsIgnoreCase("")) {
				Bitmap bitmap = ImageCompressor.loadBitmap(imagePath);
				snapImage.setImageBitmap(bitmap);
			} else {
				snapText.setText("工资条快拍");
			}

			// 改变按钮的背景颜色
			saveButton.setBackgroundColor(getResources()
					.getColor(R.color.blue5));
			saveButton.setEnabled(true);

			break;
		}
	}

}
