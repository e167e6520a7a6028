/*
 * Fetches hot search keywords and factory search results for a province and pushes them to a
 * SearchFactoryView. loadHotKeywords goes through httpRequestCacheDetail with a province-specific
 * encrypted cache key, so the view can receive keywords from onLineCache as well as from
 * onSuccess. searchFactory uses the uncached httpRequestDetail. Both report failures to their own
 * error method on the view.
 */
package com.dalvario.modules.factoryguide.searchfactory.biz;

import com.dalvario.app.crypto.CryptoUtil2;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.factoryguide.searchfactory.SearchFactoryView;
import com.dalvario.modules.factoryguide.searchfactory.model.FactoryBean;
import com.dalvario.modules.factoryguide.searchfactory.model.KeywordsBean;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.retrofit.api.JjbApiStores;

import io.reactivex.Observable;

import java.util.List;

public class SearchFactoryBiz extends CustomBaseBiz<SearchFactoryView> {

    public SearchFactoryBiz(SearchFactoryView mvpView) {
        super(mvpView);
    }

    /**
     * Network and cached data both go to the same setSearchKeywords, so the view cannot tell which
     * source it received.
     */
    public void loadHotKeywords(String provice) {
        Observable<Result<List<KeywordsBean>>> docObservable = jjbApiStores.getHotSearchKeywords(provice);
        // The cache key is a path, encrypted, that includes the province, so each province has
        // its own cached keyword list.
        String cachePath = JjbApiStores.DOMAIN_VALUE_CACHE + "jcbd/company_hot_keywords" + provice;
        httpRequestCacheDetail(CryptoUtil2.encrypt(cachePath), docObservable, new OnRequestCallback<List<KeywordsBean>>() {
            @Override
            public void onSuccess(List<KeywordsBean> resultObject, Result<List<KeywordsBean>> result) {
                mvpView.setSearchKeywords(resultObject);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.keywordsError(msg);
            }

            @Override
            public void onLineCache(String cache) {
                // The cached string is parsed with JsonParser.parseList as a list of KeywordsBean
                // before it is handed to the view.
                List<KeywordsBean> resultObject = JsonParser.parseList(cache, KeywordsBean.class);
                mvpView.setSearchKeywords(resultObject);
            }
        });
    }

    /**
     * Results are appended to the caller's factories list, which is not cleared here, and that
     * same list is passed back to the view along with the province. To start a fresh search, the
     * caller has to pass an empty list.
     */
    public void searchFactory(final List<FactoryBean> factories, String key, final String province) {
        Observable<Result<List<FactoryBean>>> docObservable = jjbApiStores.searchFactory(key, province);
        httpRequestDetail(docObservable, new OnRequestCallback<List<FactoryBean>>() {
            @Override
            public void onSuccess(List<FactoryBean> data, Result<List<FactoryBean>> result) {
                factories.addAll(data);
                mvpView.setSearchResult(factories, province);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.searchError(msg);
            }

        });
    }
}
