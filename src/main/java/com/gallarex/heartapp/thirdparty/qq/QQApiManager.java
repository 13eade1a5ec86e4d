/*
 * Holds one process-wide Tencent instance created with the default app id. init must run before
 * getApi, which throws NullPointerException otherwise; calling init again replaces the instance.
 */
package com.gallarex.heartapp.thirdparty.qq;

import android.content.Context;

import com.tencent.tauth.Tencent;

/**
 * api manager
 */

public class QQApiManager {

    private static Tencent api;

    public static void init(Context context) {
        // The authority follows the same package-name-plus-.fileprovider form used by
        // QQActionActivity.
        api = Tencent.createInstance("YOUR_QQ_APP_ID", context, context.getApplicationContext().getPackageName() + ".fileprovider");
    }

    public static Tencent getApi() {
        if (api == null) {
            throw new NullPointerException("api is null, please call QQApiManager.init(Context) first.");
        }
        return api;
    }

}
