/*
 * Shows the result of a daily claim: a header reporting the money, experience and description
 * passed in through the launching intent, above a rank list loaded from the server. onCreate
 * builds the header, styles the two amounts inside one label, attaches the header to the list,
 * registers the refresh and load listeners and starts a refresh. requestResults sends the rank
 * request for the current user with a callback that carries the listener type. appendResults
 * merges parsed rows into resultItems, the list the adapter was built with.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.RankListAdapter;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.entity.RankItem;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.data.parse.ListFilter;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人领取报告界面
 * */
public class RegistrationResultActivity extends BaseActivity implements View.OnClickListener{
	private Context context;
	private Button backButton;
	private TextView backText;//返回控件
	RequestHelper2 requester;
	RequestBuilder apiUrls;    
	 private ListFilter listFilter;
	 RankListAdapter resultAdapter;
	 AutoListView resultList;//自定义的listview
	 /**
	  * Rows shown in the list; passed to the adapter at creation and rebuilt by appendResults,
	  * which clears it first on a refresh.
	  */
	 List<RankItem> resultItems;
	 /**
	  * headView添加的控件
	  */
	 private View headView;
	 private LinearLayout regLayout;
	 private LinearLayout successLayout;
	 private TextView successText;
	 private ImageView successIcon;
	 private TextView successLabel;
	 TextView headText;
	 int rewardMoney;
	 String rewardDesc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_registration_result);
		context=this;
		/**
		 * 初始化顶部布局控件
		 */
		backButton = (Button)findViewById(R.id.btn_back);
		backText = (TextView)findViewById(R.id.tv_back);
		
		headView = View.inflate(this,R.layout.dgq_regiestration_head_view,null);
		regLayout = (LinearLayout)headView.findViewById(R.id.ll_regiestration_reg);
		successLayout = (LinearLayout)headView.findViewById(R.id.ll_regiestration_success);
		successText = (TextView)headView.findViewById(R.id.tv_regiestration_success_text);
		successLabel = (TextView)headView.findViewById(R.id.tv_regiestration_success);
		headText = (TextView)headView.findViewById(R.id.tv_regiestration_text);
		successIcon = (ImageView)headView.findViewById(R.id.iv_regiestration_success);

		// The header layout holds both a before-claim and an after-claim section, and this screen
		// shows only the after-claim one.
		regLayout.setVisibility(View.GONE);//签到前布局
		successLayout.setVisibility(View.VISIBLE);//签到后布局
		headText.setText("本周幸运之星");
		/**
		 * 改变顶部左上角标题
		 */
		backText.setText("每日签到");
		resultList = (AutoListView)findViewById(R.id.alv_registration_result_list);	
		successIcon.setImageBitmap(BitmapUtil.readBitmap(context,
																			R.drawable.dgq_regiest_venturesome_big));
		requester = new RequestHelper2(context);    
		apiUrls = new RequestBuilder(context);  
		listFilter = new ListFilter();
		resultItems = new ArrayList<RankItem>();


		/**
		 * 领取当天签到情况数据
		 */
		rewardMoney =  this.getIntent().getIntExtra("money", 0);
		// A missing money extra falls back to 0, while desc and experience are read as strings
		// with no default.
		rewardDesc = this.getIntent().getStringExtra("desc");
		
		successText.setText(rewardDesc);
		/**
		 * 设置领取money值
		 */
		String money = rewardMoney+"";
		String getExpreience = this.getIntent().getStringExtra("experience");
		// Character offsets: 恭喜领到 fills 0 to 3, so the money starts at 4, and 工钱， takes three
		// more, so the experience starts at 4 + money length + 3. Example: money 5 with experience
		// 20 styles 4..5 and 8..10.
		SpannableString spannableString = new SpannableString("恭喜领到"+money+"工钱，"+getExpreience+"经验");
		// Only one- and two-digit money amounts are styled; a longer amount leaves the label
		// plain. The experience span covers one character when its length is 1 and two for any
		// other length, and the experience extra must be non-null here because its length is read.
		if(money.length()==1){
			spannableString.setSpan(new TextAppearanceSpan(this,R.style.tv_style_mo),4,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if(getExpreience.length()==1){
				spannableString.setSpan(new TextAppearanceSpan(this,R.style.tv_style_ex),8,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				spannableString.setSpan(new TextAppearanceSpan(this,R.style.tv_style_ex),8,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
		}else if(money.length()==2){
			spannableString.setSpan(new TextAppearanceSpan(this,R.style.tv_style_mo),4,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if(getExpreience.length()==1){
				spannableString.setSpan(new TextAppearanceSpan(this,R.style.tv_style_ex),9,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				spannableString.setSpan(new TextAppearanceSpan(this,R.style.tv_style_ex),9,11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		successLabel.setText(spannableString, TextView.BufferType.SPANNABLE);

		
		// Pull-down refresh is turned off, the header is attached before the adapter is set, and
		// refresh() starts the first load.
		resultList.setRefreshMode(ALVRefreshMode.DISABLE);
		resultList.addHeaderView(headView);
		/**
		 * 初始化列表加载
		 */
		resultAdapter = new RankListAdapter(context,resultList,resultItems,2);
		resultList.setOnRefreshListener(new ResultRefreshListener(this));//自定义的下拉刷新
		resultList.setOnLoadListener(new ResultLoadListener(this));//自定义的自动加载
		resultList.refresh();
		resultList.setAdapter(resultAdapter);
		/**
		 * 按钮监听
		 */
		backButton.setOnClickListener(this);
	}
	/**
	 * 请求列表数据
	 */
	static void requestResults(RegistrationResultActivity activity, ListenerType lType)
	{
		// Takes the activity as a parameter rather than using this; lType travels with the
		// callback so the result can be merged as a refresh or as a load.
		String url = activity.apiUrls.getRankUrl(BaseApp.userBaseInfos.userId);
		activity.requester.request(url,new ResultListCallback(activity,lType));
	}
	/**
	 * 解析并追加列表数据
	 */
	final protected void appendResults(ListenerType lType, Object resultToken)
	{
		// A refresh replaces the rows, while any other listener type appends to the rows already
		// held.
		if (lType == ListenerType.onRefresh)
		{
			resultItems.clear();
		}
		resultItems = listFilter.parseList(resultItems, resultToken);
		// The last-page size is set to the total row count after merging, not to the count of
		// newly parsed rows.
		resultList.setLastPageSize(resultItems.size());
	}
	@Override
	public void onClick(View view) {
		// Only the back button is handled here; it closes the screen.
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		default:
			break;
		}
	}
}
