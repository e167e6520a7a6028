/*
 * Passes the password straight to CryptoUtil2.encrypt and returns its result unchanged.
 */
package com.dalvario.dgq.util;

import com.dalvario.app.crypto.CryptoUtil2;

/**
 * 登录密码上送前的加密（同账号登录：CryptoUtil2）
 */
public class PasswordEncryptor {

    public static String encrypt(String password) {
        return CryptoUtil2.encrypt(password);
    }
}
