/*
 * Base screen for a list loaded page by page through TopicListBiz. initEvents wires the adapter
 * and loads page 1. Scrolling to the last row asks the subclass's loadPage for page + 1, and the
 * subclass passes the answer to showPage. The loading flag allows one request at a time, hasMore
 * stops requests after an empty page, and items is the one list the adapter reads.
 */
package com.dalvario.dgq.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.main.biz.TopicListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * A 打工圈 list of everything of one kind (圈子, 话题), hottest first, a page at a time; a tap opens the row's page.
 */
public abstract class MoreListActivity<T> extends CustomBaseActivity<TopicListBiz> implements TopicListBiz.TopicListView {
    private ListView listView;
    private TextView titleText;
    private TextView emptyText;
    /**
     * Owned by this class: filled only by showPage and read by the adapter and the click listener
     * by position.
     */
    private final List<T> items = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * The last page shown. It starts at 1 and is set in showPage, not when a request is sent, so
     * after a failed request the next scroll asks for the same page again.
     */
    private int page = 1;
    /**
     * True from load until showPage or showError, so scroll events fired while waiting request
     * nothing more.
     */
    private boolean loading = false;
    /**
     * Cleared by the first empty or null page and never set true again here, so later scrolling
     * requests nothing more.
     */
    private boolean hasMore = true;

    /** The screen's title. */
    protected abstract String getTitleText();

    /** Asks the biz for page nextPage; the answer comes back through showPage. */
    protected abstract void loadPage(int nextPage);

    /** The row layout. */
    protected abstract int getItemLayout();

    /** Shows item in its row. */
    protected abstract void bindItem(View row, T item);

    /** Opens item's page. */
    protected abstract void openItem(T item);

    @Override
    public TopicListBiz createBiz() {
        return new TopicListBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_topic_more_activity;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.lv_more);
        titleText = (TextView) findViewById(R.id.tv_title);
        emptyText = (TextView) findViewById(R.id.tv_more_empty);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        titleText.setText(getTitleText());
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem(items.get(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for when the last row comes into view.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore && !loading) {
                    // Because of the totalItemCount > 0 guard, an empty list never asks for a next
                    // page; with page 1 failed and nothing shown, scrolling makes no request.
                    load(page + 1);
                }
            }
        });
        // The first load; showPage with page 1 clears items before adding.
        load(1);
    }

    /**
     * Sets the flag before asking the subclass, so a scroll event during the request cannot start
     * a second one.
     */
    private void load(int nextPage) {
        loading = true;
        loadPage(nextPage);
    }

    /**
     * Called by subclasses with the answer for loadedPage. Page 1 replaces the list and later
     * pages append. An empty or null page ends paging but keeps the rows. For example, with 20
     * rows and page 2 empty: hasMore becomes false, page becomes 2, the 20 rows stay and the empty
     * text stays hidden.
     */
    protected void showPage(int loadedPage, List<T> list) {
        loading = false;
        page = loadedPage;
        if (loadedPage == 1) {
            items.clear();
        }
        if (list == null || list.isEmpty()) {
            hasMore = false;
        } else {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // The empty text shows only when nothing at all is loaded, not when a later page comes
        // back empty.
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the flag is cleared. page and hasMore stay as they were, so the next scroll to the
     * bottom retries the same page.
     */
    @Override
    public void showError(String msg) {
        loading = false;
        showShortToast(msg);
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads items directly, so the notifyDataSetChanged call in showPage is what refreshes the
     * rows.
     */
    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is bound again by bindItem, so bindItem has to set every view it
            // shows, or old values remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(MoreListActivity.this).inflate(getItemLayout(), parent, false);
            }
            bindItem(convertView, items.get(position));
            return convertView;
        }
    }
}
