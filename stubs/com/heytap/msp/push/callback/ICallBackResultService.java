// Stand-in for the HeyTap (OPPO) push SDK (not served): the results of push requests.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    /** responseCode 0 means registered, and registerID is the device's push token. */
    void onRegister(int responseCode, String registerID, String packageName, String miniPackageName);

    void onUnRegister(int responseCode, String packageName, String miniProgramPkg);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onError(int errorCode, String message, String packageName, String miniProgramPkg);
}
