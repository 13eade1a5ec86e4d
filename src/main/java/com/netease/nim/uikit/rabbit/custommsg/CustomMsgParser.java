package com.netease.nim.uikit.rabbit.custommsg;

import com.dalretec.modellib.data.model.msg.ClubInviteData;
import com.dalretec.modellib.data.model.msg.ComMsgExtData;
import com.dalretec.modellib.data.model.msg.RandomBoxData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.rabbit.custommsg.msg.AVolumeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.AvCountDownMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CloseCameraMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubAutoBrokenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubCloseMicMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubLocationLockMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ClubNoticeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndCallTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndcallMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FaceCheckMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FullScreenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftBarrageMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftComboEndMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GlobalTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLinkMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveRemindMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveWarnMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.NimUserInfoMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PaymentMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PaymentVIPMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RichTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamKickOutMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamQuitMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamReJoinMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateExtMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateSessionDataMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateShellMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateguardscoreMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UserCardVerifyMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.VideoVerifyMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.WebLinkMsg;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the app's custom messages back from their JSON: the attachments of custom IM messages
 * (registered with MsgService.registerCustomAttachmentParser) and the contents of custom
 * notifications (parseMsg). The "cmd" of the JSON picks the class; a cmd with no class of its own
 * gives a plain BaseCustomMsg that keeps the cmd, so screens can still act on it.
 */
public class CustomMsgParser implements MsgAttachmentParser {
    private static final Gson GSON = new Gson();

    /**
     * cmd → message class.
     */
    private static final Map<String, Class<? extends BaseCustomMsg>> KINDS = new HashMap<>();
    /**
     * text_ext of a CommonTextMsg → the class of its datas; any other text_ext carries ComMsgExtData.
     */
    private static final Map<String, Class<?>> TEXT_DATAS = new HashMap<>();

    static {
        // messages
        kind(GiftChatMsg.class, "gift");
        kind(GiftComboEndMsg.class, "gift_combo_end");
        kind(CommonTextMsg.class, "common_text", "CUSTOM_BOX");
        kind(TipsTextMsg.class, "tips_text");
        kind(RichTextMsg.class, "rich_text");
        kind(NimUserInfoMsg.class, "userinfo");
        kind(RedPacketMsg.class, "redpacket");
        // calls
        kind(SceneMsg.class, "ENTER_SCENE", "QUIT_SCENE");
        kind(LiveTextMsg.class, "videotext");
        kind(LiveDiceMsg.class, "LIVE_DICE");
        kind(LiveRemindMsg.class, "live_notice");
        kind(AvCountDownMsg.class, "av_count_down");
        kind(EndcallMsg.class, "endcall");
        kind(EndCallTipsMsg.class, "call_count_down");
        kind(FaceCheckMsg.class, "face_check");
        kind(CloseCameraMsg.class, "endcamera");
        kind(UpdateShellMsg.class, "update_shell");
        kind(UpdateguardscoreMsg.class, "updateguardscore");
        kind(FastVideoInviteMsg.class, "video_joinroom_invite");
        // rooms, clubs and lives
        kind(GiftPrizeMsg.class, "GIFT_WINNING");
        kind(GiftBarrageMsg.class, "DANMU_GIFT");
        kind(BarrageMsg.class, "DANMU_GENERAL");
        kind(TeamJoinMsg.class, "CHATROOM_JOIN");
        kind(TeamQuitMsg.class, "CHATROOM_QUIT");
        kind(TeamKickOutMsg.class, "CHATROOM_KICKOUT");
        kind(TeamReJoinMsg.class, "CHATROOM_REJOIN");
        kind(UpdateSessionDataMsg.class, "update_session_data");
        kind(ClubAutoBrokenMsg.class, "club_auto_broken");
        kind(ClubCloseMicMsg.class, "endmicrophone");
        kind(ClubLocationLockMsg.class, "location_lock");
        kind(ClubNoticeMsg.class, "update_notice");
        kind(LiveWarnMsg.class, "live_warn");
        kind(LiveLinkMsg.class, "Living_AgreeConnectVideo");
        kind(AVolumeMsg.class, "AUDIO_VOLUME");
        // account
        kind(PaymentMsg.class, "payment");
        kind(PaymentVIPMsg.class, "payment_vip");
        kind(VideoVerifyMsg.class, "video_verify");
        kind(GuardMsg.class, "guard");
        kind(UpdateExtMsg.class, "update_ext");
        kind(WebLinkMsg.class, "web_link");
        kind(FullScreenMsg.class, "FULLSCREEN");
        kind(GlobalTipsMsg.class, "SYSTEM_PROMPT");
        kind(ToolTipsMsg.class, "TOOLTIP_DOT");
        kind(UserCardVerifyMsg.class, "check_id_card");

        TEXT_DATAS.put("random_box", RandomBoxData.class);
        TEXT_DATAS.put("club_invite", ClubInviteData.class);
    }

    private static void kind(Class<? extends BaseCustomMsg> type, String... cmds) {
        for (String cmd : cmds) {
            KINDS.put(cmd, type);
        }
    }

    @Override
    public MsgAttachment parse(String attach) {
        return parseMsg(attach);
    }

    /**
     * The message the JSON holds; null when it is empty, no JSON object, has no cmd or does not
     * fit the class of its cmd.
     */
    public static BaseCustomMsg parseMsg(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            String cmd = string(object, "cmd");
            if (cmd == null) {
                return null;
            }
            Class<? extends BaseCustomMsg> type = KINDS.get(cmd);
            if (type == null) {
                return GSON.fromJson(object, BaseCustomMsg.class);
            }
            if (type == CommonTextMsg.class) {
                return parseText(object);
            }
            return GSON.fromJson(object, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A CommonTextMsg whose datas is read as the class its text_ext names. Datas of another shape
     * are kept as Gson reads untyped JSON.
     */
    private static CommonTextMsg<?> parseText(JsonObject object) {
        String textExt = string(object, "text_ext");
        Class<?> datas = textExt == null ? null : TEXT_DATAS.get(textExt);
        Type type = TypeToken.getParameterized(CommonTextMsg.class, datas != null ? datas : ComMsgExtData.class).getType();
        try {
            return GSON.fromJson(object, type);
        } catch (RuntimeException e) {
            return GSON.fromJson(object, new TypeToken<CommonTextMsg<Object>>() {
            }.getType());
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /**
     * The JSON of a message, as sent and as stored.
     */
    public static String toJson(BaseCustomMsg msg) {
        return GSON.toJson(msg);
    }
}
