/*
 * Sends the share report through CustomBaseBiz.httpRequestDetail. The outcome is only logged under
 * the tag shareEgg, and the screen passed in is never called back.
 */
package com.dalvario.app.webview;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.common.utils.LogUtils;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * Server calls of the web screen: reporting a finished 彩蛋 share, which earns the share reward.
 */
public class WhiteWebviewBiz extends CustomBaseBiz<WebviewActivityCallback> {

    public WhiteWebviewBiz(WebviewActivityCallback view) {
        super(view);
    }

    public void reportShareSuccess() {
        httpRequestDetail(apiStores.reportShareEgg(), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                LogUtils.dTag("shareEgg", "reported");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Only the message is logged; errorCode is dropped and nothing is retried.
                LogUtils.dTag("shareEgg", message);
            }
        });
    }
}
