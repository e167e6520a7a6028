/*
 * Submits a ShareSalaryBean through submitSalaryInfo and passes the bean returned by the server,
 * or the error message, to a SalarySubmitView.
 */
package com.dalvario.modules.factoryguide.sharesalary.biz;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.modules.factoryguide.sharesalary.SalarySubmitView;
import com.dalvario.modules.factoryguide.sharesalary.model.ShareSalaryBean;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.util.StringUtil;

import io.reactivex.Observable;

public class SalarySubmitBiz extends CustomBaseBiz<SalarySubmitView> {

    public SalarySubmitBiz(SalarySubmitView mvpView) {
        super(mvpView);
    }

    public void submitSalary(ShareSalaryBean bean) {
        // Replaces any image value that StringUtil.isEmpty treats as empty with the empty string
        // before the request is built. This changes the caller's bean in place.
        if (StringUtil.isEmpty(bean.image)) bean.image = "";
        Observable<Result<ShareSalaryBean>> observable = jjbApiStores.submitSalaryInfo(bean);
        httpRequestDetail(observable, new OnRequestCallback<ShareSalaryBean>() {
            @Override
            public void onSuccess(ShareSalaryBean bean, Result result) {
                mvpView.success(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.error(msg);
            }
        });
    }
}
