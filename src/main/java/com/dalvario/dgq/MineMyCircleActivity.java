/*
 * Shows the logged-in user's avatar, nickname and points balance above a single-page ViewPager
 * holding a refreshable list of points records. The balance is first taken from the payPoints
 * extra and then replaced by the value from a userPoints request if that succeeds. The list's
 * refresh and load-more listeners both go through loadWages, which asks for the page chosen by the
 * list's pagination and hands the response to fillWages to update wagesList. The gold button opens
 * the quest reward screen for logged-in users and the login screen otherwise.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.BasePagerAdapter;
import com.dalvario.dgq.adapter.WagesDetailAdapter;
import com.dalvario.dgq.data.manager.DeployInfoManager;
import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.entity.WagesDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.http.JsonUtils;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.AvatarUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的工币界面
 */
public class MineMyCircleActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView backText;
	private View circleView;
	int currentPage;
	private RoundImageView headerImage; // 头像
	private TextView nicknameText; // 昵称
	private TextView experienceText; // 经验
	private Button goldButton; // 工币按钮
	AutoListView listView;
	/**
	 * Shared by the adapter and fillWages, which changes it in place so the adapter sees every
	 * update.
	 */
	List<WagesDetail> wagesList;
	ViewPager viewPager;
	/**
	 * Holds the single inflated page that is given to the pager adapter.
	 */
	private List<View> pageViews;
	WagesDetailAdapter wagesAdapter;
	private BaseDeployInfo deployInfo; // 部署信息
	/**
	 * Copied from deploy info and then limited to 2 or 3.
	 */
	private int exchangeMode; // 兑换商城模式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_mine_my_circle);
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/** 初始化控件 **/
	@Override
	protected final void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		backText.setText("我的工币");
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		headerImage = (RoundImageView) findViewById(R.id.iv_setmain_header);
		experienceText = (TextView) findViewById(R.id.tv_mine_value_experience_txt);
		goldButton = (Button) findViewById(R.id.btn_include_mine_top_gold);
		viewPager = (ViewPager) findViewById(R.id.vp_mine_my_circle);
		// An empty or absent extra shows 未知 until the points request in initData answers.
		String payPoints = getIntent().getStringExtra("payPoints");
		if (!TextUtils.isEmpty(payPoints)) {
			experienceText.setText(payPoints);
		} else {
			experienceText.setText("未知");
		}
		// Inflated with no parent; the list view is looked up inside this page, not in the
		// activity layout.
		circleView = getLayoutInflater().inflate(R.layout.dgq_mine_my_circle_two, null);
		pageViews = new ArrayList<View>();
		deployInfo = DeployInfoManager.getInstance().getDeployInfo(true);
		exchangeMode = deployInfo.exchange_mall_old;
		// Any other mode, for example 0 or 5, falls back to 2.
		if (exchangeMode != 2 && exchangeMode != 3) {
			exchangeMode = 2;
		}
		pageViews.add(circleView);
		listView = (AutoListView) circleView.findViewById(R.id.alv_mine_my_circle_two);
	}

	/** 初始化数据 **/
	@Override
	protected final void initData() {
		goldButton.setVisibility(View.VISIBLE);
		// A null or empty avatar URL falls back to the default avatar for the user's sex.
		if (BaseApp.userInfo.avatar != null && !BaseApp.userInfo.avatar.equals("")) {
			ImageLoader.getInstance().displayImage(BaseApp.userInfo.avatar, headerImage);
		} else {
			headerImage.setImageResource(AvatarUtils.getDefaultAvatar(BaseApp.userInfo.sex));
		}
		// On success the response's payPoints string replaces the balance. A parse failure or a
		// missing key is printed, and the earlier text stays.
		RequestSender.send(ApiUrls.userPoints(BaseApp.userInfo.uid), new StringHandler() {
			@Override
			public void onResponse(boolean isSuccess, String res, int resultId) {
				if (isSuccess) {
					try {
						JSONObject j = new JSONObject(res);
						String experience = j.getString("payPoints");
						experienceText.setText(experience);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		});
		// Concatenating with an empty string turns a null nickname into the text null rather than
		// failing.
		nicknameText.setText(BaseApp.userInfo.nickname + "");
		wagesList = new ArrayList<WagesDetail>();
		listView.setRefreshMode(ALVRefreshMode.HEAD);
		wagesAdapter = new WagesDetailAdapter(context, wagesList, R.layout.dgq_circle_list_item);
		listView.setAdapter(wagesAdapter);
		listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadWages(wagesAdapter, listView, wagesList, ListenerType.onRefresh);
			}
		});
		listView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				loadWages(wagesAdapter, listView, wagesList, ListenerType.onLoad);
			}
		});

		// Starts the first refresh only after both listeners and the adapter are in place.
		listView.autoRefresh();
		viewPager.setAdapter(new BasePagerAdapter(pageViews));
		viewPager.setCurrentItem(0);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});

		backButton.setOnClickListener(this);
		backText.setOnClickListener(this);
		goldButton.setOnClickListener(this);
	}

	/** 按列表当前页码请求工币明细 **/
	private void loadWages(final WagesDetailAdapter adapter, final AutoListView autoListView,
			final List<WagesDetail> list, final ListenerType type) {
		// The page ID is picked by the list's pagination for the given type; both listeners share
		// this method.
		RequestSender.send(ApiUrls.wagesDetails(autoListView.pagination.getPageID(type)), new StringHandler() {
			@Override
			public void onResponse(boolean isSuccess, String res, int resultId) {
				// Failed responses are ignored, and the list keeps its current rows.
				if (isSuccess) {
					fillWages(adapter, autoListView, list, type, res);
				}
			}
		});
	}

	/** 刷新时清空后再追加解析结果 **/
	private static void fillWages(WagesDetailAdapter adapter, AutoListView autoListView, List<WagesDetail> list,
			ListenerType type, Object response) {
		// The endMark string from the same response goes to the list after parsing, and the
		// adapter is notified last so it redraws with the final contents.
		if (type.equals(ListenerType.onRefresh)) {
			list.clear();
		}
		JsonUtils.parseList(response.toString(), WagesDetail.class, list);
		autoListView.setEndMark(JsonUtils.getString(response, "endMark"));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_include_mine_top_gold:
			Intent intent = new Intent();
			// A logged-in user's click is first passed to saClick with a label and then opens
			// quest rewards; anyone else is sent to the login screen.
			if (BaseApp.userInfo.isLoggedIn) {

				saClick("我的-工币-赚取工币",goldButton);

				intent.setClass(this, MineQuestRewardActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(this, Loging_Activity.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
