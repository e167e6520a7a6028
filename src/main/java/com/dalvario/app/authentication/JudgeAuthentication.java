package com.dalvario.app.authentication;

/**
 * Result of the verification dialog: isVerify 1 when the user is verified (may post) now.
 */
public class JudgeAuthentication {
    public int isVerify;

    public JudgeAuthentication(int isVerify) {
        this.isVerify = isVerify;
    }
}
