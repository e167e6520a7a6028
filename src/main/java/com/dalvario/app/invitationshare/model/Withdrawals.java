package com.dalvario.app.invitationshare.model;

/**
 * EventBus event: a withdrawal of the invite reward finished (success true) on a web page.
 */
public class Withdrawals {
    public boolean success;

    public Withdrawals(boolean success) {
        this.success = success;
    }
}
