package com.zenrilin.baselibs.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identity.
 */
public class DPUtils {

    /**
     * The ANDROID_ID of this device and app signing key, or null when it cannot be read.
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }
}
