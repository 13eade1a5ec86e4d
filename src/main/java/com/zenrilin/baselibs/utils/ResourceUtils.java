/*
 * Thin wrappers that read strings and integers from the app's resources through
 * ApplicationManager; any exception is swallowed and turned into a fallback value.
 */
package com.zenrilin.baselibs.utils;

import com.zenrilin.baselibs.ApplicationManager;

/**
 * Description: 获取res资源下目录下的文件
 */

public class ResourceUtils {

    public static String getString(int resId) {
        try {
            return ApplicationManager.getApplication().getString(resId);
        } catch (Exception ex) {
            // A bad resource id or an unavailable application yields null rather than an
            // exception, so callers must check for null.
            return null;
        }
    }

    public static String getString(int resId,Object... args) {
        try {
            return ApplicationManager.getApplication().getString(resId,args);
        } catch (Exception ex) {
            return null;
        }
    }

    public static int getInteger(int id) {
        try {
            return ApplicationManager.getContext().getResources().getInteger(id);
        } catch (Exception ex) {
            // Failure returns 0, which cannot be told apart from a resource whose value really is
            // 0.
            return 0;
        }
    }
}
