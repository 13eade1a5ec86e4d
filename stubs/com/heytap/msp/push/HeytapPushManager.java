// Stand-in for the HeyTap (OPPO) push SDK (not served). Push needs the vendor's push service app
// on the device: support is answered by whether that app is installed, and a registration is
// answered with a failure code, since no push service is reached from here.
package com.heytap.msp.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

public final class HeytapPushManager {

    /** Packages of the vendor push service. */
    private static final String[] PUSH_SERVICE_PACKAGES = {"com.heytap.mcs", "com.coloros.mcs"};

    /** Answer to a registration when no push service could be reached. */
    private static final int CODE_SERVICE_UNAVAILABLE = -2;

    private static Context appContext;
    private static boolean debugMode;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean needLog) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        debugMode = needLog;
    }

    /** True when the vendor push service app is installed. */
    public static boolean isSupportPush(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : PUSH_SERVICE_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // try the next name
            }
        }
        return false;
    }

    /** Registration fails: onRegister is called on the main thread with a non-zero code. */
    public static void register(final Context context, String appKey, String appSecret, final ICallBackResultService callback) {
        if (appContext == null) {
            init(context, debugMode);
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(CODE_SERVICE_UNAVAILABLE, null, context.getPackageName(), null);
            }
        });
    }
}
