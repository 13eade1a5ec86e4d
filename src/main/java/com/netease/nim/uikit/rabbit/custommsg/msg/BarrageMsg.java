package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.BarrageInfo;
import com.google.gson.annotations.SerializedName;

/**
 * A plain barrage row, flown over the screen.
 */
public class BarrageMsg extends BaseCustomMsg {
    @SerializedName("barrage")
    public BarrageInfo barrage;

    public BarrageMsg() {
        super("DANMU_GENERAL");
    }
}
