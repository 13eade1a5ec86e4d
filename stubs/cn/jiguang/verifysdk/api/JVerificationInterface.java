// Stand-in for JIGUANG JVerification (not served). The environment check answers from the device's
// SIM and mobile data state. A login request answers from the backend stand-in's state, which plays
// the mobile operator: the SIM number it holds (BackendState.setSimMobile) gets the operator's token
// for that number, and with none the request is answered with a failure code.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.gallarex.backend.BackendStandIn;

public final class JVerificationInterface {

    /** Result code: the token was fetched; the content is the token. */
    private static final int CODE_LOGIN_SUCCESS = 6000;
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

    /**
     * Answers on the main thread with CODE_LOGIN_SUCCESS and the operator's token for the SIM's
     * number, or with CODE_LOGIN_FAILED when there is no SIM number to vouch for.
     */
    public static void loginAuth(Context context, final VerifyListener listener) {
        if (listener == null) {
            return;
        }
        final String mobile = initialized ? BackendStandIn.state().simMobile() : null;
        final String message = !initialized ? "sdk not initialized"
                : mobile == null ? "operator authentication unavailable" : BackendStandIn.state().carrierToken(mobile);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(mobile == null ? CODE_LOGIN_FAILED : CODE_LOGIN_SUCCESS, message, null);
            }
        });
    }
}
