// Stand-in for the app's backend server: the cards the server pushes into a chat: a user card (a
// profile with the user's latest posts) and a club invitation card.
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MsgsMoreEndpoints {
    /** How many of the user's latest posts a card carries. */
    private static final int CARD_POSTS = 3;

    private MsgsMoreEndpoints() {
    }

    /**
     * The IM content of a club invitation card as the server sends it to the invitee: a common text
     * of kind "club_invite" whose tap opens the invitation.
     */
    public static String clubInviteCard(String inviteId) {
        BackendState s = BackendStandIn.state();
        ClubRoomEndpoints.Invitation inv = ClubRoomEndpoints.invitations(s).get(inviteId);
        ClubEndpoints.Club c = ClubEndpoints.clubs(s).get(inv.roomid);
        Map<String, Object> datas = new LinkedHashMap<>();
        datas.put("title", s.user(inv.inviter).nickname() + "邀请你加入" + c.name);
        datas.put("describe", "俱乐部共" + c.members.size() + "人");
        datas.put("club_avatar", c.image);
        datas.put("target", "mimilive://view_invite?invite_id=" + inv.id);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("cmd", "common_text");
        msg.put("msg", "俱乐部邀请");
        msg.put("text_ext", "club_invite");
        msg.put("datas", datas);
        return BackendStandIn.toJson(msg);
    }

    /**
     * The IM content of a user card as the server sends it: the user's profile under "userinfo",
     * with the newest posts under "blog".
     */
    public static String userCard(String userid) {
        BackendState s = BackendStandIn.state();
        BackendUser u = s.user(userid);
        Map<String, Object> info = Views.userInfo(u, null, s);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> p : DynamicEndpoints.posts(s)) {
            if (u.userid.equals(p.get("userid"))) {
                mine.add(0, DynamicEndpoints.view(p, u));
            }
        }
        Map<String, Object> blog = new LinkedHashMap<>();
        blog.put("total", String.valueOf(mine.size()));
        blog.put("list", mine.subList(0, Math.min(CARD_POSTS, mine.size())));
        info.put("blog", blog);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("cmd", "userinfo");
        msg.put("userinfo", info);
        return BackendStandIn.toJson(msg);
    }
}
