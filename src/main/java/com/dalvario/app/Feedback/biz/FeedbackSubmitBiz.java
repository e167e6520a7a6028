/*
 * Sends one feedback entry (text, image URLs and contact) to the server. On success it tells the
 * FeedbackView how to confirm: a dialog, or a toast of type 1.
 */
package com.dalvario.app.Feedback.biz;

import com.dalvario.app.Feedback.view.FeedbackView;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * @描述：意见反馈提交Biz
 */
public  class FeedbackSubmitBiz extends CustomBaseBiz<FeedbackView> {
    public FeedbackSubmitBiz(FeedbackView mvpView) {
        super(mvpView);
    }

    /**
     * @描述：提交用户意见反馈信息
     */
    public void submitFeedback(String detail,String imgUrls,String tel, final boolean showDialog) {
        // The request type comes from BaseApp.account_book: a value of 1 gives type 2, and any
        // other value gives type 1 (for example, 0 gives 1).
        int type = BaseApp.account_book == 1 ? 2:1;
        httpRequestDetail(jjbApiStores.getFeedbackInfo(detail,imgUrls,tel,type),
                new OnRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object o, Result result) {
                        // User_Feedback_Activity passes false here, so it receives showToast with
                        // type 1, which that screen treats as "close after success".
                        if(showDialog ==true){
                            mvpView.showDialog();
                        }else {
                            mvpView.showToast("您的意见已提交成功", 1);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {

                    }
                });
    }
}
