/*
 * Lets the user pick or create a factory and returns it to the screen that started it. onCreate
 * reads the company, city, position and image extras, parses citycode and sends an empty-keyword
 * search through httpTask, with handler as the reply target. The city picker's result reruns that
 * search for the new city. Creating a factory sends a request tagged with what code 10 to the same
 * handler. getActivityName stores the city code, cid, city and company in settings, returns result
 * 2001 carrying them with the passed-through position extras, then finishes.
 */
package com.dalvario.app.bill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.adapter.FactoryAdapter;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.dbmanager.AttendanceDbHelper;
import com.dalvario.app.dbmanager.PositionDbHelper;
import com.dalvario.app.info.CityInfo2;
import com.dalvario.app.data.CityListLoader;
import com.dalvario.app.entity.FactoryInfo;
import com.dalvario.app.util.ActivityUtils;
import com.dalvario.app.util.CacheManager;
import com.dalvario.app.request.AdapterHelper;
import com.dalvario.app.request.FactoryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择工厂界面
 */
public class TwoSearchFactoryActivity extends JJBBaseActivity implements
		View.OnClickListener {

	private Button backButton;
	private TextView backText;
	RelativeLayout resultLayout;
	private RelativeLayout createLayout;
	private EditText searchEdit;
	private ImageView titleImage;
	private RelativeLayout itemLayout;
	TextView titleText;
	private ImageView searchIcon;
	ListView factoryList;
	Context context;
	Activity activity;
	AdapterHelper factoryRequest;
	FactoryHelper httpTask;
	ProgressBar progressBar;
	CityListLoader userInfo;
	private String workYear;
	private String workMonth;
	/**
	 * Starts as the company_name extra and is replaced by the trimmed search text when a factory
	 * is created.
	 */
	String companyName;
	/**
	 * Starts as the city extra and is refreshed from the title when a factory is created.
	 */
	String cityName;
	String cid;
	private boolean firstChoice = true;
	boolean showAll = true;
	List<FactoryInfo> factories = new ArrayList<FactoryInfo>();
	/**
	 * Built when the instance is created, over the factories list and with showAll still true.
	 */
	FactoryAdapter adapter = new FactoryAdapter(context, factories, showAll);
	Object placeholder = null;
	CityInfo2 cityInfo;
	boolean cityLoaded = false;
	private boolean isLoading = true;
	String cityText = "";
	/**
	 * Set from the citycode extra in onCreate and later by the city picker or showLocatedCity;
	 * this is the value getActivityName stores and forwards.
	 */
	int cityCode = 0;
	/**
	 * Reply target for every search and create request.
	 */
	Handler handler = new TwoSearchFactoryHandler(this);
	private String positionName;
	/**
	 * Kept as the raw string extra and forwarded unchanged, not parsed.
	 */
	private String pid;
	private CacheManager settings;
	private String imagePath;
	private PositionDbHelper positionDao;
	private AttendanceDbHelper settingDao;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_search_factory_list);
		context = this;
		activity = this;
		searchIcon = (ImageView) findViewById(R.id.iv_search_factory_search);
		titleText = (TextView) findViewById(R.id.tv_search_factory_list_title);
		titleImage = (ImageView) findViewById(R.id.iv_search_factory_list_title);
		backButton = (Button) findViewById(R.id.btn_search_factory_list_back);
		backText = (TextView) findViewById(R.id.tv_search_factory_list_back);
		searchEdit = (EditText) findViewById(R.id.et_search_factory_edit);
		factoryList = (ListView) findViewById(R.id.lv_search_factory_list);
		resultLayout = (RelativeLayout) findViewById(R.id.rl_search_factory_result);
		createLayout = (RelativeLayout) findViewById(R.id.rl_search_factory_result_create);
		itemLayout = (RelativeLayout) findViewById(R.id.rl_search_factory_item);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		positionDao = new PositionDbHelper(context);
		settings = new CacheManager(context);
		// The title shows the city stored in settings, or the built-in default when no city is
		// stored.
		titleText.setText(settings.getValue("city", "北京"));
		userInfo = new CityListLoader(context, activity);
		factoryRequest = new AdapterHelper(context);
		cityInfo = new CityInfo2();
		httpTask = new FactoryHelper(context);
		settingDao = new AttendanceDbHelper(context);
		Intent intent = getIntent();
		workYear = intent.getStringExtra("year");
		workMonth = intent.getStringExtra("month");
		companyName = intent.getStringExtra("company_name");
		cityName = intent.getStringExtra("city");
		cid = intent.getStringExtra("cid");
		// The citycode extra must be present: an empty string maps to 0, and any other value must
		// parse as an int (for example "5" gives 5), otherwise parseInt throws.
		if(intent.getStringExtra("citycode").equals("")){
			cityCode = 0;
		}else{
			cityCode = Integer.parseInt(intent.getStringExtra("citycode"));
		}
		positionName = intent.getStringExtra("position_name");
		pid =intent.getStringExtra("pid");
		imagePath =  intent.getStringExtra("imagePath");
		// The first search uses an empty keyword and the city code from the extras; this screen
		// shows no first-visit prompt.
		searchFactories("", cityCode);
		factoryList.setAdapter(adapter);
		factoryList.setOnItemClickListener(new TwoFactoryItemClickListener(this));
		searchEdit.addTextChangedListener(new TwoSearchTextWatcher(this));
		titleText.setOnClickListener(this);
		titleImage.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backText.setOnClickListener(this);
		createLayout.setOnClickListener(this);
	}

	/**
	 * Same search as SearchFactoryActivity: a non-empty keyword sets showAll to false and an empty
	 * one sets it to true, the progress bar is shown and the request goes to handler. The
	 * parameter shadows the field, and exceptions are printed and swallowed.
	 */
	public final void searchFactories(String keyword, int cityCode)
	{
		try {
			if (keyword.length() > 0) {
				showAll = false;
			} else {
				showAll = true;
			}
			progressBar.setVisibility(View.VISIBLE);
			String json = factoryRequest.getSearchFactoryParams(keyword, userInfo.getUserId(), cityCode);
			httpTask.load(json, null, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 未手动选择城市时显示定位到的城市，否则显示已选城市
	static void showLocatedCity(TwoSearchFactoryActivity activity)
	{
		if (!activity.cityLoaded) {
			activity.cityText = activity.cityInfo.getCityName();
			activity.titleText.setText(activity.cityText);
			// Only this branch replaces cityCode with the located code, which getActivityName
			// later stores.
			activity.cityCode = activity.cityInfo.getCityCode();
		} else {
			activity.titleText.setText(activity.cityText);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_search_factory_list_title:
				Intent intentSearchCity = new Intent();
				intentSearchCity.setClass(TwoSearchFactoryActivity.this,
						SearchCityActivity.class);
				// Request code 1000; onActivityResult handles the result by its result code.
				startActivityForResult(intentSearchCity, 1000);
				break;
			case R.id.btn_search_factory_list_back:
			case R.id.tv_search_factory_list_back:
				// ActivityUtils.hideKeyboard runs before finish.
				ActivityUtils.hideKeyboard(TwoSearchFactoryActivity.this, searchEdit);
				finish();
				break;
			case R.id.rl_search_factory_result_create:
				// The trimmed search text becomes companyName before the request, so a blank entry
				// sends nothing.
				companyName = searchEdit.getText().toString().trim();
				if (!companyName.equalsIgnoreCase("")) {
					String keyword = companyName;
					String json = factoryRequest.getCreateFactoryParams(userInfo.getUserId(),
							userInfo.getCheckCode(), cityCode, keyword, "");
					// The reply (what 10) on handler carries the new cid and closes this screen.
					httpTask.createPositionName(json, handler, 10);
					// cityName is read from the title after the request is sent; this is the name
					// getActivityName stores and forwards.
					cityName = titleText.getText().toString().trim();
				}
				break;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		userInfo.release();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode: 1001 carries name and code extras from the city picker, and code
		// must parse as an int.
		switch (resultCode)
		{
			case 1001:
				cityText= data.getStringExtra("name");
				cityCode = Integer.parseInt(data.getStringExtra("code"));
				titleText.setText(cityText);
				settings.putValue("city", cityText);
				// Reloads the full list for the new city with an empty keyword.
				searchFactories("", cityCode);
				break;
		}
	}

	// 完成选择，结束活动
	final void getActivityName()
	{
		// The city code goes into settings as an int but into the intent as a string; for example,
		// an incoming empty citycode becomes 0 and leaves as "0".
		settings.putValue("citycode", cityCode);
		settings.putValue("cid", cid);
		settings.putValue("city", cityName);
		settings.putValue("company", companyName);
		Intent intentCreate = new Intent();
		intentCreate.setClass(TwoSearchFactoryActivity.this,
				CreateSalaryBillInfoActitivy.class);
		intentCreate.putExtra("company_name", companyName);
		intentCreate.putExtra("city", cityName);
		intentCreate.putExtra("citycode", cityCode + "");
		intentCreate.putExtra("cid", cid);
	    intentCreate.putExtra("position_name", positionName);
	    intentCreate.putExtra("pid", pid);
	    intentCreate.putExtra("imagePath", imagePath);
		// Result code 2001 and this intent go back to the caller that started this screen for a
		// result, and then the screen closes.
		setResult(2001, intentCreate);
		finish();
	}
}
