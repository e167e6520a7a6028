package com.dalvario.model;

/**
 * EventBus event: the page of bottom tab tabId should reload (1 is the 找工作 tab).
 */
public class RefreshJob {
    public int tabId;
}
