package com.dalvario.dgq.topicgroup.biz;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.topicgroup.model.TopicGroup;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * Loads the categories of circles (圈子) of 打工圈, each with its circles.
 */
public class TopicGroupBiz extends CustomBaseBiz<TopicGroupBiz.TopicGroupView> {

    public TopicGroupBiz(TopicGroupView view) {
        super(view);
    }

    public void loadGroups() {
        httpRequestDetail(apiStores.getTopicGroups(), new OnRequestCallback<List<TopicGroup>>() {
            @Override
            public void onSuccess(List<TopicGroup> list, Result<List<TopicGroup>> result) {
                if (mvpView != null) mvpView.showGroups(list);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (mvpView != null) mvpView.showError(message);
            }
        });
    }

    /**
     * The categories screen.
     */
    public interface TopicGroupView {
        void showGroups(List<TopicGroup> list);

        void showError(String msg);
    }
}
