/*
 * Shows a help screen with a grid of help categories, a list of hot questions and two buttons for
 * online and phone customer service. The HelpBiz2 created in createBiz loads both lists in
 * initEvents and hands the results back through the HelpContactView callbacks, which append them
 * into the lists the adapters were built with. Taps open a category list, a question's article in
 * a web view, a chat screen or the dialer. The phone button stores its outcome in success and
 * errorMessage, which reportKefuEvent then sends as a kefuEvent analytics event.
 */
package com.dalvario.modules.finance.dagongloan.loanmine;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.ChatActivity;
import com.hx.HXRegLogin;
import com.dalvario.app.Help.HelpContactView;
import com.dalvario.app.Help.HelpCategoryListActivity;
import com.dalvario.app.Help.adapter.HelpGridAdapter;
import com.dalvario.app.Help.adapter.HelpListAdapter;
import com.dalvario.app.Help.business.HelpBiz2;
import com.dalvario.app.Help.model.Category;
import com.dalvario.app.Help.model.Question;
import com.dalvario.app.R;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.util.DateFormatUtil;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.view.GrivdViewWithScrollView;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.session.LoanSession;
import com.dalvario.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 使用帮助页个界面
 * @ClassName: ContactCustomerServiceActivity 
 */
public class ContactCustomerServiceActivity extends CustomBaseActivity<HelpBiz2> implements View.OnClickListener, HelpContactView{

	private View backView;
	private ImageView backButton;
	private TextView titleView;
	
	private GrivdViewWithScrollView gridView;
	private HelpGridAdapter categoryAdapter;

	private AutoListViewWithScrollView questionListView;
	private HelpListAdapter questionAdapter;
	private TextView onlineServiceView, phoneServiceView;
	
	/**
	 * Both lists are handed to their adapters in initEvents and later filled in place by the data
	 * callbacks, so these fields must keep pointing at the same list objects.
	 */
	private List<Category> categories = new ArrayList<Category>();
	private List<Question> questions = new ArrayList<Question>();
	
	private String servicePhone;
	/**
	 * Outcome of the latest phone-service tap, written by onClick just before reportKefuEvent
	 * reads it; the online-service branch leaves this field and errorMessage untouched.
	 */
	private boolean success;
	private String errorMessage = "无";
	
	@Override
	public HelpBiz2 createBiz() {
		return new HelpBiz2(this);
	}

	@Override
	protected void initViews() {
		backView = findViewById(R.id.v_back);
		backButton = (ImageView) findViewById(R.id.btn_top_back);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText("使用帮助");
		gridView = (GrivdViewWithScrollView) findViewById(R.id.mgridview);
		questionListView = (AutoListViewWithScrollView) findViewById(R.id.alv_problem);
		onlineServiceView = (TextView) findViewById(R.id.tv_kefu);
		phoneServiceView = (TextView) findViewById(R.id.tv_fankui);
	}

	@Override
	protected void initEvents() {
		onlineServiceView.setText("在线客服");
		phoneServiceView.setText("电话客服");
		servicePhone = "02155501234";
		
		// getStringExtra yields null when the launcher set no such extra, and that null is passed
		// to loadHotQuestions unchanged.
		String display_page_types = getIntent().getStringExtra("display_page_types");
		
		// The load requests go out before the adapters below are created, and setHelpCategoryData
		// and setHelpQuestionData call notifyDataSetChanged on those adapters, so their results
		// must arrive after this method has finished.
		mvpBiz.loadHelpCategories();
		mvpBiz.loadHotQuestions(display_page_types);
		
		// Each grid cell is given a quarter of the screen width; with mScreenWidth 1080 the
		// adapter receives 270.
		categoryAdapter = new HelpGridAdapter(categories, R.layout.help_grid_item, mScreenWidth / 4);
		gridView.setAdapter(categoryAdapter);
		
		questionAdapter = new HelpListAdapter(questions, R.layout.help_list_item);
		questionListView.setAdapter(questionAdapter);
		
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		onlineServiceView.setOnClickListener(this);
		phoneServiceView.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				EventTracker.trackClick("设置—使用帮助-功能分类",gridView);
				// position indexes categories directly, so the grid must show the categories in
				// the order they are stored.
				Category category = categories.get(position);
				Intent intent = new Intent(ContactCustomerServiceActivity.this, HelpCategoryListActivity.class);
				intent.putExtra("category_id", category.id);
				intent.putExtra("name", category.name);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		
		questionListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				EventTracker.trackClick("设置—使用帮助-热点问题",questionListView);
				Question question = questions.get(position);

				Intent commonWebIntent = new Intent(ContactCustomerServiceActivity.this, WhiteWebviewActivity.class);
				commonWebIntent.putExtra("loadurl", question.articleUrl);
				commonWebIntent.putExtra("webView_title", question.title);
				startActivity(commonWebIntent);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
			
		});
	}
	
	/**
	 * 加载热点分类
	 */
	@Override
	public void setHelpCategoryData(List<Category> data) {
		// Appends rather than replaces, so a second call adds its categories after the first batch
		// instead of swapping them out.
		categories.addAll(data);
		categoryAdapter.notifyDataSetChanged();
	}

	@Override
	public void showCategoryMsg(String msg) {
		// Load errors for categories and questions surface only as short toasts, and the lists
		// keep whatever they already hold.
		showShortToast(msg);
	}

	/**
	 * 加载常见问题
	 */
	@Override
	public void setHelpQuestionData(List<Question> data) {
		questions.addAll(data);
		questionAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void showQuestionMsg(String msg) {
		showShortToast(msg);
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_top_back:
			finish();
			break;
		case R.id.tv_kefu:
			//使用帮助—联系客服
			EventTracker.trackClick("使用帮助—联系客服",onlineServiceView);
			// There are three outcomes. A user who is not logged in to the app goes to login. A
			// logged-in user whose chat session is ready gets ChatActivity. Otherwise an hxlogin
			// local broadcast with hx_type 1 is sent and no screen opens in this tap.
			if (BaseApp.isLogin()) {
				if (HXRegLogin.hxIsLogin()) {
					Intent intent = new Intent();
					intent.setClass(ContactCustomerServiceActivity.this, ChatActivity.class);
					intent.putExtra("userId", "30000");
					intent.putExtra("is_fans", 1);
					startActivity(intent);
				}else{
					Intent broadcastIntent = new Intent();
					broadcastIntent.setAction("hxlogin");
					broadcastIntent.putExtra("hx_type", 1);
					LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
				}
			} else {
				BaseApp.loginFrom = LoginFrom.frontCoverActivity;
				starLoginActivity();
			}
			
			break;
		case R.id.tv_fankui: //拨打电话客服，仅在服务时间内可拨打
			// The operation is recorded before the time check, so both successful and rejected
			// phone taps are counted.
			dgq_mgr.recordOperation("418", OpType.onClick);
			try {
				EventTracker.trackClick("我的页面-联系客服-拨打电话",phoneServiceView);
				// The current-time string is parsed as an int and accepted when it lies between
				// 900 and 1830 inclusive, so 1830 dials and 1831 shows the toast. A string that
				// does not parse throws NumberFormatException, and the catch below turns that into
				// success false with the exception text.
				int time = Integer.parseInt(DateFormatUtil.getCurrentTime());
				if (time >= 900 && time <= 1830) {
					errorMessage = "无";
					success = true;
					UmActionClick("lxkf-bodadianhua");
					Intent intent = new Intent(
							Intent.ACTION_DIAL, Uri.parse("tel:"+servicePhone)
						);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {
					errorMessage = "不在服务时间";
					success = false;
					UmActionClick("lxkf-bodadianhuashibai");
					showShortToast("电话客服工作时间为：09:00~18:20，非工作时间请联系在线客服");
				}
			} catch (Exception e) {
				errorMessage = e.toString();
				success = false;
			}
			// Runs after every phone tap, whichever branch or exception occurred, so the event
			// carries the fields just written.
			reportKefuEvent();
			break;
		default:
			break;
		}
		// Runs for every clicked view, including the back views and ids that match no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * Builds the kefuEvent payload: isNewUser from FashionStatue, isOrderNumber from the
	 * dgdGetOderTrue preference (false when unset), the order status label, and the success and
	 * errorMessage fields. Any exception while building or sending is reported through
	 * trackEventError under the same event name instead of being thrown.
	 */
	private void reportKefuEvent() {
		JSONObject json = new JSONObject();
		try {
			json.put("isNewUser", FashionStatue.Builder().isInterest);
			json.put("isOrderNumber", sp.getBoolean("dgdGetOderTrue", false));
			OrderNumber orderNumber = LoanSession.getOrderNumber();
			if (null != orderNumber) {
				int status = orderNumber.status;
				String temp = "无";
				// Maps the numeric status to a label and sends label:code. Unlisted codes keep the
				// 无 default, so status 131 gives 等待放款:131 and status 200 gives 无:200.
				switch (status) {
					case 0:
						temp = "无";
						break;
					case 108:
					case 109:
					case 111:
					case 112:
					case 114:
					case 118:
					case 124:
						temp = "审核中";
						break;
					case 3:
					case 110:
					case 113:
					case 116:
					case 119:
					case 123:
					case 125:
					case 129:
					case 134:
						temp = "订单拒绝";
						break;
					case 120:
					case 147:
						temp = "绑定银行卡";
						break;
					case 126:
					case 128:
					case 130:
						temp = "电审";
						break;
					case 122:
					case 148:
						temp = "人脸识别";
						break;
					case 131:
					case 132:
						temp = "等待放款";
						break;
					case 102:
					case 154:
						temp = "聚信立填写服务密码";
						break;
					case 159:
						temp = "短信验证码校验";
						break;
					default:
						break;
				}
				json.put("OrderNumberStatue", temp + ":" + orderNumber.status);
			} else {
				// Without a session order the bare 无 is sent, with no code appended.
				json.put("OrderNumberStatue", "无");
			}
			
			json.put("isSuccess", success);
			json.put("errorMessage", errorMessage);
			EventTracker.trackEvent("kefuEvent", json);
		} catch (Exception e) {
			e.printStackTrace();
			EventTracker.trackEventError(e.toString(), "kefuEvent");
		}
	}
	
	@Override
	protected int getLayoutID() {
		// This layout must supply every id looked up in initViews and switched on in onClick.
		return R.layout.jjb_helpv2_layout;
	}
}
