package com.dalvario.model;

/**
 * EventBus event asking the home screen to switch tabs: type 1 opens 找工作.
 */
public class JrToJob {
    public int type;

    public JrToJob() {
    }

    public JrToJob(int type) {
        this.type = type;
    }
}
