/*
 * Requests the followed users' posts and passes the page, the request type and the result's end
 * mark to DynamicView; errors go to showError.
 */
package com.dalvario.dgq.recommend.presenter;

import android.content.Context;

import com.dalvario.business_dgq.base.BasePresenter;
import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.recommend.view.DynamicView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * Loads the posts of the people the user follows, a page at a time.
 */
public class DynamicPresenter extends BasePresenter<DynamicView> {

    /**
     * A typed reference to the same view given to the base class, used by the callbacks.
     */
    private DynamicView dynamicView;
    private Context context;

    public DynamicPresenter(DynamicView view, Context context) {
        super(view);
        dynamicView = view;
        this.context = context;
    }

    /**
     * A refresh asks for page 1; a load-more asks for page 2 from the smallest thread id shown.
     */
    public void loadDynamics(final ListenerType type, String min_th_id) {
        // A refresh always asks for page 1 with "0"; any other type asks for page 2 with the given
        // id, so a load-more with "1234" calls getFollowDynamics(2, "1234").
        httpRequestDetail(type == ListenerType.onRefresh ?
                        apiStores.getFollowDynamics(1, "0") :
                        apiStores.getFollowDynamics(2, min_th_id),
                new OnRequestCallback<List<PostDanymic>>() {
                    @Override
                    public void onSuccess(List<PostDanymic> list, Result<List<PostDanymic>> ret) {
                        // The type is passed back so the view can replace the list on a refresh
                        // and append it on a load-more.
                        dynamicView.showList(list, type);
                        dynamicView.setEndMark(ret.getEndMark());
                    }

                    @Override
                    public void onLineCache(String s) {
                    }

                    @Override
                    public void onFailure(int state, String msg) {
                        dynamicView.showError(msg);
                    }
                });
    }
}
