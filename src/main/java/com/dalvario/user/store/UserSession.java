/*
 * Lazily created singleton holding the current JjbUser and whether it is registered, both rebuilt
 * from the JSON stored under "jjbuser" each time reload runs. The constructor runs reload once,
 * and UserApplication calls it again on its reload event.
 */
package com.dalvario.user.store;

import com.dalvario.common.utils.JsonUtil;
import com.dalvario.common.utils.SharePreferenceUtil;
import com.dalvario.common.utils.TextUtil;
import com.dalvario.user.bean.JjbUser;

public class UserSession {

    private static UserSession instance;
    private static SharePreferenceUtil prefs;
    /**
     * Replaced, not mutated, by reload, so a reference taken earlier keeps pointing at the old
     * object.
     */
    public JjbUser user;
    public boolean registered;


    private UserSession() {
        prefs = SharePreferenceUtil.getInstance();
        user = new JjbUser();
        reload();
    }

    public static UserSession getInstance() {
        if (null == instance) {
            instance = new UserSession();
        }
        return instance;
    }


    /**
     * With no stored JSON, the user is replaced by a fresh guest object.
     */
    public UserSession reload() {
        String jjbUser = prefs.getValue("jjbuser", null);
        if (null != prefs && !TextUtil.isEmpty(jjbUser)) {
            user = JsonUtil.getAllData(jjbUser, JjbUser.class);
            // Any isReg other than 0, such as 1, counts as registered.
            if (user.isReg == 0) {
                registered = false;
            } else {
                registered = true;
            }
        } else {
            // Start from a fresh object so no field of the previous user carries over.
            user = new JjbUser();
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
