/*
 * Sets the tip's left margin to the target's left edge and its top margin to the target's bottom
 * plus offset; left 30, bottom 150 and offset 10 give 30 and 160.
 */
package com.dalvario.widget.highlight.position;

import android.graphics.RectF;

import com.dalvario.widget.highlight.HighLight;

/** 上月按钮的新手引导：提示放在按钮右下方 offset 处 */
public class LeftArrowGuidePosition implements HighLight.OnPosCallback {
	private final float offset;

	public LeftArrowGuidePosition(float offset) {
		this.offset = offset;
	}

	@Override
	public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
		marginInfo.leftMargin = rectF.left;
		marginInfo.topMargin = rectF.bottom + offset;
	}
}
