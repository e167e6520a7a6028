/*
 * Lets the user pick or create a factory in a city. onCreate wires the views, reads the launch
 * extras and sends an empty-keyword search through httpTask, with handler as the reply target. The
 * item listener, text watcher and handler are given this activity, so they can reach its
 * package-private fields. Creating a factory sends a create request and ends in finishWithFactory,
 * which saves the factory and, unless the screen was opened from the set-factory flow, opens the
 * position-name screen.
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
import com.dalvario.app.info.CityInfo2;
import com.dalvario.app.data.CityListLoader;
import com.dalvario.app.entity.FactoryInfo;
import com.dalvario.app.util.ActivityUtils;
import com.dalvario.app.request.AdapterHelper;
import com.dalvario.app.request.FactoryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择工厂界面
 */
public class SearchFactoryActivity extends JJBBaseActivity implements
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
	 * Set from the onSetFactory extra; when true, finishWithFactory closes this screen without
	 * opening the position-name screen.
	 */
	private boolean fromSetFactory = false;
	private boolean firstChoice = true;
	/**
	 * True when the last search had an empty keyword and false once a keyword is used;
	 * searchFactories sets it before each request.
	 */
	boolean showAll = true;
	List<FactoryInfo> factories = new ArrayList<FactoryInfo>();
	/**
	 * Built when the instance is created, over the factories list and with showAll as it is then
	 * (true); a boolean argument is passed by value, so later changes to showAll do not reach the
	 * adapter through it.
	 */
	FactoryAdapter adapter = new FactoryAdapter(context, factories, showAll);
	Object placeholder = null;
	CityInfo2 cityInfo;
	/**
	 * Starts at 0, so the first search in onCreate goes out with city code 0; it changes when the
	 * city picker returns or when showLocatedCity copies the located code.
	 */
	int cityCode = 0;
	String cityName = "";
	/**
	 * While false, showLocatedCity overwrites cityText and cityCode with the located city; once
	 * true it only redisplays cityText.
	 */
	boolean cityLoaded = false;
	private boolean isLoading = true;
	String cityText = "";
	/**
	 * Given to every request sent through httpTask, so both search and create replies are
	 * delivered here.
	 */
	Handler handler = new SearchFactoryHandler(this);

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
		backText = (TextView) findViewById(R.id.tv_search_factory_list_back);
		backButton = (Button) findViewById(R.id.btn_search_factory_list_back);
		searchEdit = (EditText) findViewById(R.id.et_search_factory_edit);
		factoryList = (ListView) findViewById(R.id.lv_search_factory_list);
		resultLayout = (RelativeLayout) findViewById(R.id.rl_search_factory_result);
		createLayout = (RelativeLayout) findViewById(R.id.rl_search_factory_result_create);
		itemLayout = (RelativeLayout) findViewById(R.id.rl_search_factory_item);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// The title shows the last stored city name, or the built-in default when no city is
		// stored.
		titleText.setText(sharedPrefs.getValue("city", "北京"));
		userInfo = new CityListLoader(context, activity);
		factoryRequest = new AdapterHelper(context);
		cityInfo = new CityInfo2();
		httpTask = new FactoryHelper(context);
		Intent intent = getIntent();
		workYear = intent.getStringExtra("year");
		workMonth = intent.getStringExtra("month");
		fromSetFactory = intent.getBooleanExtra("onSetFactory", false);
		// First search: the empty keyword makes showAll true, and cityCode is still 0 at this
		// point.
		searchFactories("", cityCode);
		// The flag defaults to true, so a device with no stored value counts as a first visit.
		firstChoice = sharedPrefs.getValue("is_first_choice_factory", true);
		
		// 判断是否是第一次选择工厂
		if (firstChoice) {
			Intent intent1 = new Intent();
			intent1.setClass(this, First_Alter_Activity.class);
			startActivity(intent1);
			
			// 代表不是第一次选择
			sharedPrefs.putValue("is_first_choice_factory", false);
		}
		factoryList.setAdapter(adapter);
		factoryList.setOnItemClickListener(new FactoryItemClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		titleText.setOnClickListener(this);
		titleImage.setOnClickListener(this);
		backText.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		backButton.setOnClickListener(this);
		createLayout.setOnClickListener(this);
	}

	/**
	 * Sends a factory search for keyword in cityCode; the parameter shadows the cityCode field, so
	 * callers pass the city explicitly. A non-empty keyword sets showAll to false and an empty one
	 * sets it to true. The progress bar is shown before the request, and any exception from
	 * building or sending it is printed and swallowed, so callers never see a failure.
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
	static void showLocatedCity(SearchFactoryActivity activity)
	{
		if (!activity.cityLoaded) {
			activity.cityText = activity.cityInfo.getCityName();
			activity.titleText.setText(activity.cityText);
			// Only this branch changes cityCode, and it does not start a new search.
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
				intentSearchCity.setClass(SearchFactoryActivity.this,
						SearchCityActivity.class);
				startActivityForResult(intentSearchCity, 1000);
				break;
			case R.id.btn_search_factory_list_back:
			case R.id.tv_search_factory_list_back:
				// Hides the soft keyboard tied to searchEdit before the screen closes.
				ActivityUtils.hideKeyboard(SearchFactoryActivity.this, searchEdit);
				finish();
				break;
			case R.id.rl_search_factory_result_create:
				// The text is trimmed, so input made only of spaces counts as empty and nothing is
				// sent.
				String keyword = searchEdit.getText().toString().trim();
				if (!keyword.equalsIgnoreCase("")) {
					String json = factoryRequest.getCreateFactoryParams(userInfo.getUserId(),
							userInfo.getCheckCode(), cityCode, keyword, "");
					// The create request is sent here, but the code below saves and finishes
					// without waiting for its reply; the saved companyId is empty.
					httpTask.load(json, null, handler);
					// The city name is taken from the title, which holds the stored, located or
					// picked city.
					cityName = titleText.getText().toString().trim();
					finishWithFactory(keyword, cityCode, cityName, "");
				}
				break;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the loader built in onCreate once the activity is being destroyed.
		userInfo.release();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode: 1001 means the city picker returned with name
		// and code extras, and code must parse as an int or parseInt throws.
		switch (resultCode)
		{
			case 1001:
				cityText = data.getStringExtra("name");
				cityCode = Integer.parseInt(data.getStringExtra("code"));
				sharedPrefs.putValue("city", cityText);
				titleText.setText(cityText);
				// Reruns the full empty-keyword list for the new city; the name is also stored so
				// the next launch shows it in the title.
				searchFactories("", cityCode);
				break;
		}
	}

	// 完成选择，结束活动
	final void finishWithFactory(String factoryName, int cityCode,
			String cityName, String companyId)
	{
		// ---数据库操作---
		dbManager.saveFactory(factoryName, cityCode, cityName, companyId);
		// When onSetFactory is false, which is also the default if the extra is absent, the normal
		// flow continues to the position-name screen; in both cases the factory is saved first and
		// this screen finishes.
		if (!fromSetFactory) {
			Intent i = new Intent();
			i.setClass(SearchFactoryActivity.this,
					CreatePositionNameAcitivty.class);
			startActivity(i);
		}
		finish();
	}

}
