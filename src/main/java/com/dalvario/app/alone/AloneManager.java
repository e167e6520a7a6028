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
}
