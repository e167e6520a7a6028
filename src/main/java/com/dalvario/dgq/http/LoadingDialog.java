/*
 * Sends one PostRequest through RequestSender.send and shows the widget dialog while it runs, if
 * the request asks for one. Both outcomes close the dialog before the listener is called. On
 * success the listener gets the response data, and on error it gets an empty string.
 */
package com.dalvario.dgq.http;

import android.content.Context;

import com.dalvario.dgq.RequestListener;
import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 提交一个请求，请求进行时显示加载框；成功时把整个返回、失败时把空串交给 RequestListener
 */
public class LoadingDialog {
    private final com.dalvario.dgq.widget.LoadingDialog dialog;

    public LoadingDialog(Context context) {
        dialog = new com.dalvario.dgq.widget.LoadingDialog(context);
    }

    public void request(PostRequest request, final RequestListener listener) {
        if (request.isLoadingEnabled()) {
            dialog.show(request.getLoadingMessage());
        }
        RequestSender.send(request.getParams(), new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                dismiss();
                listener.onRequestListener(data);
            }

            @Override
            public void onError(int status, String msg, Object data) {
                dismiss();
                listener.onRequestListener("");
            }
        });
    }

    /**
     * Only a showing dialog is dismissed. The IllegalArgumentException is caught because the
     * window that showed the dialog may already be gone.
     */
    private void dismiss() {
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the screen that showed it is already gone
            }
        }
    }
}
