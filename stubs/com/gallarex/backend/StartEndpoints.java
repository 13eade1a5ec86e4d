// Stand-in for the app's backend server: what the app sends and asks at start — the device report
// of the login screen, and the pop-ups of the main screen (greetings, avatar reminder, activity page).
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StartEndpoints {
    /** At most this many users in the greeting pop-up. */
    static final int GREET_LIMIT = 9;
    /** The position of the main screen's activity page among the banners of the state. */
    static final int FULLSCREEN_POS = 100;
    static final List<String> GREETINGS = Arrays.asList("你好呀，可以认识一下吗？", "在吗？想和你聊聊天", "看了你的资料，很有眼缘");

    private StartEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/sys/init/abc.php", StartEndpoints::deviceReport);
        BackendStandIn.on("/nearby/fullscreen/say_hello.php", StartEndpoints::greetList);
        BackendStandIn.on("/nearby/fullscreen/avatar_not.php", StartEndpoints::avatarState);
        BackendStandIn.on("/nearby/fullscreen.php", StartEndpoints::activityPage);
    }

    /** Keeps the device report (sent before or after login) with who sent it. */
    static Object deviceReport(BackendRequest r, BackendState s) {
        String device = r.field("device", "");
        if (device.isEmpty()) {
            throw new BackendError(AccountEndpoints.REFUSED, "参数错误");
        }
        BackendUser viewer = r.viewer(s);
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("userid", viewer == null ? "" : viewer.userid);
        report.put("device", device);
        report.put("sign", r.field("sign", ""));
        s.deviceReports().add(report);
        return Envelope.ok("ok");
    }

    /**
     * Users to greet, offered once per account: complete profiles of the other gender (any, when the
     * caller's is unknown) that the caller does not follow, blocked neither way. Later asks get none.
     */
    static Object greetList(BackendRequest r, BackendState s) {
        BackendUser viewer = r.requireViewer(s);
        List<Map<String, Object>> list = new ArrayList<>();
        if (s.offerGreetings(viewer.userid)) {
            for (BackendUser u : s.users()) {
                if (list.size() >= GREET_LIMIT) {
                    break;
                }
                if (u.setinfo() != 0 || u.userid.equals(viewer.userid) || s.isFollowing(viewer.userid, u.userid)
                        || s.isBlocked(viewer.userid, u.userid) || s.isBlocked(u.userid, viewer.userid)
                        || (viewer.gender() != 0 && u.gender() == viewer.gender())) {
                    continue;
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("userid", u.userid);
                info.put("nickname", u.nickname());
                info.put("avatar", u.string("avatar"));
                info.put("gender", u.gender());
                info.put("icons", new ArrayList<Object>());
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("userinfo", info);
                entry.put("target", "");
                list.add(entry);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("send_message", list.isEmpty() ? new ArrayList<String>() : GREETINGS);
        return Envelope.data(m);
    }

    /** A reminder while the caller has no avatar; nothing to show once there is one. */
    static Object avatarState(BackendRequest r, BackendState s) {
        BackendUser viewer = r.requireViewer(s);
        Map<String, Object> m = new LinkedHashMap<>();
        if (!viewer.string("avatar").isEmpty()) {
            return Envelope.flat(m);
        }
        m.put("status", "avatar_not");
        m.put("title", "上传头像");
        m.put("content", viewer.nickname() + "，上传一张真实头像，会有更多人认识你");
        m.put("avatar", "");
        List<Map<String, Object>> buttons = new ArrayList<>();
        buttons.add(button("去上传", "mimilive://setinfo"));
        buttons.add(button("稍后再说", "closepopup"));
        m.put("button", buttons);
        return Envelope.flat(m);
    }

    /** The activity page kept at FULLSCREEN_POS in the state's banners; code 0 and nothing when there is none. */
    static Object activityPage(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        Map<String, Object> page = s.banner(FULLSCREEN_POS);
        return page == null ? Envelope.ok("暂无活动") : Envelope.flat(page);
    }

    private static Map<String, Object> button(String text, String tag) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("text", text);
        b.put("tag", tag);
        b.put("text_color", "");
        b.put("background_color", "");
        return b;
    }
}
