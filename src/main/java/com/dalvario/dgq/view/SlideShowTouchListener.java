/*
 * When the slide show is tapped, finds the topic for the page on screen and logs the click if a
 * logger is set. It then starts TopicActivity with that topic's tid as the "tpid" extra.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.content.Intent;

import com.dalvario.dgq.Topic.TopicActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.OpType;

/**
 * 点轮播图：打开当前这张图的话题
 */
final class SlideShowTouchListener implements MyViewPage.OnSingleTouchListener {
    private final SlideShowView slideShow;
    private final Context context;

    SlideShowTouchListener(SlideShowView slideShow, Context context) {
        this.slideShow = slideShow;
        this.context = context;
    }

    @Override
    public void onSingleTouch() {
        if (slideShow.topics == null || slideShow.topics.isEmpty()) {
            return;
        }
        int size = slideShow.topics.size();
        // 页面 1..size 是真正的图片，0 与 size+1 是首尾的循环页
        int index = size == 1 ? 0 : (slideShow.currentPosition - 1 + size) % size;
        TopicDetail topic = slideShow.topics.get(index);
        if (slideShow.opLogger != null) {
            slideShow.opLogger.onEvent("284", OpType.onClick);
        }
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("tpid", topic.tid);
        context.startActivity(intent);
    }
}
