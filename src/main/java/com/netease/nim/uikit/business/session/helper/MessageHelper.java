package com.netease.nim.uikit.business.session.helper;

import android.content.Context;

import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One-line digests of messages, for previews and the conversation list.
 */
public class MessageHelper {

    private static final MessageHelper instance = new MessageHelper();

    public static MessageHelper getInstance() {
        return instance;
    }

    public String getDefaultDigest(IMMessage message, Context context) {
        return getDigest(message.getMsgType(), message.getAttachment(), message.getContent());
    }

    /**
     * The text of text and tip messages, a bracketed kind for media, and for custom messages their
     * text or kind.
     */
    public String getDigest(MsgTypeEnum type, MsgAttachment attachment, String content) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case text:
            case tip:
                return content == null ? "" : content;
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            case video:
                return "[视频]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            case notification:
                return "[通知消息]";
            case avchat:
                return "[音视频通话]";
            case custom:
                return getCustomDigest(attachment, content);
            default:
                return "[未知消息]";
        }
    }

    private String getCustomDigest(MsgAttachment attachment, String content) {
        if (attachment instanceof CommonTextMsg && ((CommonTextMsg) attachment).msg != null) {
            return ((CommonTextMsg) attachment).msg;
        }
        if (attachment instanceof TipsTextMsg && ((TipsTextMsg) attachment).msg != null) {
            return ((TipsTextMsg) attachment).msg;
        }
        if (attachment instanceof GiftChatMsg) {
            return "[礼物]";
        }
        if (attachment instanceof RedPacketMsg) {
            return "[红包]";
        }
        if (content != null && content.length() > 0) {
            return content;
        }
        return "[自定义消息]";
    }
}
