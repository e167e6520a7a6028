/*
 * Holds the signed-in user's profile in memory, filled from a JSON string stored in SharedPrefs
 * under "loginInfonew". The constructor and the load, reload and update aliases all call
 * loadUserInfo. It parses that string into the public fields, or resets them to logged-out
 * defaults when it is empty, then copies values into the alias fields and reports the login state
 * to UserApplication. setValue and saveUserField rewrite the stored JSON and reload. performLogout
 * empties it and notifies the user, messaging and event components.
 */
package com.dalvario.dgq.dbmanager;

import android.content.Context;

import com.hx.HXRegLogin;
import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.app.userManage.manager.UserManager;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.model.HbLeft;
import com.dalvario.user.app.UserApplication;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserBaseInfos {

    /**
     * 备注
     */
    public String remark = "";
    /**
     * 草稿
     */
    public String draftText = "";
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 自己头像全路径
     */
    public String fullAvatar;
    public int bindingTid;

    public String myCity = "";
    public int myCityCode;
    public int rank;
    public int isWaiter;
    public int isAdmin;
    public String accountName = "";
    public boolean isLoggedIn;//是否登陆状态
    public String sessionId = "";
    public String appBaseValue = "";
    /**
     * 错误信息
     */
    public String lastError = "";
    public String notes = "";

    public String hometown = "";
    public int hometownTid;
    public int experiencePoints;
    public int payPoints;
    /**
     * 经验等级
     */
    public int levelRank;

    public String defeat;

    public int friendNum;
    public int userType;

    /**
     * 公司
     */
    public String company;
    public int pointsCode = 0;
    /**
     * 登陆的时间戳
     */
    public String loginTime;
    /**
     * 检查码
     */
    public String checkCode;
    /**
     * Set in the constructor; performLogout uses it to clear stored topic counts.
     */
    LocalDataManager localDataManager;
    public int status;
    public int level;
    //用户id
    public int userId = 0;
    //昵称
    public String nickname;
    public int accountType;
    //是否认证
    public int isVerify;

    //share preference
    private SharedPrefs prefs = SharedPrefs.getInstance();
    //推送 client id
    public String deviceToken = prefs.getString("cid", "");
    //渠道
    public String channel = DeviceInfo.getChannel();
    //打工圈用户id（同 userId）
    public int uid;
    //帖子详情页的点赞开关（老页面读 BaseApp.appConfig.likeEnabled；没有关掉它的地方）
    public boolean likeEnabled = true;
    //理财账户 id（绑定手机号开户后存下，同 BaseApp.licaiUser.userId；没有时为空）
    public String lcUserId = prefs.getString("lcUserId", "");
    //头像（同 fullAvatar）
    public String avatar;
    //设备id
    public String deviceId = DeviceInfo.getDeviceId();
    //性别 0男 1女
    public int sex;
    //实名认证状态 1已认证
    public int verifyStatus;
    //会员等级
    public int vipLevel;
    //发帖权限 1可发帖
    public int postPermission;
    //防丢(数据备份到服务器)是否开启：登录后开启
    public boolean antiLossEnabled;
    //绑定的公司id，0 为未绑定
    public int companyId;
    //绑定的公司名（同 company）
    public String companyName;
    /**
     * 等级名称
     */
    public String gradeName = "";
    /**
     * 等级图标
     */
    public String gradeIconUrl = "";
    /**
     * 个人主页背景图
     */
    public String backgroundUrl = "";
    /**
     * 等级订单页的参数
     */
    public String orderData = "";

    public UserBaseInfos(Context context) {
        // Set before loadUserInfo runs; appBaseValue is read once here and not refreshed by later
        // loads.
        localDataManager = LocalDataManager.getInstance(context);
        appBaseValue = AppBaseInfo.getBaseValue();
        loadUserInfo();
    }


    /**
     * 加载用户数据
     */
    public void loadUserInfo() {
        try {
            String strUserinfo = prefs.getString("loginInfonew", "");
            this.accountName = prefs.getString("", "");
            String strSessionId = prefs.getString("PHPSESSID", "");
            // A missing session id is replaced by a random 32-character string and saved, so later
            // loads return the same id until performLogout replaces it.
            if (strSessionId.equals("")) {
                strSessionId = DeviceInfo.randomString(32);
                prefs.putString("PHPSESSID", strSessionId);
            }
            this.sessionId = strSessionId;

            // getJSONObject throws when userInfo or its rankInfo is absent. That jumps to the
            // catch and leaves the fields below at their earlier values, whereas the opt calls
            // give 0 or "" for absent keys. Some values come from the top-level object and others
            // from the nested userInfo.
            if (strUserinfo != null && strUserinfo.length() != 0) {
                JSONObject joUserBase = new JSONObject(strUserinfo);
                JSONObject joinfo = joUserBase.getJSONObject("userInfo");
                JSONObject jorank = joinfo.getJSONObject("rankInfo");
                this.levelRank = jorank.getInt("rank");
                this.userId = joUserBase.optInt("uid");
                this.nickname = joUserBase.optString("nickname");
                this.mobile = joUserBase.optString("mobile");

                this.accountType = joUserBase.optInt("");
                this.isVerify = joUserBase.optInt("isVerify");


                // Set only after the required rankInfo rank has been read without throwing.
                this.isLoggedIn = true;

                this.remark = joUserBase.optString("");
                this.fullAvatar = joUserBase.optString("fullAvatar");
                this.bindingTid = joUserBase.optInt("bindingTid");
                this.myCity = joUserBase.optString("myCity");
                this.myCityCode = joUserBase.optInt("myCityCode");
                this.isWaiter = joUserBase.optInt("isWaiter");
                this.isAdmin = joinfo.optInt("isAdmin");
                this.company = joUserBase.optString("company");
                this.defeat = joUserBase.optString("defeat");
                this.userType = joUserBase.optInt("userType");
                this.rank = joinfo.optInt("rank");
                this.pointsCode = joUserBase.optInt("");
                this.loginTime = joUserBase.optString("Logintime");
                this.checkCode = joUserBase.optString("Checkcode");
                this.friendNum = joinfo.optInt("friendNum");
                this.hometown = joinfo.optString("hometown");
                this.hometownTid = joinfo.optInt("hometownTid");
                this.experiencePoints = joinfo.optInt("experiencePoints");
                this.payPoints = joinfo.optInt("payPoints");
                this.sex = joUserBase.optInt("sex");
                this.verifyStatus = joUserBase.optInt("verifyStatus");
                this.vipLevel = joinfo.optInt("vipLevel");
                this.postPermission = joUserBase.optInt("postPermission");
                this.companyId = joUserBase.optInt("companyId");
                // The stored rank becomes the larger of userInfo.rank and rankInfo.rank. For
                // example, rankInfo 5 with rank 3 gives 5, while 2 with 3 keeps 3.
                if (this.levelRank > this.rank) {
                    rank = levelRank;
                }
            } else {
                this.userId = 0;
                this.nickname = "";
                // Logged-out defaults; note mobile becomes "0" and accountType 2 rather than empty
                // or zero.
                this.mobile = "0";
                this.accountType = 2;
                this.isLoggedIn = false;
                this.remark = "";
                this.fullAvatar = "";
                this.isVerify = 0;
                this.status = 0;
                this.level = 0;
                this.draftText = "";
                this.bindingTid = 0;
                this.myCity = "";
                this.myCityCode = 0;
                this.rank = 0;
                this.isWaiter = 0;
                this.isAdmin = 0;
                this.lastError = "";
                this.notes = "";
                this.experiencePoints = 0;
                this.payPoints = 0;
                this.defeat = "";
                this.userType = 0;
                this.hometown = "";
                this.hometownTid = 0;
                this.friendNum = 0;
                this.company = "";
                this.pointsCode = 0;
                this.loginTime = "";
                this.checkCode = "";
                this.sex = 0;
                this.verifyStatus = 0;
                this.vipLevel = 0;
                this.postPermission = 0;
                this.companyId = 0;
            }
            // Runs after either branch, but is skipped when parsing threw.
            UserManager.getInstance().refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so these run even when parsing failed. They keep uid, avatar and
        // companyName equal to userId, fullAvatar and company, and tie antiLossEnabled to the
        // login state.
        uid = userId;
        avatar = fullAvatar;
        antiLossEnabled = isLoggedIn;
        companyName = company;
        UserApplication.getInstance().setLoggedIn(isLoggedIn);
    }

    /**
     * 退出登录
     */
    public void logout() {
        performLogout();
    }

    public void clear() {
        performLogout();
    }

    /**
     * 重新加载用户数据
     */
    public void load() {
        loadUserInfo();
    }

    /**
     * load, reload and update are interchangeable; each just rereads the stored login info.
     */
    public void reload() {
        loadUserInfo();
    }

    public void update() {
        loadUserInfo();
    }

    public void performLogout() {
        // Does nothing when BaseApp.isLogin() is false.
        boolean isLogining = BaseApp.isLogin();
        if (isLogining) {
            prefs.putBoolean("loginout", true);
            // 简单的保证标识不相同的机制
            String strSessionId = DeviceInfo.randomString(32);
            // A fresh random session id keeps the next session from reusing the logged-out one.
            prefs.putString("PHPSESSID", strSessionId);
            prefs.remove("dgquserid");
            prefs.remove("dgqcheckcode");
            prefs.remove("dgqlogintime");
            prefs.remove("dgduserid");
            prefs.remove("dgdlogintime");
            prefs.remove("dgdcheckcode");
            // Emptying loginInfonew must precede the reload below so that loadUserInfo takes the
            // logged-out branch. The reload targets the shared BaseApp.userBaseInfos instance,
            // which need not be this object.
            prefs.putString("loginInfonew", "");
            localDataManager.clearTopicCount();
            BaseApp.userBaseInfos.loadUserInfo();
            // UserManager is logged out first and then refreshed, as one chained call.
            UserManager.getInstance().logout().refresh();
            // 注销环信
            HXRegLogin.hxLogout();
            // Subscribers to HbLeft on the default EventBus receive false after logout.
            EventBus.getDefault().post(new HbLeft(false));
        }
    }

    /**
     * setInt and setString are typed wrappers over setValue, so they write top-level keys only.
     */
    public void setInt(String key, int value) {
        setValue(key, value);
    }

    public void setString(String key, String value) {
        setValue(key, value);
    }

    /**
     * 改本地用户资料（userInfo 里的一项，如 hometown）并重新加载
     */
    public void saveUserField(String key, Object value) {
        // Edits the nested userInfo object, creating it if absent, whereas setValue edits the top
        // level. loadUserInfo reads hometown from userInfo but sex from the top level, so a key
        // must go through the method matching where it is read. Does nothing when no login info is
        // stored.
        try {
            String strLoginInfo = prefs.getString("loginInfonew", "");
            if (strLoginInfo != null && !strLoginInfo.equals("")) {
                JSONObject loginInfo_new = new JSONObject(strLoginInfo);
                JSONObject userInfo = loginInfo_new.optJSONObject("userInfo");
                if (userInfo == null) {
                    userInfo = new JSONObject();
                    loginInfo_new.put("userInfo", userInfo);
                }
                JsonParser.putValue(key, value, userInfo);
                prefs.putString("loginInfonew", loginInfo_new.toString());
                loadUserInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setValue(String key, Object value) {
        try {
            // Same read, modify, save and reload as saveUserField, but on the top-level object.
            // For example, setValue("nickname", "A") is read back as nickname. A parse failure is
            // printed and leaves the stored string unchanged.
            String strLoginInfo = prefs.getString("loginInfonew", "");
            if (strLoginInfo != null && !strLoginInfo.equals("")) {
                JSONObject loginInfo_new = new JSONObject(strLoginInfo);
                JsonParser.putValue(key, value, loginInfo_new);
                prefs.putString("loginInfonew", loginInfo_new.toString());
                loadUserInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机号的绑定方式（老的 打工圈 设置页读它）：1 为用手机号注册的账号（号码即账号，不能解绑），其余为后来绑定或未绑定
     */
    public int mobileBindType;
}
