// Stand-in for the app's backend server: start-up configuration and the domain fallback.
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GlobalEndpoints {
    private GlobalEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/sys/init.php", GlobalEndpoints::init);
        BackendStandIn.on("/bkdm.php", GlobalEndpoints::switchDomain);
        BackendStandIn.on("/sys/bkdm.php", GlobalEndpoints::domainOverSocket);
        BackendStandIn.on("/", GlobalEndpoints::probe);
    }

    /**
     * The start-up configuration: the home tabs kept in the state and the flags, some of them
     * depending on who asks (first-pay offer while the caller has no paid order).
     */
    static Object init(BackendRequest r, BackendState s) {
        BackendUser viewer = r.viewer(s);
        Map<String, Object> m = new LinkedHashMap<>();
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (Map<String, Object> tab : s.homeTabs()) {
            tabs.add(new LinkedHashMap<>(tab));
        }
        m.put("hometab", tabs);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("livemode", "");
        config.put("liveshow", 0);
        config.put("supeishow", "0");
        config.put("supei_free_pop", "");
        config.put("grade_show", 0);
        config.put("limited", 0);
        config.put("qq", "");
        Map<String, Object> screenshot = new LinkedHashMap<>();
        screenshot.put("status", "0");
        screenshot.put("addr", "");
        screenshot.put("frequency", "0");
        screenshot.put("before", "0");
        screenshot.put("no_reporting", "0");
        screenshot.put("frequency_before", "0");
        config.put("screenshot", screenshot);
        Map<String, Object> topMenu = new LinkedHashMap<>();
        topMenu.put("status", "0");
        topMenu.put("menu", new ArrayList<Object>());
        config.put("search_top_menu", topMenu);
        m.put("config", config);
        m.put("face_analyze", "0");
        m.put("black", 0);
        m.put("hangup_not_income", "1");
        m.put("is_frist_pay", viewer == null || !s.hasPaidOrder(viewer.userid) ? "1" : "0");
        m.put("is_open_fishing", viewer != null && "1".equals(viewer.string("is_open_fishing")) ? "1" : "0");
        m.put("prize_url", "");
        m.put("products", new ArrayList<Object>());
        m.put("paymode", new ArrayList<Object>());
        m.put("icons", new ArrayList<Object>());
        Map<String, Object> beauty = new LinkedHashMap<>(); // the call beauty filter, on at its default level
        beauty.put("default_se", "1");
        m.put("beauty", beauty);
        HomeMoreEndpoints.accountConfig(m, viewer, s);
        return Envelope.flat(m);
    }

    /** The domain switch asked over HTTP: the domain the state hands out. */
    static Object switchDomain(BackendRequest r, BackendState s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dm", s.domain());
        return Envelope.flat(m);
    }

    /**
     * The domain fallback's raw-socket request. Its body is scrambled with the app's request
     * secret, which this server does not hold, so the body is not read; the answer is the domain
     * the state hands out, as plain JSON.
     */
    static Object domainOverSocket(BackendRequest r, BackendState s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dm", s.domain());
        return BackendStandIn.toJson(m);
    }

    /** The connectivity probe the domain fallback sends first. */
    static Object probe(BackendRequest r, BackendState s) {
        return "ok";
    }
}
