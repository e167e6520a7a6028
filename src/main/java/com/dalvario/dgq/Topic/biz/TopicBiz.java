/*
 * Fetches a topic's details and its threads through the base class's request helper, and hands
 * each result to the TopicView. On success it calls showTopic or showThreads, and on failure it
 * calls showError with the server message. loadTopic and loadThreads are independent, so they may
 * be called in any order, and their answers arrive asynchronously.
 */
package com.dalvario.dgq.Topic.biz;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.Topic.model.TopicInfo;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.postList.model.ThreadItem;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * Loads a 话题 and the posts that take part in it, a page at a time.
 */
public class TopicBiz extends CustomBaseBiz<TopicBiz.TopicView> {

    public TopicBiz(TopicView view) {
        super(view);
    }

    public void loadTopic(int topicId) {
        httpRequestDetail(apiStores.getHuaTiInfo(topicId), new OnRequestCallback<TopicInfo>() {
            @Override
            public void onSuccess(TopicInfo info, Result<TopicInfo> result) {
                // If mvpView is null, the response is dropped, so a callback that arrives after
                // the view has gone calls nothing.
                if (mvpView != null) mvpView.showTopic(info);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (mvpView != null) mvpView.showError(message);
            }
        });
    }

    /**
     * A refresh asks for page 1; a load-more asks for page 2 from the smallest thread id shown.
     */
    public void loadThreads(int topicId, final ListenerType type, String minThId) {
        // Any type other than onRefresh, not only onLoad, is sent as page 2.
        int page = type == ListenerType.onRefresh ? 1 : 2;
        // On refresh the cursor is the literal "0" and minThId is ignored, so it may be null then.
        // For example, onLoad with minThId "85" sends page 2 and "85".
        httpRequestDetail(apiStores.getHuaTiThreads(topicId, page, type == ListenerType.onRefresh ? "0" : minThId),
                new OnRequestCallback<List<ThreadItem>>() {
                    @Override
                    public void onSuccess(List<ThreadItem> list, Result<List<ThreadItem>> result) {
                        // The type is sent back with the list so the view can tell which request
                        // this answers, and endMark is passed on from the result wrapper unread.
                        if (mvpView != null) mvpView.showThreads(list, type, result.getEndMark());
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        if (mvpView != null) mvpView.showError(message);
                    }
                });
    }

    /**
     * The 话题 screen.
     */
    public interface TopicView {
        void showTopic(TopicInfo info);

        void showThreads(List<ThreadItem> list, ListenerType type, int endMark);

        void showError(String msg);
    }
}
