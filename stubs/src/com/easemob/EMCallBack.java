// Stand-in for the EaseMob 2.x IM SDK (com.easemob): the callback of an asynchronous call (a file download here).
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
