// Stand-in for the app's backend server: entering a club room, its messages, invitations and management.
package com.gallarex.backend;

import com.netease.nimlib.sdk.NimStandIn;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The club room as the server runs it: entering (which keeps the club's IM team in step with its
 * members), messages sent through the server, and the texts the room shows. Club data itself is
 * kept by {@link ClubEndpoints}.
 */
final class ClubRoomEndpoints {
    /** The texts let through per club, oldest first. */
    private static final Map<BackendState, Map<String, List<String>>> MESSAGES = new WeakHashMap<>();

    private ClubRoomEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/nearby/club.php", ClubRoomEndpoints::enter);
        BackendStandIn.on("/nearby/club/club_send.php", ClubRoomEndpoints::send);
    }

    /** The texts members sent to this club through the server, oldest first. */
    static List<String> messages(BackendState s, String roomid) {
        Map<String, List<String>> all = MESSAGES.get(s);
        if (all == null) {
            MESSAGES.put(s, all = new LinkedHashMap<>());
        }
        List<String> list = all.get(roomid);
        if (list == null) {
            all.put(roomid, list = new ArrayList<>());
        }
        return list;
    }

    /** Makes the club's IM team hold exactly the club's members. */
    static void syncTeam(ClubEndpoints.Club c, String leaver) {
        NimStandIn.putTeam(c.roomid, c.name, c.owner);
        for (String m : c.members) {
            NimStandIn.putTeamMember(c.roomid, m, true);
        }
        if (leaver != null) {
            NimStandIn.putTeamMember(c.roomid, leaver, false);
        }
    }

    static ClubEndpoints.Club member(BackendRequest r, BackendState s, BackendUser u) {
        ClubEndpoints.Club c = ClubEndpoints.require(r, s);
        if (!c.members.contains(u.userid)) {
            throw new BackendError(1, "你还不是该俱乐部成员");
        }
        return c;
    }

    /** Entering a club room: its kind, whether join requests wait, and the texts of its input. */
    static Object enter(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubEndpoints.Club c = member(r, s, u);
        syncTeam(c, null);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("roomid", c.roomid);
        out.put("club_type", "0");
        out.put("new_audit", c.owner.equals(u.userid) && c.applies.containsValue("0") ? "1" : "0");
        out.put("chat_tips", "欢迎来到" + c.name);
        out.put("chat_placeholder", "说点什么");
        out.put("chat_screen", "发弹幕");
        out.put("chat_top", "");
        out.put("redpack_goldnum_placeholder", "金币总数");
        out.put("redpack_num_placeholder", "红包个数");
        out.put("redpack_remark_placeholder", "恭喜发财，大吉大利");
        out.put("redpack_num_double", "0");
        out.put("redpack_num_describe", "本群共" + c.members.size() + "人");
        out.put("redpack_num_default_describe", "本群共" + c.members.size() + "人");
        return Envelope.data(out);
    }

    /** A member's message: content is Base64 of the text; the answer carries the message to post. */
    static Object send(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubEndpoints.Club c = member(r, s, u);
        String content;
        try {
            content = new String(Base64.getMimeDecoder().decode(r.field("content", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new BackendError(1, "参数错误");
        }
        if (content.trim().isEmpty()) {
            throw new BackendError(1, "消息不能为空");
        }
        messages(s, c.roomid).add(content);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("msg", content);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("info", info);
        Map<String, Object> hints = new LinkedHashMap<>();
        hints.put("chat_screen", "发弹幕");
        hints.put("chat_top", "");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("content", content);
        out.put("messages", hints);
        out.put("body", body);
        return Envelope.data(out);
    }
}
