package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.live.audio.AVolumeInfo;
import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * The speaking volumes of the users on the seats of a room.
 */
public class AVolumeMsg extends BaseCustomMsg {
    @SerializedName("users_report")
    public List<AVolumeInfo> usersReport;

    public AVolumeMsg() {
        super("AUDIO_VOLUME");
    }
}
