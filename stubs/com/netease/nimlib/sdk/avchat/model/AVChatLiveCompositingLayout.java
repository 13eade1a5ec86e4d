// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): how a live room's streams are laid out in the pushed picture.
package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

public class AVChatLiveCompositingLayout implements Serializable {
    private final int mode;

    public AVChatLiveCompositingLayout(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
