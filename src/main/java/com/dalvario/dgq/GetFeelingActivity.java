package com.dalvario.dgq;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.FeelingAdapter;
import com.dalvario.dgq.adapter.LeftFeelingAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.data.parser.FeelingList;
import com.dalvario.dgq.entity.FeelingItem;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;

import java.util.ArrayList;
import java.util.List;

public class GetFeelingActivity extends BaseActivity {
	
	ListView rightList,leftList;
	FeelingAdapter rightAdapter;
	LeftFeelingAdapter leftAdapter;
	FeelingList feelingList;
	int leftSelected = 0,rightLocation,leftLocation;
	List<FeelingItem> feelings = new ArrayList<FeelingItem>();
	String appKey;
	int appId,appType;
	
	private ImageView backIcon;
	private TextView okText;
	RequestHelper2 requestHelper;
	RequestBuilder apiHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_get_feeling);
		requestHelper = new RequestHelper2(this);
		apiHelper = new RequestBuilder(this);
		feelingList = new FeelingList();
		rightList = (ListView) findViewById(R.id.lv_seteditoria_rightlist);
		leftList = (ListView) findViewById(R.id.lv_seteditoria_leftlist);
		backIcon = (ImageView) findViewById(R.id.iv_main_bussinesscard_back);
		okText = (TextView) findViewById(R.id.tv_getfeel_ok);
		// The app key, id and type are copied once here. appId is used later by loadUserFeeling.
		appKey = BaseApp.appConfig.appKey;
		appId = BaseApp.appConfig.appId;
		appType = BaseApp.appConfig.appType;
		// 请求全部心情
		String requestUrl = apiHelper.buildFeelingListUrl();
		requestHelper.request(requestUrl,new FeelingLoadCallback(this));
		// leftlocation is the saved left-list position. A missing value gives 0, the first item.
		leftSelected = settings.getInt("leftlocation", 0);// 默认显示左侧第一个

		backIcon.setOnClickListener(new BackClickListener(this));
		okText.setOnClickListener(new OkClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes directly. super is never called and false is returned for every key, so no
		// key gets the default activity handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * Requests this app's feeling by appId, with the result handled by UserFeelingCallback.
	 */
	static void loadUserFeeling(GetFeelingActivity activity) {
		String requestUrl = activity.apiHelper.buildFeelingUrl(activity.appId);
		activity.requestHelper.request(requestUrl, new UserFeelingCallback(activity));
	}
}
