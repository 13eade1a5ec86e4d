// Stand-in for JIGUANG JVerification (not served). One-tap login needs the mobile operator's
// authentication service, which is not reachable from here: the stand-in never signs in. The
// environment check answers from the device's SIM and mobile data state, and a login request is
// answered with a failure code.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

public final class JVerificationInterface {

    /** Result code: the token could not be fetched. */
    private static final int CODE_LOGIN_FAILED = 6001;

    private static volatile boolean initialized;

    private JVerificationInterface() {
    }

    public static void init(Context context) {
        initialized = context != null;
    }

    /** True when the SDK is initialised, a SIM is ready and mobile data is connected. */
    public static boolean checkVerifyEnable(Context context) {
        if (!initialized || context == null) {
            return false;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Answers on the main thread with CODE_LOGIN_FAILED: no operator service is reachable. */
    public static void loginAuth(Context context, final VerifyListener listener) {
        if (listener == null) {
            return;
        }
        final String message = initialized ? "operator authentication unavailable" : "sdk not initialized";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_LOGIN_FAILED, message, null);
            }
        });
    }
}
