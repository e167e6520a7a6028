/*
 * Shows a city list grouped by first letter, with a side letter bar that jumps to a group and
 * shows its letter in an overlay window for a short time. onCreate starts the load: it shows the
 * loading bar, sends message 1010 to IndexHandler, converts CityListLoader's cities and passes
 * them with that handler to FactoryHelper.load. showCities takes the loaded data, caches it under
 * "cityCache", parses it through CityRepository and installs a CityAdapter. The CityAdapter
 * constructor rebuilds sectionIndex and sectionLabels, which LetterListener reads. The overlay
 * TextView is added to the WindowManager in onCreate and removed in onDestroy.
 */
package com.dalvario.app.bill;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.data.CityListLoader;
import com.dalvario.app.data.CityRepository;
import com.dalvario.app.entity.CityInfo;
import com.dalvario.app.request.AdapterHelper;
import com.dalvario.app.request.FactoryHelper;
import com.dalvario.app.util.CacheManager;
import com.dalvario.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 切换城市选择。
 * 
 * @see BaseActivity
 * @see View.OnClickListener
 */
public class SearchCityActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText;
	private Button backButton;
	private TextView backText;
	private ImageView searchIcon;
	private EditText searchEdit;
	ListView cityList;
	MyLetterListView letterList;
	Context context;
	Activity activity;
	List<CityInfo> cities;
	BaseAdapter listAdapter;
	private HashMap<String, Integer> sectionIndex;
	private String[] sectionLabels;
	private Handler overlayHandler;
	private HideOverlayTask hideTask;
	private TextView overlayText;
	CityListLoader cityListLoader;
	AdapterHelper searchAdapterLoader;
	Object payload;
	Handler handler;
	CityRepository cityRepo;
	FactoryHelper rankLoader;
	CacheManager cacheManager;
	ProgressBar progressBar;
	ProgressBar loadingBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_my_city);
		titleText = (TextView) findViewById(R.id.tv_search_citys_title);
		backButton = (Button) findViewById(R.id.btn_search_citys_back);
		backText = (TextView) findViewById(R.id.tv_search_citys_back);
		searchIcon = (ImageView) findViewById(R.id.iv_search_city_search);
		searchEdit = (EditText) findViewById(R.id.et_search_city_edit);
		loadingBar = (ProgressBar) findViewById(R.id.pb_search_city);
		context = SearchCityActivity.this;
		activity = SearchCityActivity.this;
		cityList = (ListView) findViewById(R.id.list_view);
		letterList = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		letterList.setOnTouchingLetterChangedListener(new LetterListener());
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		cities = new ArrayList<CityInfo>();
		cityListLoader = new CityListLoader(context, activity);
		searchAdapterLoader = new AdapterHelper(context);
		cityRepo = new CityRepository();
		rankLoader = new FactoryHelper(context);
		cacheManager = new CacheManager(context);
		handler = new IndexHandler(this);
		cityList.setOnItemClickListener(new CityItemClickListener(this));
		try {

			// If conversion or loading throws, the exception is printed, the loading bar is
			// hidden and onCreate continues.
			loadingBar.setVisibility(View.VISIBLE);
			// Sent before the conversion, so IndexHandler gets this message even when the
			// conversion below throws.
			handler.sendEmptyMessage(1010);

			String convert = searchAdapterLoader.convert(cityListLoader
					.getCities());
			rankLoader.load(convert, null, handler);

			progressBar.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			loadingBar.setVisibility(View.INVISIBLE);
		}
		// Until a CityAdapter replaces this empty map, no letter finds a group, so touches on the
		// letter bar do nothing.
		sectionIndex = new HashMap<String, Integer>();
		overlayHandler = new Handler();
		hideTask = new HideOverlayTask();
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.jjb_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		// The overlay is a separate window that wraps its text, takes no touches or focus and is
		// translucent, so it floats over the list without blocking the letter bar.
		WindowManager.LayoutParams param = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		wm.addView(overlayText, param);
		titleText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backText.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
	}

	/**
	 * 缓存加载到的城市数据并显示列表。
	 */
	static void showCities(SearchCityActivity activity, Object data) {
		// An empty result leaves the list unchanged and the loading bar visible.
		if (data.toString().length() > 0) {
			activity.cacheManager.putCacheInfo("cityCache", data.toString());
			activity.cityRepo.parse(data);
			activity.cities = new ArrayList<CityInfo>();
			// The repository is asked for cities using the letter bar's letters, and the
			// activity's list object is replaced rather than refilled.
			activity.cities = activity.cityRepo.getCities(activity.letterList.letters);
			List<CityInfo> cities = activity.cities;
			activity.listAdapter = activity.new CityAdapter(activity, cities);
			activity.cityList.setAdapter(activity.listAdapter);
			activity.loadingBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Hides the letter overlay; LetterListener posts it with a delay.
	 */
	private final class HideOverlayTask implements Runnable {
		@Override
		public final void run() {
			overlayText.setVisibility(View.GONE);
		}
	}

	private final class LetterListener implements
			MyLetterListView.OnLetterChangedListener {
		@Override
		public final void onTouchingLetterChanged(String letter) {
			// Letters that have no group in the current list are ignored.
			if (sectionIndex.get(letter) != null) {
				int index = sectionIndex.get(letter);
				cityList.setSelection(index);
				overlayText.setText(sectionLabels[index]);
				overlayText.setVisibility(View.VISIBLE);
				// Removing the pending hide first restarts the 1.5 s delay, so the overlay stays
				// up while the finger keeps moving across letters.
				overlayHandler.removeCallbacks(hideTask);
				overlayHandler.postDelayed(hideTask, 1500L);
			}
		}

	}

	private final class CityAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<CityInfo> cities;

		/**
		 * The constructor also rebuilds the activity's shared section tables. sectionLabels has
		 * one slot per city, but only the first row of each group gets a label, and sectionIndex
		 * maps that letter to the row. sortLetter never returns " ", so row 0 always starts a
		 * group. For example, sort keys "an", "ao" and "bj" give {"A"→0, "B"→2}.
		 */
		public CityAdapter(Context context, List<CityInfo> cities) {
			this.inflater = LayoutInflater.from(context);
			this.cities = cities;
			sectionIndex = new HashMap<String, Integer>();
			sectionLabels = new String[cities.size()];
			for (int i = 0; i < cities.size(); i++) {
				String currentStr = sortLetter(cities.get(i).sort
						.toString());
				String previewStr = i - 1 >= 0 ? sortLetter(cities
						.get(i - 1).sort.toString()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = sortLetter(cities.get(i).sort
							.toString());
					sectionIndex.put(name, Integer.valueOf(i));
					sectionLabels[i] = name;
				}
			}
		}

		@Override
		public final int getCount() {
			return this.cities.size();
		}

		@Override
		public final Object getItem(int position) {
			return this.cities.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = this.inflater.inflate(
						R.layout.jjb_my_city_list_item, null);
				holder = new ViewHolder();
				holder.alphaView = ((TextView) convertView
						.findViewById(R.id.alpha));
				holder.nameView = ((TextView) convertView
						.findViewById(R.id.name));
				holder.numberView = ((TextView) convertView
						.findViewById(R.id.number));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CityInfo mContent = this.cities.get(position);
			holder.nameView.setText(mContent.name);
			holder.numberView.setText(mContent.code);

			// This is the same group test as in the constructor, so a header appears on exactly
			// the rows that sectionIndex points to.
			String currentStr = sortLetter(this.cities
					.get(position).sort.toString());
			String previewStr = position - 1 >= 0 ? sortLetter(this.cities
					.get(position - 1).sort.toString()) : " ";
			if (!previewStr.equals(currentStr)) {
				holder.alphaView.setVisibility(View.VISIBLE);
				holder.alphaView.setText(currentStr);
			} else {
				holder.alphaView.setVisibility(View.GONE);
			}
			// The "#" group is shown under the heading 热门城市 instead of the symbol.
			if (holder.alphaView.getText().toString().equalsIgnoreCase("#")) {
				holder.alphaView.setText("热门城市");
			}
			return convertView;
		}

		private final class ViewHolder {
			TextView alphaView;
			TextView nameView;
			TextView numberView;
		}
	}

	/**
	 * Maps a sort key to its group letter. "¤" stays "¤"; null, blank or a first character that
	 * isn't a letter gives "#"; otherwise the result is the first non-space character in upper
	 * case. For example, " beijing" gives "B" and "1st" gives "#".
	 */
	static String sortLetter(String str) {
		String tempStr = str;
		if (tempStr != null) {
			if (tempStr.equalsIgnoreCase("¤"))
				return "¤";
			if (tempStr.trim().length() == 0) {
				return "#";
			}
			char c = tempStr.trim().substring(0, 1).charAt(0);

			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(c + "").matches()) {
				return (c + "").toUpperCase();
			}
			return "#";
		}
		return "#";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_citys_title:
		case R.id.btn_search_citys_back:
		case R.id.tv_search_citys_back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The overlay was added to the WindowManager directly, so it has to be removed here or its
		// window outlives the activity.
		cityListLoader.release();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.removeView(overlayText);
	}

}
