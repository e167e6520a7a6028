package com.dalvario.model;

/**
 * Answer of the phone-binding screen: the phone was bound; type is the caller's "PostEvtentBus"
 * code (3 from a web page's withdrawal or the verification dialog).
 */
public class BindPhone {
    public int type;
    public String mobile;

    public BindPhone(int type, String mobile) {
        this.type = type;
        this.mobile = mobile;
    }
}
