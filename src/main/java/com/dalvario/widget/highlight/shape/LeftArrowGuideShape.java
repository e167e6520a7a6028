/*
 * Clears a circle centred on the target with half its longer side as the radius; a 40x60 target
 * gets a radius of 30.
 */
package com.dalvario.widget.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dalvario.widget.highlight.HighLight;

/** 上月按钮的新手引导：按钮以圆亮出 */
public class LeftArrowGuideShape implements HighLight.LightShape {
	@Override
	public void shape(Canvas canvas, Paint paint, RectF rectF) {
		canvas.drawCircle(rectF.centerX(), rectF.centerY(), Math.max(rectF.width(), rectF.height()) / 2, paint);
	}
}
