/*
 * Screen for searching position names and creating a new one, which then leads to the salary bill
 * screen. onCreate fetches the name list by passing request params from AdapterHelper to
 * FactoryHelper, with dataHandler receiving the reply, and wires a text watcher, item clicks and
 * the two buttons to this activity. The create row sends the trimmed input as a new name, saves it
 * locally with billType, opens SalaryBillActivity and closes this screen.
 */
package com.dalvario.app.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalvario.app.R;
import com.dalvario.app.adapter.PositionNameAdapter;
import com.dalvario.app.request.AdapterHelper;
import com.dalvario.app.request.FactoryHelper;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.entity.PositionNameInfo;
import com.dalvario.app.info.PositionInfoHolder;
import com.dalvario.app.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

public class CreatePositionNameAcitivty extends JJBBaseActivity implements View.OnClickListener {
	private Button backButton;
	private EditText searchInput;
	LinearLayout searchLayout;
	ListView resultListView;
	RelativeLayout resultLayout;
	private RelativeLayout createLayout;
	private CacheManager cacheManager;
	FactoryHelper positionNameLoader;
	AdapterHelper positionNameStore;
	int billType;
	PositionInfoHolder searchHelper;
	Context activityContext;
	List<PositionNameInfo> positionNames=new ArrayList<PositionNameInfo>();
	PositionNameAdapter adapter=new PositionNameAdapter(activityContext, positionNames);
	String inputText;
	Object pendingData=null;
	ProgressBar progressBar;
	/**
	 * Receives the results of both queryPositionNames and createPositionName, since each is given
	 * this handler.
	 */
	Handler dataHandler=new PositionNameHandler(this);
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jjb_search_position_name);
			backButton=(Button)findViewById(R.id.btn_search_position_name_back);
			searchInput=(EditText)findViewById(R.id.et_search_position_name_txt);
			searchLayout=(LinearLayout)findViewById(R.id.ll_search_position_name_re);
			resultListView=(ListView)findViewById(R.id.lv_search_position_name_content);
			resultLayout=(RelativeLayout)findViewById(R.id.rl_search_position_name_result);
			createLayout=(RelativeLayout)findViewById(R.id.rl_search_position_name_result_create);
			progressBar=(ProgressBar)findViewById(R.id.progressBar1);
			activityContext=this;
			// The helpers are built only after activityContext is set here in onCreate.
			cacheManager=new CacheManager(activityContext);
			positionNameStore=new AdapterHelper(activityContext);
			positionNameLoader=new FactoryHelper(activityContext);
			searchHelper=new PositionInfoHolder();
			try {
				// Shown before the request; this class never hides it again.
				progressBar.setVisibility(View.VISIBLE);
				String jsonData=positionNameStore.getListParams();
				// Sends a null second argument with dataHandler as the reply target; any exception
				// while building or sending is printed, and the list, listeners and buttons below
				// are still set up.
				positionNameLoader.queryPositionNames(jsonData, null, dataHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}
			resultListView.setAdapter(adapter);
			resultListView.setOnItemClickListener(new PositionItemClickListener(this));
	        searchInput.addTextChangedListener(new PositionTextWatcher(this));
	        createLayout.setOnClickListener(this);
	        backButton.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_search_position_name_back:
			this.finish();
			break;
		case R.id.rl_search_position_name_result_create:
			progressBar.setVisibility(View.VISIBLE);
			inputText=searchInput.getText().toString().trim();
			// Input that is empty after trimming sends nothing and keeps this screen open.
			if(!inputText.equalsIgnoreCase("")){
				String postJsonData=positionNameStore.getCreateParams(inputText);
				//执行插入数据的操作
				positionNameLoader.createPositionName(postJsonData,dataHandler,10);
				createAndOpenBill();
			}
			break;
		default:
			break;
		}
	}
	final void createAndOpenBill(){
		// Uses the inputText set by onClick and the dbManager opened by the base onCreate.
		dbManager.savePositionName(inputText, billType);
		Intent intentToBill=new Intent();
		intentToBill.setClass(this, SalaryBillActivity.class);
		startActivity(intentToBill);
		// Finishing removes this screen, so going back from SalaryBillActivity skips it.
		this.finish();
	}

}
