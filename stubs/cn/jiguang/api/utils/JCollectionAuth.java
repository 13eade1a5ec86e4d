// Stand-in for JIGUANG JCore (not served): the switch that allows or forbids the SDK to collect
// device data. The stand-in collects nothing either way; it only records the switch.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {

    private static volatile boolean auth = true;

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }
}
