/*
 * Stores a thumbnail's size and position, then uses ViewPropertyAnimator to scale the view about
 * that thumbnail's centre. animateIn grows it from half size to full, and animateOut shrinks it to
 * half while fading it to transparent. Each animation attaches a Done listener that passes its
 * mode to the TransformListener when it ends. Call setOriginalBounds first; otherwise the pivot
 * stays at the view's top-left corner.
 */
package com.dalvario.dgq.util.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.widget.ImageView;

/**
 * 从缩略图位置放大到全屏（animateIn）、再缩回原位置（animateOut）的图片控件；
 * 动画结束时把方式（STATE_TRANSFORM_IN / STATE_TRANSFORM_OUT）交给 TransformListener
 */
public class SmoothImageView extends ImageView {
	public static final int STATE_TRANSFORM_IN = 1;
	public static final int STATE_TRANSFORM_OUT = 2;
	private static final long DURATION = 300;

	private int originalWidth;
	private int originalHeight;
	private int originalLocationX;
	private int originalLocationY;
	private TransformListener transformListener;

	public interface TransformListener {
		void onTransformComplete(int mode);
	}

	public SmoothImageView(Context context) {
		super(context);
	}

	/**
	 * 缩略图在上一页的大小和位置
	 */
	public void setOriginalBounds(int width, int height, int locationX, int locationY) {
		originalWidth = width;
		originalHeight = height;
		originalLocationX = locationX;
		originalLocationY = locationY;
	}

	public void setOnTransformListener(TransformListener listener) {
		transformListener = listener;
	}

	public void animateIn() {
		// The pivot is the thumbnail's centre: width 200 at x 100 gives pivotX 200.
		setPivotX(originalLocationX + originalWidth / 2f);
		setPivotY(originalLocationY + originalHeight / 2f);
		setScaleX(0.5f);
		setScaleY(0.5f);
		// setListener replaces any earlier listener on this view's animator, so only the Done from
		// the latest call fires.
		animate().scaleX(1f).scaleY(1f).setDuration(DURATION).setListener(new Done(STATE_TRANSFORM_IN)).start();
	}

	public void animateOut() {
		setPivotX(originalLocationX + originalWidth / 2f);
		setPivotY(originalLocationY + originalHeight / 2f);
		animate().scaleX(0.5f).scaleY(0.5f).alpha(0f).setDuration(DURATION).setListener(new Done(STATE_TRANSFORM_OUT)).start();
	}

	private class Done extends AnimatorListenerAdapter {
		private final int mode;

		Done(int mode) {
			this.mode = mode;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			if (transformListener != null) {
				transformListener.onTransformComplete(mode);
			}
		}
	}
}
