// Stand-in for the NetEase NERTC SDK (not served in a form that runs here): the result of a snapshot of a video stream.
package com.netease.lava.nertc.sdk.video;

import android.graphics.Bitmap;

public interface NERtcTakeSnapshotCallback {
    /** errorCode 0 with the picture, or another code and null. */
    void onTakeSnapshotResult(int errorCode, Bitmap image);
}
