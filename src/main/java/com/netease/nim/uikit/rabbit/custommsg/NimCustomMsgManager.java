package com.netease.nim.uikit.rabbit.custommsg;

import android.text.TextUtils;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftComboEndMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamQuitMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's custom messages. What the other side keeps in its chat (gifts in chats, rooms
 * and lives) goes as a custom IM message; what a call screen or the server only acts on (gifts,
 * text and dice during a call, scene changes, combo ends, room commands) goes as a custom
 * notification, which the call screens observe.
 */
public class NimCustomMsgManager {
    /**
     * The server's system account: notices meant for the server go to it.
     */
    private static final String SYSTEM_ACCOUNT = "1000";
    /**
     * Scene of a gift sent during a call.
     */
    private static final String SCENE_CALL = "call";

    /**
     * Sends a gift to its forward: the user (P2P) or the room (Team). The scene ("user", "call",
     * "room", "live") goes with the message; during a call the gift goes to the call screen of the
     * other side as a notification.
     */
    public static void sendGiftMsg(GiftChatMsg msg, String scene, SessionTypeEnum sessionType) {
        if (msg == null || msg.info == null) {
            return;
        }
        String sessionId = giftSession(msg);
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        if (SCENE_CALL.equals(scene)) {
            sendCustomNotification(sessionId, msg.toJson(true), sessionType);
            return;
        }
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionType, msg);
        Map<String, Object> extension = new HashMap<>();
        extension.put("scene", scene);
        message.setRemoteExtension(extension);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * Ends the combo of this gift in the session the gift went to.
     */
    public static void sendComboEndMsg(GiftChatMsg msg) {
        if (msg == null || msg.info == null) {
            return;
        }
        String sessionId = giftSession(msg);
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        boolean toUser = msg.info.to != null && msg.info.to.contains(sessionId);
        sendCustomNotification(sessionId, GiftComboEndMsg.of(msg).toJson(true),
                toUser ? SessionTypeEnum.P2P : SessionTypeEnum.Team);
    }

    /**
     * Tells the server that this user enters or leaves a call.
     */
    public static void sendSceneMessage(SceneMsg msg) {
        if (msg == null) {
            return;
        }
        sendCustomNotification(SYSTEM_ACCOUNT, msg.toJson(true), SessionTypeEnum.P2P);
    }

    /**
     * Sends a text line to the other side of a call; returns it for this side's list.
     */
    public static LiveTextMsg sendVideoTextMessage(String account, String text, UserInfo me) {
        LiveTextMsg msg = new LiveTextMsg();
        msg.fromUser = MsgUserInfo.from(me);
        msg.msg = text;
        sendCustomNotification(account, msg.toJson(true), SessionTypeEnum.P2P);
        return msg;
    }

    /**
     * Sends a dice roll (value: the points) to the other side of a call; returns it for this
     * side's list.
     */
    public static LiveDiceMsg sendVideoDiceMsg(String account, String value, UserInfo me) {
        LiveDiceMsg msg = new LiveDiceMsg();
        msg.fromUser = MsgUserInfo.from(me);
        msg.from = msg.fromUser != null ? msg.fromUser.userid : null;
        try {
            msg.dicePoint = Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            msg.dicePoint = 0;
        }
        sendCustomNotification(account, msg.toJson(true), SessionTypeEnum.P2P);
        return msg;
    }

    /**
     * Tells the members of room teamId that this user left it.
     */
    public static void sendQuitMsg(String teamId, String userid) {
        TeamQuitMsg msg = new TeamQuitMsg();
        msg.userid = userid;
        sendCustomNotification(teamId, msg.toJson(true), SessionTypeEnum.Team);
    }

    /**
     * Sends a command (the JSON of a message) to a user or to the members of a room.
     */
    public static void sendCustomNotification(String sessionId, String content, SessionTypeEnum sessionType) {
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(content)) {
            return;
        }
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(sessionType);
        notification.setContent(content);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * The session a gift goes to: its forward, else its first receiver.
     */
    private static String giftSession(GiftChatMsg msg) {
        if (!TextUtils.isEmpty(msg.info.forward)) {
            return msg.info.forward;
        }
        return msg.info.to == null || msg.info.to.isEmpty() ? null : msg.info.to.get(0);
    }
}
