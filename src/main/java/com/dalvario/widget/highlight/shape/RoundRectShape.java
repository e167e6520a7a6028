/*
 * Clears a rounded rectangle exactly over the target rect, using the constructor's radius for both
 * corner axes; radius 0 gives a plain rectangle.
 */
package com.dalvario.widget.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dalvario.widget.highlight.HighLight;

/** 引导的亮处：圆角矩形，圆角半径 radius */
public class RoundRectShape implements HighLight.LightShape {
	private final float radius;

	public RoundRectShape(float radius) {
		this.radius = radius;
	}

	@Override
	public void shape(Canvas canvas, Paint paint, RectF rectF) {
		canvas.drawRoundRect(rectF, radius, radius, paint);
	}
}
