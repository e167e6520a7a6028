package com.dalvario.dgq.crypto;

import com.dalvario.app.crypto.CryptoUtil2;

/**
 * 注册请求里的时间校验串：按 app 的加密（CryptoUtil2）加密
 */
public class AesCrypto {
    public static String encrypt(String content) {
        return CryptoUtil2.encrypt(content);
    }
}
