// Stand-in for the Hyphenate IM SDK (com.hyphenate): callback of an asynchronous client call such as EMClient.login.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
