/*
 * Debounces clicks with one shared timestamp: a call inside the window since the last accepted
 * call returns true and leaves the timestamp unchanged, otherwise it records now and returns
 * false.
 */
package com.zenrilin.baselibs.utils;

public class DoubleUtils {
    private static final long TIME = 600;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Shares lastClickTime with the no-argument version, so both windows count from the same
     * accepted click.
     */
    public static boolean isFastDoubleClick(long time) {
        long currentTime = System.currentTimeMillis();
        if ( currentTime - lastClickTime < time) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

}
