/*
 * Shows a static "mine" screen that hides the inner icon, draws the back button with the cancel
 * image and closes when that button is tapped.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.base.BaseActivity;

public class MineDetailActivity extends BaseActivity implements View.OnClickListener{

	private Button backButton;
	private TextView titleView;
	private ImageView iconView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_mine_detail);
		iconView = (ImageView) findViewById(R.id.inner_icon);
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		
		backButton.setBackgroundResource(R.drawable.cancel);
		titleView.setText("我的"); 
		iconView.setVisibility(View.GONE);
		
		// Only the back button gets a listener; the title text is not clickable here.
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

}
