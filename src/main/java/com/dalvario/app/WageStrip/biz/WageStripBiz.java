package com.dalvario.app.WageStrip.biz;

import com.dalvario.app.WageStrip.view.WageStripView;
import com.dalvario.app.greendao.bean.jjb.Wage;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 工资条: downloads the pay slips backed up on the server (see WageBackupManager for the upload).
 */
public class WageStripBiz extends CustomBaseBiz<WageStripView> {

    public WageStripBiz(WageStripView view) {
        super(view);
    }

    /**
     * The server list goes to the view, which merges it into the local Wage table. A failed request
     * hands over nothing, so the download is tried again on the next visit.
     */
    public void downloadWageData() {
        httpRequestDetail(jjbApiStores.getWageStrip(), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                List<Wage> wages = new ArrayList<Wage>();
                try {
                    wages = JsonParser.parseList(new JSONObject(result.getJson()), Wage.class, "results", wages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mvpView != null) {
                    mvpView.setWageData(wages);
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
            }
        });
    }
}
