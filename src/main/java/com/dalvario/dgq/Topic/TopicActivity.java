/*
 * Shows a 话题 header above a paged post list. initEvents reads tpid, requests the header and starts
 * the first refresh, and the biz answers through showTopic, showThreads and showError. showThreads
 * replaces the list on refresh and appends on load-more. topic stays null until the header
 * arrives.
 */
package com.dalvario.dgq.Topic;

import android.content.Intent;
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
import com.dalvario.dgq.Topic.biz.TopicBiz;
import com.dalvario.dgq.Topic.model.TopicInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.main.model.HuaTi;
import com.dalvario.dgq.post.UserPostActivity;
import com.dalvario.dgq.postList.model.ThreadItem;
import com.dalvario.dgq.postList.view.ThreadAdapter;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A 话题 (the "tpid" extra): its title, description and circle on top and the posts that take
 * part in it below, newest first, a page at a time. A tap opens the post; 参与话题 posts into the
 * 话题's circle with the 话题 attached.
 */
public class TopicActivity extends CustomBaseActivity<TopicBiz> implements TopicBiz.TopicView, View.OnClickListener {
    private TextView joinText;
    private ImageView topicImage;
    private TextView topicTitleText;
    private TextView topicDescText;
    private TextView topicCircleText;
    private AutoListView listView;
    private TextView emptyText;
    /**
     * Read once from the intent, it is 0 when the extra is missing and is used as is for every
     * request.
     */
    private int topicId;
    /**
     * Stays null until showTopic gets a non-null info; the join button does nothing while it is
     * null.
     */
    private TopicInfo topic;
    /**
     * This list is shared with the adapter, so it is changed in place and never replaced.
     */
    private final List<ThreadItem> threads = new ArrayList<>();
    private ThreadAdapter adapter;

    @Override
    public TopicBiz createBiz() {
        return new TopicBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_topic_activity;
    }

    @Override
    protected void initViews() {
        joinText = (TextView) findViewById(R.id.tv_topic_join);
        topicImage = (ImageView) findViewById(R.id.iv_topic_image);
        topicTitleText = (TextView) findViewById(R.id.tv_topic_title);
        topicDescText = (TextView) findViewById(R.id.tv_topic_desc);
        topicCircleText = (TextView) findViewById(R.id.tv_topic_circle);
        listView = (AutoListView) findViewById(R.id.alv_topic_posts);
        emptyText = (TextView) findViewById(R.id.tv_topic_empty);
        findViewById(R.id.iv_back).setOnClickListener(this);
        joinText.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        topicId = getIntent().getIntExtra("tpid", 0);
        adapter = new ThreadAdapter(this, threads);
        listView.setAdapter(adapter);
        listView.setRefreshMode(ALVRefreshMode.BOTH);
        listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks from "0", the start of the list.
                mvpBiz.loadThreads(topicId, ListenerType.onRefresh, "0");
            }
        });
        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more pages by the last shown post's thid; if that thid is 80, the request
                // carries "80". An empty list falls back to "0", the same request as a refresh.
                String minThId = threads.isEmpty() ? "0" : String.valueOf(threads.get(threads.size() - 1).thid);
                mvpBiz.loadThreads(topicId, ListenerType.onload, minThId);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first list position is the refresh header.
                int index = position - listView.getHeaderViewsCount();
                // Skips taps on header or footer rows, whose index falls outside threads.
                if (index >= 0 && index < threads.size()) {
                    Intent detail = new Intent(TopicActivity.this, CommentsActivity.class);
                    // The post page gets both the post id and its circle id.
                    detail.putExtra("thid", threads.get(index).thid);
                    detail.putExtra("tid", threads.get(index).tid);
                    startActivity(detail);
                }
            }
        });
        // The header and the first page are requested separately, so their replies may arrive in
        // either order.
        mvpBiz.loadTopic(topicId);
        listView.onRefresh();
    }

    @Override
    public void showTopic(TopicInfo info) {
        // A null info keeps the old header and leaves topic unchanged.
        if (info == null) {
            return;
        }
        topic = info;
        topicTitleText.setText("#" + info.title + "#");
        topicDescText.setText(info.desc == null ? "" : info.desc);
        // For example, 12 posts in circle X reads "12帖  来自 X"; with no circle it reads just "12帖".
        topicCircleText.setText(info.posts + "帖" + (StringUtil.isEmpty(info.towntalk) ? "" : "  来自 " + info.towntalk));
        // With no image url the image view is GONE, so it takes no space in the header.
        if (StringUtil.isEmpty(info.image)) {
            topicImage.setVisibility(View.GONE);
        } else {
            topicImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.init().setImageView(topicImage).setRaadius(false).setUrl(info.image).loadUrl();
        }
    }

    @Override
    public void showThreads(List<ThreadItem> list, ListenerType type, int endMark) {
        // Only a refresh clears the list; load-more results are appended, and a null list just
        // redraws.
        if (type == ListenerType.onRefresh) {
            threads.clear();
        }
        if (list != null) {
            threads.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // completeRefresh(true) runs for both refresh and load-more replies.
        listView.completeRefresh(true);
        listView.setEndMark(endMark);
        // The empty notice reflects the whole list after the merge, not just this page.
        emptyText.setVisibility(threads.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String msg) {
        // An error ends the list gesture with false but keeps the posts already shown.
        listView.completeRefresh(false);
        showShortToast(msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_topic_join) {
            // Join is ignored until the header has loaded, because the post page needs the circle
            // id and titles from topic.
            if (topic == null) {
                return;
            }
            if (BaseApp.isLogin()) {
                // A HuaTi carries the topic's id and titles to the post page, while the circle id
                // and circle title go as separate extras.
                HuaTi huati = new HuaTi();
                huati.id = topic.id;
                huati.topicTitle = topic.title;
                huati.towntalkTitle = topic.towntalk;
                Intent intent = new Intent(this, UserPostActivity.class);
                intent.putExtra("tid", topic.tid);
                intent.putExtra("tv_post_list_title", topic.towntalk);
                intent.putExtra("huati", huati);
                startActivity(intent);
            } else {
                // Logged-out users are sent to login instead, and nothing here resumes the join
                // after they log in.
                startActivity(new Intent(this, Loging_Activity.class));
            }
        }
    }
}
