/*
 * Reads facts about the running app: its version name and code from the package manager, its label
 * string, and a process name from the /proc filesystem. The version lookups return null or 0 when
 * the package is not found, getProcessName returns null on any failure, and getAppName instead
 * wraps any exception in a RuntimeException.
 */
package com.zenrilin.baselibs.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 应用相关的辅助类
 */
public class AppUtils
{

    /**
     * 获取应用程序的版本名
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context)
    {
        String version = null;
        try
        {
            PackageInfo packInfo;
            // Locking on the caller's context makes package lookups that use the same context
            // object run one at a time across threads.
            synchronized (context) {
                // getPackageName()是当前应用的包名，flags为0
                packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }
            if (packInfo != null) {
                version = packInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e)
        {
        }
        // Stays null when the package lookup throws NameNotFoundException, since the catch
        // swallows it.
        return version;
    }

    /**
     * 获取应用程序的版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context)
    {
        int version = 0;
        try
        {
            PackageInfo packInfo;
            synchronized (context) {
                // getPackageName()是当前应用的包名，flags为0
                packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }
            if (packInfo != null) {
                version = packInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e)
        {
        }
        // Stays 0 when the package lookup throws NameNotFoundException.
        return version;
    }

    public static String getAppName(Context context) {
        try {
            int labelRes = context.getApplicationInfo().labelRes;
            // labelRes is 0 when the manifest label is a literal string rather than a string
            // resource, in which case null is returned.
            if (labelRes != 0) {
                return context.getString(labelRes);
            }
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void CallFromReflect(Context context) {
    }


    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        String processName = null;
        try {
            // /proc/<pid>/cmdline holds the process command line with NUL-separated arguments, so
            // readLine returns the name with any trailing NULs, which trim removes because NUL
            // sorts below space.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            // A missing pid or unreadable file lands here and leaves processName null.
            throwable.printStackTrace();

        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return processName;
    }
}
