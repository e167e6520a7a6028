package com.dalvario.dgq.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;

/**
 * A list with pull-to-refresh at the top and load-more at the bottom.
 * <p>
 * The refresh header is the list's first row (position 0), so data rows start at position 1.
 * Pulling the top of the list down and letting go (or calling onRefresh/startRefresh) calls the
 * OnRefreshListener; reaching the last row (or tapping the footer) calls the OnLoadListener while
 * more pages remain. The screen ends each request with onRefreshComplete/onLoadComplete (or
 * completeRefresh), and tells the list whether more pages remain with setEndMark (the server's
 * endMark: 0 more pages, 1 last page, -2 nothing at all) or with the size of the page it got
 * (setPageSize / setLastPageSize: fewer than PAGE_SIZE rows means it was the last page).
 * setRefreshMode chooses which of the two gestures are on.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Rows the server sends in a full page.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Distance in dp the top must be pulled down before letting go refreshes.
     */
    private static final int PULL_DISTANCE_DP = 60;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * The page counter screens use to ask for the right page: a refresh asks for page 1, each load
     * for the page after the last one asked for.
     */
    public static class PageInfo {
        private int pageID = 1;
        /** A screen's listener already set or moved the page (setPageID / increasePageID) for the next request. */
        private boolean pageMoved;

        /**
         * The page to request for this kind of load; a refresh restarts at 1, a load moves on. A page that
         * the screen's listener already set or moved is asked for as it is.
         */
        public int getPageID(ListenerType type) {
            if (pageMoved) {
                pageMoved = false;
            } else if (type == ListenerType.onRefresh) {
                pageID = 1;
            } else {
                pageID++;
            }
            return pageID;
        }

        /**
         * The cursor of a list that pages by its last page: the page to ask for (as getPageID)
         */
        public int getLastId(ListenerType type) {
            return getPageID(type);
        }

        public int getPage(ListenerType type) {
            return getPageID(type);
        }

        public int getPageParam(ListenerType type) {
            return getPageID(type);
        }

        public void setPageID(int pageID, ListenerType type) {
            this.pageID = pageID;
            pageMoved = true;
        }

        public void increasePageID(ListenerType type) {
            pageID++;
            pageMoved = true;
        }

        /**
         * How many rows to ask for in one request: a full page either way.
         */
        public int getLoadCount(ListenerType type) {
            return PAGE_SIZE;
        }

        /**
         * 同 getLoadCount（老个人主页的叫法）
         */
        public int getPageSize(ListenerType type) {
            return getLoadCount(type);
        }
    }

    /**
     * The page counter; the other names are the same object.
     */
    public final PageInfo pageInfo = new PageInfo();
    public final PageInfo pagination = pageInfo;
    public final PageInfo pager = pageInfo;
    public final PageInfo pageManager = pageInfo;
    public final PageInfo pageData = pageInfo;
    public final PageInfo pageHelper = pageInfo;
    public final PageInfo pageState = pageInfo;

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private OnScrollListener userScrollListener;

    LinearLayout header;
    private TextView headerText;
    private ProgressBar headerProgress;
    private LinearLayout footer;
    private TextView footerText;
    private ProgressBar footerProgress;

    private boolean refreshEnable = true;
    private boolean loadEnable = true;
    private boolean isRefreshing;
    private boolean isLoading;
    private boolean hasMore = true;

    private int pullDistance;
    private float downY = -1;
    private int headerHeight;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        pullDistance = (int) (PULL_DISTANCE_DP * density);
        headerHeight = (int) (48 * density);

        header = newBar(context);
        headerProgress = newProgress(context);
        headerText = newText(context, "下拉刷新");
        header.addView(headerProgress);
        header.addView(headerText);
        setHeaderPadding(-headerHeight);
        addHeaderView(header, null, false);

        footer = newBar(context);
        footerProgress = newProgress(context);
        footerText = newText(context, "上拉加载更多");
        footer.addView(footerProgress);
        footer.addView(footerText);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoad();
            }
        });
        addFooterView(footer, null, false);
        updateFooter();

        super.setOnScrollListener(this);
    }

    private LinearLayout newBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        bar.setMinimumHeight(headerHeight);
        return bar;
    }

    private ProgressBar newProgress(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        progressBar.setVisibility(GONE);
        return progressBar;
    }

    private TextView newText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setPadding(headerHeight / 4, 0, 0, 0);
        return textView;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * A scroll listener of the screen's own; the list keeps its own to detect the last row.
     */
    public void set_OnScrollListener(OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    public void setRefreshMode(ALVRefreshMode mode) {
        refreshEnable = mode == ALVRefreshMode.BOTH || mode == ALVRefreshMode.HEAD;
        loadEnable = mode == ALVRefreshMode.BOTH || mode == ALVRefreshMode.FOOT;
        updateFooter();
    }

    /**
     * Switches load-more on.
     */
    public void enableLoading() {
        loadEnable = true;
        updateFooter();
    }

    /**
     * Shows the refresh header open, as while refreshing.
     */
    public void setHeadviewOpen() {
        setHeaderPadding(0);
        headerProgress.setVisibility(VISIBLE);
        headerText.setText("正在刷新...");
    }

    /**
     * Starts a refresh: shows the header and calls the OnRefreshListener.
     */
    public void onRefresh() {
        isRefreshing = true;
        setHeadviewOpen();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void startRefresh() {
        onRefresh();
    }

    public void refresh() {
        onRefresh();
    }

    public void autoRefresh() {
        onRefresh();
    }

    public void onRefreshStart() {
        onRefresh();
    }

    public void initLoad() {
        onRefresh();
    }

    /**
     * Starts loading the next page when load-more is on, more pages remain and nothing else is
     * loading.
     */
    public void onLoad() {
        if (!loadEnable || !hasMore || isLoading || isRefreshing) {
            return;
        }
        isLoading = true;
        updateFooter();
        if (onLoadListener != null) {
            onLoadListener.onLoad();
        }
    }

    public void onRefreshComplete() {
        isRefreshing = false;
        setHeaderPadding(-headerHeight);
        headerProgress.setVisibility(GONE);
        headerText.setText("下拉刷新");
        updateFooter();
    }

    public void onLoadComplete() {
        isLoading = false;
        updateFooter();
    }

    /**
     * Ends a load; isFinish means that was the last page.
     */
    public void onLoadComplete(boolean isFinish) {
        hasMore = !isFinish;
        onLoadComplete();
    }

    /**
     * Ends a refresh; hasMore tells whether more pages can be loaded after it.
     */
    public void onRefreshComplete(boolean hasMore) {
        this.hasMore = hasMore;
        onRefreshComplete();
    }

    /**
     * The largest row id (the adapter's getItemId) among the rows the list holds; 0 when it holds
     * none. Screens that page by id ask for the rows after it.
     */
    public int getMaxID() {
        long max = 0;
        if (getAdapter() != null) {
            for (int i = 0; i < getAdapter().getCount(); i++) {
                long id = getAdapter().getItemId(i);
                if (id > max) {
                    max = id;
                }
            }
        }
        return (int) max;
    }

    /**
     * Back to the first page with more pages to come, as before the first refresh.
     */
    public void initLoadState() {
        pageInfo.setPageID(1, ListenerType.onRefresh);
        hasMore = true;
        isLoading = false;
        isRefreshing = false;
        updateFooter();
    }

    /**
     * Ends a refresh or load that is running.
     */
    public void completeRefresh(boolean success) {
        onRefreshComplete();
        onLoadComplete();
    }

    public void finishLoading(boolean success) {
        completeRefresh(success);
    }

    public void completeLoad(boolean hasMore) {
        this.hasMore = hasMore;
        completeRefresh(true);
    }

    /**
     * The server's endMark: 0 more pages remain, 1 this was the last page, -2 nothing at all. It ends the refresh or load
     * that brought the page.
     */
    public void setEndMark(int endMark) {
        hasMore = endMark == 0;
        isLoading = false;
        if (isRefreshing) {
            onRefreshComplete();
        }
        if (endMark == -2) {
            footer.setVisibility(GONE);
        } else {
            updateFooter();
        }
    }

    /**
     * 这次加载没有拿到数据（result 为空或失败）：结束刷新或加载，不再加载更多
     */
    public void showLoadResult(ListenerType type, String result) {
        setEndMark(1);
    }

    public void setEndMark(String endMark) {
        int mark = 0;
        try {
            if (endMark != null && endMark.trim().length() > 0) {
                mark = Integer.parseInt(endMark.trim());
            }
        } catch (NumberFormatException e) {
            mark = 0;
        }
        setEndMark(mark);
    }

    /**
     * The number of rows the last page brought; a short page was the last one. It ends the refresh or load that
     * brought the page.
     */
    public void setPageSize(int size) {
        hasMore = size >= PAGE_SIZE;
        isLoading = false;
        if (isRefreshing) {
            onRefreshComplete();
        }
        updateFooter();
    }

    public void setLastPageSize(int size) {
        setPageSize(size);
    }

    /**
     * Shows the empty view if the screen set one, otherwise says so in the footer.
     */
    public void showEmptyView() {
        hasMore = false;
        View emptyView = getEmptyView();
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
            footer.setVisibility(GONE);
        } else {
            footer.setVisibility(VISIBLE);
            footerProgress.setVisibility(GONE);
            footerText.setText("暂无数据");
        }
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    public boolean isLoading() {
        return isLoading;
    }

    private void updateFooter() {
        if (!loadEnable) {
            footer.setVisibility(GONE);
            return;
        }
        footer.setVisibility(VISIBLE);
        if (isLoading) {
            footerProgress.setVisibility(VISIBLE);
            footerText.setText("正在加载...");
        } else if (hasMore) {
            footerProgress.setVisibility(GONE);
            footerText.setText("上拉加载更多");
        } else {
            footerProgress.setVisibility(GONE);
            footerText.setText("没有更多了");
        }
    }

    private void setHeaderPadding(int top) {
        header.setMinimumHeight(Math.max(0, headerHeight + top));
        header.setPadding(0, top, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshEnable && !isRefreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY < 0 && getFirstVisiblePosition() == 0) {
                        downY = ev.getY();
                    }
                    if (downY >= 0) {
                        int dy = (int) ((ev.getY() - downY) / 2);
                        if (dy > 0) {
                            setHeaderPadding(dy - headerHeight);
                            headerText.setText(dy >= pullDistance ? "松开刷新" : "下拉刷新");
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (downY >= 0) {
                        int dy = (int) ((ev.getY() - downY) / 2);
                        downY = -1;
                        if (ev.getAction() == MotionEvent.ACTION_UP && dy >= pullDistance) {
                            onRefresh();
                        } else {
                            setHeaderPadding(-headerHeight);
                            headerText.setText("下拉刷新");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() >= getAdapter().getCount() - 1
                && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            onLoad();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 页面加好头部、设好监听后调用：开始第一次刷新
     */
    public void init() {
        onRefresh();
    }

    /**
     * Readies the list before its adapter is set (the footer as the refresh mode sets it); the older profile page calls it
     */
    public void prepare() {
        updateFooter();
    }
}
