/*
 * Lets the user choose or create a position name and hands the result back to the screen that
 * started it. onCreate reads the company, city, cid, position and pid extras, then requests the
 * position list through httpTask, with handler as the reply target. The create button sends a
 * create request tagged with what code 10 to the same handler. getActivityName stores pid and
 * position in settings, returns result 3001 with the received extras passed through, then
 * finishes.
 */
package com.dalvario.app.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.adapter.PositionNameAdapter;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.dbmanager.AttendanceDbHelper;
import com.dalvario.app.dbmanager.PositionDbHelper;
import com.dalvario.app.info.PositionInfoHolder;
import com.dalvario.app.entity.PositionNameInfo;
import com.dalvario.app.util.CacheManager;
import com.dalvario.app.request.AdapterHelper;
import com.dalvario.app.request.FactoryHelper;

import java.util.ArrayList;
import java.util.List;

public class TwoCreatePositionNameAcitivty extends JJBBaseActivity implements
		View.OnClickListener {
	private Button backButton;
	private EditText nameEdit;
	private RelativeLayout createLayout;
	LinearLayout contentLayout;
	ListView positionList;
	RelativeLayout resultLayout;
	private TextView backTitle;
	private ImageView resultImage;
	ProgressBar progressBar;
	private PositionDbHelper positionDao;
	/**
	 * Starts as the position_name extra and is replaced by the trimmed text when the create button
	 * is tapped.
	 */
	String positionName;
	private String companyName;
	private String workYear;
	private String workMonth;
	private String cityCode;
	private String cityName;
	private String companyId;
	/**
	 * Parsed from the pid string extra in onCreate and turned back into a string in
	 * getActivityName.
	 */
	int pid;
	private String imagePath;
	private CacheManager settings;
	Context context;
	AdapterHelper requestBuilder;
	FactoryHelper httpTask;
	PositionInfoHolder positionInfo;
	private AttendanceDbHelper settingDao;
	List<PositionNameInfo> positions = new ArrayList<PositionNameInfo>();
	/**
	 * Built when the instance is created, over the positions list and before onCreate runs.
	 */
	PositionNameAdapter positionAdapter = new PositionNameAdapter(context,
			positions);
	Object placeholder = null;
	/**
	 * Reply target for both the list request and the create request.
	 */
	Handler handler = new PositionNameHandler2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_search_position_name);
		backButton = (Button) findViewById(R.id.btn_search_position_name_back);
		backTitle = (TextView) findViewById(R.id.tv_search_position_name_back_title);
		nameEdit = (EditText) findViewById(R.id.et_search_position_name_txt);
		contentLayout = (LinearLayout) findViewById(R.id.ll_search_position_name_re);
		positionList = (ListView) findViewById(R.id.lv_search_position_name_content);
		resultLayout = (RelativeLayout) findViewById(R.id.rl_search_position_name_result);
		createLayout = (RelativeLayout) findViewById(R.id.rl_search_position_name_result_create);
		resultImage = (ImageView) findViewById(R.id.iv_search_position_name_result_image);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		context = this;
		settings = new CacheManager(context);
		requestBuilder = new AdapterHelper(context);
		httpTask = new FactoryHelper(context);
		positionInfo = new PositionInfoHolder();	
		positionDao = new PositionDbHelper(context);
		settingDao = new AttendanceDbHelper(context);
		Intent intent = getIntent();
		workYear = intent.getStringExtra("year");
		workMonth = intent.getStringExtra("month");
		companyName = intent.getStringExtra("company_name");
		cityName = intent.getStringExtra("city");
		companyId = intent.getStringExtra("cid");
		cityCode = intent.getStringExtra("citycode");
		positionName = intent.getStringExtra("position_name");
		// The pid extra must be present and numeric; for example "12" gives 12, while null or
		// non-numeric text makes parseInt throw and onCreate fail.
		pid = Integer.parseInt(intent.getStringExtra("pid"));
		imagePath = intent.getStringExtra("imagePath");
		// Any exception while building or sending the list request is printed and swallowed, so
		// the screen still attaches its adapter and listeners.
		try
		{
			progressBar.setVisibility(View.VISIBLE);
			String json = requestBuilder.getListParams();
			httpTask.load(json, null, handler);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// The helpers below receive this activity and share its package, so they can reach
		// package-private fields such as positions and progressBar.
		positionList.setAdapter(positionAdapter);
		positionList.setOnItemClickListener(new PositionNameItemClickListener(
				this));
		nameEdit.addTextChangedListener(new PositionNameTextWatcher(this));
		createLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backTitle.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.btn_search_position_name_back:
			case R.id.tv_search_position_name_back_title:
				finish();
				break;
			case R.id.rl_search_position_name_result_create:
				// The trimmed text replaces positionName, so a blank entry shows a prompt toast
				// instead of sending a request.
				positionName = nameEdit.getText().toString().trim();
				if (!positionName.equalsIgnoreCase("")) {
					// The progress bar is shown before the request is sent.
					progressBar.setVisibility(View.VISIBLE);
					if (!positionName.equalsIgnoreCase("")) {
						String json = requestBuilder
								.getCreateParams(positionName);
						// The reply (what 10) on handler carries the new pid and closes this screen.
						httpTask.createPositionName(json, handler, 10);
					}
				}
				else
				{
					showToast("请填写职位!");
				}
				break;
		}
	}
	final void getActivityName()
	{
		// pid is stored here as an int but forwarded below as a string; for example 12 becomes
		// "12".
		settings.putValue("pid", pid);
		settings.putValue("position", positionName);
		Intent intentCreate = new Intent();
		intentCreate.setClass(TwoCreatePositionNameAcitivty.this,
				CreateSalaryBillInfoActitivy.class);
		intentCreate.putExtra("position_name", positionName);
		intentCreate.putExtra("company_name", companyName);
		intentCreate.putExtra("city", cityName);
		intentCreate.putExtra("cid", companyId);
		intentCreate.putExtra("citycode", cityCode);
		intentCreate.putExtra("pid", pid + "");
		intentCreate.putExtra("imagePath", imagePath);
		// Result code 3001 and this intent go back to the caller that started this screen for a
		// result; the intent carries the position along with the company and city extras received
		// at launch.
		setResult(3001, intentCreate);
		finish();
	}
}
