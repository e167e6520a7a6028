package com.dalvario.dgq.message.biz;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.message.view.UserEventView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 与我有关的动态，按类型分页加载
 */
public class UserEventBiz extends CustomBaseBiz<UserEventView> {

    public UserEventBiz(UserEventView mvpView) {
        super(mvpView);
    }

    public void load(String type, final int page) {
        httpRequestDetail(dgqApiStores.getUserEventList(type, page), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                List<JSONObject> list = new ArrayList<JSONObject>();
                boolean more = false;
                try {
                    JSONObject object = new JSONObject(result.getJson());
                    JSONArray array = object.optJSONArray("results");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            list.add(array.getJSONObject(i));
                        }
                    }
                    more = object.optInt("endMark", 1) == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mvpView != null) {
                    mvpView.onEventsLoaded(page, list, more);
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.onEventsError(errDesc);
                }
            }
        });
    }
}
