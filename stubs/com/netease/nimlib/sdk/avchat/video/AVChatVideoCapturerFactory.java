// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): makes the video sources.
package com.netease.nimlib.sdk.avchat.video;

public final class AVChatVideoCapturerFactory {
    private AVChatVideoCapturerFactory() {
    }

    public static AVChatCameraCapturer createCameraCapturer(final boolean front) {
        return new AVChatCameraCapturer() {
            private boolean useFront = front;

            @Override
            public boolean switchCamera() {
                useFront = !useFront;
                return useFront;
            }

            @Override
            public boolean isFrontCamera() {
                return useFront;
            }
        };
    }
}
