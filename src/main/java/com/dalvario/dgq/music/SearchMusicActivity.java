/*
 * Searches songs by keyword and returns the chosen one to the calling screen. The search button
 * puts a new adapter over musicList and sends the search request; a success with code 0 replaces
 * musicList's contents. Tapping a result fetches full song info by songId. A parsed song is stored
 * in the app data table under "musicInfoAdd", and the activity finishes with result code 700 and
 * result "ok". The back button and the back key also finish with code 700 and result "finish".
 */
package com.dalvario.dgq.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.adapter.MusicListAdapter;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.httpclient.FollowRequestFactory;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;
import com.dalvario.dgq.dalvario.api.MusicParser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索音乐
 */
public class SearchMusicActivity extends BaseActivity implements View.OnClickListener {

	/** 搜索音乐内容 */
	private EditText searchInput;
	private TextView searchButton;
	private ListView resultList;
	private MusicListAdapter adapter;
	/**
	 * Created in initEvents and changed only in place, so every adapter and callback sees the same
	 * list.
	 */
	private List<MusicInfo> musicList;
	Context context;
	private ImageView backButton;

	/**
	 * 按钮监听事件
	 */
	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.searc_music_back:
				// The back button adds posttype 1, and the back key in onKeyDown does not.
				Intent intent = new Intent();
				intent.putExtra("posttype", 1);
				intent.putExtra("result", "finish");
				// Result code 700 is used on every exit path, with the "result" extra telling them
				// apart.
				setResult(700, intent);
				finish();
				break;
			case R.id.btn_search_music:
				// 搜索音乐
				adapter = new MusicListAdapter(this, musicList);
				resultList.setAdapter(adapter);
				searchMusic();
				// The keyboard is hidden at once, without waiting for the asynchronous search.
				hideKeyboardAfterSearch();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_search_music);
		// initViews must come first, because initEvents attaches listeners to the views it finds.
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		context = this;
		searchInput = (EditText) findViewById(R.id.et_search_music);
		searchButton = (TextView) findViewById(R.id.btn_search_music);
		resultList = (ListView) findViewById(R.id.alv_search_list);
		backButton = (ImageView) findViewById(R.id.searc_music_back);
	}

	@Override
	protected void initEvents() {

		musicList = new ArrayList<MusicInfo>();
		searchButton.setOnClickListener(this);
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes musicList, whose songId is sent in the detail
				// request.
				HttpClient2.execute(FollowRequestFactory.buildMusicInfoRequest(musicList.get(position).songId), new HttpCallback() {
					@Override
					public void onSuccess(int status, String msg, Object data) {
						MusicInfo info = MusicParser.parseMusicInfo(data);
						if (info != null) {
							// The song is handed over through the app data table rather than
							// intent extras; the caller must read "musicInfoAdd".
							baseApp.setDataTable("musicInfoAdd", info);
							Intent intent = new Intent();
							intent.putExtra("posttype", 1);
							intent.putExtra("result", "ok");
							setResult(700, intent);
							finish();
						} else {
							showTopDialog("未找到数据源!");
						}
					}

					@Override
					public void onFailure(int classCode, String topMsg, Object obj) {
						// Only this exact server message shows a toast; other failures show
						// nothing.
						if (topMsg.equals("数据不存在")) {
							showShortToast("由于版权问题，你不能使用本音乐。换个心情，换一首歌吧！");
						}
					}
				});
				// The click is tracked right away, before the request returns.
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		backButton.setOnClickListener(this);
	}

	/**
	 * 根据关键字搜索歌曲
	 */
	private void searchMusic() {
		// Sends the current input text as it is, even when it is empty.
		HttpClient2.execute(FollowRequestFactory.buildSearchMusicRequest(searchInput.getText().toString()), new HttpCallback() {

			@Override
			public void onSuccess(int classCode, String topMsg, Object obj) {
				// Only classCode 0 updates the list; any other success code leaves the old
				// results.
				if (classCode == 0) {
					List<MusicInfo> data = MusicParser.parseMusicList(obj);
					musicList.clear();
					// Refilled in place, because the adapter holds this list object.
					musicList.addAll(data);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int classCode, String topMsg, Object obj) {
				showLongToast(topMsg);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes with "result" set to "finish" and no posttype, and returns false for every key,
		// including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("result", "finish");
			setResult(700, intent);
			finish();
		}
		return false;
	}

	/**
	 * 搜索歌曲后隐藏键盘
	 */
	protected void hideKeyboardAfterSearch() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of the view that currently has focus.
		imm.hideSoftInputFromWindow(SearchMusicActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
