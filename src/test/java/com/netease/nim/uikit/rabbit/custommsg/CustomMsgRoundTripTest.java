package com.netease.nim.uikit.rabbit.custommsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftComboEndMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLinkMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneEnum;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamQuitMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateSessionDataMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each kind of custom message the app sends through NimCustomMsgManager goes through the IM
 * stand-in and comes back from CustomMsgParser as the same type with the same fields.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMsgRoundTripTest {
    private static final String ME = "10001";
    private static final String PEER = "10002";
    private static final String ROOM = "20001";

    @Before
    public void logIn() {
        NimStandIn.reset();
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomMsgParser());
        NIMClient.getService(AuthService.class).login(new LoginInfo(ME, "token"));
        idle();
    }

    /** A chat's gift is a custom IM message, kept in its session. */
    @Test
    public void giftMessageComesBackAsTheSameGift() {
        GiftChatMsg gift = gift(PEER, 3);
        NimCustomMsgManager.sendGiftMsg(gift, "user", SessionTypeEnum.P2P);

        IMMessage sent = lastMessage(PEER, SessionTypeEnum.P2P);
        assertEquals(MsgStatusEnum.success, sent.getStatus());
        assertEquals("user", sent.getRemoteExtension().get("scene"));
        // The other side reads the attachment's JSON with the registered parser.
        IMMessage received = NimStandIn.receiveCustom(PEER, SessionTypeEnum.P2P, PEER, sent.getAttachment().toJson(false), null);
        assertSame(GiftChatMsg.class, received.getAttachment().getClass());
        GiftChatMsg back = (GiftChatMsg) received.getAttachment();
        assertEquals("rose", back.info.gift.realmGet$name());
        assertEquals(3, back.multi_amount);
        assertEquals(CustomMsgParser.toJson(gift), CustomMsgParser.toJson(back));
    }

    /** What a call screen, a room or the server acts on goes as a custom notification. */
    @Test
    public void notificationsComeBackAsTheSameKind() {
        UserInfo me = new UserInfo();
        me.userid = ME;
        me.nickname = "me";
        me.gender = 1;
        List<BaseCustomMsg> sent = new ArrayList<>();
        LiveTextMsg text = NimCustomMsgManager.sendVideoTextMessage(PEER, "hello", me);
        sent.add(text);
        LiveDiceMsg dice = NimCustomMsgManager.sendVideoDiceMsg(PEER, "5", me);
        sent.add(dice);
        GiftChatMsg callGift = gift(PEER, 2);
        NimCustomMsgManager.sendGiftMsg(callGift, "call", SessionTypeEnum.P2P);
        sent.add(callGift);
        NimCustomMsgManager.sendComboEndMsg(callGift);
        sent.add(GiftComboEndMsg.of(callGift));
        SceneMsg scene = new SceneMsg();
        scene.scene = SceneEnum.VIDEO.getValue();
        scene.cmd = "QUIT_SCENE";
        NimCustomMsgManager.sendSceneMessage(scene);
        sent.add(scene);
        NimCustomMsgManager.sendQuitMsg(ROOM, ME);
        TeamQuitMsg quit = new TeamQuitMsg();
        quit.userid = ME;
        sent.add(quit);
        UpdateSessionDataMsg update = new UpdateSessionDataMsg();
        update.targetUsers = Arrays.asList(PEER, "10003");
        NimCustomMsgManager.sendCustomNotification(ROOM, update.toJson(true), SessionTypeEnum.Team);
        sent.add(update);
        LiveLinkMsg link = new LiveLinkMsg("Living_AgreeConnectVideo");
        NimCustomMsgManager.sendCustomNotification(PEER, link.toJson(true), SessionTypeEnum.P2P);
        sent.add(link);

        List<CustomNotification> out = NimStandIn.sentCustomNotifications();
        assertEquals(sent.size(), out.size());
        List<String> sessions = Arrays.asList(PEER, PEER, PEER, PEER, "1000", ROOM, ROOM, PEER);
        for (int i = 0; i < sent.size(); i++) {
            assertEquals(sessions.get(i), out.get(i).getSessionId());
            assertEquals(ME, out.get(i).getFromAccount());
            BaseCustomMsg back = CustomMsgParser.parseMsg(out.get(i).getContent());
            assertSame(sent.get(i).getClass(), back.getClass());
            assertEquals(CustomMsgParser.toJson(sent.get(i)), CustomMsgParser.toJson(back));
        }
        assertEquals("hello", ((LiveTextMsg) CustomMsgParser.parseMsg(out.get(0).getContent())).msg);
        assertEquals(5, ((LiveDiceMsg) CustomMsgParser.parseMsg(out.get(1).getContent())).dicePoint);
        assertEquals(SessionTypeEnum.Team, out.get(5).getSessionType());
    }

    private static GiftChatMsg gift(String forward, int multiAmount) {
        GiftInMsg inMsg = new GiftInMsg();
        inMsg.realmSet$id("7");
        inMsg.realmSet$name("rose");
        inMsg.realmSet$price(10);
        inMsg.realmSet$animType("multi");
        GiftInfo info = new GiftInfo();
        info.forward = forward;
        info.from = ME;
        info.to = Collections.singletonList(PEER);
        info.number = 1;
        info.gift = inMsg;
        info.msgUserInfo = new MsgUserInfo();
        info.msgUserInfo.userid = ME;
        info.toUserInfo = new MsgUserInfo();
        info.toUserInfo.userid = PEER;
        GiftChatMsg msg = new GiftChatMsg();
        msg.info = info;
        msg.multi_amount = multiAmount;
        msg.type = 100;
        return msg;
    }

    private static IMMessage lastMessage(String sessionId, SessionTypeEnum type) {
        final List<IMMessage> found = new ArrayList<>();
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(MessageBuilder.createEmptyMessage(sessionId, type, 0), QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result != null) found.addAll(result);
                    }
                });
        idle();
        return found.get(found.size() - 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
