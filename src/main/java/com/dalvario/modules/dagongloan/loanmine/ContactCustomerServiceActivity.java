/*
 * Shows a contact-support screen with up to two common questions, a link to more questions, an
 * online chat button and a call button. initEvents creates a ContactPresenter and asks it to load
 * the support entry and the question list. The activity implements ContactView, so the presenter's
 * results arrive through setDatas, notifyData and setgetKefu. The chat and call handlers each
 * record an outcome in the shared success and errorMessage fields and then call trackKefuEvent,
 * which combines them with the current order status into one analytics event.
 */
package com.dalvario.modules.dagongloan.loanmine;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.hx.ChatActivity;
import com.hx.HXRegLogin;
import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.util.DateFormatUtil;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.helper.OrderHelper;
import com.dalvario.modules.dagongloan.loanmine.adapter.QuestionAdapter;
import com.dalvario.modules.dagongloan.loanmine.presenter.ContactPresenter;
import com.dalvario.modules.dagongloan.model.DgdQuestionModel;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContactCustomerServiceActivity extends CustomBaseActivity
		implements  
		View.OnClickListener, ContactView{

	private AutoListViewWithScrollView questionList;
	private TextView moreQuestionView;
	private Button serviceButton;
	private TextView callView;
	private ContactPresenter presenter;
	private List<DgdQuestionModel> questions;
	private QuestionAdapter adapter;
	private TextView titleView;
	private EditorialEntity kefuEntity;
	private String phoneNumber;

	/**
	 * Outcome of the latest chat or call attempt. Each handler assigns both fields before calling
	 * trackKefuEvent, which only reads them. The fields start as the no-error label and false.
	 */
	private String errorMessage = "无";
	private boolean success;
	

	@Override
	protected void initViews() {
		questionList = (AutoListViewWithScrollView) getViewByID(R.id.contactcustomerservice_alv_question);
		moreQuestionView = (TextView) getViewByID(R.id.contactcustomerservice_tv_more_question);
		serviceButton = (Button) getViewByID(R.id.contactcustomerservice_tv_service);
		callView = (TextView) getViewByID(R.id.contactcustomerservice_tv_call);
		titleView = (TextView)getViewByID(R.id.dagongloan_tv_title);
		titleView.setText("联系客服");
		getViewByID(R.id.dagongloan_rl_message).setVisibility(View.GONE);
	}

	@Override
	protected void initEvents() {
		context = this;
		// Used only by the call action to build the tel: URI for the dialer.
		phoneNumber = "02100000000";

		presenter = new ContactPresenter(this);
		presenter.loadKefu();

		// The adapter gets this same list object, and setDatas refills it in place, so the adapter
		// keeps seeing the current contents.
		questions = new ArrayList<DgdQuestionModel>();
		adapter = new QuestionAdapter(questions,
				R.layout.dagongloan_loanmain_service_alv_item);
		questionList.setAdapter(adapter);
		// Questions are requested only after the adapter is attached, so a later notifyData call
		// has an adapter to refresh.
		presenter.loadQuestions();

		questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				
				
				// Only two click labels are needed because setDatas keeps at most two questions.
				if (pos == 0) {
					EventTracker.trackClick("我的页面-联系客服-常见问题1",
							questionList);
				} else {
					EventTracker.trackClick("我的页面-联系客服-常见问题2",
							questionList);
				}
				dgq_mgr.recordOperation("415",OpType.onClick);
				Intent it = new Intent();
				it.setClass(context,
						WhiteWebviewActivity.class);
				// The tapped question's url goes to the web view under the "loadurl" key.
				it.putExtra("loadurl", questions.get(pos).url);
				startActivity(it);
				SensorsDataAutoTrackHelper.trackListView(parent, view, pos);
			}
		});

		setOnClickListener(this, new View[] { moreQuestionView,  
				callView });
		
		serviceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				
				// A logged-in user whose chat session is not yet logged in gets a chat login
				// broadcast before the checks below run.
				if(BaseApp.isLogin() && !HXRegLogin.hxIsLogin()){
					Intent intent = new Intent();
					intent.setAction("hxlogin");
					intent.putExtra("hx_type", 1);
					LocalBroadcastManager.getInstance(context).sendBroadcast(
							intent);
				}
				
				if (BaseApp.isLogin()) {
					try {
						EventTracker.trackClick("我的页面-联系客服-在线客服",
								serviceButton);
						UmActionClick("lxkf-zaixiankefu");
						dgq_mgr.recordOperation("417",OpType.onClick);
						// Chat opens only when the chat session is already logged in. Otherwise
						// the attempt is recorded as a failure and another login broadcast is
						// sent, so a later tap can succeed.
						if (HXRegLogin.hxIsLogin()) {
							errorMessage = "无";
							success = true;
							Intent it = new Intent();
							it.setClass(ContactCustomerServiceActivity.this,
									ChatActivity.class);
							it.putExtra("author", "客服中心")
									.putExtra("userId", "30000")
									.putExtra("rank", 20).putExtra("is_waiter", 1)
									.putExtra("chatType", 1)
									.putExtra("sex", 1).putExtra("is_fans", 1);
							startActivity(it);
						} else {
							errorMessage = "环信未登录";
							success = false;
							UmActionClick("lxkf-zaixiankefushibai");
							Intent intent = new Intent();
							intent.setAction("hxlogin");
							intent.putExtra("hx_type", 1);
							LocalBroadcastManager.getInstance(context)
									.sendBroadcast(intent);
						}
					} catch (Exception e) {
						errorMessage = e.toString();
						success = false;
					}

				} else {
					errorMessage = "用户未登录";
					success = false;
					// A user who is not logged in is sent to the login screen, and the activity
					// stack is finished.
					startActivity(Loging_Activity.class);
					BaseApp.ActivityStackHolder.getInstance().finishActivities();
				}
				// This runs in every branch, after success and errorMessage have been set for this
				// tap.
				trackKefuEvent();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	
	}
	
	
	private void trackKefuEvent(){
		JSONObject jo = new JSONObject();
		try {
			// Both flags come from existing state (the FashionStatue builder and the
			// "dgdGetOderTrue" preference). The preference defaults to false when it is absent.
			jo.put("isNewUser", FashionStatue.Builder().isInterest);
			jo.put("isOrderNumber",sp.getBoolean("dgdGetOderTrue",false));
			OrderNumber order = OrderHelper.getOrderNumber();
			if (order != null) {
				String status;
				// Maps the order status code to a label and appends the raw code. For example,
				// status 132 gives "等待放款:132". Code 0 and any unlisted code get "无" plus the code.
				// A null order gives a plain "无" with no code.
				switch (order.status) {
				case 0:
					status = "无";
					break;
				case 131:
				case 132:
					status = "等待放款";
					break;
				case 102:
				case 154:
					status = "聚信立填写服务密码";
					break;
				case 122:
				case 148:
					status = "人脸识别";
					break;
				case 126:
				case 128:
				case 130:
					status = "电审";
					break;
				case 120:
				case 147:
					status = "绑定银行卡";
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
					status = "订单拒绝";
					break;
				case 108:
				case 109:
				case 111:
				case 112:
				case 114:
				case 118:
				case 124:
					status = "审核中";
					break;
				case 159://短信验证码校验
					status = "短信验证码校验";
					break;
				default:
					status = "无";
					break;
				}
				jo.put("OrderNumberStatue", status+":"+order.status);
			} else {
				jo.put("OrderNumberStatue", "无");
			}
			jo.put("isSuccess", success);
			jo.put("errorMessage", errorMessage);
			
			EventTracker.trackEvent("kefuEvent", jo);
		} catch (Exception e) {
			e.printStackTrace();
			EventTracker.trackError(e.toString(),"kefuEvent");
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Only the more-questions and call views are handled here, and any other view is just
		// passed to the click tracker.
		switch (v.getId()) {
		case R.id.contactcustomerservice_tv_more_question:
			UmActionClick("lxkf-gengduowenti");
			dgq_mgr.recordOperation("416", OpType.onClick);
			startActivity(DgdQuestionActivity.class);
			EventTracker.trackClick("我的页面-联系客服-更多问题",
					serviceButton);
			break;
		case R.id.contactcustomerservice_tv_call:
			dgq_mgr.recordOperation("418",OpType.onClick);
			String time ;
			try {
				EventTracker.trackClick("我的页面-联系客服-拨打电话",
						serviceButton);
				
				 time =  DateFormatUtil.getHourMinute();
				 // If the time string is not numeric, parseInt throws, and the catch below records
				 // that as a failed call attempt.
				 int is = Integer.parseInt(time);
				 // calls are only possible during service hours (09:00 - 18:30)
				 if (is >= 900 && is <= 1830) {
					 errorMessage = "无";
					 success = true;
					 UmActionClick("lxkf-bodadianhua");
					 Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber));
					 // The dialer is opened with NEW_TASK, and ACTION_DIAL only pre-fills the
					 // number without placing the call.
					 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					 startActivity(intent);
				 }else{
					 errorMessage = "不在服务时间";
					 success = false;
					 UmActionClick("lxkf-bodadianhuashibai");
					 runOnUiThreadShowToast("非工作时间,您可先查看常见问题");
				 }
				 
			} catch (Exception e) {
				errorMessage = e.toString();
				success = false;
			}
			trackKefuEvent();
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Posts the toast to the UI thread, so it is safe to call from any thread.
	 */
	public void runOnUiThreadShowToast(final String a) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showShortToast(a);
			}
		});

	}

	@Override
	protected int getLayoutID() {
		return R.layout.dagongloan_loanmain_contactcustomerservice;
	}

	@Override
	public void addPage() {

	}

	@Override
	public List<DgdQuestionModel> getDatas() {

		return questions;
	}

	@Override
	public int getPageId() {
		return 1;
	}

	@Override
	public void setDatas(List<DgdQuestionModel> datas) {
		// The list is cleared and refilled rather than replaced, because the adapter was built
		// with this same list object.
		if (questions == null) {
			questions = new ArrayList<DgdQuestionModel>();
		}
		questions.clear();
		// Keeps at most the first two items: five items give two, one item gives one, and an empty
		// list leaves questions empty. The datas argument must be non-null, because size() is
		// called on it directly.
		if (datas.size() >= 2) {
			for (int i = 0; i < 2; i++) {
				questions.add(datas.get(i));
			}
		}else{
			if (datas.size()>0) {
				questions.clear();
				questions.add(datas.get(0));
			}
		}
		
	}

	@Override
	public void notifyData() {
		// This must follow setDatas so the list view redraws with the refilled questions.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void clearDatas() {

	}

	@Override
	public void completeRefresh(boolean success, int loadType) {

	}

	@Override
	public void setgetKefu(EditorialEntity kefuEntity) {
		this.kefuEntity = kefuEntity;
	}

}
