/*
 * Fetches the user's feedback history from the reply-list endpoint and passes the parsed entries
 * to the HistoryView. The request runs through httpRequestDetail. On success, the JSON is parsed
 * into FeedbackHistoryData items and sent to setData. On failure, only the server message reaches
 * the view.
 */
package com.dalvario.app.Feedback.biz;

import com.dalvario.app.Feedback.view.HistoryView;
import com.dalvario.app.entity.FeedbackHistoryData;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * @描述：意见反馈历史记录Biz
 */
public class FeedbackHistoryBiz extends CustomBaseBiz<HistoryView> {
    public FeedbackHistoryBiz(HistoryView mvpView) {
        super(mvpView);
    }

    /**
     * @描述：加载数据
     */
    public void loadHistory(final List<FeedbackHistoryData> items){
        httpRequestDetail(jjbApiStores.getFeedbackReplyList(),
                new OnRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object o, Result result) {
                        List<FeedbackHistoryData> feedbackReplyDatas =
                                JsonParser.parseList((Object) result.getJson(),FeedbackHistoryData.class,items);
                        mvpView.setData(feedbackReplyDatas);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // setData is not called on failure, so the screen keeps whatever list it
                        // already had.
                        mvpView.showToast(msg);
                    }
                });
    }
}
