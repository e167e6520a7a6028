package com.dalvario.model;

/**
 * EventBus event: the page of bottom tab tabId should reload (6 is the 好看 tab's web page).
 */
public class RefreshFound {
    public int tabId;
}
