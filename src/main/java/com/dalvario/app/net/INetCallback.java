package com.dalvario.app.net;

/**
 * What the older 记加班 request layer reports: progress, the server's answer (succeed, with its "ret" and "msg") or a
 * request that got no answer (failed).
 */
public interface INetCallback {
    void stateChange(int statusCode, int drawableResId, String[] args);

    void downloadFile(double progress);

    void succeed(JavaCommonBackData returnValues);

    void failed();
}
