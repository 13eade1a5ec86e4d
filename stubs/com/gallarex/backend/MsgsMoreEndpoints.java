// Stand-in for the app's backend server: the card the server pushes into a chat: a user card (a
// profile with the user's latest posts).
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
