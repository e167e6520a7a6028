/*
 * Shows a contact screen with a paged list of common questions, an online chat button and a phone
 * button, and reports analytics events about how the screen is used. The CustomerConstactBiz from
 * createBiz loads questions for the entry type read from the launching intent. It drives the list
 * through the CustomerConstactView callbacks, which share datas and pageId with it. Pulling the
 * footer requests another load with the same type. Both service buttons write success and
 * errorMessage and then call reportKefuEvent, which sends them together with the user's loan order
 * status.
 */
package com.dalvario.modules.finance.dagongloan.loanmine;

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
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.modules.dagongloan.model.DgdQuestionModel;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.session.LoanSession;
import com.dalvario.modules.finance.dagongloan.loanmine.adapter.DgdQuestionAdapter;
import com.dalvario.modules.finance.dagongloan.loanmine.business.CustomerConstactBiz;
import com.dalvario.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomerConstact extends CustomBaseActivity<CustomerConstactBiz> implements CustomerConstactView {
	/**标题*/
	private TextView titleView;
	/**列表视图*/
	private com.dalvario.dgq.view.AutoListViewWithScrollView listView;
	/**问题列表适配器*/
	private DgdQuestionAdapter questionAdapter;
	/**数据源*/
	private List<DgdQuestionModel> datas;
	/**翻页对象*/
	private int pageId;
	/**
	 * 在线客服
	 */
	private FrameLayout serviceLayout;
	/**电话客服*/
	private FrameLayout callLayout;
	/**客服电话号码*/
	private String servicePhone;
	/**
	 * Defaults to 1 when the intent has no type extra; it selects both the questions to load and
	 * the fromWhere label reported on entry.
	 */
	private int type; //进入页面的来源类型
	private TextView emptyView;
	/**
	 * Outcome of the latest service tap, written by both button handlers immediately before
	 * reportKefuEvent reads it together with errorMessage.
	 */
	private boolean success;
	private String errorMessage = "无";
	
	@Override
	public CustomerConstactBiz createBiz() {
		return new CustomerConstactBiz(this);
	}
	
	@Override
	protected void initViews() {
		titleView = (TextView) getViewByID(R.id.dagongloan_tv_title);
		getViewByID(R.id.dagongloan_rl_message).setVisibility(View.GONE);
		listView = (AutoListViewWithScrollView) getViewByID(R.id.alv_contact_listview);
		serviceLayout = (FrameLayout) getViewByID(R.id.fl_service);
		callLayout = (FrameLayout) getViewByID(R.id.fl_call);
		emptyView = (TextView) getViewByID(R.id.tv_empty);
	}

	@Override
	protected void initEvents() {
		titleView.setText("联系客服");
		servicePhone = "02155505678";
		// FOOT mode plus the OnLoadListener below make the list ask for more data from its footer.
		// Each load calls loadQuestions with the same type; no page number is passed here, and the
		// biz can read it through getPageId.
		listView.setRefreshMode(ALVRefreshMode.FOOT);
		datas = new ArrayList<DgdQuestionModel>();
		listView.setEmptyView(emptyView);
		
		// The adapter is built around the list just created, while setDatas later swaps the datas
		// field for the list the biz returns.
		questionAdapter = new DgdQuestionAdapter(datas, R.layout.dagongloan_loanmain_question_alv_item, 1);
		listView.setAdapter(questionAdapter);
		pageId = 1;
		type = getIntent().getIntExtra("type", 1);
		mvpBiz.loadQuestions(type);
		listView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				mvpBiz.loadQuestions(type);
			}
		});
		
		reportStateContactEvent(type);
		
		serviceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				// The first check only starts the chat login: a logged-in user without a chat
				// session triggers an hxlogin local broadcast with hx_type 1. The second check
				// re-reads hxIsLogin, so the chat opens in this tap only if that session is ready
				// by then; otherwise the failure is recorded.
				if (BaseApp.isLogin()) {
					if (!HXRegLogin.hxIsLogin()) {
						Intent broadcastIntent = new Intent();
						broadcastIntent.setAction("hxlogin");
						broadcastIntent.putExtra("hx_type", 1);
						LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
					}
				} 
				
				if (BaseApp.isLogin()) {
					try {
						UmActionClick("lxkf-zaixiankefu");
						// Operation 417 is recorded only for logged-in users, before the
						// chat-session check.
						dgq_mgr.recordOperation("417", OpType.onClick);
						if (HXRegLogin.hxIsLogin()) {
							success = true;
							errorMessage = "无";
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
						} else {
							success = false;
							errorMessage = "环信未登录";
							UmActionClick("lxkf-zaixiankefushibai");
						}
						
					} catch (Exception e) {
						success = false;
						errorMessage = e.toString();
						e.printStackTrace();
					}
				} else {
					// A logged-out tap records the failure, starts the login screen and clears the
					// held activity stack; reportKefuEvent below still runs.
					success = false;
					errorMessage = "用户未登录";
					startActivity(Loging_Activity.class);
					BaseApp.ActivityStackHolderA.getInstance().finishAll();
				}
				
				reportKefuEvent();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		
		callLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				// The parsed time must be between 900 and 1830 inclusive, so 900 dials and 859
				// shows the off-hours toast. A parse failure lands in the catch with success false
				// and the exception text.
				dgq_mgr.recordOperation("418", OpType.onClick);
				try {
					int time = Integer.parseInt(DateFormatUtil.getCurrentTime());
					if (time >= 900 && time <= 1830) {
						success = true;
						errorMessage = "无";
						UmActionClick("lxkf-bodadianhua");
						Intent intent = new Intent(
								Intent.ACTION_DIAL, Uri.parse("tel:"+servicePhone)
							);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} else {
						success = false;
						errorMessage = "非工作时间";
						UmActionClick("lxkf-bodadianhuashibai");
						showShortToast("非工作时间,您可先查看常见问题");
					}
				} catch (Exception e) {
					success = false;
					errorMessage = e.toString();
				}
				reportKefuEvent();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions at or beyond the current list size are ignored, for example position
				// 10 when datas holds 10 items, while the Sensors Data list click is still
				// tracked.
				if(datas != null && datas.size() > position){
					dgq_mgr.recordOperation("415", OpType.onClick);
					Intent intent = new Intent();
					intent.setClass(context, WhiteWebviewActivity.class);
					intent.putExtra("loadurl", datas.get(position).url);
					intent.putExtra("webView_title", datas.get(position).title);
					startActivity(intent);
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}
	
	/**
	 * Called from initEvents to send a StateContactEvent. Types 1 to 7 map to step labels and any
	 * other value keeps 未知, so type 0 reports fromWhere 未知 and the default type 1 reports 个人信息.
	 */
	private void reportStateContactEvent(int type) {
		JSONObject state = new JSONObject();
		try {
			state.put("isNewUser", FashionStatue.Builder().isInterest);
			String currentState = "未知";
			
			switch (type) {
				case 1:
					currentState = "个人信息";
					break;
				case 2:
					currentState = "公司信息";
					break;
				case 3:
					currentState = "联系人信息";
					break;
				case 4:
					currentState = "聚信力";
					break;
				case 5:
					currentState = "手机验证";
					break;
				case 6:
					currentState = "绑银行卡";
					break;
				case 7:
					currentState = "人脸识别";
					break;
			}
			
			state.put("fromWhere", currentState);
			EventTracker.trackEvent("StateContactEvent", state);
		} catch (Exception e) {
			e.printStackTrace();
			EventTracker.trackEventError(e.toString(), "StateContactEvent");
		}
	}
	
	@Override
	public int getPageId() {
		return pageId;
	}
	
	@Override
	public List<DgdQuestionModel> getDatas() {
		return datas;
	}
	/**
	 * Replaces the field with the biz's list instead of copying into the list the adapter was
	 * built with; getDatas and the item-click bounds check read this new reference. A null or
	 * empty result calls completeLoad(true) on the list view.
	 */
	@Override
	public void setDatas(List<DgdQuestionModel> resultModel) {
		datas = resultModel;
		if(datas == null || datas.size()==0){
			listView.completeLoad(true);
		}
	}
	
	@Override
	public void clearDatas() {
		datas.clear();
	}

	@Override
	public void notifyData() {
		questionAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void completeRefresh(boolean hasMore, int endMark) {
		listView.completeLoad(hasMore);
		listView.setEndMark(endMark);

	}
	
	@Override
	public void addPage() {
		pageId++;
	}
	
	public void setgetKefu(EditorialEntity entity) {
		
	}
	@Override
	protected int getLayoutID() {
		return R.layout.dgd_customconstact_layout;
	}

	/**
	 * Builds the same kefuEvent payload as the help screen, including the status-to-label mapping
	 * that sends label:code. Here the message goes under the errormsg key rather than
	 * errorMessage.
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
				// Unlisted codes keep the 无 default, so status 3 gives 订单拒绝:3 and status 107 gives
				// 无:107.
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
				json.put("OrderNumberStatue", "无");
			}
			
			json.put("isSuccess", success);
			json.put("errormsg", errorMessage);
			EventTracker.trackEvent("kefuEvent", json);
		} catch (Exception e) {
			e.printStackTrace();
			EventTracker.trackEventError(e.toString(), "kefuEvent");
		}
	}
}
