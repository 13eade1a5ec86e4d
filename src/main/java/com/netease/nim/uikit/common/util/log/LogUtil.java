package com.netease.nim.uikit.common.util.log;

import android.util.Log;

/**
 * Log lines of the UI kit, written to the Android log.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
