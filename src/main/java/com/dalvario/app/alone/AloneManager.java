package com.dalvario.app.alone;

import android.content.Context;

/**
 * What follows a login begun from the 打工圈 entries ("dgq", "menu_dgq") by account or by QQ. No starter in the
 * current code opens the login with such an entry, so the hooks have nothing to hand on.
 */
public class AloneManager {
    public AloneManager(Context context) {
    }

    public void onMenuDgqAccountLogin() {
    }

    public void onMenuDgqQqLogin() {
    }

    public void onDgqAccountLogin() {
    }

    public void onDgqQqLogin() {
    }
}
