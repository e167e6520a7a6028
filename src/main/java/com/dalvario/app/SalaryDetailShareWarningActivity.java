/*
 * Confirmation screen before sharing: the yes button passes the activity to ShareHelper.share and
 * then closes the screen.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.share.ShareHelper;

public class SalaryDetailShareWarningActivity extends BaseActivity implements View.OnClickListener {

	int flag = 0;
	Context activityContext;
	private ShareHelper shareHelper;
	String from;
	Button yesButton;
	private int index = 0x00000000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_detail_share_warning_activity);
		yesButton = (Button) findViewById(R.id.btn_yes);
		activityContext = this;
		
		shareHelper = new ShareHelper(activityContext,this);
		// Source tag, read only in the default click branch.
		from = getIntent().getStringExtra("from");
		
		yesButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId())
		{
			case R.id.btn_yes:
				shareHelper.share(this);
				finish();
				break;
				
			// Any other clicked view returns result 101 and finishes. When from equals "004",
			// ignoring case, the returned intent names SalaryInDetailActivity. from must be
			// non-null on this path.
			default:
				Intent intent = new Intent();
				if(from.equalsIgnoreCase("004"))
				{
					intent = intent.setClass(this, SalaryInDetailActivity.class);
				}else if (from.equalsIgnoreCase("001")) {
					finish();
				}else {
					finish();
				}
				setResult(101, intent);
				finish();
				break;
		}
		
	}
	
}
