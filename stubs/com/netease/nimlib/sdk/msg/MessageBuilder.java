// Stand-in for the NetEase IM SDK (not served in a form that runs here): makes the outgoing messages of the logged-in account.
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.standin.ImCore;
import com.netease.standin.MessageImpl;

import java.io.File;

public class MessageBuilder {
    private static MessageImpl outgoing(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type) {
        return MessageImpl.outgoing(sessionId, sessionType, type, ImCore.account());
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        MessageImpl message = outgoing(sessionId, sessionType, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return outgoing(sessionId, sessionType, MsgTypeEnum.tip);
    }

    /** A message that is never sent: an anchor for history queries, at the given time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        MessageImpl message = outgoing(sessionId, sessionType, MsgTypeEnum.undef);
        message.setTime(time);
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, null, attachment, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, content, attachment, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment, CustomMessageConfig config) {
        MessageImpl message = outgoing(sessionId, sessionType, MsgTypeEnum.custom);
        message.setContent(content);
        message.setAttachment(attachment);
        message.setConfig(config);
        return message;
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        MessageImpl message = outgoing(sessionId, sessionType, MsgTypeEnum.audio);
        AudioAttachment attachment = new AudioAttachment();
        attachment.setFile(file);
        attachment.setDuration(duration);
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        MessageImpl message = outgoing(sessionId, sessionType, MsgTypeEnum.image);
        ImageAttachment attachment = new ImageAttachment();
        attachment.setDisplayName(displayName);
        attachment.setFile(file);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        attachment.setWidth(Math.max(bounds.outWidth, 0));
        attachment.setHeight(Math.max(bounds.outHeight, 0));
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                               int width, int height, String displayName) {
        MessageImpl message = outgoing(sessionId, sessionType, MsgTypeEnum.video);
        VideoAttachment attachment = new VideoAttachment();
        attachment.setDisplayName(displayName);
        attachment.setFile(file);
        attachment.setDuration(duration);
        attachment.setWidth(width);
        attachment.setHeight(height);
        message.setAttachment(attachment);
        return message;
    }
}
