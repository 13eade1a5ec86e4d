/*
 * Encrypts a UTF-8 string to AES bytes and decrypts such bytes back, building the key directly
 * from the password string's bytes.
 */
package com.zenrilin.baselibs.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    private static String psd = "AES_KEY_PLACEHOLDER";

    private byte[] encrypt(String content, String password) throws Exception {
        // The password's bytes in the platform default charset become the raw key, so their length
        // must be 16, 24 or 32 bytes or init throws.
        SecretKeySpec key = new SecretKeySpec(password.getBytes(),"AES");
        Cipher cipher=Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(content.getBytes("UTF-8"));
    }

    /**
     * Reverses encrypt only with the same password, returning the original text's UTF-8 bytes for
     * the caller to decode.
     */
    private byte[] decrypt(byte[] content, String password) throws Exception {
        SecretKeySpec key = new SecretKeySpec(password.getBytes(),"AES");
        Cipher cipher=Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(content);
    }
}
