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
     * The start-up configuration: the home tabs, switches and icons kept in the state, the coin packs
     * and pay modes, and flags depending on who asks (first-pay offer while the caller has no paid order).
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
        config.put("liveshow", s.startSwitches().get("liveshow"));
        config.put("supeishow", s.startSwitches().get("supeishow"));
        config.put("supei_free_pop", "");
        config.put("grade_show", s.startSwitches().get("grade_show"));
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
        m.put("products", products());
        m.put("paymode", payModes());
        List<Map<String, Object>> icons = new ArrayList<>();
        for (Map<String, Object> icon : s.icons()) {
            icons.add(new LinkedHashMap<>(icon));
        }
        m.put("icons", icons);
        Map<String, Object> beauty = new LinkedHashMap<>(); // the call beauty filter, on at its default level
        beauty.put("default_se", "1");
        m.put("beauty", beauty);
        HomeMoreEndpoints.accountConfig(m, viewer, s);
        return Envelope.flat(m);
    }

    /** The coin packs, for the charge pop-up when its own request gets no answer; the first one selected. */
    static List<Object> products() {
        List<Object> goods = new ArrayList<>();
        for (int[] pack : ProfileEndpoints.COIN_PACKS) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", "coin" + pack[0]);
            g.put("title", pack[0] + "金币");
            g.put("subtitle", "");
            g.put("price_text", "¥" + pack[1]);
            g.put("icon", BackendStandIn.baseUrl() + MineEndpoints.ICON_PATH + "?tag=coin" + pack[0]);
            g.put("is_selected", goods.isEmpty() ? "1" : "0");
            g.put("pay_modes", "wxpay,alipay");
            goods.add(g);
        }
        return goods;
    }

    /** The pay modes the orders take, the first one selected. */
    static List<Object> payModes() {
        List<Object> pays = new ArrayList<>();
        for (String[] mode : new String[][]{{"wxpay", "微信支付"}, {"alipay", "支付宝"}}) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("pay_mode", mode[0]);
            p.put("pay_text", mode[1]);
            p.put("pay_icon", BackendStandIn.baseUrl() + MineEndpoints.ICON_PATH + "?tag=" + mode[0]);
            p.put("is_selected", pays.isEmpty() ? "1" : "0");
            pays.add(p);
        }
        return pays;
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
