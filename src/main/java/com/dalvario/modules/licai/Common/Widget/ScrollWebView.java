/*
 * Reports each scroll change of a WebView to one registered callback as a direction flag: after
 * WebView's own handling, the callback gets true when the new top offset is larger than the old
 * one.
 */
package com.dalvario.modules.licai.Common.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 能报告滚动的 WebView：内容一滚动就告诉 OnScrollChangedCallback（true 为向下滚）
 */
public class ScrollWebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScroll(boolean scroolStatus);
    }

    private OnScrollChangedCallback onScrollChangedCallback;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            // A purely horizontal scroll leaves t equal to oldt, so it is reported as false, the
            // same as scrolling up.
            onScrollChangedCallback.onScroll(t > oldt);
        }
    }
}
