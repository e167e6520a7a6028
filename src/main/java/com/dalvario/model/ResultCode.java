package com.dalvario.model;

/**
 * EventBus event of a server answer that concerns the session: 1401 the login is gone (the user
 * is cleared), 1402 the account was logged out elsewhere (errorMsg is shown).
 */
public class ResultCode {
    public int errorCode;
    public String errorMsg;

    public ResultCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
