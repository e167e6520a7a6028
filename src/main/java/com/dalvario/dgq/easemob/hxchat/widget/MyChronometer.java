/*
 * A Chronometer that keeps ticking while its window is hidden, because every visibility change is
 * forwarded to the superclass as VISIBLE.
 */
package com.dalvario.dgq.easemob.hxchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

public class MyChronometer extends Chronometer{

	/**
	 * Only the XML inflation constructors exist.
	 */
	public MyChronometer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
    protected void onWindowVisibilityChanged(int visibility) {
	    //始终按可见处理，窗口不可见时计时也不停止
	    super.onWindowVisibilityChanged(View.VISIBLE);
	}
	
}
