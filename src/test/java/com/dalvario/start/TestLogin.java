package com.dalvario.start;

import android.content.Intent;
import android.widget.EditText;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseApp;
import com.dalvario.app.crypto.CryptoUtil2;

import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;
import stubs.server.ServerState;

/** Test setup: a member of the stand-in with a mobile and password, logged in through the app's own login screen. */
public class TestLogin {

    /** The text of the latest toast, plain or with its own view (the app's CustomToast). */
    public static String lastToast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return "";
        return t.getView() == null ? String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                : String.join(" ", AppRunner.texts(t.getView()));
    }

    public static ServerState.User loginAs(String nickname, String mobile) {
        ServerState state = BackendServer.state();
        ServerState.User u = state.userByMobile(mobile);
        if (u == null) {
            u = state.createMember(nickname, 0);
            u.mobile = mobile;
            u.password = CryptoUtil2.encrypt("123456");
        }
        Loging_Activity login = AppRunner.launch(Loging_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Loging_Activity.class)).get();
        ((EditText) login.findViewById(R.id.et_login_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        if (!AppRunner.waitFor(() -> BaseApp.isLogin() && login.isFinishing(), 10000)) {
            throw new AssertionError("login did not finish");
        }
        return u;
    }
}
