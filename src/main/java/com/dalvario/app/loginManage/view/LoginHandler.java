package com.dalvario.app.loginManage.view;

import android.os.Handler;
import android.os.Looper;

/**
 * The login screen's handler on the main thread. Its messages (the cached-data load after a login) need no answer
 * on this screen, which has closed by then.
 */
public class LoginHandler extends Handler {
    public LoginHandler(Loging_Activity activity) {
        super(Looper.getMainLooper());
    }
}
