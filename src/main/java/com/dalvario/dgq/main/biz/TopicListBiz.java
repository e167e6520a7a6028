/*
 * Requests one page of circles or 话题 through httpRequestDetail and hands the list, tagged with the
 * page that was asked for, to the TopicListView. Failures of either kind go to showError.
 */
package com.dalvario.dgq.main.biz;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.business_dgq.flow.model.FlowData;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * Loads the pages of the "more" lists of 打工圈: all circles and all 话题.
 */
public class TopicListBiz extends CustomBaseBiz<TopicListBiz.TopicListView> {

    public TopicListBiz(TopicListView view) {
        super(view);
    }

    /**
     * page is final so the callback can report which page the answer belongs to; the screen uses
     * it to choose between replacing and appending.
     */
    public void loadTopics(final int page) {
        httpRequestDetail(apiStores.getTopicList(page), new OnRequestCallback<List<FlowData.Topic>>() {
            @Override
            public void onSuccess(List<FlowData.Topic> list, Result<List<FlowData.Topic>> result) {
                // When mvpView is null the answer is dropped.
                if (mvpView != null) mvpView.showTopics(page, list);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (mvpView != null) mvpView.showError(message);
            }
        });
    }

    /**
     * Same flow as loadTopics, for 话题, answered through showHuaTis.
     */
    public void loadHuaTis(final int page) {
        httpRequestDetail(apiStores.getHuaTiList(page), new OnRequestCallback<List<FlowData.HuaTi>>() {
            @Override
            public void onSuccess(List<FlowData.HuaTi> list, Result<List<FlowData.HuaTi>> result) {
                if (mvpView != null) mvpView.showHuaTis(page, list);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (mvpView != null) mvpView.showError(message);
            }
        });
    }

    /**
     * The list screen; a screen implements the call it uses and leaves the other empty.
     */
    public interface TopicListView {
        void showTopics(int page, List<FlowData.Topic> list);

        void showHuaTis(int page, List<FlowData.HuaTi> list);

        void showError(String msg);
    }
}
