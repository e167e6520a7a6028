/*
 * Static shortcuts for other modules: the login flag comes from UserApplication's memory, the user
 * from the UserSession singleton (built and loaded on first use), and the token from preferences.
 */
package com.dalvario.user.helper;

import com.dalvario.user.app.UserApplication;
import com.dalvario.user.bean.JjbUser;
import com.dalvario.user.store.TokenStore;
import com.dalvario.user.store.UserSession;

public class UserHelper {
    public static boolean isUserLoggedIn() {
        return UserApplication.getInstance().isLoggedIn();
    }

    public static JjbUser getUser() {
        return UserSession.getInstance().user;
    }

    public static String getToken() {
        return TokenStore.getToken();
    }

}
