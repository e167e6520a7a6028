/*
 * Treats the children inflated from XML as the content and swaps them with status views that are
 * built only when first needed. Each show method records the status, builds and adds its view once
 * if it is missing, then calls showOnly. showOnly sets the content and every status view that
 * exists to VISIBLE or GONE, so only one group is visible. The content list is taken once in
 * onFinishInflate, so views added later are never treated as content. setEmptyResId can put a
 * custom layout in place of the default empty view.
 */
package com.dalvario.widget.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A container that shows either its own content (the children given in the layout) or one of the
 * status views: loading, empty, error and no network. The error and no-network views call the retry
 * listener when tapped.
 */
public class MultipleStatusView extends RelativeLayout {
    /**
     * These are the codes getViewStatus returns; only the show methods change the current code.
     */
    public static final int STATUS_CONTENT = 0x00;
    public static final int STATUS_LOADING = 0x01;
    public static final int STATUS_EMPTY = 0x02;
    public static final int STATUS_ERROR = 0x03;
    public static final int STATUS_NO_NETWORK = 0x04;

    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;
    private final List<View> contentViews = new ArrayList<View>();
    /**
     * Starts as content, matching the children being visible before any show call.
     */
    private int viewStatus = STATUS_CONTENT;
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list is cleared first so a repeated inflate does not list children twice. Status
        // views are added only after this point, so they are never counted as content.
        contentViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void showLoading() {
        viewStatus = STATUS_LOADING;
        // The view is built on the first call only; later calls reuse the same ProgressBar and
        // text.
        if (loadingView == null) {
            LinearLayout layout = newStatusLayout();
            layout.addView(new ProgressBar(getContext()));
            layout.addView(newText("加载中..."));
            loadingView = layout;
            addView(loadingView, fullParams());
        }
        showOnly(loadingView);
    }

    /**
     * 结果（empty）状态显示这个布局：马上加载（先隐藏），调用处随即可以找到其中的控件
     */
    public void setEmptyResId(int layoutId) {
        // Any empty view already set or built is removed first, so only one empty view stays in
        // the container. The new view starts hidden even if the empty status is current, and it
        // appears on the next showEmpty.
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = android.view.LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        // It stays hidden until showEmpty, which then finds emptyView already set and shows this
        // layout instead of the default text.
        emptyView.setVisibility(GONE);
        addView(emptyView, fullParams());
    }

    public void showEmpty() {
        viewStatus = STATUS_EMPTY;
        if (emptyView == null) {
            LinearLayout layout = newStatusLayout();
            layout.addView(newText("暂无数据"));
            emptyView = layout;
            addView(emptyView, fullParams());
        }
        showOnly(emptyView);
    }

    public void showError() {
        viewStatus = STATUS_ERROR;
        if (errorView == null) {
            LinearLayout layout = newStatusLayout();
            layout.addView(newText("加载失败，点击重试"));
            errorView = layout;
            // The retry click is set on the whole status layout, so a tap anywhere in it counts.
            setRetry(errorView);
            addView(errorView, fullParams());
        }
        showOnly(errorView);
    }

    public void showNoNetwork() {
        viewStatus = STATUS_NO_NETWORK;
        if (noNetworkView == null) {
            LinearLayout layout = newStatusLayout();
            layout.addView(newText("网络异常，点击重试"));
            noNetworkView = layout;
            setRetry(noNetworkView);
            addView(noNetworkView, fullParams());
        }
        showOnly(noNetworkView);
    }

    public void showContent() {
        viewStatus = STATUS_CONTENT;
        // Passing null tells showOnly to show the content and hide every status view.
        showOnly(null);
    }

    private void setRetry(View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the error view was built
                // still gets taps. With none set, a tap does nothing.
                if (onRetryClickListener != null) {
                    onRetryClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Shows the given status view and hides the others; null shows the content.
     */
    private void showOnly(View statusView) {
        for (View content : contentViews) {
            // The content children are always shown together or hidden together.
            content.setVisibility(statusView == null ? VISIBLE : GONE);
        }
        View[] statusViews = {loadingView, emptyView, errorView, noNetworkView};
        for (View view : statusViews) {
            // Status views that have not been built yet are null and are skipped.
            if (view != null) {
                view.setVisibility(view == statusView ? VISIBLE : GONE);
            }
        }
    }

    private LinearLayout newStatusLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    private TextView newText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Each status view fills the whole container, covering the area the content would use.
     */
    private static LayoutParams fullParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
