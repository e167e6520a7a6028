/*
 * Sends a new factory's name, short name, address parts and worker number to the server through
 * submitFactoryInfo. It reports the outcome to a FactorySubmitView: the created FactoryBean on
 * success, or the error message on failure. No values are checked or cached before the request.
 */
package com.dalvario.modules.factoryguide.searchfactory.biz;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.modules.factoryguide.searchfactory.FactorySubmitView;
import com.dalvario.modules.factoryguide.searchfactory.model.FactoryBean;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import io.reactivex.Observable;

public class SubmitFactoryBiz extends CustomBaseBiz<FactorySubmitView> {

    public SubmitFactoryBiz(FactorySubmitView mvpView) {
        super(mvpView);
    }

    public void submitFactory(String name, String shortName, String province, String city, String area, String street,
                              String worker_number) {
        Observable<Result<FactoryBean>> factoryObservable = jjbApiStores.submitFactoryInfo
                (name, shortName, province, city, area, street, worker_number);
        httpRequestDetail(factoryObservable, new OnRequestCallback<FactoryBean>() {
            @Override
            public void onSuccess(FactoryBean resultObject, Result result) {
                mvpView.success(resultObject);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.error(msg);
            }
        });
    }
}
