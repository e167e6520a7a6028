/*
 * Daily sign-in screen: it shows the user's sign-in streak and points, a set of promotional
 * "duiba" banners, four goods tiles and a topic list, and sends a sign-in request when the button
 * is tapped. onCreate must call initViews before initData, because initData writes to signText and
 * attaches listeners to views that initViews looks up. Page content comes from one signPage
 * request and is rendered in onDataLoaded; the user's sign statistics come from requestSignInfo,
 * which updateUserInfo turns into a new userInfo before refreshView redraws everything from the
 * fields. Every content click except back and the progress bar sends a logged-out user to the
 * login screen first.
 */
package com.dalvario.dgq;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.entity.GoodsInfo;
import com.dalvario.dgq.entity.SystemMessage;
import com.dalvario.dgq.entity.UserInfoEntity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.common.utils.JsonUtil;
import com.dalvario.dgq.net.PostApi;
import com.dalvario.dgq.net.RequestExecutor;
import com.dalvario.dgq.postList.model.JjbPostDetail;
import com.dalvario.dgq.util.PreferenceUtil;
import com.dalvario.dgq.util.TimeFormatter;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.view.NodeProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 每日签到页面
 */
public class RegistrationBeforeActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	private int todaySignedFlag;// 上个界面传过来的是否签到了(0没有签到，1今日已签到)
	private TextView backText;
	TextView rankText, moneyText, signText;
	private Button backButton;
	NodeProgressBar progressBar;
	private RelativeLayout takeLayout, taskLayout;
	TextView animaText, shareTakeText, taskTimeText;
	Animation rewardAnimation;
	/**
	 * Timer that drives the share-task countdown; when it finishes, its onFinish sets timeState to
	 * 1.
	 */
	TaskCountDown countDownTimer;
	// 所需参数
	UserInfoEntity userInfo;
	/**
	 * Page data parsed in onDataLoaded and read by refreshView, bindExchangeItem and
	 * openExchangeWebview.
	 */
	private SystemMessage welfareMessage;
	private List<SystemMessage> duibaMessages;
	private List<GoodsInfo> goodsList;
	private List<SystemMessage> topicList;
	JjbPostDetail postDetail;

	/**
	 * Mall address, taken from the top level of the sign-page response rather than from its
	 * "results" object.
	 */
	private String shopUrl;
	/**
	 * Any other value, including the default 0, makes a tap on the share-task row do nothing
	 * beyond logging the event.
	 */
	int timeState;// 1 可进行，2 已结束，-1 倒计时中
	private ImageView duiba1Image, duiba2Image, duiba3Image;
	private TextView exchangeText;
	private LinearLayout exchange1Layout;
	private LinearLayout exchange2Layout;
	private LinearLayout exchange3Layout;
	private LinearLayout exchange4Layout;

	private ImageView exchange1Image;
	private TextView exchange1Title;
	private TextView exchange1Count;

	private ImageView exchange2Image;
	private TextView exchange2Title;
	private TextView exchange2Count;

	private ImageView exchange3Image;
	private TextView exchange3Title;
	private TextView exchange3Count;

	private ImageView exchange4Image;
	private TextView exchange4Title;
	private TextView exchange4Count;
	private AutoListViewWithScrollView listView;
	// 对象
	private com.dalvario.dgq.data.model.RegisterModel registerModel;
	private com.dalvario.dgq.data.model.TaskInfoModel userModel;
	private com.dalvario.dgq.data.model.TaskInfoModel tempUserModel;
	private com.dalvario.dgq.adapter.TopicAdapter adapter;

	/**
	 * initViews comes before initData because initData uses the views that initViews finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_registration_before);
		context = this;
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		// An empty placeholder, so onResume can fill the header before any sign info has arrived.
		userInfo = new UserInfoEntity();
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		rankText = (TextView) findViewById(R.id.tv_reg_before_rank);
		moneyText = (TextView) findViewById(R.id.tv_reg_before_money);
		signText = (TextView) findViewById(R.id.tv_reg_before_regiset);
		progressBar = (NodeProgressBar) findViewById(R.id.npb_reg_before_progress);
		// The bar has seven nodes, one for each day of a weekly streak.
		progressBar.setScreenWidth(mScreenWidth);
		progressBar.setCount(7);
		takeLayout = (RelativeLayout) findViewById(R.id.rl_reg_before_take);
		taskLayout = (RelativeLayout) findViewById(R.id.rl_reg_before_task);
		animaText = (TextView) findViewById(R.id.tv_reg_before_anima);
		duiba1Image = (ImageView) findViewById(R.id.iv_reg_before_duiba1);
		duiba2Image = (ImageView) findViewById(R.id.iv_reg_before_duiba2);
		duiba3Image = (ImageView) findViewById(R.id.iv_reg_before_duiba3);

		exchangeText = (TextView) findViewById(R.id.tv_reg_before_exchange);
		exchange1Layout = (LinearLayout) findViewById(R.id.ll_reg_before_exchange1);
		exchange1Image = (ImageView) findViewById(R.id.iv_reg_before_exchange1);
		exchange1Title = (TextView) findViewById(R.id.tv_reg_before_exchange1);
		exchange1Count = (TextView) findViewById(R.id.tv_reg_before_num_exchange1);
		exchange2Layout = (LinearLayout) findViewById(R.id.ll_reg_before_exchange2);
		exchange2Image = (ImageView) findViewById(R.id.iv_reg_before_exchange2);
		exchange2Title = (TextView) findViewById(R.id.tv_reg_before_exchange2);
		exchange2Count = (TextView) findViewById(R.id.tv_reg_before_num_exchange2);
		exchange3Layout = (LinearLayout) findViewById(R.id.ll_reg_before_exchange3);
		exchange3Image = (ImageView) findViewById(R.id.iv_reg_before_exchange3);
		exchange3Title = (TextView) findViewById(R.id.tv_reg_before_exchange3);
		exchange3Count = (TextView) findViewById(R.id.tv_reg_before_num_exchange3);
		exchange4Layout = (LinearLayout) findViewById(R.id.ll_reg_before_exchange4);
		exchange4Image = (ImageView) findViewById(R.id.iv_reg_before_exchange4);
		exchange4Title = (TextView) findViewById(R.id.tv_reg_before_exchange4);
		exchange4Count = (TextView) findViewById(R.id.tv_reg_before_num_exchange4);
		listView = (AutoListViewWithScrollView) findViewById(R.id.alv_reg_before_list);
		shareTakeText = (TextView) findViewById(R.id.tv_take_share);
		taskTimeText = (TextView) findViewById(R.id.tv_task_time);

		// The list is built for pull-to-refresh, but here it is locked and only shows the topics
		// delivered by the sign page.
		listView.setRefreshMode(ALVRefreshMode.DISABLE);
		backText.setText("每日签到");

	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so on first launch it shows the placeholder
		// values and asks for sign info a second time.
		rankText.setText("签到：" + userInfo.loginNum + " 天");
		moneyText.setText("工钱：" + userInfo.payPoints);
		// A sign state saved in preferences as 1 overrides whatever userInfo says.
		if (PreferenceUtil.getTodaySignState() == 1) {
			signText.setText("已签到");
			signText.setBackgroundResource(R.drawable.dgq_bg_white_shape);
		} else {
			signText.setText("签到");
			signText.setBackgroundResource(R.drawable.dgq_bg_btn_orage_shape);
		}
		listView.setFocusable(false);
		// The progress bar is only moved here when the count fits its seven nodes; refreshView
		// moves it without this check.
		if(userInfo.signNum<=7){
			progressBar.setProgressByNode(userInfo.signNum);
		}
		requestSignInfo();
		super.onResume();
	}

	@Override
	protected final void initData() {
		registerModel = new com.dalvario.dgq.data.model.RegisterModel();
		userModel = new com.dalvario.dgq.data.model.TaskInfoModel();
		welfareMessage = new SystemMessage();
		duibaMessages = new ArrayList<SystemMessage>();
		goodsList = new ArrayList<GoodsInfo>();
		topicList = new ArrayList<SystemMessage>();
		tempUserModel = new com.dalvario.dgq.data.model.TaskInfoModel();
		// The "todaySigned" extra is read with a default of 0, which means not signed.
		todaySignedFlag = this.getIntent().getIntExtra("todaySigned", 0);
		if (PreferenceUtil.getTodaySignState() == 1) {
			signText.setText("已签到");
			signText.setBackgroundResource(R.drawable.dgq_bg_white_shape);
		} else {
			signText.setText("签到");
			signText.setBackgroundResource(R.drawable.dgq_bg_btn_orage_shape);
		}

		// Asks for the sign page of the global user uid; a successful response is handled as a
		// refresh, so the old topics are cleared.
		RequestExecutor.execute(PostApi.signPage(BaseApp.userInfo.uid), new RequestExecutor.ObjectCallback() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoadingMain(Object object) {

				onDataLoaded(ListenerType.onRefresh, object);
			}

			@Override
			public void onErrorMain(String error, boolean isNetWork) {

				if (isNetWork) {
					showToast(error);
				}
			}

			@Override
			public void onCompleteMain() {
			}
		});

		// 动画信息
		rewardAnimation = AnimationUtils.loadAnimation(context,
				R.anim.dgq_reg_before_anima);

		// The adapter holds a reference to topicList, and the "regbefore" tag is passed through to
		// it.
		adapter = new com.dalvario.dgq.adapter.TopicAdapter(
				context, topicList, "regbefore");

		// Any update the list asks for only fetches the sign statistics again; it never reloads
		// the page content.
		listView.setOnRefreshListener(new AutoListViewWithScrollView.OnRefreshListener() {
			@Override
			public void onUpdate(ListenerType type) {
				requestSignInfo();
			}
		});

		listView.startRefresh();
		listView.setAdapter(adapter);

		requestSignInfo();

		backButton.setOnClickListener(this);
		signText.setOnClickListener(this);
		takeLayout.setOnClickListener(this);
		taskLayout.setOnClickListener(this);
		progressBar.setOnClickListener(this);
		duiba1Image.setOnClickListener(this);
		duiba2Image.setOnClickListener(this);
		duiba3Image.setOnClickListener(this);
		exchangeText.setOnClickListener(this);
		exchange1Layout.setOnClickListener(this);
		exchange2Layout.setOnClickListener(this);
		exchange3Layout.setOnClickListener(this);
		exchange4Layout.setOnClickListener(this);

	}

	// 奖励提示动画，1.5秒后隐藏
	private void playRewardAnimation(final View view) {
		// The Handler posts to the calling thread, which is the main thread here, and hides the
		// view after 1.5 s whatever length the animation has.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(rewardAnimation);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(View.GONE);
			}
		}, 1500L);
	}

	private void updateUserInfo(Object object) {
		// A fresh entity is handed to the parser, so no values from the previous response carry
		// over; refreshView then redraws from it.
		userInfo = new UserInfoEntity();
		userInfo = com.dalvario.dgq.data.model.TaskInfoModel.parseUserInfo(userInfo, object);
		refreshView();
	}

	protected final void onDataLoaded(ListenerType type, Object object) {

		// The topic list is emptied only for a refresh; for any other type, parseList gets the
		// existing list.
		if (type.equals(ListenerType.onRefresh)) {

			topicList.clear();
		}
		// welfare, duiba, goods and topic all come from the "results" object of the response.
		JSONObject json = JsonUtil.getJSONObject(object, "results");
		welfareMessage = JsonUtil.parseObject(json,
				SystemMessage.class, "welfare");
		duibaMessages = JsonUtil
				.parseList(json, SystemMessage.class,
						"duiba", duibaMessages);
		goodsList = JsonUtil.parseList(json, GoodsInfo.class,
				"goods", goodsList);
		topicList = JsonUtil.parseList(json, SystemMessage.class,
				"topic", topicList);
		shopUrl = JsonUtil.getString(object, "shop");

		// The list is given the number of topics received, so it can tell whether a further page
		// exists.
		listView.setLastPageSize(topicList.size());

		adapter.notifyDataSetChanged();
		refreshView();

	}

	final void refreshView() {
		rankText.setText("签到：" + userInfo.loginNum + " 天");
		moneyText.setText("工钱：" + userInfo.payPoints);
		progressBar.setProgressByNode(userInfo.signNum);
		// The saved state wins; otherwise todayIsSign from the server decides between the white
		// "signed" style and the orange "sign" button.
		if (PreferenceUtil.getTodaySignState() == 1) {
			signText.setText("已签到");
			signText.setBackgroundResource(R.drawable.dgq_bg_white_shape);
		} else {
			if (this.userInfo.todayIsSign == 1) {
				signText.setText("已签到");
				signText.setBackgroundResource(R.drawable.dgq_bg_white_shape);
			} else {
				signText.setText("签到");
				signText.setBackgroundResource(R.drawable.dgq_bg_btn_orage_shape);
			}

		}
		// Which banner slots show depends on the sort value of the last entry in the list (up to
		// index 2). For example, one entry with sort 1 shows only the large third slot, and two
		// entries whose second has sort 2 show slot 1 while slot 2 stays invisible but keeps its
		// space. An empty list leaves all visibilities as they were.
		if (duibaMessages.size() == 1) {
			if (duibaMessages.get(0).sort == 1) {
				duiba1Image.setVisibility(View.GONE);
				duiba2Image.setVisibility(View.GONE);
				duiba3Image.setVisibility(View.VISIBLE);
			} else {
				duiba1Image.setVisibility(View.VISIBLE);
				duiba2Image.setVisibility(View.INVISIBLE);
				duiba3Image.setVisibility(View.GONE);
			}
		} else if (duibaMessages.size() == 2) {
			if (duibaMessages.get(1).sort == 1) {
				duiba1Image.setVisibility(View.GONE);
				duiba2Image.setVisibility(View.GONE);
				duiba3Image.setVisibility(View.VISIBLE);
			} else {
				duiba1Image.setVisibility(View.VISIBLE);
				duiba2Image.setVisibility(View.INVISIBLE);
				duiba3Image.setVisibility(View.GONE);
			}
		} else if (duibaMessages.size() > 2) {
			if (duibaMessages.get(2).sort == 1) {
				duiba1Image.setVisibility(View.VISIBLE);
				duiba2Image.setVisibility(View.VISIBLE);
				duiba3Image.setVisibility(View.VISIBLE);
			} else {
				duiba1Image.setVisibility(View.VISIBLE);
				duiba2Image.setVisibility(View.VISIBLE);
				duiba3Image.setVisibility(View.GONE);
			}
		}
		if (duibaMessages.size() > 0) {
			setImageSize(duiba1Image, false);
			loadImage(duiba1Image, duibaMessages.get(0).image);
		}
		if (duibaMessages.size() > 1) {
			setImageSize(duiba2Image, false);
			loadImage(duiba2Image, duibaMessages.get(1).image);
		}
		// The large slot shows entry 2, or the last entry if there are fewer; with one entry it
		// shows the same image as slot 1.
		if (duibaMessages.size() > 0) {
			setImageSize(duiba3Image, true);
			loadImage(duiba3Image, duibaMessages.get(Math.min(2, duibaMessages.size() - 1)).image);
		}
		// Goods 0 to 3 fill the four tiles in order; a tile with no matching goods keeps its
		// previous content.
		bindExchangeItem(exchange1Image, exchange1Title, exchange1Count, 0);
		bindExchangeItem(exchange2Image, exchange2Title, exchange2Count, 1);
		bindExchangeItem(exchange3Image, exchange3Title, exchange3Count, 2);
		bindExchangeItem(exchange4Image, exchange4Title, exchange4Count, 3);

	}

	private void bindExchangeItem(ImageView imageView, TextView titleView,
			TextView countView, int i) {
		// The index must be below the list size; otherwise the tile's size, image and text are
		// left untouched.
		if (goodsList.size() > i) {
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			// Two columns with 30dp of margin in total. For example, mScreenWidth 1080 with 30dp =
			// 90px gives w = 495 and height 495*140/255 = 271 by integer division.
			int w = (mScreenWidth - DensityUtil.dpToPx(30.0F)) / 2;
			params.height = (w * 140 / 255);
			params.width = w;
			imageView.setLayoutParams(params);
			loadImage(imageView, goodsList.get(i).image);
			titleView.setText(goodsList.get(i).title);
			countView.setText(goodsList.get(i).money + "工钱");
		}
	}

	/**
	 * Any Exception or OutOfMemoryError raised while loading is caught here, so it can't interrupt
	 * refreshView.
	 */
	private static void loadImage(ImageView v, String uri) {
		try {
			ImageLoader.getInstance().displayImage(
					uri,
					v,
					ImageOptions.getInstance().getDisplayOptions(),
					ImageOptions.getInstance().getLoadingListener());
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
	}

	/**
	 * isBig chooses between the full-width banner ratio of 280:640 and the half-width ratio of
	 * 131:300.
	 */
	private void setImageSize(ImageView imageView, boolean isBig) {
		
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		if (!isBig) {
			// Half-width banner: with mScreenWidth 1080 and 30dp = 90px, w = 495 and height
			// 495*131/300 = 216.
			int w = (mScreenWidth - DensityUtil.dpToPx(30.0F)) / 2;
			params.height = (w * 131 / 300);
			params.width = w;
		} else {
			// Full-width banner: with mScreenWidth 1080 and 20dp = 60px, w = 1020 and height
			// 1020*280/640 = 446.
			int w = (mScreenWidth - DensityUtil.dpToPx(20.0F));
			params.height = (w * 280 / 640);
			params.width = w;
		}
		imageView.setLayoutParams(params);
	}

	private void openExchangeWebview(boolean isGoods, int index) {
		// If the index is out of range, the web screen still opens, with an empty url and an empty
		// title.
		String loadUrl = "";
		String title = "";
		if (isGoods) {
			if (goodsList.size() > index) {
				loadUrl = goodsList.get(index).url;
				title = goodsList.get(index).title;
			}
		} else {
			if (duibaMessages.size() > index) {
				loadUrl = duibaMessages.get(index).url;
			}
		}
		Intent intent = new Intent();
		intent.setClass(context, WhiteWebviewActivity.class);
		intent.putExtra("webView_title", title);
		intent.putExtra("loadurl", loadUrl);
		intent.putExtra("from_where", "registration");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		// Signing in needs a login and todayIsSign equal to 0; if today is already marked as
		// signed, a tap does nothing.
		case R.id.tv_reg_before_regiset:
			// 【签到】
			if (!BaseApp.isLogin()) {
				openActivity(Loging_Activity.class);
			} else {
				if (userInfo.todayIsSign == 0) {
					// The current entity is captured now, because updateUserInfo may replace
					// userInfo before the response arrives.
					final UserInfoEntity temp = userInfo;
					String loadText = "一大波工钱正在赶来...";
					showLoadingDialog(loadText);
					RequestExecutor.execute(PostApi.signIn(), new RequestExecutor.JsonCallback() {
								@Override
								public void onStart() {
								}

								@Override
								public void onErrorMain(String error,
										boolean isNetWork) {
									if (isNetWork) {
										showToast(error);
									}
								}

								@Override
								public void onLoadingMain(JSONObject json) {
									// Marks the captured entity as signed right away, so another
									// tap sends no second request; requestSignInfo then loads the
									// server's updated streak and points.
									temp.todayIsSign = 1;
									playRewardAnimation(animaText);
									requestSignInfo();
								}

								@Override
								public void onCompleteMain() {
									// Runs whether the request succeeds or fails, so the loading
									// dialog is always closed.
									removeLoadingDialog();
								}

							});
				}
			}
			break;
		case R.id.npb_reg_before_progress:
			if (BaseApp.isLogin()) {
				// The reward dialog opens only once the streak reaches seven days; a shorter
				// streak makes a tap do nothing.
				if(userInfo.signNum>=7){
					showSignSuccessDialog("立即领取");
				}
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
		case R.id.rl_reg_before_take:
			dgq_mgr.onEvent("197", OpType.onClick);
			if (!BaseApp.isLogin()) {
				openActivity(Loging_Activity.class);
			} else {
				// The share task opens for a result with request code 125; the result handling
				// below updates timeState.
				if (timeState == 1) {
					intent = new Intent(context, ShareTaskActivity.class);
					startActivityForResult(intent, 125);
				} else if (timeState == 2) {
					showToast("本时段活动已结束，请稍后再来…");
				} else if (timeState == -1) {
					showToast("本任务为限时任务，倒计时结束后才能进行哦…");
				}
			}
			break;
		case R.id.rl_reg_before_task:
			dgq_mgr.onEvent("265", OpType.onClick);
			if (!BaseApp.isLogin()) {
				openActivity(Loging_Activity.class);
			} else {
				openActivity(MineQuestRewardActivity.class);
			}

			break;
		case R.id.iv_reg_before_duiba1:
			dgq_mgr.onEvent("266", OpType.onClick);
			if (!BaseApp.isLogin()) {
				openActivity(Loging_Activity.class);
			} else {
				openExchangeWebview(false, 0);
			}
			break;
		case R.id.iv_reg_before_duiba2:
			dgq_mgr.onEvent("267", OpType.onClick);
			if (!BaseApp.isLogin()) {
				openActivity(Loging_Activity.class);
			} else {
				openExchangeWebview(false, 1);
			}
			break;
		case R.id.iv_reg_before_duiba3:
			dgq_mgr.onEvent("268", OpType.onClick);
			if (!BaseApp.isLogin()) {
				openActivity(Loging_Activity.class);
			} else {
				// With config key 1, the third slot first fetches a url from "multiAutoLogin" and
				// opens it without the close button. Any other value opens duiba entry 2 (the last
				// one when there are fewer) directly.
				int openStyle = com.dalvario.dgq.data.model.ConfigManager.getInstance().getConfig(true).jjb_kuaiqiang_key;
				// The config is read with true each time the third slot is tapped.
				if (openStyle == 1) {
					RequestExecutor.execute(PostApi.kuaiqiangUrl(),
							new RequestExecutor.JsonCallback() {
								@Override
								public void onStart() {
								}

								@Override
								public void onErrorMain(String error,
										boolean isNetWork) {
									if (isNetWork) {
										showToast(error);
									}
								}

								@Override
								public void onLoadingMain(JSONObject object) {
									// The url is used as returned; if the key is missing,
									// WhiteWebviewActivity gets whatever value getString yields.
									String url = JsonUtil.getString(object, "multiAutoLogin");
									Intent intent = new Intent();
									intent.putExtra("CloseButton", false);
									intent.putExtra("loadurl", url);
									intent.putExtra("from_where", "registration");
									intent.setClass(context,
											WhiteWebviewActivity.class);
									startActivity(intent);
								}

								@Override
								public void onCompleteMain() {
								}

							});
				} else {
					// The clamp keeps the index between 0 and 2: an empty list gives 0, which
					// openExchangeWebview treats as out of range and turns into an empty url.
					openExchangeWebview(false, Math.max(0, Math.min(2, duibaMessages.size() - 1)));
				}
			}
			break;
		case R.id.tv_reg_before_exchange:
			dgq_mgr.onEvent("269", OpType.onClick);
			if (!BaseApp.isLogin()) {
				openActivity(Loging_Activity.class);
			} else {
				Intent shopIntent = new Intent();
				shopIntent.setClass(context, WebviewCreditActivity.class);
				shopIntent.putExtra("webView_title", "商城兑换");
				// This screen reads the address from "url", unlike WhiteWebviewActivity, which
				// reads "loadurl".
				shopIntent.putExtra("url", shopUrl);
				startActivity(shopIntent);
			}
			break;
		case R.id.ll_reg_before_exchange1:
			if (!BaseApp.isLogin()) {
				openActivity(Loging_Activity.class);
			} else {
				openExchangeWebview(true, 0);
			}
			break;
		case R.id.ll_reg_before_exchange2:
			if (!BaseApp.isLogin()) {
				openActivity(Loging_Activity.class);
			} else {
				openExchangeWebview(true, 1);
			}
			break;
		case R.id.ll_reg_before_exchange3:
			if (!BaseApp.isLogin()) {
				openActivity(Loging_Activity.class);
			} else {
				openExchangeWebview(true, 2);
			}
			break;
		case R.id.ll_reg_before_exchange4:
			if (!BaseApp.isLogin()) {
				openActivity(Loging_Activity.class);
			} else {
				openExchangeWebview(true, 3);
			}
			break;
		}
	}

	/**
	 * It ticks once a second, showing the remaining time from TimeFormatter and hiding the share
	 * label; at the end it swaps the two back and enables the share task.
	 */
	final class TaskCountDown extends CountDownTimer {
		public TaskCountDown(long milliseconds) {
			super(milliseconds, 1000);
		}

		@Override
		public final void onFinish() {
			shareTakeText.setVisibility(View.VISIBLE);
			taskTimeText.setVisibility(View.GONE);
			timeState = 1;
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			String timeString = TimeFormatter
					.format(millisUntilFinished);
			shareTakeText.setVisibility(View.GONE);
			taskTimeText.setVisibility(View.VISIBLE);
			taskTimeText.setText(timeString);
		}
	}


	final void showSignSuccessDialog(String buttonText) {
		
		// show() is called before setContentView on the window, so the custom red-packet layout
		// replaces the default dialog content; a touch outside won't close it.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.jjb_hongbao_dialog);
		ImageView closeImageView = (ImageView) window
				.findViewById(R.id.iv_hongbao_comm_cancel);
		TextView numberTextView = (TextView) window
				.findViewById(R.id.tv_hongbao_dialog_number);
		TextView contentTextView = (TextView) window
				.findViewById(R.id.tv_hongbao_dialog_text);
		TextView confirmTextView = (TextView) window
				.findViewById(R.id.tv_hongbao_dialog_confrim);
		confirmTextView.setText(buttonText);
		String text = "恭喜你，成功连续签到7天，小丸子为你准备了工钱奖励，快去领取吧~";
		
		contentTextView.setText(text);
		// The number field is hidden, so only the fixed seven-day message and the button are
		// shown.
		numberTextView.setVisibility(View.GONE);
		// Both the confirm button and the close icon only cancel the dialog; neither sends any
		// request.
		confirmTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				dialog.cancel();
			}
		});
		closeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				dialog.cancel();
			}
		});
	}
	/**
	 * Fetches the user's sign statistics; on success it replaces userInfo and redraws the whole
	 * screen. It is called from initData, onResume, list updates and after a successful sign-in.
	 */
	private void requestSignInfo() {
		RequestExecutor.execute(PostApi.signInfo(), new RequestExecutor.SuccessCallback() {
			

			@Override
			public void onSuccessMain(JSONObject json) {
				updateUserInfo(json);
			}

			@Override
			public void onErrorMain(String error, boolean isNetWork) {
				if(isNetWork)showToast(error);
			}

			@Override
			public void onStart() {
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// The switch is on the result code: only 125 updates timeState, using "is_time" with a
		// default of 0, and any other code leaves it unchanged.
		switch (resultCode) {
		case 125:
			timeState = data.getIntExtra("is_time", 0);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
