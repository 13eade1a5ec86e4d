/*
 * Maps the device's current connection to one of three int codes by asking ConnectivityManager for
 * the Wi-Fi and the mobile network info.
 */
package com.gallarex.heartapp.module.live.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetState {

    public static final int NETWORK_WIFI = 998;
    public static final int NETWORK_MOBILE = 999;
    public static final int NETWORK_NONE = 997;


    public static int getNetWorkState(Context context) {
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wiFiInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wi-Fi is checked first, so a device connected on both reports NETWORK_WIFI. A null info
        // counts as not connected, and any other case falls through to NETWORK_NONE.
        if (wiFiInfo != null && wiFiInfo.isConnected()) {
            return NETWORK_WIFI;
        } else if (mobileInfo != null && mobileInfo.isConnected()) {
            return NETWORK_MOBILE;
        }
        return NETWORK_NONE;
    }
}
