/*
 * Shows a paged list of sign-in pictures below a header of four system-message titles, and fills
 * both from the same server response. initData connects the AutoListView refresh and load
 * listeners to requestData. requestData builds a page URL from the list's page info and sends it
 * with a SignPicsDataCallback. onDataReceived takes the listener type and the payload and rebuilds
 * both lists from it. A tap on a header row opens the matching message in WhiteWebviewActivity
 * through openItem.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.SignPicAdapter;
import com.dalvario.dgq.data.model.MessageModel;
import com.dalvario.dgq.entity.SystemMessage;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.helper.OrderUrls;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.dgq.view.AutoListView;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class SignPicsActivity extends BaseActivity implements View.OnClickListener {
	// 控件
	private ImageView backButton;
	private TextView backText;
	/**
	 * Holds the paging state (pageInfo) that requestData reads to pick the page for each request.
	 */
	AutoListView listView; // 滑动列表
	private View headerView; // 列表头布局

	private TextView item1Text;
	private TextView item2Text;
	private TextView item3Text;
	private TextView item4Text;

	private LinearLayout item1Layout;
	private LinearLayout item2Layout;
	private LinearLayout item3Layout;
	private LinearLayout item4Layout;

	// 变量
	Context context; // 当前Activity视图容器
	private MessageModel dataHelper; // 签到图片数据类
	private RequestHelper helper; // 签到图片请求类
	/**
	 * Given to the adapter in initData and rebuilt from each response in onDataReceived.
	 */
	private List<SystemMessage> signPics; // 签到图片列表
	/**
	 * Only the first four entries are shown, as the header titles; openItem reads the entry's url.
	 */
	private List<SystemMessage> messages; // 系统消息列表
	SignPicAdapter adapter; // 签到图片adapter

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_sign_pics);
		context = this;
		initViews();
		initData();
	}

	/**
	 * *初始化控件
	 */
	@Override
	protected final void initViews() {
		backButton = (ImageView) this.findViewById(R.id.btn_back);
		backText = (TextView) this.findViewById(R.id.tv_back);
		listView = (AutoListView) findViewById(R.id.lv_signpics_list);
		headerView = View.inflate(context, R.layout.dgq_sign_pics_head, null);
		item1Text = (TextView) headerView
				.findViewById(R.id.tv_sign_pics_item1);
		item2Text = (TextView) headerView
				.findViewById(R.id.tv_sign_pics_item2);
		item3Text = (TextView) headerView
				.findViewById(R.id.tv_sign_pics_item3);
		item4Text = (TextView) headerView
				.findViewById(R.id.tv_sign_pics_item4);

		item1Layout = (LinearLayout) headerView
				.findViewById(R.id.ll_sign_pics_item1);
		item2Layout = (LinearLayout) headerView
				.findViewById(R.id.ll_sign_pics_item2);
		item3Layout = (LinearLayout) headerView
				.findViewById(R.id.ll_sign_pics_item3);
		item4Layout = (LinearLayout) headerView
				.findViewById(R.id.ll_sign_pics_item4);

		backText.setText("");
	}

	/**
	 * *初始化数据
	 */
	@Override
	protected final void initData() {
		helper = new RequestHelper();
		dataHelper = new MessageModel();
		signPics = new ArrayList<SystemMessage>();
		messages = new ArrayList<SystemMessage>();
		// The adapter is built over the signPics list that exists at this point.
		adapter = new SignPicAdapter(context, signPics, "signpic");
		listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestData(ListenerType.onRefresh);
			}
		});
		listView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				requestData(ListenerType.onLoad);
			}
		});

		// The refresh and load listeners are set above, before refresh(), so a refresh started
		// here can reach requestData.
		listView.refresh();
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);

		// Each header row registers both its text and its layout; onClick maps either id to the
		// same message index.
		item1Text.setOnClickListener(this);
		item2Text.setOnClickListener(this);
		item3Text.setOnClickListener(this);
		item4Text.setOnClickListener(this);

		item1Layout.setOnClickListener(this);
		item2Layout.setOnClickListener(this);
		item3Layout.setOnClickListener(this);
		item4Layout.setOnClickListener(this);

		backButton.setOnClickListener(this);
	}

	/**
	 * *获取数据
	 */
	protected final void requestData(final ListenerType type) {
		// The page ID depends on the listener type, so a refresh and a load-more ask for different
		// pages.
		String url = ApiUrls.getSignPicsUrl(listView.pageInfo.getPageID(type));

		RequestSender.send(url, new SignPicsDataCallback(this, type));
	}

	/**
	 * * 数据请求成功后的处理
	 * 
	 * @param type
	 * @param jsonArray
	 **/
	protected final void onDataReceived(final ListenerType type,
			final Object jsonArray) {
		// A refresh empties both lists so the response replaces them; a load keeps them and
		// appends.
		if (type == ListenerType.onRefresh) {
			messages.clear();
			signPics.clear();
		}
		// Records the count before parsing so that setPageSize below gets only the pictures this
		// response added: with 20 shown and 10 parsed, it passes 10.
		int shown = signPics.size();
		// 刷新签到图片列表
		signPics = MessageModel.parseMessages(
				signPics, jsonArray, 1);
		// 刷新系统消息列表
		messages = MessageModel.parseMessages(
				messages, jsonArray, 0);

		// Each slot shows the title at its index, or is blank when there are fewer messages; with
		// 2 messages, slots 3 and 4 are empty.
		item1Text.setText(messages.size() > 0 ? messages.get(0).title : "");
		item2Text.setText(messages.size() > 1 ? messages.get(1).title : "");
		item3Text.setText(messages.size() > 2 ? messages.get(2).title : "");
		item4Text.setText(messages.size() > 3 ? messages.get(3).title : "");
		listView.setPageSize(signPics.size() - shown);
	}

	@Override
	public void onClick(View v) {
		// Builds a join point for this call so the analytics aspect can be told about the click.
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		try {
			// The layout id and the text id of each row share a case: the click is tracked with
			// that row's code, then openItem gets index 0 to 3.
			switch (v.getId()) {
			case R.id.btn_back:
				ClickTracker.trackEvent("534",OpType.onClick);
				finish();
				break;
			case R.id.ll_sign_pics_item1:
			case R.id.tv_sign_pics_item1:
				ClickTracker.trackEvent("535",OpType.onClick);
				openItem(0);
				break;
			case R.id.ll_sign_pics_item2:
			case R.id.tv_sign_pics_item2:
				ClickTracker.trackEvent("536",OpType.onClick);
				openItem(1);
				break;
			case R.id.ll_sign_pics_item3:
			case R.id.tv_sign_pics_item3:
				ClickTracker.trackEvent("537",OpType.onClick);
				openItem(2);
				break;
			case R.id.ll_sign_pics_item4:
			case R.id.tv_sign_pics_item4:
				ClickTracker.trackEvent("538",OpType.onClick);
				openItem(3);
				break;
			default:
				break;
			}
		}finally {
			// In finally, so the click is reported to the analytics aspect even if the handling
			// above throws.
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
		}
	}

	/**
	 * Describes the onClick signature and is built once in the static initializer below.
	 */
	private static final JoinPoint.StaticPart onClickJoinPoint;

	static {
		Factory factory = new Factory("SignPicsActivity.java", SignPicsActivity.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dalvario.dgq.SignPicsActivity", "android.view.View", "arg0", "", "void"), 181);
	}

	/**
	 * 从消息列表中打开某一消息
	 * 
	 * @param position
	 */
	private void openItem(int position) {
		// Any exception here, such as a JSON put failure or missing user info, is printed and
		// nothing is opened.
		try {
			// A tap on a row with no message does nothing; with 3 messages, index 3 fails 3 < 3.
			if (position < messages.size()) {
				messages.get(position);
				String url = "";
				// The fourth row opens a URL whose data parameter is the session and uid JSON,
				// encoded by OrderUrls.encode; the other rows open the message's own url.
				if (position == 3) {
					JSONObject parames = new JSONObject();
					parames.put("session", BaseApp.userInfo.sessionId);
					parames.put("uid", BaseApp.userInfo.uid);
					url = "https://api.service.example/index.php?m=Dgq&c=Order&data="
							+ OrderUrls.encode(parames.toString());
				} else {
					url = messages.get(position).url;
				}

				// Opens the web view activity with the chosen URL and an empty title.
				Intent intent = new Intent();
				intent.setClass(context, WhiteWebviewActivity.class);
				intent.putExtra("loadurl", url);
				intent.putExtra("webView_title", "");
				context.startActivity(intent);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base class handles destruction.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
