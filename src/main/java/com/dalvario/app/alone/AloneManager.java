package com.dalvario.app.alone;

import android.content.Context;
import android.content.Intent;

import com.dalvario.dgq.main.view.MainFragmentActivity;

/**
 * What follows a login begun from the 打工圈 entries ("dgq": 精选's 进入打工圈, "menu_dgq") by account or by QQ: the user
 * goes on into the circle, the main screen that 精选 opens for a user who is already logged in.
 */
public class AloneManager {
    private final Context context;

    public AloneManager(Context context) {
        this.context = context;
    }

    private void enterDgq() {
        context.startActivity(new Intent(context, MainFragmentActivity.class));
    }

    public void onMenuDgqAccountLogin() {
        enterDgq();
    }

    public void onMenuDgqQqLogin() {
        enterDgq();
    }

    public void onDgqAccountLogin() {
        enterDgq();
    }

    public void onDgqQqLogin() {
        enterDgq();
    }

    // The older 记加班 home's 打工圈 entry for a logged-in member: by account (login type 1) or another login
    public void openForTypeOne() {
        enterDgq();
    }

    public void openForOtherTypes() {
        enterDgq();
    }

    /** 刷新 打工圈 的登录资料（旧的 记加班 首页回到前台时） */
    public void refreshTypeOne(boolean showLoading) {
        com.dalvario.base.BaseApp.userBaseInfos.reload();
    }

    public void refreshOtherTypes(boolean showLoading) {
        com.dalvario.base.BaseApp.userBaseInfos.reload();
    }
}
