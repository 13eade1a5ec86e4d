// Stand-in for the WeBank face verification SDK (not served): the verification modes.
package com.webank.facelight.ui;

public class FaceVerifyStatus {

    public enum Mode {
        /** Actions followed by colour light. */
        GRADE
    }
}
