/*
 * XORs bytes against the characters of a key, repeating the key as needed. Applying the same key
 * twice restores the original bytes.
 */
package com.zenrilin.baselibs.utils;

public class XORUtils {
    public static byte[] xor(String str, String key){
        if(str == null || str.equals("") || key == null || key.equals("")){
            return null;
        }
        // Uses the platform default charset, so the resulting bytes depend on the device's
        // encoding.
        byte[] bs = str.getBytes();
        char[] ks = key.toCharArray();
        int keyLength = ks.length;
        for(int i = 0; i < bs.length; i++){
            // Each key char is XORed with the byte, and the cast keeps only the low 8 bits; for a
            // 3-char key, byte 4 reuses key char 1.
            bs[i] = (byte) (ks[i%keyLength]^bs[i]);
        }
        return bs;
    }

    /**
     * Works in place: the input array itself is overwritten and returned, so the caller's original
     * bytes are lost.
     */
    public static byte[] xor(byte[] bs, String key){
        if(bs == null || bs.length == 0 || key == null || key.equals("")){
            return null;
        }
        char[] ks = key.toCharArray();
        int keyLength = ks.length;
        for(int i = 0; i < bs.length; i++){
            bs[i] = (byte) (ks[i%keyLength]^bs[i]);
        }
        return bs;
    }
}
