/*
 * Clears a rounded rectangle over the whole target rect, with a fixed corner radius of 12 pixels.
 */
package com.dalvario.widget.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dalvario.widget.highlight.HighLight;

/** 日历的新手引导：整个日历区域以圆角矩形亮出 */
public class CalendarGuideShape implements HighLight.LightShape {
	@Override
	public void shape(Canvas canvas, Paint paint, RectF rectF) {
		canvas.drawRoundRect(rectF, 12, 12, paint);
	}
}
