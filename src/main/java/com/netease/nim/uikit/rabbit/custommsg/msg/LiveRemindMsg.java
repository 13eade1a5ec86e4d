package com.netease.nim.uikit.rabbit.custommsg.msg;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * A notice line in a room or call chat: HTML text after the icon tags.
 */
public class LiveRemindMsg extends BaseCustomMsg {
    @SerializedName("icons")
    public List<String> icons;
    @SerializedName("msg")
    public String tipMsg;

    public LiveRemindMsg() {
        super("live_notice");
    }
}
