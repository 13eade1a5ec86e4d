package com.jverifylib;

import android.app.Activity;
import android.content.Context;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;

import java.lang.ref.WeakReference;

/**
 * One-tap phone login through JIGUANG JVerification. A token goes to jVerifySuccess, a cancel to
 * jVerifyCancel, and any failure sends the user to the phone number login.
 */
public class JVerifyUtil {

    /** Login succeeded; content holds the login token. */
    private static final int CODE_LOGIN_SUCCESS = 6000;
    /** The user closed the operator's login page. */
    private static final int CODE_LOGIN_CANCEL = 6002;

    public interface JVerifyCallBack {
        /** @param token the operator login token, exchanged by the server for the phone number */
        void jVerifySuccess(String token);

        void jVerifyCancel();

        /** One-tap login is not possible here; log in with the phone number instead. */
        void goPhoneLogin();
    }

    public static void init(Context context) {
        JVerificationInterface.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * The activity is held weakly: when it is gone or finishing by the time the result comes,
     * nothing is reported.
     */
    public static void login(final WeakReference<Activity> activityRef, final JVerifyCallBack callBack) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        JVerificationInterface.loginAuth(activity, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                Activity current = activityRef.get();
                if (current == null || current.isFinishing() || callBack == null) {
                    return;
                }
                if (code == CODE_LOGIN_SUCCESS) {
                    callBack.jVerifySuccess(content);
                } else if (code == CODE_LOGIN_CANCEL) {
                    callBack.jVerifyCancel();
                } else {
                    callBack.goPhoneLogin();
                }
            }
        });
    }
}
