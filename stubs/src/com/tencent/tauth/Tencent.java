// Stand-in for the QQ open SDK (com.tencent.tauth): QQ sign-in and sharing are not available in this build. login and
// handleResultData answer the listener's onError with "QQ is not available"; there is never a valid session.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    public static final int ERROR_NOT_AVAILABLE = -1;
    public static final String NOT_AVAILABLE = "QQ is not available in this build";

    private final String appId;
    private String accessToken;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Reads a QQ result from onActivityResult; there can be none, so the listener gets onError. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        listener.onError(new UiError(ERROR_NOT_AVAILABLE, NOT_AVAILABLE, null));
        return true;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_AVAILABLE, NOT_AVAILABLE, null));
        }
        return ERROR_NOT_AVAILABLE;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** The session check under the SDK's short name (same answer as isSessionValid). */
    public boolean a() {
        return isSessionValid();
    }

    /** The session's token holder under the SDK's short name. */
    public com.tencent.connect.b.o c() {
        return new com.tencent.connect.b.o(appId, accessToken, openId);
    }

    /** No QQ sign-in can succeed here, so no session is ever valid. */
    public boolean isSessionValid() {
        return false;
    }
}
