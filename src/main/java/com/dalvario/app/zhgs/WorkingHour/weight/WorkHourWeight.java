/*
 * Shows one working-hour option as a FrameLayout that holds an inflated row of three labels:
 * hours, month and money. Callers fill the hours and money labels through the setters, switch the
 * selected look with setActive, and read the money back with getMoney. A tap on the inner row is
 * passed to the OnWhClickListener when one is set.
 */
package com.dalvario.app.zhgs.WorkingHour.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.util.StringUtil;

public class WorkHourWeight extends FrameLayout {
	private TextView hoursText, monthText, moneyText;
	private LinearLayout clickLayout;
	private OnWhClickListener listener;
	public WorkHourWeight(Context context) {
		this(context, null);
	}

	public WorkHourWeight(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The shorter constructors chain here, so every construction path inflates the layout exactly
	 * once.
	 */
	public WorkHourWeight(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}


	public void initViews(Context context){
		// With attachToRoot true, the layout becomes a child of this view and the returned view is
		// this view itself, so the lookups below search it.
		View view = LayoutInflater.from(context).inflate(R.layout.work_hour_weight,this,true);
		hoursText = (TextView) view.findViewById(R.id.tv_setup_months_hours_one_one);
		monthText = (TextView) view.findViewById(R.id.tv_setup_months_one_one);
		moneyText = (TextView) view.findViewById(R.id.tv_setup_months_hours_one_two);
		clickLayout = (LinearLayout) view.findViewById(R.id.ll_onc);
		clickLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener!=null){
					listener.onWhClick();
				}
			}
		});
	}

	/**
	 * The value goes to the hours label, not the month label; a value that StringUtil.isEmpty
	 * rejects leaves the previous text.
	 */
	public void setMonth(String month){
		if(!StringUtil.isEmpty(month)){
			hoursText.setText(month);
		}
	}

	public void setMoney(String money){
		if(!StringUtil.isEmpty(""+money)){
			moneyText.setText(money+"");
		}
	}

	/**
	 * Active shows the month label and gives the money label a filled background with white text.
	 * Inactive hides the month label with GONE, so it frees its space, and greys the money and
	 * hours text.
	 */
	public void setActive(boolean isActive){
		if (isActive){
			monthText.setVisibility(VISIBLE);
			moneyText.setBackgroundResource(R.drawable.color_046fdb_background_no_stroke);
			moneyText.setTextColor(Color.parseColor("#FFFFFF"));
			hoursText.setTextColor(Color.parseColor("#046fdb"));
		}else{
			monthText.setVisibility(GONE);
			moneyText.setBackgroundResource(R.drawable.btn_white_background_no_stroke);
			moneyText.setTextColor(Color.parseColor("#BBBBBB"));
			hoursText.setTextColor(Color.parseColor("#7f7f7f"));
		}
	}

	/**
	 * Returns whatever the money label currently shows, including the layout's own text if
	 * setMoney was never called.
	 */
	public String getMoney(){
	    return moneyText.getText().toString();
    }

	public void setWhOnClickListener(OnWhClickListener onClickListener){
		this.listener = onClickListener;
	}
	public interface OnWhClickListener{
		void onWhClick();
	}


}
