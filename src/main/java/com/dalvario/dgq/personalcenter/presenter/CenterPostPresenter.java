/*
 * Fetches one page of a user's posts and forwards the raw reply to CenterPostView. It keeps no
 * paging state: the caller passes the page and advances it.
 */
package com.dalvario.dgq.personalcenter.presenter;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.personalcenter.view.CenterPostView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 用户发过的帖子，按页加载
 */
public class CenterPostPresenter extends CustomBaseBiz<CenterPostView> {

    public CenterPostPresenter(CenterPostView mvpView) {
        super(mvpView);
    }

    public void loadPosts(final ListenerType type, int uid, int page) {
        httpRequestDetail(dgqApiStores.getUserPostList(uid, page), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                if (mvpView != null) {
                    mvpView.onPostsLoaded(type, result.getJson());
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    // Failure is reported as a null reply, so the view still gets the call and can
                    // end its refresh or load-more state.
                    mvpView.onPostsLoaded(type, null);
                }
            }
        });
    }
}
