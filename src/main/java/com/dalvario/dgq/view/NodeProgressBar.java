/*
 * Draws a row of nodes evenly spaced circles across the middle of the view. The first progress
 * circles are orange and the rest are grey.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 签到的进度条：count 个节点（一周七天），签到了几天就亮几个
 */
public class NodeProgressBar extends View {
	private int nodes = 7;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int progress;
	/**
	 * The width used for drawing before the view has a width of its own.
	 */
	private int screenWidth;

	public NodeProgressBar(Context context) {
		super(context);
	}

	public NodeProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count) {
		// There is always at least one node, so the spacing divisor in onDraw stays positive.
		nodes = Math.max(1, count);
		invalidate();
	}

	public void setProgressByNode(int node) {
		// Clamped to the range 0..nodes, so at most every node is lit.
		progress = Math.max(0, Math.min(nodes, node));
		invalidate();
	}

	public int getProgressNode() {
		return progress;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
		requestLayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() > 0 ? getWidth() : screenWidth;
		// Dividing into nodes + 1 gaps leaves a margin at each end. For example, 7 nodes across
		// 800 px give a step of 100, with circle centers at 100 through 700.
		float step = width / (float) (nodes + 1);
		float y = getHeight() / 2f;
		for (int i = 1; i <= nodes; i++) {
			paint.setColor(i <= progress ? Color.parseColor("#FF8A00") : Color.parseColor("#DDDDDD"));
			// The radius is a quarter of the height, but never less than 4 px.
			canvas.drawCircle(step * i, y, Math.max(4, getHeight() / 4f), paint);
		}
	}
}
