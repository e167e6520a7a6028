/*
 * Shows the user's salary PK result: the head image and name from DbManager, the money passed in
 * the "nowMoney" intent extra, and a percentage label set when FactoryHelper reports back.
 * onCreate converts PkListDao's rank list together with nowMoney, then passes the result, the
 * friend list and the handler to FactoryHelper.load. The handler sets the label and keeps the
 * message object in payload. The share text is built from that label, so sharing before the
 * message arrives uses the label's text from the layout.
 */
package com.dalvario.app.bill;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.data.PkRecord;
import com.dalvario.app.dbmanager.DbManager;
import com.dalvario.app.dbmanager.PkListDao;
import com.dalvario.app.request.AdapterHelper;
import com.dalvario.app.request.FactoryHelper;
import com.dalvario.dgq.share.ShareHelper;
import com.dalvario.app.util.CacheManager;

import java.util.List;
import java.util.Map;

/**
 * 工资 PK 结果页。
 * 
 */
public class SalaryBillPKActivity extends JJBBaseActivity implements
		View.OnClickListener {
	Activity activity;
	String pkUser;
	private ImageView headImage;
	private TextView nameText;
	private TextView moneyText;
	TextView percentText;
	private Button challengeButton;
	private TextView giveUpText;
	private ShareHelper shareDialog;

	private DbManager pkDb;
	PkListDao pkDao;
	private AdapterHelper rankParser;
	private FactoryHelper rankLoader;
	PkRecord pkState;
	private CacheManager cache;
	private Context context;
	private String nowMoney;
	Object payload;
	String shareTarget = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置全屏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features have to be requested before setContentView, so the fullscreen setup
		// comes before the layout is set.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_salary_bill_pk);
		headImage = (ImageView) findViewById(R.id.iv_salary_bill_pk_head);
		nameText = (TextView) findViewById(R.id.tv_salary_bill_pk_username);
		moneyText = (TextView) findViewById(R.id.tv_salary_bill_pk_money);
		percentText = (TextView) findViewById(R.id.tv_salary_bill_pk_percent);
		challengeButton = (Button) findViewById(R.id.btn_salaray_bill_pk_xuanyao);
		giveUpText = (TextView) findViewById(R.id.tv_salaray_bill_pk_luguo);
		context = SalaryBillPKActivity.this;
		activity = SalaryBillPKActivity.this;

		// 共享数据
		cache = new CacheManager(context);
		shareDialog = new ShareHelper(context, activity);

		// 获得头像
		pkDb = new DbManager(context);
		// The database is opened before the head image is read; a null bitmap leaves the image
		// from the layout in place.
		pkDb.open();
		Bitmap bmp = pkDb.loadHeadImage();
		if (bmp != null) {
			headImage.setImageBitmap(bmp);
		}
		nameText.setText(pkDb.userName);
		rankParser = new AdapterHelper(context);
		rankLoader = new FactoryHelper(context);
		pkState = new PkRecord();
		pkDao = new PkListDao(context);
		// 接受页面传递数据
		nowMoney = this.getIntent().getStringExtra("nowMoney");
		moneyText.setText(nowMoney);
		List<Map<String, Object>> rankList = pkDao.getRankList();
		List<Map<String, Object>> friendList = pkDao.getFriendList();
		// With no rank list the loader is never started, so the handler gets no message and the
		// percentage label keeps its layout text.
		if (rankList != null) {
			String convert = rankParser.convertRankList(rankList, nowMoney);
			rankLoader.load(convert, friendList, handler);
		}
		// 添加点击事件
		challengeButton.setOnClickListener(this);
		giveUpText.setOnClickListener(this);

	}

	/**
	 * Built as a field initializer with no Looper argument, so it binds to the thread that
	 * constructs the activity and already exists when onCreate passes it to rankLoader.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PkRecord.PK_ALL_RECORD:
				// The label gets the text "67%" whatever the message carries; msg.obj is only
				// stored.
				percentText.setText("67%");
				payload = msg.obj;

				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_salaray_bill_pk_xuanyao:
			// The sentence embeds the label's current text, for example "67%" once the handler has
			// run.
			String content = "本月工资战胜全国" + percentText.getText().toString()
					+ "的工友！";
			// shareTarget is still the empty string from its declaration.
			shareDialog.share(activity,shareTarget, content);
			showToast("正在努力加载中...");
			// 分享后继续执行，同样关闭页面
		case R.id.tv_salaray_bill_pk_luguo:
			finish();
			break;
		}
	}
}
