/*
 * Screen for the daily backup reminder switch, the weekly sync switch and an hour/minute wheel
 * picker for the reminder time. initViews binds the views. initEvents then loads the saved state
 * from Backup_remind_info, wires the row, toggle and back listeners, and builds the wheels. As its
 * last step, it switches the reminder off when system notifications are disabled and the user has
 * not yet been prompted. Each switch change is written back to Backup_remind_info at once, and
 * reminder changes are also sent to AppConfigManager.setAlarm with type 1 for on and 0 for off.
 * The wheels write the chosen time into the read-only text field, and the confirm button parses
 * that text and saves it.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvario.app.R;
import com.dalvario.app.wheel.widget.OnWheelChangedListener;
import com.dalvario.app.wheel.widget.OnWheelScrollListener;
import com.dalvario.app.wheel.widget.OnWheelSelectedListener;
import com.dalvario.app.wheel.widget.WheelView;
import com.dalvario.app.wheel.widget.adapters.NumericWheelAdapter;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.common.utils.LogUtils;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.AppConfigManager;
import com.dalvario.util.EventTracker;
import com.dalvario.util.NotificationUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Backup_remind_setup_Activity extends CustomBaseActivity<BackupRemindPresenter> implements OnClickListener, BackupRemindView {
	Backup_remind_info remindInfo;
	private Context activityContext;
	private View backView;
	private ImageView backButton;
	private ImageView remindSwitch;
	private ImageView syncSwitch;
	private EditText alarmTimeEdit;
	private RelativeLayout remindRow;
	private RelativeLayout syncRow;
	private FrameLayout timeRow;
	private LinearLayout timePicker;
	private Button confirmButton;
	private ImageView notificationHint;
	
	
	/**
	 * Mirrors the stored reminder switch; it is loaded in initEvents and flipped by the reminder
	 * row.
	 */
	private boolean remindEnabled;
	private boolean syncEnabled = true;
	/**
	 * True while either wheel is being dragged; the change listener skips updating the text during
	 * that time, and the scroll-finished listener writes the final value.
	 */
	private Boolean wheelScrolling = false;
	/**
	 * Tracks whether the wheel picker is shown, so the time row and the text field can each open
	 * or close it with the same click.
	 */
	private Boolean pickerVisible = false;
	/**
	 * Alarm type passed to setAlarm: 1 while the reminder is on, 0 after it has been switched off.
	 */
	private int remindType = 1;
	
	//是否启动通知
	boolean notificationChecked = true;
	
	@Override
	public BackupRemindPresenter createBiz() {
		return new BackupRemindPresenter(this);
	}
	@Override
	protected void initViews() {
		remindSwitch = (ImageView)findViewById(R.id.btn_remind_everday);
		syncSwitch = (ImageView)findViewById(R.id.btn_sync_everyweek);
		syncRow = (RelativeLayout)findViewById(R.id.RL_sync_everyweek);
		remindRow = (RelativeLayout)findViewById(R.id.RL_remind_everyday);
		timeRow =  (FrameLayout)findViewById(R.id.FL_remind_time);
		timePicker =  (LinearLayout)findViewById(R.id.RL_time_picker);
		confirmButton = (Button)findViewById(R.id.button_confirm);
		alarmTimeEdit = (EditText)findViewById(R.id.alarm_time);
		backView = findViewById(R.id.v_back);
		backButton = (ImageView)findViewById(R.id.btn_backup_remind_setup_back);
		notificationHint = (ImageView)findViewById(R.id.iv_yd);
	}

	@Override
	protected void initEvents() {
	
		activityContext = this;
		//初始化
		remindInfo = new Backup_remind_info(activityContext);
		
		timePicker.setVisibility(View.GONE);
		// TYPE_NULL keeps the soft keyboard from opening for this field, so the time can only be
		// set through the wheels.
		alarmTimeEdit.setInputType(InputType.TYPE_NULL);
		
		remindEnabled = remindInfo.isRemindEnabled();
		syncEnabled = remindInfo.isWeeklySyncEnabled();
		if(remindEnabled){
			remindSwitch.setImageResource(R.drawable.jjb_on);
			timeRow.setVisibility(View.VISIBLE);
		}else{
			remindSwitch.setImageResource(R.drawable.jjb_off);
			timeRow.setVisibility(View.GONE);
		}
		
		if(syncEnabled){
			syncSwitch.setImageResource(R.drawable.jjb_on);
		}else{
			syncSwitch.setImageResource(R.drawable.jjb_off);
		}
		
		// Depending on pickerVisible, a click on the time row either shows the picker and focuses
		// the field, or hides the picker and clears focus.
		timeRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				
				dgq_mgr.recordOperation("532", OpType.onClick);
				
				if (!pickerVisible) {
					pickerVisible = true;
					timePicker.setVisibility(View.VISIBLE);
					alarmTimeEdit.requestFocus();
				} else {
					pickerVisible = false;
					timePicker.setVisibility(View.GONE);
					alarmTimeEdit.clearFocus();
				}
			}
		});
		// Same toggle as the time row, so tapping the field itself also opens or closes the
		// picker.
		alarmTimeEdit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!pickerVisible) {
					pickerVisible = true;
					timePicker.setVisibility(View.VISIBLE);
					alarmTimeEdit.requestFocus();
				} else {
					pickerVisible = false;
					timePicker.setVisibility(View.GONE);
					alarmTimeEdit.clearFocus();
				}
			}
		});
		remindRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				dgq_mgr.recordOperation("531", OpType.onClick);
				
				// Turning the reminder off hides both the time row and the picker; turning it on
				// shows only the time row, and the picker stays closed until tapped.
				if(remindEnabled){
					remindEnabled = false;
					remindInfo.setRemindEnabled(false);
					remindType = 0;
					remindSwitch.setImageResource(R.drawable.jjb_off);
					timeRow.setVisibility(View.GONE);
					timePicker.setVisibility(View.GONE);
				}else{
					
					// On API 19 and up, the first time the reminder is turned on while system
					// notifications are disabled, a dialog points the user to the settings. The
					// preference flag is then set so this dialog does not appear again, and the
					// hint icon is hidden.
					if (Build.VERSION.SDK_INT >= 19) {
						boolean switchToUserSetting = SharedPrefs.getInstance().getBoolean("notification_system_switch_remind_detail", false);
						if(!NotificationUtils.isNotificationEnabled(context)&& !switchToUserSetting){
							new ToSetNotificationDialog(context).show();
							notificationHint.setVisibility(View.GONE);
							SharedPrefs.getInstance().putBoolean("notification_system_switch_remind_detail", true);
						}
					}
					
					remindEnabled = true;
					remindInfo.setRemindEnabled(true);
					remindType = 1;
					remindSwitch.setImageResource(R.drawable.jjb_on);
					timeRow.setVisibility(View.VISIBLE);
				}
				
				// The tracked event carries the new switch state; a JSON failure is only printed
				// and does not stop the alarm update below.
				try {
					//闹钟
					JSONObject props = new JSONObject();
					props.put("closeAlarm", remindEnabled);
					EventTracker.track("alarmEvent", props);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Sends the current type together with the stored reminder time, so switching the
				// reminder on reuses the last saved time.
				AppConfigManager.getInstance(activityContext).setAlarm(remindType,remindInfo.getRemindTime());
			}
		});
		
		// The weekly sync switch changes only its image and the stored flag; it sets no alarm.
		syncRow.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				if(syncEnabled){
					syncEnabled = false;
					syncSwitch.setImageResource(R.drawable.jjb_off);
				}else{
					syncEnabled = true;
					syncSwitch.setImageResource(R.drawable.jjb_on);
				}
				remindInfo.setWeeklySyncEnabled(Boolean.valueOf(syncEnabled));
			}
		});

		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		initWheels();
		
		if(!remindInfo.isWeeklySyncEnabled()){
			syncSwitch.setImageResource(R.drawable.jjb_off);
		}
		
		confirmButton.setOnClickListener(this);
		
		
		//默认打开
		//判断sp是否保存了该条目的第一次提示值，没有的话，
		//判断该条目本地是否设置了提醒
		Boolean toSet = SharedPrefs.getInstance().getBoolean("notification_system_switch_remind_detail", false);
		// Runs only while the prompt flag is unset. If notifications are disabled on API 19 and
		// up, the saved reminder is switched off, the alarm is set to type 0 and the hint icon is
		// shown. Below API 19, notificationChecked stays true, so nothing changes. Once the
		// reminder row has shown the prompt, this check no longer runs.
		if(toSet == false){
			if (Build.VERSION.SDK_INT >= 19) {
				notificationChecked  =  NotificationUtils.isNotificationEnabled(context);
			}
			if(!notificationChecked){
				remindInfo.setRemindEnabled(false);
				AppConfigManager.getInstance(activityContext).setAlarm(0,remindInfo.getRemindTime());
				remindEnabled = false;
				remindInfo.setRemindEnabled(false);
				remindType = 0;
				remindSwitch.setImageResource(R.drawable.jjb_off);
				timeRow.setVisibility(View.GONE);
				notificationHint.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	@Override
	protected int getLayoutID() {
		return R.layout.jjb_backup_remind_setup_activity;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override 
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.button_confirm:
				saClick("", confirmButton);
				// Hides the picker and moves focus back to the time row before the text is read.
				timePicker.setVisibility(View.GONE);
				timeRow.requestFocus();
				
				// The text is whatever the wheels last wrote, e.g. 21:00 or 9:05. The hour is
				// saved as a number and the minutes as text, so a leading zero is kept. The full
				// text then goes to setAlarm with type 1.
				String timeStr = alarmTimeEdit.getText().toString();
				String [] timeStrs = timeStr.split(":");
				
				if(timeStrs!=null && timeStrs.length>0){
					int hour = Integer.parseInt(timeStrs[0]);
					String mins = timeStrs[1];
					remindInfo.setRemindTime(hour, mins);
				}
				//更改闹钟时间
				AppConfigManager.getInstance(activityContext).setAlarm(1, timeStr);
				
				break;
		}
		
	}
	
	/**
	 * Registers an empty change listener on the given wheel.
	 */
	private void bindWheelListener(WheelView wheel, String type) {
		wheel.addChangingListener(new OnWheelChangedListener() {
           
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				
			}
        });
	}
	
	/**
	 * Initializes the hour and minute wheels.
	 */
	private void initWheels() {
		// Hours
		final WheelView hourWheel = (WheelView) findViewById(R.id.hour);
		// The hour wheel covers 0 to 23 and the minute wheel 0 to 59, the minutes without wrapping
		// around; each shows three rows.
		hourWheel.setAdapter(new NumericWheelAdapter(this, 0, 23), "");
		hourWheel.setVisibleItems(3);

		// Mins
		final WheelView minsWheel = (WheelView) findViewById(R.id.mins);
		minsWheel.setAdapter(new NumericWheelAdapter(this, 0, 59, ""), "");
		minsWheel.setCyclic(false);
		minsWheel.setVisibleItems(3);

		String sTime = remindInfo.getRemindTime();
		
		LogUtils.i("", "time format ===== " + sTime);
		// An empty stored time, or one without a colon, falls back to 21:00. Otherwise the parsed
		// hour and minute are used directly as the wheel item indexes.
		if (sTime.equalsIgnoreCase("")) {
			hourWheel.setCurrentItem(21);
			minsWheel.setCurrentItem(0);
			alarmTimeEdit.setText("21:00");
		} else {
			String[] ts = sTime.split(":");
			if (ts.length > 1) {
				hourWheel.setCurrentItem(Integer.valueOf(ts[0]));
				minsWheel.setCurrentItem(Integer.valueOf(ts[1]));
				// A minute under 10 is rewritten with a leading zero, so a stored 8:5 shows as
				// 8:05; the hour text is kept as stored.
				if (minsWheel.getCurrentItem() < 10) {
					alarmTimeEdit.setText(ts[0] + ":0" + minsWheel.getCurrentItem());
				} else {
					alarmTimeEdit.setText(ts[0] + ":" + ts[1]);
				}
			} else {
				hourWheel.setCurrentItem(21);
				minsWheel.setCurrentItem(0);
				alarmTimeEdit.setText("21:00");
			}
		}

		bindWheelListener(minsWheel, "min");
		bindWheelListener(hourWheel, "hour");

		// wheel change listener
		final OnWheelChangedListener changedListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Ignored while a scroll is in progress; onScrollingFinished below writes the same
				// text once the wheel stops.
				if (!wheelScrolling) {
					String strHour = Integer.toString(hourWheel.getCurrentItem());
					String strMin = Integer.toString(minsWheel.getCurrentItem());

					if (minsWheel.getCurrentItem() < 10) {
						if (hourWheel.getCurrentItem() < 10) {
							strHour = strHour + "";
							strMin = "0" + strMin;
						} else {
							strMin = "0" + strMin;
						}
						alarmTimeEdit.setText(strHour + ":" + strMin);
					} else {
						if (hourWheel.getCurrentItem() < 10) {
							strHour = "0" + strHour;
							alarmTimeEdit.setText(strHour + ":" + strMin);
						} else {
							alarmTimeEdit.setText(strHour + ":" + strMin);
						}
					}
					Log.i("", "oldValue == " + oldValue + "  newValue == " + newValue);
				}
			}
		};
		hourWheel.addChangingListener(changedListener);
		minsWheel.addChangingListener(changedListener);

		// Tapping an item scrolls its wheel to that item with animation.
		OnWheelSelectedListener selectedListener = new OnWheelSelectedListener() {
			
			@Override
			public void onItemSelected(WheelView wheel, int itemIndex) {
				wheel.setCurrentItemAnimated(itemIndex, true);
			}
		};
		
		hourWheel.addSelectedListener(selectedListener);
		minsWheel.addSelectedListener(selectedListener);

		// wheel scroll listener
		OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				wheelScrolling = true;
			}

			// Clears the flag first, then formats the text with the same rules as the change
			// listener, so the field matches the wheels after every drag.
			@Override
			public void onScrollingFinished(WheelView wheel) {
				wheelScrolling = false;
				
				String strHour = Integer.toString(hourWheel.getCurrentItem());
				String strMin = Integer.toString(minsWheel.getCurrentItem());

				if (minsWheel.getCurrentItem() < 10) {
					if (hourWheel.getCurrentItem() < 10) {
						strHour = strHour + "";
						strMin = "0" + strMin;
					} else {
						strMin = "0" + strMin;
					}
					alarmTimeEdit.setText(strHour + ":" + strMin);
				} else {
					if (hourWheel.getCurrentItem() < 10) {
						strHour = "0" + strHour;
						alarmTimeEdit.setText(strHour + ":" + strMin);
					} else {
						alarmTimeEdit.setText(strHour + ":" + strMin);
					}
				}

			}
		};
		hourWheel.addScrollingListener(scrolledListener);
		minsWheel.addScrollingListener(scrolledListener);
	}

	
	
}
