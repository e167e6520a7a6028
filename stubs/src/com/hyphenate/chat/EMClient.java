// Stand-in for the Hyphenate IM SDK (com.hyphenate): the chat client. There is no IM server: login succeeds locally
// for any non-empty user name and password, marks the client connected, tells the connection listeners and calls
// back onSuccess on the caller's thread; logout ends that session. chatManager() is the local in-memory store; while
// logged in, EMRelay collects the messages that others sent to this user from the backend stand-in.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /** The local client needs no set-up; kept so EaseUI.init can hand the options on. */
    public void init(Context context, EMOptions options) {
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.length() == 0) {
            if (callback != null) {
                callback.onError(EMError.INVALID_USER_NAME, "user name is empty");
            }
            return;
        }
        if (password == null || password.length() == 0) {
            if (callback != null) {
                callback.onError(EMError.INVALID_PASSWORD, "password is empty");
            }
            return;
        }
        currentUser = username;
        EMRelay.startReceiving(username);
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Ends the local session. Returns EMError.EM_NO_ERROR. */
    public int logout(boolean unbindToken) {
        currentUser = null;
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
