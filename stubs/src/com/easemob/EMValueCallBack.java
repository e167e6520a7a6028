// Stand-in for the EaseMob 2.x IM SDK (com.easemob): the callback of an asynchronous call that returns a value
// (joining a chat room here).
package com.easemob;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String message);
}
