/*
 * Encrypts and decrypts text with AES/CBC/PKCS5Padding using a key and IV fixed in the class.
 * Ciphertext is carried as single-line Base64 so it can be stored as a string.
 */
package com.bg.sdk.common.helper;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地存储用的AES加解密，密文为Base64文本
 */
public class BGAES {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY = "bgSdkLocalStore1";
    private static final String IV = "bgSdkStoreIv2016";

    /**
     * 加密
     */
    public static String encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Both strings are 16 UTF-8 bytes, which selects AES-128 and gives the block-sized IV that
        // CBC requires.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"), new IvParameterSpec(IV.getBytes("UTF-8")));
        byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * 解密
     */
    public static String decrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"), new IvParameterSpec(IV.getBytes("UTF-8")));
        // Input must be Base64 made by encrypt with these settings; corrupted text usually fails
        // the padding check and throws.
        byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(decrypted, "UTF-8");
    }
}
