/*
 * Builds a guide overlay over an Activity's content view. addHighLight queues a target view, a tip
 * layout id, a position callback and a cut-out shape. show() measures each target relative to the
 * content root, gets the tip margins from its OnPosCallback, and inflates the tips into one
 * full-size FrameLayout attached on top. dispatchDraw fills the mask offscreen and clears each
 * target's shape from it before drawing the tips. A tap removes the layer when autoRemove is on,
 * then fires the Callback.
 */
package com.dalvario.widget.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导的高亮层：盖在页面上的一层遮罩，被引导的 view 处镂空（形状由 LightShape 画），旁边放一张提示布局（位置由
 * OnPosCallback 算）。点一下遮罩关掉它（setAutoRemove(true) 时），然后回调 Callback。
 */
public class HighLight {

	/** 提示布局的位置：按被引导 view 在遮罩里的矩形算出提示的左上角 */
	public interface OnPosCallback {
		void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
	}

	/** 镂空的形状：在 rectF 处画出（画的地方清出遮罩） */
	public interface LightShape {
		/**
		 * The paint arrives with a CLEAR xfermode, so whatever is drawn erases the mask there.
		 */
		void shape(Canvas canvas, Paint paint, RectF rectF);
	}

	public interface Callback {
		void onCallback();
	}

	/** 提示布局的边距（getPos 填写） */
	public static class MarginInfo {
		public float leftMargin;
		public float topMargin;
	}

	private final Activity activity;
	/**
	 * Each entry is {view, Integer layout id, OnPosCallback, LightShape}; show() and dispatchDraw
	 * cast by these positions.
	 */
	private final List<Object[]> lights = new ArrayList<Object[]>();
	private boolean autoRemove = true;
	private int maskColor = 0xCC000000;
	private Callback callback;
	/**
	 * Non-null while shown; show() returns early while it is set, so repeated calls don't stack
	 * layers.
	 */
	private FrameLayout layer;

	public HighLight(Context context) {
		// Throws ClassCastException unless the context is an Activity.
		this.activity = (Activity) context;
	}

	public HighLight setAutoRemove(boolean autoRemove) {
		this.autoRemove = autoRemove;
		return this;
	}

	public HighLight setMaskColor(int maskColor) {
		this.maskColor = maskColor;
		return this;
	}

	public HighLight addHighLight(View view, int tipLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
		lights.add(new Object[]{view, tipLayoutId, onPosCallback, lightShape});
		return this;
	}

	public HighLight setCallback(Callback callback) {
		this.callback = callback;
		return this;
	}

	public void show() {
		final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
		if (root == null || layer != null) {
			return;
		}
		final List<RectF> rects = new ArrayList<RectF>();
		layer = new FrameLayout(activity) {
			private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			@Override
			protected void dispatchDraw(Canvas canvas) {
				// Drawing into an offscreen layer makes CLEAR erase only mask pixels and not the
				// page drawn beneath.
				int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
				canvas.drawColor(maskColor);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				// The loop is bounded by rects, so lights added after show() get no hole.
				for (int i = 0; i < rects.size(); i++) {
					((LightShape) lights.get(i)[3]).shape(canvas, paint, rects.get(i));
				}
				paint.setXfermode(null);
				canvas.restoreToCount(saved);
				// Children draw after the restore, so the tips sit above the mask.
				super.dispatchDraw(canvas);
			}
		};
		layer.setWillNotDraw(false);
		int[] rootAt = new int[2];
		root.getLocationInWindow(rootAt);
		for (Object[] light : lights) {
			View view = (View) light[0];
			int[] at = new int[2];
			view.getLocationInWindow(at);
			// For example, a target at window (100, 300), a root at (0, 75) and a size of 200x80
			// give the rect (100, 225, 300, 305).
			RectF rect = new RectF(at[0] - rootAt[0], at[1] - rootAt[1],
					at[0] - rootAt[0] + view.getWidth(), at[1] - rootAt[1] + view.getHeight());
			rects.add(rect);
			MarginInfo margin = new MarginInfo();
			((OnPosCallback) light[2]).getPos(root.getWidth() - rect.right, root.getHeight() - rect.bottom, rect, margin);
			View tip = LayoutInflater.from(activity).inflate((Integer) light[1], layer, false);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int) margin.leftMargin;
			params.topMargin = (int) margin.topMargin;
			layer.addView(tip, params);
		}
		layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removal comes before the callback, so the callback may call show() again.
				if (autoRemove) {
					remove();
				}
				if (callback != null) {
					callback.onCallback();
				}
			}
		});
		root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void remove() {
		if (layer != null && layer.getParent() instanceof ViewGroup) {
			((ViewGroup) layer.getParent()).removeView(layer);
		}
		layer = null;
	}
}
