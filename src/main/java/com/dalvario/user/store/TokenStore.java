/*
 * Keeps the auth token in shared preferences under "jjb_token".
 */
package com.dalvario.user.store;

import com.dalvario.common.utils.SharePreferenceUtil;
import com.dalvario.common.utils.TextUtil;

public class TokenStore {
    public static void saveToken(String token) {
        // An empty token is ignored, so the stored one stays; getToken returns "" when none was
        // ever saved.
        if (!TextUtil.isEmpty(token)) {
            SharePreferenceUtil.getInstance().setValue("jjb_token", token);
        }
    }

    public static String getToken() {
        return SharePreferenceUtil.getInstance().getValue("jjb_token", "");
    }
}
