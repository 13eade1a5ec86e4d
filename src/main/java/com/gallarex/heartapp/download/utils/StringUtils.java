/*
 * Static string helpers: one keeps only the scheme and host part of a URL, the other renders a
 * byte count with a binary unit.
 */
package com.gallarex.heartapp.download.utils;

import java.text.DecimalFormat;

public class StringUtils {

    public static String getHostName(String url) {
        String fullHost = "";
        String hostname;
        int doubleSlash = url.indexOf("://");
        if (doubleSlash != -1) {
            fullHost = url.substring(0, doubleSlash + 3);
            url = url.substring(fullHost.length());
        }
        int nextSlash = url.indexOf("/");
        if (nextSlash != -1) {
            hostname = url.substring(0, nextSlash + 1);
        } else {
            hostname = url;
        }
        fullHost += hostname;
        return fullHost;
    }


    private static final int GB = 1024 * 1024 * 1024;//定义GB的计算常量
    private static final int MB = 1024 * 1024;//定义MB的计算常量
    private static final int KB = 1024;//定义KB的计算常量

    /**
     * Divides by 1024 per unit step and prints two decimals: 1536 gives "1.50KB", sizes under 1024
     * print as whole bytes, and anything from 1024 GB up returns "error".
     */
    public static String getDataSize(long size) {
        DecimalFormat df = new DecimalFormat("###.00");

        if (size < KB) {
            return size + "bytes";
        } else if (size < MB) {
            return df.format((float) size / KB) + "KB";
        } else if (size < GB) {
            return df.format((float) size / KB / KB) + "MB";
        } else if (size < 1024L * GB) {
            return df.format((float) size / KB / KB / KB) + "GB";
        }
        return "error";
    }
}
