/*
 * Module-level singleton that, once loadModuleApplicationService has registered it with the event
 * bus, reacts to user events by saving a token through TokenStore or by reloading UserSession from
 * preferences. It also holds an in-memory login flag that UserHelper reads, and hands out the
 * shared Application from CommonApplication.
 */
package com.dalvario.user.app;

import android.app.Application;

import com.dalvario.common.base.application.ApplicationService;
import com.dalvario.common.base.application.CommonApplication;
import com.dalvario.common.bean.Event;
import com.dalvario.common.eventbus.EventBusUtil;
import com.dalvario.common.utils.LogUtils;
import com.dalvario.user.store.TokenStore;
import com.dalvario.user.store.UserSession;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserApplication implements ApplicationService {

    /**
     * Holder idiom: the instance is built by class initialization on the first getInstance call,
     * so only one ever exists.
     */
    private static class InstanceHolder {
        private static final UserApplication instance = new UserApplication();
    }

    public static final UserApplication getInstance() {
        return InstanceHolder.instance;
    }


    @Override
    public void loadModuleApplicationService() {
        EventBusUtil.register(this);
    }

    @Override
    public Application getApplication() {
        return CommonApplication.getInstance().getApplication();
    }


    /**
     * Kept only in memory: it is false until setLoggedIn is called, and it is not restored after a
     * restart.
     */
    private boolean loggedIn;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }


    /**
     * Sticky subscription: an event posted before register runs is still delivered once
     * registration happens, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserStatusRecive(Event event) {
        if (null != event) {
            // Null events and codes other than the two below do nothing.
            switch (event.getCode()) {
                // event carrying a new token
                case 4473924:
                    LogUtils.dTag("UserApplication--token:", "saving new token");
                    TokenStore.saveToken(String.valueOf(event.getData()));
                    break;
                // reload the stored user
                case 6710886:
                    UserSession.getInstance().reload();
                    break;
                default:
                    break;
            }
        }
    }

}
