/*
 * Symmetric string encryption. keySpec turns the given key into a 16-byte AES key by hashing it,
 * encrypt ciphers the UTF-8 bytes and Base64-encodes them, and decrypt reverses those steps with
 * the same key. Both methods catch every exception and return an empty string instead.
 */
package com.dalvario.app.crypto;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密：密钥为 key 的 MD5(128 位)，AES/ECB/PKCS5Padding，密文以 Base64 表示。
 * 用于 H5 身份串和本地缓存的聊天对象资料。
 */
public class CryptoUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static SecretKeySpec keySpec(String key) throws Exception {
        // A null key is hashed as if it were empty, so it does not throw.
        byte[] digest = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes("UTF-8"));
        return new SecretKeySpec(digest, "AES");
    }

    /**
     * 加密；失败时返回空串
     */
    public static String encrypt(String content, String key) {
        if (content == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
            // NO_WRAP keeps the output on one line, and decrypt must decode with the same flag.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解密 encrypt 的结果；失败时返回空串
     */
    public static String decrypt(String content, String key) {
        // An empty result can mean either empty input or a failed decryption.
        if (content == null || content.length() == 0) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(decrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
