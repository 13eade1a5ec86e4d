package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.BarrageInfo;
import com.google.gson.annotations.SerializedName;

/**
 * A barrage row for a gift, flown over the screen.
 */
public class GiftBarrageMsg extends BaseCustomMsg {
    @SerializedName("barrage")
    public BarrageInfo barrage;

    public GiftBarrageMsg() {
        super("DANMU_GIFT");
    }
}
