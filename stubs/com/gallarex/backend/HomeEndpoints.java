// Stand-in for the app's backend server: greetings sent from the home list and from a profile, and
// the reports and blocks made from a profile.
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class HomeEndpoints {
    /** Greetings by state: "from>to" for each greeting sent. */
    private static final Map<BackendState, Set<String>> GREETINGS = new WeakHashMap<>();
    /** Reports by state, each {userid, target, type}. */
    private static final Map<BackendState, List<Map<String, Object>>> REPORTS = new WeakHashMap<>();
    /** Code of the answer to a second greeting: the app marks the user greeted and shows the message. */
    static final int ALREADY_GREETED = 205;

    private HomeEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/user/accost.php", HomeEndpoints::greet);
        BackendStandIn.on("/nearby/report.php", HomeEndpoints::report);
        BackendStandIn.on("/nearby/blocked.php", HomeEndpoints::block);
        BackendStandIn.on("/nearby/unblock.php", HomeEndpoints::unblock);
    }

    /** True once from has greeted to. */
    public static boolean greeted(BackendState s, String from, String to) {
        Set<String> g = GREETINGS.get(s);
        return g != null && g.contains(from + ">" + to);
    }

    /** The reports made so far, oldest first, each {userid, target, type}. */
    public static List<Map<String, Object>> reports(BackendState s) {
        List<Map<String, Object>> list = REPORTS.get(s);
        if (list == null) {
            list = new ArrayList<>();
            REPORTS.put(s, list);
        }
        return list;
    }

    /**
     * Greets a user once: the answer's info is the greeting as the caller's chat shows it, the
     * caller's first greeting phrase (an audio phrase as its url and duration) or, with none set,
     * a hello naming the greeted user.
     */
    static Object greet(BackendRequest r, BackendState s) {
        BackendUser from = r.requireViewer(s);
        BackendUser to = s.user(r.field("userid", ""));
        if (to == null || to == from) {
            throw new BackendError(AccountEndpoints.REFUSED, "用户不存在");
        }
        if (s.isBlocked(to.userid, from.userid)) {
            throw new BackendError(200, "对方已将你拉黑");
        }
        Set<String> g = GREETINGS.get(s);
        if (g == null) {
            g = new LinkedHashSet<>();
            GREETINGS.put(s, g);
        }
        if (!g.add(from.userid + ">" + to.userid)) {
            throw new BackendError(ALREADY_GREETED, "你已经和" + to.nickname() + "打过招呼了");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        Map<String, Object> phrase = null;
        for (Map<String, Object> p : ProfileEndpoints.phraseStore(s)) {
            if (from.userid.equals(p.get("userid")) && "hello".equals(p.get("list"))) {
                phrase = p;
                break;
            }
        }
        if (phrase != null && "audio".equals(phrase.get("mediatype"))) {
            info.put("text_ext", "shouye_audio");
            info.put("msg", phrase.get("url"));
            info.put("duration", String.valueOf(phrase.containsKey("duration") ? phrase.get("duration") : "0"));
        } else {
            info.put("text_ext", "shouye_text");
            info.put("msg", phrase != null ? String.valueOf(phrase.get("content")) : "你好，" + to.nickname());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", info);
        return Envelope.data(data);
    }

    static Object report(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        BackendUser target = s.user(r.field("userid", ""));
        int type = r.intField("type", 0);
        if (target == null || type <= 0) {
            throw new BackendError(AccountEndpoints.REFUSED, "参数错误");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.userid);
        m.put("target", target.userid);
        m.put("type", type);
        reports(s).add(m);
        return Envelope.ok("举报成功");
    }

    static Object block(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        BackendUser target = s.user(r.field("userid", ""));
        if (target == null || target == u) {
            throw new BackendError(AccountEndpoints.REFUSED, "参数错误");
        }
        s.block(u.userid, target.userid);
        s.unfollow(u.userid, target.userid);
        return Envelope.ok("已拉黑");
    }

    static Object unblock(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        BackendUser target = s.user(r.field("userid", ""));
        if (target == null) {
            throw new BackendError(AccountEndpoints.REFUSED, "参数错误");
        }
        s.unblock(u.userid, target.userid);
        return Envelope.ok("已取消拉黑");
    }
}
