/*
 * Wraps one HighLight with auto-remove on and narrows addHighlight to a RoundRectShape and a
 * HighlightComponent. It turns the tap callback into HighlightListener.onDismiss; prepare() only
 * returns this, so calls chain freely before show().
 */
package com.dalvario.widget.highlight;

import android.content.Context;
import android.view.View;

import com.dalvario.widget.highlight.component.HighlightComponent;
import com.dalvario.widget.highlight.shape.RoundRectShape;

/**
 * 新手引导（旧的日历页的写法）：prepare 后加亮处，show 显示（HighLight 一层），点掉后通知 listener
 */
public class HighlightBuilder {
	public interface HighlightListener {
		void onDismiss();
	}

	private final HighLight highLight;

	public HighlightBuilder(Context context) {
		highLight = new HighLight(context).setAutoRemove(true);
	}

	public HighlightBuilder prepare() {
		return this;
	}

	public HighlightBuilder setMaskColor(int color) {
		highLight.setMaskColor(color);
		return this;
	}

	public HighlightBuilder addHighlight(View view, int tipLayoutId, RoundRectShape shape, HighlightComponent component) {
		// The argument order differs from HighLight.addHighLight: the component is the position
		// callback and the shape goes last.
		highLight.addHighLight(view, tipLayoutId, component, shape);
		return this;
	}

	public HighlightBuilder setListener(final HighlightListener listener) {
		highLight.setCallback(new HighLight.Callback() {
			@Override
			public void onCallback() {
				listener.onDismiss();
			}
		});
		return this;
	}

	public void show() {
		highLight.show();
	}
}
