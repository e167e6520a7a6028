/*
 * Renames the launch extra, then leaves everything else to TopicActivity.
 */
package com.dalvario.dgq;

import android.os.Bundle;

import com.dalvario.dgq.Topic.TopicActivity;

/**
 * 话题的详情页，按 "tid"（话题 id）打开，如推荐帖头部的话题和网页里的话题链接：内容同 Topic.TopicActivity（它读 "tpid"）
 */
public class TopicStatusAcivity extends TopicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate so the parent finds tpid. A missing tid becomes 0.
        getIntent().putExtra("tpid", getIntent().getIntExtra("tid", 0));
        super.onCreate(savedInstanceState);
    }
}
