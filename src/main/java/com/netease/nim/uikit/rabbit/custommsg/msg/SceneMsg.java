package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Tells the server that this user enters ("ENTER_SCENE") or leaves ("QUIT_SCENE") a call, and of
 * which kind (a SceneEnum value).
 */
public class SceneMsg extends BaseCustomMsg {
    @SerializedName("scene")
    public String scene;

    public SceneMsg() {
        super("ENTER_SCENE");
    }
}
