/*
 * Wraps ThreadAdapter for several post lists. Every constructor chains to the first, which hands
 * the posts to ThreadAdapter and installs an item-click listener on the given list that opens
 * CommentsActivity for the tapped post. The same list object is kept as posts, so ids, click
 * lookups and the empty view all read what ThreadAdapter draws. notifyDataSetChanged also toggles
 * the optional empty view, and getView fills in author and datetime before the parent draws the
 * row.
 */
package com.dalvario.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.entity.PostItem;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.postList.view.ThreadAdapter;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 老接口的帖子列表（精选）：行与圈子帖子列表相同；行的编号为帖子编号（列表按最大编号续页），
 * 点一行打开帖子正文
 */
public class PostListAdapter extends ThreadAdapter {
    private final List<PostItem> posts;

    @SuppressWarnings("unchecked")
    public PostListAdapter(final Activity activity, Context context, final AutoListView listView, final List<PostItem> posts,
            MyMsgType type, I1007Show show) {
        // Passing the list as a raw List is what the unchecked suppression covers; ThreadAdapter
        // and this class then share one list object.
        super(context, (List) posts);
        this.posts = posts;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first list position is the refresh header.
                int index = position - listView.getHeaderViewsCount();
                // Taps on the header or a footer give an index outside the posts and are ignored;
                // with one header, position 3 opens posts.get(2).
                if (index >= 0 && index < posts.size()) {
                    // The activity passed first launches the detail page; the host constructors
                    // pass the host page in that slot.
                    Intent detail = new Intent(activity, CommentsActivity.class);
                    detail.putExtra("thid", posts.get(index).thid);
                    detail.putExtra("tid", posts.get(index).tid);
                    activity.startActivity(detail);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are each post's thid, so an id follows its post when the list is reordered.
        return posts.get(position).thid;
    }

    private View emptyView;
    private String towntalk;
    private int ownerUid;
    private int postType;

    /**
     * 频道的帖子列表：emptyView 在没有帖子时显示；featured 为精选一栏
     */
    public PostListAdapter(Activity activity, AutoListView listView, List<PostItem> posts, MyMsgType type,
            View emptyView, String towntalk, int screenWidth, Activity host, boolean featured) {
        // The host goes in as the activity that opens posts, and the given activity becomes the
        // context ThreadAdapter draws with.
        this(host, activity, listView, posts, type, I1007Show.news);
        this.emptyView = emptyView;
        this.towntalk = towntalk;
    }

    /**
     * 频道精选（isAdm 为 "is_adm"）的帖子列表
     */
    public PostListAdapter(Activity activity, AutoListView listView, List<PostItem> posts, MyMsgType type,
            View emptyView, String towntalk, int screenWidth, Activity host, String isAdm) {
        this(activity, listView, posts, type, emptyView, towntalk, screenWidth, host, true);
    }

    /**
     * 我发布的帖子：emptyView 在没有帖子时显示
     */
    public PostListAdapter(Context context, AutoListView listView, List<PostItem> posts, MyMsgType type,
            View emptyView, int screenWidth) {
        // The context is cast to Activity here, so this constructor throws ClassCastException for
        // a context that is not an activity.
        this((Activity) context, context, listView, posts, type, I1007Show.news);
        this.emptyView = emptyView;
    }

    /**
     * 我参与的帖子（host 为列表所在的页面）
     */
    public PostListAdapter(Context context, AutoListView listView, List<PostItem> posts, MyMsgType type,
            int screenWidth, Activity host) {
        // The host opens the tapped posts, while the given context is used for drawing.
        this(host, context, listView, posts, type, I1007Show.news);
    }

    public void setOwnerUid(int ownerUid) {
        this.ownerUid = ownerUid;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setTowntalk(String towntalk) {
        this.towntalk = towntalk;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after the parent's refresh. The first and last constructors never set an empty
        // view, so their lists skip this step.
        if (emptyView != null) {
            emptyView.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostItem item = posts.get(position);
        // a post just published here carries its author as nickname and its time as time
        if (item.author == null) {
            // The values are written onto the item itself, so each post is patched once and keeps
            // them for later redraws.
            item.author = item.nickname;
        }
        if (item.datetime == null) {
            item.datetime = item.time;
        }
        return super.getView(position, convertView, parent);
    }
}
