// Stand-in for the NetEase IM, AVChat and NERTC SDKs (not served in a form that runs here): the
// other side of the in-process IM service. What another user or the server would send enters
// here; tests and the start command call these methods. Observers are told on the main thread.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.standin.AvChatEngine;
import com.netease.standin.ImCore;
import com.netease.standin.MessageImpl;
import com.netease.standin.NertcCallEngine;
import com.netease.standin.TeamImpl;
import com.netease.standin.UserInfoImpl;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class NimStandIn {
    private NimStandIn() {
    }

    /** Forgets all accounts, messages, teams, profiles and observers (between tests). */
    public static void reset() {
        AvChatEngine.get().clear();
        NertcCallEngine.get().clear();
        ImCore.reset();
    }

    // ---------------------------------------------------------------- messages

    /** A text message from another account: to this account (P2P, sessionId = from) or to a team. */
    public static IMMessage receiveText(String sessionId, SessionTypeEnum sessionType, String from, String text) {
        MessageImpl message = MessageImpl.incoming(sessionId, sessionType, MsgTypeEnum.text, from);
        message.setContent(text);
        return ImCore.receive(message);
    }

    /**
     * A custom message from another account; its attachment is read from the JSON (as written by
     * MsgAttachment.toJson(false)) with the parser the app registered.
     */
    public static IMMessage receiveCustom(String sessionId, SessionTypeEnum sessionType, String from, String attachJson,
                                          Map<String, Object> remoteExtension) {
        MessageImpl message = MessageImpl.incoming(sessionId, sessionType, MsgTypeEnum.custom, from);
        message.setAttachment(ImCore.parse(attachJson));
        message.setRemoteExtension(remoteExtension);
        return ImCore.receive(message);
    }

    /** A custom message from another account, built from an attachment object. */
    public static IMMessage receiveCustom(String sessionId, SessionTypeEnum sessionType, String from, MsgAttachment attachment) {
        return receiveCustom(sessionId, sessionType, from, attachment.toJson(false), null);
    }

    /** A command from another account or the server (observeCustomNotification). */
    public static CustomNotification receiveCustomNotification(String from, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(from);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setFromAccount(from);
        notification.setTime(System.currentTimeMillis());
        notification.setContent(content);
        ImCore.fire(ImCore.CUSTOM_NOTIFICATION, notification);
        return notification;
    }

    /** A command from the server to a team this account is in (observeCustomNotification). */
    public static CustomNotification receiveCustomNotification(String teamId, String from, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(teamId);
        notification.setSessionType(SessionTypeEnum.Team);
        notification.setFromAccount(from);
        notification.setTime(System.currentTimeMillis());
        notification.setContent(content);
        ImCore.fire(ImCore.CUSTOM_NOTIFICATION, notification);
        return notification;
    }

    /** The commands this account has sent with sendCustomNotification. */
    public static List<CustomNotification> sentCustomNotifications() {
        return ImCore.sentNotifications();
    }

    /** The peer has read this account's messages in the P2P session with it. */
    public static void peerRead(String account) {
        ImCore.peerRead(account);
    }

    /** A status from the server, e.g. StatusCode.KICKOUT when the account logs in elsewhere. */
    public static void setOnlineStatus(StatusCode status) {
        ImCore.setStatus(status);
    }

    /**
     * Hands what this account sends (custom messages and notifications, as JSON) to the app's
     * server, as the IM server forwards them; the server may refuse a message (it then fails).
     */
    public static void setServerHandOver(ImCore.ServerHandOver handOver) {
        ImCore.setServerHandOver(handOver);
    }

    // ---------------------------------------------------------------- profiles and teams

    /** Puts a profile on the server side, so getUserInfo / fetchUserInfo find it. */
    public static NimUserInfo putUserInfo(String account, String name, String avatar, GenderEnum gender) {
        UserInfoImpl info = ImCore.userForUpdate(account);
        info.set(name, avatar, gender);
        ImCore.fire(ImCore.USER_UPDATE, Collections.singletonList((NimUserInfo) info));
        return info;
    }

    /** Puts a team on the server side with its name and creator. */
    public static Team putTeam(String teamId, String name, String creator) {
        TeamImpl team = ImCore.team(teamId);
        team.set(name, creator);
        return team;
    }

    /** On the server side, adds an account to a team or takes it out. */
    public static Team putTeamMember(String teamId, String account, boolean in) {
        TeamImpl team = ImCore.team(teamId);
        team.setMember(account, in);
        return team;
    }

    // ---------------------------------------------------------------- AVChat calls and rooms

    /** The callee accepts this account's call: callee ack, then onUserJoined and onCallEstablished. */
    public static boolean avChatPeerAccept() {
        return AvChatEngine.get().peerAnswer(AVChatEventType.CALLEE_ACK_AGREE);
    }

    public static boolean avChatPeerJoinRoom(String account) {
        return AvChatEngine.get().peerJoinRoom(account);
    }

    // ---------------------------------------------------------------- NERTC call kit

    /** Another account invites this one to a call (NERTCCallingDelegate.onInvited). */
    public static InvitedEvent nertcInvite(String from, ChannelType type, String customInfo) {
        return NertcCallEngine.get().invite(from, type, customInfo);
    }

    /** The callee accepts this account's call: onUserEnter (and onCameraAvailable for video). */
    public static boolean nertcPeerAccept() {
        return NertcCallEngine.get().peerAccept();
    }

    /** The callee rejects this account's call (onRejectByUserId). */
    public static boolean nertcPeerReject() {
        return NertcCallEngine.get().peerReject();
    }

    /** The other side of the established call hangs up (onCallEnd). */
    public static boolean nertcPeerHangUp() {
        return NertcCallEngine.get().peerHangUp();
    }
}
