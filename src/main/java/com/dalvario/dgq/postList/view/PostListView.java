package com.dalvario.dgq.postList.view;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.postList.model.ThreadItem;

import java.util.List;

/**
 * Callbacks from PostListBiz to the circle's post list.
 */
public interface PostListView {
    void showTopic(JjbTolkInfo info);

    void showThreads(List<ThreadItem> list, ListenerType type, int endMark);

    void showError(String msg);
}
