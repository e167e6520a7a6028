package com.dalvario.retrofit;

/**
 * 服务器返回 errorCode 不为 0 时抛出，带着 errorCode 和 errorStr。
 */
public class ResultException extends RuntimeException {
    private final int errCode;

    public ResultException(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
