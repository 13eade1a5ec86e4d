// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): the camera as the source of the local video picture; it keeps which camera faces the user.
package com.netease.nimlib.sdk.avchat.video;

public abstract class AVChatCameraCapturer extends AVChatVideoCapturer {
    /** Switches between the front and back camera; returns whether the front one is now used. */
    public abstract boolean switchCamera();

    public abstract boolean isFrontCamera();
}
