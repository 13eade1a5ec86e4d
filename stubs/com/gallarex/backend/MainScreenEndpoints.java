// Stand-in for the app's backend server: the dynamic tab's check for new posts of the users I follow.
package com.gallarex.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class MainScreenEndpoints {
    private MainScreenEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/nearby/blogs/new_blogs", MainScreenEndpoints::newFocusBlogs);
    }

    /**
     * How many posts the users the caller follows have made since the caller last loaded their
     * feed (the first page of nearby/blogs.php, tab "follow"); all of them before any such look.
     */
    static Object newFocusBlogs(BackendRequest r, BackendState s) {
        BackendUser me = r.requireViewer(s);
        long lastLook = 0;
        for (BackendRequest look : BackendStandIn.requests()) {
            if (look.path().equals("/nearby/blogs.php") && "follow".equals(look.field("tab", ""))
                    && look.intField("offset", 0) == 0 && look.viewer(s) == me) {
                lastLook = Math.max(lastLook, look.time());
            }
        }
        int num = 0;
        for (Map<String, Object> p : DynamicEndpoints.posts(s)) {
            String author = (String) p.get("userid");
            if (s.isFollowing(me.userid, author) && ((Number) p.get("created")).longValue() > lastLook
                    && !s.isBlocked(me.userid, author) && !s.isBlocked(author, me.userid)) {
                num++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("num", num);
        return Envelope.data(m);
    }
}
