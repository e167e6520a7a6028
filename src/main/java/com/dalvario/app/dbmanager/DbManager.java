package com.dalvario.app.dbmanager;

import android.content.Context;

import com.dalvario.app.greendao.dao.manager.DaoManager;

/**
 * 数据库操作管理: the database access of the older 记加班 screens (BaseApp.dbManager, JJBBaseActivity.dbManager). It works
 * over the app's account books, the same greenDAO databases that the current 记加班 tab reads (DaoManager).
 */
public class DbManager {

    protected final Context context;
    /** The current account book's DAOs, once open() ran. */
    public DaoManager daoManager;

    public DbManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Opens the current account book's database; the screens call it again on the same object, which is harmless. */
    public void open() {
        daoManager = DaoManager.getInstance();
    }

    // ---- The salary bill and the older user centre: the user's profile as the old screens read it, their position
    // names and factory (jjb_old.db)

    /** 昵称（loadUserInfo / loadUser 后） */
    public String nickName = "";
    public String nickname = "";
    /** 工资 PK 页显示的用户名 */
    public String userName = "";
    /** 所在城市、工厂、登录方式 */
    public String city = "";
    public String companyName = "";
    public String loginTypeName = "";

    /** 读当前用户：昵称（游客为 Guest_User）、城市、工厂（我的工厂没有选时取资料里的）、登录方式 */
    public void loadUserInfo() {
        com.dalvario.dgq.dbmanager.UserBaseInfos user = com.dalvario.base.BaseApp.userBaseInfos;
        boolean member = user != null && com.dalvario.base.BaseApp.isLogin();
        nickName = member && user.nickname != null && user.nickname.length() > 0 ? user.nickname : "Guest_User";
        nickname = nickName;
        userName = nickName;
        loginTypeName = member ? "手机号登录" : "游客";
        city = user != null && user.myCity != null ? user.myCity : "";
        companyName = user != null && user.company != null ? user.company : "";
        android.database.Cursor c = OldJjbDb.get(context).rawQuery("SELECT name, city FROM user_factory WHERE id = 1", null);
        try {
            if (c.moveToFirst()) {
                companyName = c.getString(0);
                city = c.getString(1);
            }
        } finally {
            c.close();
        }
    }

    public void loadUser() {
        loadUserInfo();
    }

    /** 头像（换头像时存的 userQQLogo.jpg），没有时 null */
    public android.graphics.Bitmap getAvatar() {
        return com.dalvario.app.support.ImageCompressor.loadBitmap(
                com.dalvario.app.base.AppInstallUtil.getImageDir() + java.io.File.separator + "userQQLogo.jpg");
    }

    public android.graphics.Bitmap getAvatarImage() {
        return getAvatar();
    }

    /** 工资 PK 页：头像，并读出用户名 */
    public android.graphics.Bitmap loadHeadImage() {
        loadUserInfo();
        return getAvatar();
    }

    /** 存下用户选的职位名称 */
    public void savePositionName(String name, int billType) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("name", name);
        values.put("bill_type", billType);
        OldJjbDb.get(context).insertWithOnConflict("position_name", null, values,
                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 存为我的工厂（用户中心显示它和它的城市） */
    public void saveFactory(String name, int cityCode, String cityName, String cid) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("id", 1);
        values.put("name", name);
        values.put("citycode", cityCode);
        values.put("city", cityName);
        values.put("cid", cid);
        OldJjbDb.get(context).insertWithOnConflict("user_factory", null, values,
                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    // ---- The older 记加班 home: the login state as the old home reads it
    /** 是否登录（load 后） */
    public boolean isLogin;
    /** 登录方式：1 手机号（账号）登录，其余为第三方登录；第三方登录（QQ）暂不可用，登录的都是账号 */
    public String loginType = "1";

    /** 读当前用户的登录状态 */
    public void load() {
        open();
        isLogin = com.dalvario.base.BaseApp.isLogin();
    }
}
