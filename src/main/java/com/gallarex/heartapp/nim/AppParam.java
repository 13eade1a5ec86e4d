/*
 * Holds the messaging SDK's app id, key and secret as mutable public static strings.
 */
package com.gallarex.heartapp.nim;

/**
 * 云信初始化的秘钥
 */
public class AppParam {
    public static String appId ="YOUR_APP_ID";
    public static String appKey ="YOUR_APP_KEY";
    public static String appSecret ="YOUR_APP_SECRET";
}
