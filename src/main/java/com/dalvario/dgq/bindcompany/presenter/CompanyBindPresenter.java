package com.dalvario.dgq.bindcompany.presenter;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.bindcompany.BindCompanyView;
import com.dalvario.dgq.bindcompany.model.BindCompanyBean;
import com.dalvario.dgq.bindcompany.model.CompanyInfoBean;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 绑定工厂：附近/推荐工厂、按关键字分页搜索、绑定
 */
public class CompanyBindPresenter extends CustomBaseBiz<BindCompanyView> {

    public CompanyBindPresenter(BindCompanyView mvpView) {
        super(mvpView);
    }

    public void loadRecommendNearFactory(String city, double lat, double lng) {
        httpRequestDetail(jjbApiStores.getRecommendNearFactory(city, lat, lng), new OnRequestCallback<BindCompanyBean>() {
            @Override
            public void onSuccess(BindCompanyBean bean, Result result) {
                mvpView.setRecommendNearFactory(bean != null ? bean : new BindCompanyBean());
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.error(errDesc);
            }
        });
    }

    /**
     * 搜索结果追加到 list 里；xid 为空时请求第一页
     */
    public void searchFactory(final List<CompanyInfoBean> list, String keyword, final String xid) {
        httpRequestDetail(jjbApiStores.searchBindFactory(keyword, xid), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                try {
                    JSONObject object = new JSONObject(result.getJson());
                    list.addAll(JsonParser.parseArray(object.optJSONArray("results"), CompanyInfoBean.class,
                            new ArrayList<CompanyInfoBean>()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mvpView.setSearchFactory(list, xid);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.searchError(errDesc);
            }
        });
    }

    public void bindFactory(final String secretId) {
        httpRequestDetail(jjbApiStores.bindFactory(secretId), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                mvpView.setBindFactory(secretId);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.bindError(errDesc);
            }
        });
    }
}
