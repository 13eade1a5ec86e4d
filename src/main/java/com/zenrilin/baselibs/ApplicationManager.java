package com.zenrilin.baselibs;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the Application for code that has no Context of its own. BaseLibs.init sets it; until
 * then getContext and getApplication return null.
 */
public class ApplicationManager {
    private static Application sApplication;
    private static Handler sMainHandler;

    static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication;
    }

    /**
     * A Handler on the main looper, created on first use and shared by every caller.
     */
    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
