/*
 * Lets the user pick one of two image options for publishing and one of two for loading, each pair
 * behaving like radio buttons, and shows a main switch icon. onCreate reads three flags from the
 * inherited settings store, paints the check marks to match and wires the rows. onClick swaps the
 * mark within a pair, flips the flag and writes it back under the same key, so the screen and the
 * stored value stay in step.
 */
package com.dalvario.dgq;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.base.BaseActivity;

/**
 * 图片模块设置页面
 * 设置发布和加载使用高清还是普清
 */
public class SetPictrueActivity extends BaseActivity implements View.OnClickListener{
	private ImageView settingIcon;
	private RelativeLayout hdPushRow;
	private RelativeLayout pubPushRow ;
	private RelativeLayout hdLoadRow;
	private RelativeLayout pubLoadRow;
	private RelativeLayout mainRow;
	private TextView hdPushCheck;
	private TextView pubPushCheck;
	private TextView hdLoadCheck;
	private TextView pubLoadCheck;
	private TextView mainCheck;
	/**
	 * Stored as hd_push: true marks the hd publish row as checked, false the normal publish row.
	 */
	boolean hdPushEnabled;//默认为普清
	/**
	 * Stored as pub_load: true marks the hd load row (hdLoadCheck) as checked, false the normal
	 * load row, so the default false selects normal loading.
	 */
	boolean pubLoadEnabled;//默认为普清加载
	boolean checkMainEnabled;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_set_pictrue);

		hdPushRow =  (RelativeLayout)findViewById(R.id.rl_hd_push);
		pubPushRow =  (RelativeLayout)findViewById(R.id.rl_pub_push);
		hdLoadRow =  (RelativeLayout)findViewById(R.id.rl_hd_load);
		pubLoadRow =  (RelativeLayout)findViewById(R.id.rl_pub_load);

		hdPushCheck =(TextView)findViewById(R.id.check_hd_push);//高清发布
		pubPushCheck =(TextView)findViewById(R.id.check_pub_push);//普清发布
		hdLoadCheck =(TextView)findViewById(R.id.check_hd_load);//原图加载
		pubLoadCheck =(TextView)findViewById(R.id.check_pub_load);//普清加载
		// Initial marks; the branches below repaint both rows of each pair from the stored flags.
		pubPushCheck.setBackgroundResource(R.drawable.check);//设置默认是普清发布
		hdLoadCheck.setBackgroundResource(R.drawable.check);

		settingIcon = (ImageView)findViewById(R.id.iv_main_mine_setting);  
		mainRow = (RelativeLayout)findViewById(R.id.rl_check_main);
		mainCheck = (TextView)findViewById(R.id.check_main);
		/**
		 * 传递是普清发布还是高清发布
		 */
		hdPushEnabled = settings.getBoolean("hd_push", false);
		/**
		 * 传递是普清加载还是原图加载
		 */
		pubLoadEnabled = settings.getBoolean("pub_load", false);//默认普清加载
		// check_main defaults to false, which shows the pic_open icon.
		checkMainEnabled = settings.getBoolean("check_main", false);
		/**
		 * 下载的开关
		 */
		if(pubLoadEnabled){
			// Each branch sets both rows, so exactly one row of the pair carries the check
			// drawable and the other a white background.
			hdLoadCheck.setBackgroundResource(R.drawable.check);
			pubLoadCheck.setBackgroundColor(Color.WHITE);
		}else{
			hdLoadCheck.setBackgroundColor(Color.WHITE);
			pubLoadCheck.setBackgroundResource(R.drawable.check);
		}
		/**
		 * 发布的开关
		 */
		if(hdPushEnabled){
			pubPushCheck.setBackgroundColor(Color.WHITE);
			hdPushCheck.setBackgroundResource(R.drawable.check);
		}else{
			hdPushCheck.setBackgroundColor(Color.WHITE);
			pubPushCheck.setBackgroundResource(R.drawable.check);
		}
		// The main icon shows pic_close when check_main is true and pic_open otherwise.
		if(checkMainEnabled){
			mainCheck.setBackgroundResource(R.drawable.pic_close);
		}else{
			mainCheck.setBackgroundResource(R.drawable.pic_open);
		}
		/**
		 * 为控件设置点击事件
		 */
		hdPushRow.setOnClickListener(this);
		pubPushRow.setOnClickListener(this);
		hdLoadRow.setOnClickListener(this);
		pubLoadRow.setOnClickListener(this);
		mainRow.setOnClickListener(this);
		settingIcon.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_main_mine_setting:
			this.finish();
			break;
		case R.id.rl_hd_push:
				// Clicking the row that is already selected does nothing, so the setting is
				// written only when the choice actually changes.
				if(!hdPushEnabled){
					pubPushCheck.setBackgroundColor(Color.WHITE);// 普清发布
					hdPushCheck.setBackgroundResource(R.drawable.check);
					hdPushEnabled = true;
					settings.putBoolean("hd_push",hdPushEnabled);
					}
				break;
		case R.id.rl_pub_push:
			if(hdPushEnabled){
				hdPushCheck.setBackgroundColor(Color.WHITE);// 高清发布
				pubPushCheck.setBackgroundResource(R.drawable.check);
				hdPushEnabled = false;
				settings.putBoolean("hd_push",hdPushEnabled);
				}
				break;
		case R.id.rl_hd_load:
				// Choosing hd load stores pub_load as true, matching how onCreate reads that flag.
				if(!pubLoadEnabled){
					hdLoadCheck.setBackgroundResource(R.drawable.check);// 高清加载
					pubLoadCheck.setBackgroundColor(Color.WHITE);
					pubLoadEnabled = true;
					settings.putBoolean("pub_load",pubLoadEnabled);
					}
				break;
		case R.id.rl_pub_load:
			if(pubLoadEnabled){
				hdLoadCheck.setBackgroundColor(Color.WHITE);//普清加载
				pubLoadCheck.setBackgroundResource(R.drawable.check);
				pubLoadEnabled = false;
				settings.putBoolean("pub_load",pubLoadEnabled);
				}
				break;
		default:
			break;
		}
	}
	
}
