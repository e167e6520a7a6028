package com.dalvario.dgq.postList.biz;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.postList.model.ThreadItem;
import com.dalvario.dgq.postList.view.PostListView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * Loads a circle's profile and its posts, a page at a time.
 */
public class PostListBiz extends CustomBaseBiz<PostListView> {

    public PostListBiz(PostListView view) {
        super(view);
    }

    public void loadTopic(int tid) {
        httpRequestDetail(apiStores.getTopicInfo(tid), new OnRequestCallback<JjbTolkInfo>() {
            @Override
            public void onSuccess(JjbTolkInfo info, Result<JjbTolkInfo> result) {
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
    public void loadThreads(int tid, final ListenerType type, String minThId) {
        int page = type == ListenerType.onRefresh ? 1 : 2;
        httpRequestDetail(apiStores.getThreadList(tid, page, type == ListenerType.onRefresh ? "0" : minThId),
                new OnRequestCallback<List<ThreadItem>>() {
                    @Override
                    public void onSuccess(List<ThreadItem> list, Result<List<ThreadItem>> result) {
                        if (mvpView != null) mvpView.showThreads(list, type, result.getEndMark());
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        if (mvpView != null) mvpView.showError(message);
                    }
                });
    }
}
