/*
 * Shows a user's posts in an AutoListView, one page per request through CenterPostPresenter, whose
 * reply comes back to onPostsLoaded. page is the next page to fetch: a refresh resets it to 1, and
 * it advances only after a non-null reply, so a failed load retries the same page. Each row is a
 * raw JSON object from the reply's "results" array. The list's bottom padding is set from
 * scrollOffset so the last rows stay visible while the header is expanded.
 */
package com.dalvario.dgq.personalcenter.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.personalcenter.presenter.CenterPostPresenter;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人主页“帖子”分页：用户发过的帖子，按页加载
 */
public class CenterPostFragment extends ScrollAbleFragment implements CenterPostView {
    private AutoListView listView;
    private LinearLayout emptyView;
    /**
     * Owned here and read directly by PostAdapter; it changes only in onPostsLoaded, which then
     * calls notifyDataSetChanged.
     */
    private final List<JSONObject> posts = new ArrayList<JSONObject>();
    private PostAdapter adapter;
    private int userId;
    private int page = 1;
    private int scrollOffset;

    /**
     * The arguments hold the uid under "uid" and the header height under "headHeight".
     */
    public static CenterPostFragment newInstance(int userId, int headHeight) {
        Bundle bundle = new Bundle();
        bundle.putInt("uid", userId);
        bundle.putInt("headHeight", headHeight);
        CenterPostFragment fragment = new CenterPostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CustomBaseBiz createBiz() {
        return new CenterPostPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.center_post_fragment;
    }

    @Override
    protected void initViews(View view) {
        listView = (AutoListView) view.findViewById(R.id.autolistview_post);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_post);
    }

    @Override
    protected void initEvents() {
        // The uid is read from the arguments, so the fragment has to be built through newInstance.
        userId = getArguments().getInt("uid");
        adapter = new PostAdapter();
        // With no rows, the list shows emptyView instead.
        listView.setEmptyView(emptyView);
        listView.setRefreshMode(ALVRefreshMode.FOOT);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(ListenerType.onRefresh);
            }
        });
        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                load(ListenerType.onload);
            }
        });
        // Applied here as well because setScrollOffset may run before initViews, when listView is
        // still null and only the value is stored.
        applyScrollOffset();
        // The first page loads as soon as events are set up.
        load(ListenerType.onRefresh);
    }

    private void load(ListenerType type) {
        // Only a refresh resets the page; a load-more uses the page as advanced by the last
        // successful reply.
        if (type == ListenerType.onRefresh) {
            page = 1;
        }
        ((CenterPostPresenter) mvpBiz).loadPosts(type, userId, page);
    }

    @Override
    public View getScrollView() {
        // The list is the view that ScrollableHelper checks when this page is the current
        // scrollable.
        return listView;
    }

    /**
     * 头部未收起的高度：列表底部留出这么多，最后几条才不会被挡住
     */
    public void setScrollOffset(int offset) {
        this.scrollOffset = offset;
        applyScrollOffset();
    }

    private void applyScrollOffset() {
        if (listView != null) {
            // Only the bottom padding changes; the other sides keep their current values.
            listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(),
                    listView.getPaddingRight(), scrollOffset);
        }
    }

    @Override
    public void onPostsLoaded(ListenerType type, String dataInfo) {
        if (type == ListenerType.onRefresh) {
            // The list's refresh or load state ends first, before the early return, so a failed
            // request does not leave it spinning.
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }
        if (dataInfo == null) {
            return;
        }
        if (type == ListenerType.onRefresh) {
            // Old posts are cleared only once a refresh reply arrives, so a failed refresh keeps
            // them on screen.
            posts.clear();
        }
        try {
            JSONArray array = new JSONObject(dataInfo).optJSONArray("results");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    posts.add(array.getJSONObject(i));
                }
            }
        } catch (Exception e) {
            // A parse error is only logged; rows added before it stay, and page still advances
            // below.
            e.printStackTrace();
        }
        // Example: after the first refresh, page becomes 2, so the next load-more asks for page 2.
        page++;
        // The reply's endMark field is handed to the list as its end marker.
        listView.setEndMark(JsonParser.extractField(dataInfo, "endMark"));
        adapter.notifyDataSetChanged();
    }

    private class PostAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the fragment's posts list directly, so the count always matches the rows added
            // so far.
            return posts.size();
        }

        @Override
        public Object getItem(int position) {
            return posts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.center_post_item, parent, false);
            }
            // A missing field shows as empty text, since optString returns "" for an absent key.
            JSONObject post = posts.get(position);
            ((TextView) convertView.findViewById(R.id.tv_center_post_title)).setText(post.optString("towntalk"));
            ((TextView) convertView.findViewById(R.id.tv_center_post_content)).setText(post.optString("message"));
            ((TextView) convertView.findViewById(R.id.tv_center_post_time)).setText(post.optString("adddate"));
            return convertView;
        }
    }
}
