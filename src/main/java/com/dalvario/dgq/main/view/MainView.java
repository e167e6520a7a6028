package com.dalvario.dgq.main.view;

/**
 * What MainBiz asks of the home screen.
 */
public interface MainView {
    /**
     * Unread chat messages exist: show the message dots.
     */
    void updateUnreadAddressLable();
}
