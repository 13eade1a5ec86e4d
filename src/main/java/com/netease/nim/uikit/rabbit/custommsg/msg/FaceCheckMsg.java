package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * From the server during a video call: no face was seen; msg asks the user to show it or close
 * the video.
 */
public class FaceCheckMsg extends BaseCustomMsg {
    @SerializedName("msg")
    public String msg;

    public FaceCheckMsg() {
        super("face_check");
    }
}
