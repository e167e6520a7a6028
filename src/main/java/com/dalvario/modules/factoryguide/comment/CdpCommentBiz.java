/*
 * Sends a comment to the server and reports the outcome to the attached view. A success passes the
 * returned object to submitSucess, and a failure passes only the message to submitError.
 */
package com.dalvario.modules.factoryguide.comment;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.model.CdpCommentJson;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.util.StringUtil;

public class CdpCommentBiz extends CustomBaseBiz<CdpCommentView> {

    public CdpCommentBiz(CdpCommentView mvpView) {
        super(mvpView);
    }

    public void submitComment(CdpCommentJson json){
        // Blank images and department values become empty strings before sending, so neither field
        // goes out null; the caller's object is changed in place.
        if (StringUtil.isEmpty(json.images)) json.images = "";
        if (StringUtil.isEmpty(json.department)) json.department = "";
        httpRequestDetail(jjbApiStores.submitComment(json), new OnRequestCallback<CdpCommentJson>() {
            @Override
            public void onSuccess(CdpCommentJson object, Result result) {
                mvpView.submitSucess(object);
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                mvpView.submitError(msg);
            }
        });
    }

}
