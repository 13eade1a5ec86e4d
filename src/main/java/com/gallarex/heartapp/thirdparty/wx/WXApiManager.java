/*
 * Holds one process-wide IWXAPI, created and registered with the default app id. init must run
 * before getApi, which throws NullPointerException otherwise; calling init again replaces the
 * instance.
 */
package com.gallarex.heartapp.thirdparty.wx;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * api manager
 */

public class WXApiManager {

    private static IWXAPI api;

    public static void init(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    public static IWXAPI getApi() {
        if (api == null) {
            throw new NullPointerException("api is null, please call WXApiManager.init(Context) first.");
        }
        return api;
    }
}
