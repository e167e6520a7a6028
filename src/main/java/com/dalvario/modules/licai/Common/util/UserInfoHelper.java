/*
 * Fetches the licai user info through a CustomBaseBiz bound to the listener, parses the "results"
 * object into LcUserInfo, stores its Userid and then hands the info to the listener.
 */
package com.dalvario.modules.licai.Common.util;

import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;
import com.dalvario.retrofit.ApiClient;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.retrofit.api.JrApiStores;

/**
 * 重新取当前用户的理财账户，存下账户 id（BaseApp.licaiUser.userId），再交给 listener
 */
public class UserInfoHelper {

    public static void refresh(final UserInfoListener listener, final String fromWhere) {
        CustomBaseBiz<UserInfoListener> biz = new CustomBaseBiz<UserInfoListener>(listener);
        biz.httpRequestDetail(ApiClient.retrofit().create(JrApiStores.class).lcUserInfo(), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                LcUserInfo info = JsonParser.fromJson(JsonParser.getJSONObject(result.getJson(), "results"), LcUserInfo.class);
                // A null parse result skips saving the id but is still passed on, so listeners
                // must handle null.
                if (info != null) {
                    BaseApp.licaiUser.saveUserId(info.Userid);
                }
                listener.setUserInfoValue(info, fromWhere);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                // On failure only a toast is shown, and the listener is not called.
                BaseApp.showToast(errDesc);
            }
        });
    }
}
