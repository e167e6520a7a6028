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
import com.dalvario.app.info.CityListLoader;
import com.dalvario.app.entity.FactoryInfo;
import com.dalvario.app.format.ActivityUtils;
import com.dalvario.app.format.CacheManager;
import com.dalvario.app.support.AdapterHelper;
import com.dalvario.app.support.FactoryHelper;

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
	String companyName;
	String cityName;
	String cid;
	private boolean firstChoice = true;
	boolean showAll = true;
	List<FactoryInfo> factories = new ArrayList<FactoryInfo>();
	FactoryAdapter adapter = new FactoryAdapter(context, factories, showAll);
	Object placeholder = null;
	CityInfo2 cityInfo;
	boolean cityLoaded = false;
	private boolean isLoading = true;
	String cityText = "";
	int cityCode = 0;
	Handler handler = new TwoSearchFactoryHandler(this);
	private String positionName;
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
		titleText.setText(settings.b("city", "北京"));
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
		// An empty "citycode" maps to 0, which the search takes as no city. A missing extra throws
		// NullPointerException here, and a non-numeric one throws NumberFormatException, neither
		// of them caught.
		if(intent.getStringExtra("citycode").equals("")){
			cityCode = 0;
		}else{
			cityCode = Integer.parseInt(intent.getStringExtra("citycode"));
		}
		positionName = intent.getStringExtra("position_name");
		// pid is kept as the string received and forwarded unchanged, unlike the int parse in
		// TwoCreatePositionNameAcitivty.
		pid =intent.getStringExtra("pid");
		imagePath =  intent.getStringExtra("imagePath");
		// The first search uses the city code from the intent. It must stay after progressBar,
		// factoryRequest, userInfo and httpTask are set.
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

	public final void searchFactories(String keyword, int cityCode)
	{
		try {
			if (keyword.length() > 0) {
				showAll = false;
			} else {
				showAll = true;
			}
			progressBar.setVisibility(View.VISIBLE);
			String json = factoryRequest.a(keyword, userInfo.a(), cityCode);
			httpTask.a(json, null, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 未手动选择城市时显示定位到的城市，否则显示已选城市
	static void showLocatedCity(TwoSearchFactoryActivity activity)
	{
		if (!activity.cityLoaded) {
			activity.cityText = activity.cityInfo.a();
			activity.titleText.setText(activity.cityText);
			activity.cityCode = activity.cityInfo.b();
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
				startActivityForResult(intentSearchCity, 1000);
				break;
			case R.id.btn_search_factory_list_back:
			case R.id.tv_search_factory_list_back:
				// ActivityUtils.a runs before finish.
				ActivityUtils.a(TwoSearchFactoryActivity.this);
				finish();
				break;
			case R.id.rl_search_factory_result_create:
				// This overwrites the company name received in the intent, even when the typed
				// text is blank.
				companyName = searchEdit.getText().toString().trim();
				if (!companyName.equalsIgnoreCase("")) {
					String keyword = companyName;
					String json = factoryRequest.a(userInfo.c(),
							userInfo.b(), cityCode, keyword, "");
					httpTask.a(json, null, handler);
					// The title's city replaces the "city" extra that came in, so the returned
					// city matches what the user last saw.
					cityName = titleText.getText().toString().trim();
					getActivityName();
				}
				break;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		userInfo.d();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1001 is handled, whatever the request code. A null data or a
		// non-numeric "code" throws here.
		switch (resultCode)
		{
			case 1001:
				cityText= data.getStringExtra("name");
				cityCode = Integer.parseInt(data.getStringExtra("code"));
				titleText.setText(cityText);
				settings.a("city", cityText);
				searchFactories("", cityCode);
				break;
		}
	}

	// 完成选择，结束活动
	final void getActivityName()
	{
		settings.a("citycode", cityCode);
		settings.a("cid", cid);
		settings.a("city", cityName);
		settings.a("company", companyName);
		Intent intentCreate = new Intent();
		intentCreate.setClass(TwoSearchFactoryActivity.this,
				CreateSalaryBillInfoActitivy.class);
		intentCreate.putExtra("company_name", companyName);
		intentCreate.putExtra("city", cityName);
		// The city code goes back as a string, for example 0 becomes "0". A later parse of it
		// therefore yields 0 rather than taking the empty-string branch.
		intentCreate.putExtra("citycode", cityCode + "");
		intentCreate.putExtra("cid", cid);
	    intentCreate.putExtra("position_name", positionName);
	    intentCreate.putExtra("pid", pid);
	    intentCreate.putExtra("imagePath", imagePath);
		setResult(2001, intentCreate);
		finish();
	}
}
