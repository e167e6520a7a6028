/*
 * Puts the tip's top-left corner at the target's bottom-left; for example, the target (40, 100,
 * 240, 180) gives left 40 and top 180.
 */
package com.dalvario.widget.highlight.component;

import android.graphics.RectF;

import com.dalvario.widget.highlight.HighLight;

/** 引导提示的位置：放在亮处的正下方，左对齐 */
public class HighlightComponent implements HighLight.OnPosCallback {
	@Override
	public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
		marginInfo.leftMargin = rectF.left;
		marginInfo.topMargin = rectF.bottom;
	}
}
