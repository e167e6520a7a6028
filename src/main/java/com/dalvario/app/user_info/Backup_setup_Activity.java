/*
 * Screen for the automatic backup switch and for the choice between backing up over Wi-Fi only or
 * over any network. The setting is kept in two places: the int preference backupStatus (1 Wi-Fi
 * only, 2 any network, 3 switched off, default 2) and the flags in Backup_remind_info. Every click
 * handler updates both. initEvents first applies the preference, then sets the check marks again
 * from Backup_remind_info, and a disabled flag there also turns the switch off.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;

public class Backup_setup_Activity extends CustomBaseActivity{
	Backup_remind_info remindInfo;
	private Context context;
	private View backView;
	private RelativeLayout wifiRow;
	private RelativeLayout netRow;
	private ImageView wifiLine;
	private ImageView switchButton;
	private ImageView wifiCheck;
	private ImageView netCheck;
	private ImageView feedbackBackButton;
	/**
	 * Local switch state; it starts true and is set false only by the switch or by the check at
	 * the end of initEvents.
	 */
	private boolean autoBackupEnabled = true;
	
	
	@Override
	protected void initViews() {
		switchButton = (ImageView)findViewById(R.id.btn_auto_backup);
		wifiRow = (RelativeLayout)findViewById(R.id.RL_auto_wifi_backup);
		netRow = (RelativeLayout)findViewById(R.id.RL_auto_net_backup);
		wifiCheck = (ImageView)findViewById(R.id.auto_wifi_backup_btn);
		netCheck = (ImageView)findViewById(R.id.auto_net_backup_btn);
		wifiLine = (ImageView)findViewById(R.id.RL_auto_wifi_backup_line);
		backView = findViewById(R.id.v_back);
		feedbackBackButton = (ImageView)findViewById(R.id.btn_feedback_back);
	}

	@Override
	protected void initEvents() {
		context = this;
		//初始化
		remindInfo = new Backup_remind_info(context);
		int status = this.dgq_sp.getInt("backupStatus", 2);
		// For status 1 and 2, the stored backup flags are rewritten with auto backup on; status 3
		// only changes the views.
		if(status == 1){
			wifiCheck.setVisibility(View.VISIBLE);
			netCheck.setVisibility(View.INVISIBLE);
			remindInfo.setAutoBackup(autoBackupEnabled, true);
		}else if(status == 2){
			wifiCheck.setVisibility(View.INVISIBLE);
			netCheck.setVisibility(View.VISIBLE);
			remindInfo.setAutoBackup(autoBackupEnabled, false);
		}else if(status == 3){
			switchButton.setImageResource(R.drawable.jjb_off);
			wifiRow.setVisibility(View.INVISIBLE);
			wifiLine.setVisibility(View.GONE);
			netRow.setVisibility(View.INVISIBLE);
		}
		
		switchButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(autoBackupEnabled){
					autoBackupEnabled = false;
					switchButton.setImageResource(R.drawable.jjb_off);
					wifiRow.setVisibility(View.INVISIBLE);
					wifiLine.setVisibility(View.GONE);
					netRow.setVisibility(View.INVISIBLE);
					dgq_sp.putInt("backupStatus", 3);
				}else{
					autoBackupEnabled = true;
					switchButton.setImageResource(R.drawable.jjb_on);
					wifiRow.setVisibility(View.VISIBLE);
					wifiLine.setVisibility(View.VISIBLE);
					netRow.setVisibility(View.VISIBLE);
					// When auto backup is switched back on, the status is restored from the stored
					// Wi-Fi-only choice, so the earlier network choice survives the off/on cycle.
					dgq_sp.putInt("backupStatus", remindInfo.isWifiOnlyBackup() ? 1 : 2);
				}
				// The Wi-Fi-only choice is passed through unchanged, so only the enabled flag
				// changes here.
				if (remindInfo.isWifiOnlyBackup()) {
					remindInfo.setAutoBackup(autoBackupEnabled,true);
				} else {
					remindInfo.setAutoBackup(autoBackupEnabled,false);
				}
					
			}
		});
		
		backView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		feedbackBackButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		if (!remindInfo.isWifiOnlyBackup()) {
			wifiCheck.setVisibility(View.INVISIBLE);
			netCheck.setVisibility(View.VISIBLE);
		} else {
			wifiCheck.setVisibility(View.VISIBLE);
			netCheck.setVisibility(View.INVISIBLE);
		}
		
		// Selecting a row moves the check mark and stores the choice in both Backup_remind_info
		// and the preference.
		wifiRow.setOnClickListener(new OnClickListener () {
			@Override
			public void onClick(View v) {
				wifiCheck.setVisibility(View.VISIBLE);
				netCheck.setVisibility(View.INVISIBLE);
				remindInfo.setAutoBackup(autoBackupEnabled,true);
				dgq_sp.putInt("backupStatus", 1);
			}
		});
		
		netRow.setOnClickListener(new OnClickListener () {
			@Override
			public void onClick(View v) {
				wifiCheck.setVisibility(View.INVISIBLE);
				netCheck.setVisibility(View.VISIBLE);
				remindInfo.setAutoBackup(autoBackupEnabled,false);
				dgq_sp.putInt("backupStatus", 2);
			}
		});

		// Placed after the listeners are set, so a stored disabled flag also sets the local state
		// the switch listener reads; the next switch click then turns backup on.
		if (!remindInfo.isAutoBackupEnabled()) {
				autoBackupEnabled = false;
				switchButton.setImageResource(R.drawable.jjb_off);
				wifiRow.setVisibility(View.INVISIBLE);
				netRow.setVisibility(View.INVISIBLE);
		}
		
	}
	@Override
	protected int getLayoutID() {
		return R.layout.jjb_backup_setup_activity;
	}
	

}
