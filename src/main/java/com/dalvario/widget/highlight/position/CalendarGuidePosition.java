/*
 * Puts the tip's top-left corner offset pixels below the target's bottom-left; for example, left
 * 16, bottom 500 and offset 20 give margins of 16 and 520.
 */
package com.dalvario.widget.highlight.position;

import android.graphics.RectF;

import com.dalvario.widget.highlight.HighLight;

/** 日历的新手引导：提示放在日历下方 offset 处，左对齐 */
public class CalendarGuidePosition implements HighLight.OnPosCallback {
	private final float offset;

	public CalendarGuidePosition(float offset) {
		this.offset = offset;
	}

	@Override
	public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
		marginInfo.leftMargin = rectF.left;
		marginInfo.topMargin = rectF.bottom + offset;
	}
}
