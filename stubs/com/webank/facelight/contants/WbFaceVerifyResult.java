// Stand-in for the WeBank face verification SDK (not served): the outcome of a verification.
package com.webank.facelight.contants;

import java.io.Serializable;

public class WbFaceVerifyResult implements Serializable {

    private final boolean success;
    private final String userImageString;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, String userImageString, WbFaceError error) {
        this.success = success;
        this.userImageString = userImageString;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    /** The captured face as Base64, on success only. */
    public String getUserImageString() {
        return userImageString;
    }

    public WbFaceError getError() {
        return error;
    }
}
