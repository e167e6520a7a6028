/*
 * Blacklists a user through the UserBlack request and reports the outcome to the view. On success
 * the view gets a fixed toast and then setPbSucess with the same uid. On failure it gets only the
 * server's error text as a toast.
 */
package com.dalvario.dgq.message.biz;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.message.view.ISysMessageView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 消息页面的请求
 */
public class SysMessageBiz extends CustomBaseBiz<ISysMessageView> {

    public SysMessageBiz(ISysMessageView mvpView) {
        super(mvpView);
    }

    /**
     * 把 uid 加入黑名单
     */
    public void pb(final int uid) {
        httpRequestDetail(dgqApiStores.UserBlack(uid), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                if (mvpView != null) {
                    mvpView.showToast("已加入黑名单");
                    // The uid captured from pb is passed back, so the view knows which
                    // conversation belongs to the blacklisted user.
                    mvpView.setPbSucess(uid);
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.showToast(errDesc);
                }
            }
        });
    }
}
