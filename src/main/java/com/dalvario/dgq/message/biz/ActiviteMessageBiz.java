/*
 * Requests one page of activity messages, parses the "results" array of the JSON reply into
 * MessageEntity objects, and hands the page number and the list to the view. A failed request
 * passes the server's error text to showError instead.
 */
package com.dalvario.dgq.message.biz;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.message.MessageEntity;
import com.dalvario.dgq.message.view.ActiviteMessageView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 热门推荐（活动）消息，按页加载
 */
public class ActiviteMessageBiz extends CustomBaseBiz<ActiviteMessageView> {

    public ActiviteMessageBiz(ActiviteMessageView mvpView) {
        super(mvpView);
    }

    public void loadMessages(final int page) {
        httpRequestDetail(dgqApiStores.getActiveMessageList(page), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                // The list starts out empty, so a reply that cannot be parsed still delivers an
                // empty page rather than null.
                List<MessageEntity> list = new ArrayList<MessageEntity>();
                try {
                    JSONObject object = new JSONObject(result.getJson());
                    // parseArray's return value replaces the list, so whatever it returns is what
                    // setMessages receives.
                    list = JsonParser.parseArray(object.optJSONArray("results"), MessageEntity.class, list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The view reference is checked because it may be null when the reply arrives.
                if (mvpView != null) {
                    // page is final and captured, so the view is told which page this reply
                    // answers, even if another request has started since.
                    mvpView.setMessages(page, list);
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.showError(errDesc);
                }
            }
        });
    }
}
