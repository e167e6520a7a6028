/*
 * Shows a customer-contact screen: a footer-paged list of help questions, an online chat button
 * and a phone button, with analytics for each action. ContactPresenter loads questions for the
 * entry `type` and works back through the ContactView callbacks here, which read the page counter,
 * fill, clear or redraw the list and update the footer. Each button handler first sets the shared
 * `success` and `errorMsg` fields, then calls `reportKefuEvent`, which sends them. So a handler's
 * outcome must be set before that report call.
 */
package com.dalvario.modules.dagongloan.loanmine;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hx.ChatActivity;
import com.hx.HXRegLogin;
import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.util.DateFormatUtil;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.helper.OrderHelper;
import com.dalvario.modules.dagongloan.loanmine.adapter.QuestionAdapter2;
import com.dalvario.modules.dagongloan.loanmine.presenter.ContactPresenter;
import com.dalvario.modules.dagongloan.model.DgdQuestionModel;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 联系客服
 *
 */
public class CustomerConstact extends CustomBaseActivity<CustomBaseBiz>
		implements ContactView {
	private ContactPresenter presenter;
	private TextView titleView;
	private AutoListViewWithScrollView listView;
	
	/**
	 * Backing list for the adapter; `clearDatas` empties it in place.
	 */
	private List<DgdQuestionModel> questions;
	private QuestionAdapter2 adapter;
	
	/**
	 * Page counter: set to 1 in `initEvents`, raised by `addPage` and returned by `getPageId`.
	 */
	private int pageId;
	private FrameLayout serviceButton ,callButton ;
	private TextView emptyView;
	private String phoneNumber;
	
	/**联系人类型*/
	private int type;
	/**
	 * Outcome of the last button tap, paired with `errorMsg` and sent by `reportKefuEvent`.
	 */
	private boolean success;
	/**
	 * Defaults to "无" (none) until a tap records a failure reason.
	 */
	private String errorMsg ="无";
	@Override
	protected int getLayoutID() {
		return R.layout.dgd_customconstact_layout;
	}
	
	@Override
	protected void initViews() {
		titleView = (TextView) getViewByID(R.id.dagongloan_tv_title);
		getViewByID(R.id.dagongloan_rl_message).setVisibility(View.GONE);
		listView = (AutoListViewWithScrollView) getViewByID(R.id.alv_contact_listview);
		serviceButton=(FrameLayout) getViewByID(R.id.fl_service);
		callButton=(FrameLayout) getViewByID(R.id.fl_call);
		emptyView=(TextView) getViewByID(R.id.tv_empty);
	}

	
	@Override
	protected void initEvents() {
		titleView.setText("联系客服");
		phoneNumber="02155500100";
		listView.setRefreshMode(ALVRefreshMode.FOOT);
		questions = new ArrayList<>();
		listView.setEmptyView(emptyView);
		// The adapter is built over the same `questions` object, so in-place changes show after
		// `notifyData`.
		adapter = new QuestionAdapter2(questions, R.layout.dagongloan_loanmain_question_alv_item, 1);
		listView.setAdapter(adapter);
		presenter = new ContactPresenter(this);
		pageId = 1;
		// Entry source passed by the caller, default 1 when the extra is absent. It is sent to
		// both `loadQuestions` and `reportContactEvent`.
		type =getIntent().getIntExtra("type", 1);
		presenter.loadQuestions(type);
		
		// Each footer load asks for the same `type` again; paging relies on `pageId`.
		listView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				presenter.loadQuestions(type);
			}
		});
		reportContactEvent(type);
		
		serviceButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// A logged-in user whose chat session is not logged in triggers a local "hxlogin"
				// broadcast with `hx_type` 1. `sendBroadcast` queues delivery, so the chat check
				// below can still see a logged-out session on this tap.
				if(BaseApp.isLogin()){
					//如果环信未登录,发送广播通知登录
					if(!HXRegLogin.hxIsLogin()){
						Intent intent = new Intent();
						intent.setAction("hxlogin");
						intent.putExtra("hx_type", 1);
						LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					}
				}
				if(BaseApp.isLogin()){
						try {
							UmActionClick("lxkf-zaixiankefu");
							dgq_mgr.recordOp("417", OpType.onClick);
							if (HXRegLogin.hxIsLogin()) {
								//环信已登录,进入客服聊天
								success=true;
								errorMsg="无";
								// Opens the chat screen with fixed extras for the service center.
								Intent intent = new Intent();
								intent.setClass(CustomerConstact.this, ChatActivity.class);
								intent.putExtra("author", "客服中心");
								intent.putExtra("userId", "30000");
								intent.putExtra("rank", 20);
								intent.putExtra("is_waiter", 1);
								intent.putExtra("chatType", 1);
								intent.putExtra("sex", 1);
								intent.putExtra("is_fans", 1);
								startActivity(intent);
							}else{
								success=false;
								errorMsg="环信未登录";
								UmActionClick("lxkf-zaixiankefushibai");
								
							}
						} catch (Exception e) {
							success=false;
							errorMsg=e.toString();
							e.printStackTrace();
						}
				}else{
					// User not logged in: records the reason, opens the login screen, then calls
					// `finishAll` on the activity stack.
					success=false;
					errorMsg="用户未登录";
					startActivity(Loging_Activity.class);
					BaseApp.ActivityStack.getInstance().finishAll();
				}
				// Runs after every branch, so the report carries this tap's `success` and
				// `errorMsg`.
				reportKefuEvent();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		callButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				//日志
				dgq_mgr.recordOp("418", OpType.onClick);
				try {
					// Current time as an HHmm integer, e.g. 09:05 gives 905 and 18:31 gives 1831.
					// Only 900 through 1830 inclusive counts as working hours.
					int HHmm =Integer.parseInt(DateFormatUtil.getCurrentTimeHHmm());
					if (HHmm >=900&&HHmm<=1830) {
						success=true;
						errorMsg="无";
						UmActionClick("lxkf-bodadianhua");
						// `ACTION_DIAL` opens the dialer with the number filled in; the user still
						// places the call.
						Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phoneNumber));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}else {
						success=false;
						errorMsg="非工作时间";
						UmActionClick("lxkf-bodadianhuashibai");
						showShortToast("非工作时间,您可先查看常见问题");
					}
				} catch (Exception e) {
					// A time-parse or start failure records the exception text as the reason.
					success=false;
					errorMsg=e.toString();
				}
				reportKefuEvent();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ignores taps at positions beyond the current list size.
				if (questions != null && questions.size() > position) {
					dgq_mgr.recordOp("415", OpType.onClick);
					Intent intent = new Intent();
					intent.setClass(context, WhiteWebviewActivity.class);
					intent.putExtra("loadurl", questions.get(position).url);
					startActivity(intent);
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}
	
	/**
	 * 判断用户从哪个联系人点来的
	 */
	private void reportContactEvent(int type) {
		JSONObject  properties=new JSONObject();
		try {
			// Maps `type` 1–7 to a source label, anything else to "未知" (unknown).
			properties.put("isNewUser", FashionStatue.Builder().isInterest);
			String fromWhere="";
			switch (type) {
			case 1:
				fromWhere="个人信息";break;
			case 2:
				fromWhere="公司信息";break;
			case 3:
				fromWhere="联系人信息";break;
			case 4:
				fromWhere="聚信力";break;
			case 5:
				fromWhere="手机验证";break;
			case 6:
				fromWhere="绑银行卡";break;
			case 7:
				fromWhere="人脸识别";break;
			default:
				fromWhere="未知";break;
			} 
			properties.put("fromWhere", fromWhere);
			EventTracker.trackEvent("StateContactEvent", properties);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the exception text is sent as the event name.
			EventTracker.trackEvent(e.toString(), "StateContactEvent");
		}
		
	}
	
	private void reportKefuEvent() {
		JSONObject  properties=new JSONObject();
		try {
			properties.put("isNewUser", FashionStatue.Builder().isInterest);
			// Flag read from preferences, false when the key is unset.
			properties.put("isOrderNumber", sp.getBoolean("dgdGetOderTrue", false));
			OrderNumber orderNumber = OrderHelper.getOrderNumber();
			// With no order the status is reported as "无".
			if (orderNumber != null) {
				//服务器返回的状态码
				int status = orderNumber.status;
				String statue;
				// Groups server status codes into stage labels; unlisted codes fall to "无".
				switch (status) {
				case 0 :
					statue="无";break;
				case 102 :
				case 154 :
					statue="聚信立填写服务密码";break;
				case 159 :
					statue="短信验证码校验";break;
				case 108 :
				case 109 :
				case 111 :
				case 112 :
				case 114 :
				case 118 :
				case 124 :
					statue="审核中";break;
				case 122 :
				case 148 :
					statue="人脸识别";break;
				case 126 :
				case 128 :
				case 130 :
					statue="电审";break;
				case 120 :
				case 147 :
					statue="绑定银行卡";break;
				case 131 :
				case 132 :
					statue="等待放款";break;
				case 3 :
				case 110 :
				case 113 :
				case 116 :
				case 119 :
				case 123 :
				case 125 :
				case 129 :
				case 134 :
					statue="订单拒绝";break;
				default :
					statue="无";break;
				}
				
				// Label plus raw code, e.g. status 154 gives "聚信立填写服务密码:154" and 999 gives
				// "无:999".
				properties.put("OrderNumberStatue", statue+":"+status);
			} else {
				properties.put("OrderNumberStatue", "无");
			}
			properties.put("isSuccess", success);
			properties.put("errormsg", errorMsg);
			EventTracker.trackEvent("kefuEvent", properties);
		} catch (Exception e) {
			e.printStackTrace();
			EventTracker.trackEvent(e.toString(), "kefuEvent");
		}
		
	}

	@Override
	public int getPageId() {
		return pageId;
	}

	@Override
	public List<DgdQuestionModel> getDatas() {
		return questions;
	}

	@Override
	public void setDatas(List<DgdQuestionModel> questions) {
		this.questions = questions;
		// A null or empty result sets `hasMore` to true on the list.
		if (questions == null || questions.size() == 0) {
			listView.setHasMore(true);
		}
	}

	@Override
	public void clearDatas() {
		// Clears in place so the adapter keeps pointing at the same list.
		questions.clear();
	}

	@Override
	public void notifyData() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void completeRefresh(boolean hasMore, int pageSize) {
		// Updates the footer's more-data state and end mark from the presenter's result.
		listView.setHasMore(hasMore);
		listView.setEndMark(pageSize);
	}

	@Override
	public void addPage() {
		pageId++;
	}

	/**
	 * The entity is ignored here.
	 */
	@Override
	public void setgetKefu(EditorialEntity entity) {
		
	}
}
