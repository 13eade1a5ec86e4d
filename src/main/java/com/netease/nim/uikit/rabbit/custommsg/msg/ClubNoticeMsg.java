package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.google.gson.annotations.SerializedName;

/**
 * The notice of a club room was updated.
 */
public class ClubNoticeMsg extends BaseCustomMsg {
    @SerializedName("notice")
    public ClubNoticeInfo noticeInfo;

    public ClubNoticeMsg() {
        super("update_notice");
    }
}
