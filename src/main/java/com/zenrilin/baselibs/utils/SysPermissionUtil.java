package com.zenrilin.baselibs.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings pages for permissions that are not requested by a dialog.
 */
public class SysPermissionUtil {
    /**
     * setNotifyPermission result: a settings page was opened.
     */
    public static final int SETTINGS_OPENED = 101;
    /**
     * setNotifyPermission result: no settings page could be opened.
     */
    public static final int SETTINGS_FAILED = 102;

    /**
     * Opens the notification settings of this app, or its app details page when that is missing.
     */
    public static int setNotifyPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (start(context, intent)) {
            return SETTINGS_OPENED;
        }
        return start(context, appDetails(context)) ? SETTINGS_OPENED : SETTINGS_FAILED;
    }

    /**
     * Opens the "display over other apps" setting of this app.
     */
    public static void setAlertPermission(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        if (!start(activity, intent)) {
            start(activity, appDetails(activity));
        }
    }

    private static Intent appDetails(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
