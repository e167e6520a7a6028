package com.dalvario.dgq.postList.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.common.utils.ImageLoadUtils;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.post.UserPostActivity;
import com.dalvario.dgq.postList.biz.PostListBiz;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.postList.model.ThreadItem;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A circle (圈子): its name and description on top and its posts below, newest first, a page at a
 * time. A tap opens the post; 发帖 posts into the circle. The circle comes as the "tid" extra, or
 * inside the "topic" bundle of a push.
 */
public class PostListActivity extends CustomBaseActivity<PostListBiz> implements PostListView, View.OnClickListener {
    private TextView titleText;
    private TextView postText;
    private ImageView topicIcon;
    private TextView topicNameText;
    private TextView topicDescText;
    private AutoListView listView;
    private TextView emptyText;
    private int tid;
    private String towntalk = "";
    private final List<ThreadItem> threads = new ArrayList<>();
    private ThreadAdapter adapter;

    @Override
    public PostListBiz createBiz() {
        return new PostListBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_post_list_activity;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        postText = (TextView) findViewById(R.id.tv_post_list_post);
        topicIcon = (ImageView) findViewById(R.id.iv_post_list_icon);
        topicNameText = (TextView) findViewById(R.id.tv_post_list_name);
        topicDescText = (TextView) findViewById(R.id.tv_post_list_desc);
        listView = (AutoListView) findViewById(R.id.alv_post_list);
        emptyText = (TextView) findViewById(R.id.tv_post_list_empty);
        findViewById(R.id.iv_back).setOnClickListener(this);
        postText.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        Intent intent = getIntent();
        tid = intent.getIntExtra("tid", 0);
        Bundle topic = intent.getBundleExtra("topic");
        if (tid == 0 && topic != null) {
            tid = parseInt(topic.get("tid"));
        }
        if (!StringUtil.isEmpty(intent.getStringExtra("towntalk"))) {
            towntalk = intent.getStringExtra("towntalk");
            titleText.setText(towntalk);
        }
        adapter = new ThreadAdapter(this, threads);
        listView.setAdapter(adapter);
        listView.setRefreshMode(ALVRefreshMode.BOTH);
        listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mvpBiz.loadThreads(tid, ListenerType.onRefresh, "0");
            }
        });
        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                String minThId = threads.isEmpty() ? "0" : String.valueOf(threads.get(threads.size() - 1).thid);
                mvpBiz.loadThreads(tid, ListenerType.onload, minThId);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first list position is the refresh header.
                int index = position - listView.getHeaderViewsCount();
                if (index >= 0 && index < threads.size()) {
                    Intent detail = new Intent(PostListActivity.this, CommentsActivity.class);
                    detail.putExtra("thid", threads.get(index).thid);
                    detail.putExtra("tid", tid);
                    startActivity(detail);
                }
            }
        });
        mvpBiz.loadTopic(tid);
        listView.onRefresh();
    }

    private static int parseInt(Object value) {
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Back from posting into this circle: the new post is on the server's first page.
        if (intent != null && intent.getIntExtra("thid", 0) != 0) {
            listView.onRefresh();
        }
    }

    @Override
    public void showTopic(JjbTolkInfo info) {
        if (info == null) {
            return;
        }
        towntalk = info.towntalk;
        titleText.setText(info.towntalk);
        topicNameText.setText(info.towntalk);
        topicDescText.setText(info.members + "人  " + info.threads + "帖  " + (info.desc == null ? "" : info.desc));
        String icon = StringUtil.isEmpty(info.fullIcon) ? info.icon : info.fullIcon;
        ImageLoadUtils.init().setImageView(topicIcon).setRaadius(true).setUrl(icon).loadUrl();
    }

    @Override
    public void showThreads(List<ThreadItem> list, ListenerType type, int endMark) {
        if (type == ListenerType.onRefresh) {
            threads.clear();
        }
        if (list != null) {
            threads.addAll(list);
        }
        adapter.notifyDataSetChanged();
        listView.completeRefresh(true);
        listView.setEndMark(endMark);
        emptyText.setVisibility(threads.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String msg) {
        listView.completeRefresh(false);
        showShortToast(msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_post_list_post) {
            if (BaseApp.isLogin()) {
                Intent intent = new Intent(this, UserPostActivity.class);
                intent.putExtra("tid", tid);
                intent.putExtra("tv_post_list_title", towntalk);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, Loging_Activity.class));
            }
        }
    }
}
