/*
 * Loads the job list for one company into a caller-owned list and notifies a StationView. The
 * request goes through httpRequestCacheDetail with an encrypted key built from the cache domain, a
 * fixed path and the company id, so each company is cached separately. Cached and network data
 * take the same path: clear the list, add all items, then call onSucess.
 */
package com.dalvario.modules.factoryguide.sharesalary.biz;

import com.dalvario.app.crypto.CryptoUtil2;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.factoryguide.sharesalary.StationView;
import com.dalvario.modules.factoryguide.sharesalary.model.StationBean;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.retrofit.api.JjbApiStores;

import io.reactivex.Observable;

import java.util.List;

public class StationBiz extends CustomBaseBiz<StationView> {

    public StationBiz(StationView mvpView) {
        super(mvpView);
    }

    public void loadJobs(final List<StationBean> stations, String company) {
        Observable<Result<List<StationBean>>> docObservable = jjbApiStores.jobList(company);
        String cachePath = JjbApiStores.DOMAIN_VALUE_CACHE + "jcbd/company_job_list" + company;
        httpRequestCacheDetail(CryptoUtil2.encrypt(cachePath), docObservable, new OnRequestCallback<List<StationBean>>() {
            @Override
            public void onSuccess(List<StationBean> data, Result<List<StationBean>> result) {
                // Clearing first keeps a cached delivery followed by a network one from
                // duplicating entries.
                stations.clear();
                stations.addAll(data);
                mvpView.onSucess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onError(msg);
            }

            @Override
            public void onLineCache(String cache) {
                // The cached string is parsed with JsonParser.parseList as a list of StationBean.
                List<StationBean> s = JsonParser.parseList(cache, StationBean.class);
                stations.clear();
                stations.addAll(s);
                mvpView.onSucess(s);
            }
        });
    }
}
