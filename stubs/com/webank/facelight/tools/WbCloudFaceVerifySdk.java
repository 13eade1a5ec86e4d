// Stand-in for the WeBank face verification SDK (not served). Verification needs WeBank's
// servers and the camera flow, which the stand-in does not reach: it never verifies by itself.
// The login checks the request and then fails for want of the service; a verification started
// anyway finishes unsuccessful. Answers come on the main thread.
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    public static final String INPUT_DATA = "inputData";

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WbCloudFaceVerifySdk() {
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, Bundle data, final WbCloudFaceVeirfyLoginListner listener) {
        final WbFaceError error;
        InputData inputData = data == null ? null : (InputData) data.getSerializable(INPUT_DATA);
        if (inputData == null || TextUtils.isEmpty(inputData.openApiAppId) || TextUtils.isEmpty(inputData.agreementNo)
                || TextUtils.isEmpty(inputData.openApiSign) || TextUtils.isEmpty(inputData.keyLicence)) {
            error = new WbFaceError(WbFaceError.WBFaceErrorDomainParams, "11000", "传入参数有误", "input data incomplete");
        } else {
            error = new WbFaceError(WbFaceError.WBFaceErrorDomainLoginNetwork, "21100", "网络异常", "verification service unavailable");
        }
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginFailed(error);
            }
        });
    }

    public void startWbFaceVeirifySdk(Context context, final WbCloudFaceVeirfyResultListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(new WbFaceVerifyResult(false, null, new WbFaceError(
                        WbFaceError.WBFaceErrorDomainLoginNetwork, "21100", "网络异常", "not logged in")));
            }
        });
    }

    /** The request parameters, passed in the bundle under "inputData". */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
