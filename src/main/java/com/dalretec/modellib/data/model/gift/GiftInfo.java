/*
 * Carries one gift message as parsed from JSON by Gson: the sender and receiver user info, the
 * recipient id list, the count and the gift detail. toGiftModel flattens such a message into a
 * GiftModel, copying the gift's media and animation fields and stamping the local receive time.
 */
package com.dalretec.modellib.data.model.gift;

import com.zenrilin.baselibs.utils.GsonUtils;
import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;

import java.io.Serializable;
import java.util.List;

public class GiftInfo implements Serializable {

    @SerializedName("cmd")
    public String cmd = "gift";
    //来自
    @SerializedName("from")
    public String from;
    //发送给谁
    @SerializedName("to")
    public List<String> to;
    //赠送者
    @SerializedName("from_userinfo")
    public MsgUserInfo msgUserInfo;

    //被赠送者
    @SerializedName("to_userinfo")
    public MsgUserInfo toUserInfo;
    //礼物数量
    @SerializedName("number")
    public int number;
    //是否隐身
    @SerializedName("forward")
    public String forward;
    //礼物详情
    @SerializedName("gift")
    public GiftInMsg gift;
    //看点id
    @SerializedName("streams_id")
    public String streams_id;

    //守护设置
    @SerializedName("guardian")
    public ChatShellInfo shellInfo;

    @SerializedName("reward")
    public GiftReward reward;

    @SerializedName("type")
    public int type = 100;

    /**
     * Returns null when the message or its gift detail is missing. msgUserInfo and toUserInfo are
     * read without checks, so both must be set. multi_amount is fixed at 1 whatever number holds.
     */
    public static GiftModel toGiftModel(GiftInfo gift) {
        if(gift == null || gift.gift == null) return null;
        GiftModel giftModel = new GiftModel();
        giftModel.sendUserId = gift.msgUserInfo.userid;
        giftModel.sendUserName = gift.msgUserInfo.nickname;
        giftModel.sendUserPic = gift.msgUserInfo.avatar;
        giftModel.receiveUserName = gift.toUserInfo.nickname;
        giftModel.giftCount = gift.number;
        giftModel.multi_amount = 1;
        giftModel.image = gift.gift.realmGet$src();
        // forward receives the to id list serialized to a JSON string, not this message's own
        // forward field.
        giftModel.forward = GsonUtils.gson2String(gift.to);
        giftModel.id = gift.gift.realmGet$id();
        giftModel.name = gift.gift.realmGet$name();
        giftModel.special_zip =gift.gift.realmGet$special_zip();
        giftModel.special_zip_md5 =gift.gift.realmGet$special_zip_md5();
        giftModel.frame_zip = gift.gift.realmGet$frame_zip();
        giftModel.frame_zip_md5 =gift.gift.realmGet$frame_zip_md5();
        giftModel.frame_num = gift.gift.realmGet$frame_num();
        // The stamp is the local clock at conversion, so converting the same message twice gives
        // two different times.
        giftModel.receiveTime = System.currentTimeMillis();
        giftModel.animType = gift.gift.realmGet$animType();
        return giftModel;
    }
}
