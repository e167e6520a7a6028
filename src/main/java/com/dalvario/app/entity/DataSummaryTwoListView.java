/*
 * ListView that measures to its full content height, so a surrounding ScrollView shows every row.
 */
package com.dalvario.app.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自定义ListView控件
 * 
 * 使其与ScrollView配合显示不会截断
 */
public class DataSummaryTwoListView extends ListView {

	public DataSummaryTwoListView(Context context) {
		super(context);
	}

	public DataSummaryTwoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DataSummaryTwoListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifted right by two because a measure spec keeps its mode in the top two bits; width
		// passes through unchanged.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
		super.onMeasure(widthMeasureSpec, expandSpec);
	}  
	
}
