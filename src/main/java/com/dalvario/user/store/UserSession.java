package com.dalvario.user.store;

import com.dalvario.common.utils.JsonUtil;
import com.dalvario.common.utils.SharePreferenceUtil;
import com.dalvario.common.utils.TextUtil;
import com.dalvario.user.bean.JjbUser;

/**
 * Current user, read from the "jjbuser" preference as JSON; registered is true when isReg is not
 * 0.
 */
public class UserSession {

    private static UserSession instance;
    private static SharePreferenceUtil prefs;
    public JjbUser user;
    public boolean registered;


    private UserSession() {
        prefs = SharePreferenceUtil.getInstance();
        user = new JjbUser();
        reload();
    }

    /**
     * Created on the first call; the constructor reads the stored user straight away.
     */
    public static UserSession getInstance() {
        if (null == instance) {
            instance = new UserSession();
        }
        return instance;
    }


    /**
     * With no stored JSON, the existing user object is reset in place instead of being replaced.
     */
    public UserSession reload() {
        String jjbUser = prefs.getValue("jjbuser", null);
        if (null != prefs && !TextUtil.isEmpty(jjbUser)) {
            user = JsonUtil.getAllData(jjbUser, JjbUser.class);
            if (user.isReg == 0) {
                registered = false;
            } else {
                registered = true;
            }
        } else {
            // Only these fields are reset; fields such as avatar or puid keep whatever the
            // previous user had.
            user.id = "";
            user.jjbUid = "Guest_User";
            user.userType = 0;
            user.dgqUid = "";
            user.isReg = 0;
            user.mobile = "";
            user.nickname = "";
            registered = false;
        }

        return this;
    }



}
