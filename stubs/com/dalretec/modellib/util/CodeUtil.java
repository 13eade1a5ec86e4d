package com.dalretec.modellib.util;

/**
 * Stand-in for the native library that hands out the request secret (CommonUtils.REQ_SECRET).
 * The real secret is not known here and is not invented: this returns a single NUL character,
 * the key under which the XOR in CommonUtils leaves every byte as it is. Requests then carry
 * their "encrypted" fields as plain Base64, answers are read as they come, and signs are the md5
 * chain of CommonUtils over this key. (An empty key would make XORUtils return null and break
 * encryptReqParam/decryptResp.)
 */
public class CodeUtil {

    public static String initLibCode() {
        return "\u0000";
    }
}
