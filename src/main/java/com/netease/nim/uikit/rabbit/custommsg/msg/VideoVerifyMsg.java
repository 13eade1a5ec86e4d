package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * The video verification of the user was reviewed: status 1 passed.
 */
public class VideoVerifyMsg extends BaseCustomMsg {
    @SerializedName("status")
    public int status;

    public VideoVerifyMsg() {
        super("video_verify");
    }
}
