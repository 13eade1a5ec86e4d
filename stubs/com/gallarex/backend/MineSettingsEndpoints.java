// Stand-in for the app's backend server: the settings of the "mine" tab (feedback, teenager mode,
// automatic greetings and their pictures and voices) and the plans of the VIP page, which are only ever shown: no plan is bought here.
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class MineSettingsEndpoints {
    /** Feedback by state, each keyed userid, contact, info. */
    private static final Map<BackendState, List<Map<String, Object>>> FEEDBACK = new WeakHashMap<>();
    /** The guardian password of each user in teenager mode, by state. */
    private static final Map<BackendState, Map<String, String>> JUNIOR = new WeakHashMap<>();
    /** Greeting pictures and voices uploaded by state, oldest first: userid, kind, filename, size, url. */
    private static final Map<BackendState, List<Map<String, Object>>> GREETING_FILES = new WeakHashMap<>();
    /** The VIP plans: days and price in yuan. */
    static final int[][] VIP_PLANS = {{30, 30}, {90, 78}, {365, 288}};
    static final String[] VIP_PERKS = {"专属标识", "免费消息", "优先推荐"};
    /** What each perk gives, as a tap on it tells. */
    static final String[] VIP_PERK_TEXTS = {"昵称旁显示会员标识", "给任何人发消息都不花金币", "在首页列表中优先展示"};

    private MineSettingsEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/setting/feedback.php", MineSettingsEndpoints::feedback);
        BackendStandIn.on("/user/login/junior", MineSettingsEndpoints::junior);
        BackendStandIn.on("/user/accost/autosayhello_delete", ProfileEndpoints::deletePhrase);
        BackendStandIn.on("/user/accost/update_img", (r, s) -> greetingFile(r, s, "img", "image"));
        BackendStandIn.on("/user/accost/update_video", (r, s) -> greetingFile(r, s, "audio", "file"));
    }

    /** The greeting pictures and voices users uploaded, oldest first. */
    public static synchronized List<Map<String, Object>> greetingFiles(BackendState s) {
        List<Map<String, Object>> list = GREETING_FILES.get(s);
        if (list == null) {
            list = new ArrayList<>();
            GREETING_FILES.put(s, list);
        }
        return list;
    }

    /**
     * Keeps the file of a greeting picture or voice (form part partName) under the caller and
     * answers where it now lives, under "url"; the greeting itself is added with that url after.
     */
    static synchronized Object greetingFile(BackendRequest r, BackendState s, String kind, String partName) {
        BackendUser u = r.requireViewer(s);
        BackendRequest.Part part = r.files().get(partName);
        if (part == null || part.bytes.length == 0) {
            throw new BackendError(1, "上传失败，文件为空");
        }
        List<Map<String, Object>> list = greetingFiles(s);
        String name = part.filename == null || part.filename.isEmpty() ? kind : part.filename;
        String url = "https://app-host.example/accost/" + u.userid + "/" + kind + "/" + (list.size() + 1) + "_" + name;
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userid", u.userid);
        f.put("kind", kind);
        f.put("filename", name);
        f.put("size", part.bytes.length);
        f.put("url", url);
        list.add(f);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("url", url);
        return Envelope.data(out);
    }

    /** The feedback that users sent, oldest first. */
    public static synchronized List<Map<String, Object>> feedback(BackendState s) {
        List<Map<String, Object>> list = FEEDBACK.get(s);
        if (list == null) {
            list = new ArrayList<>();
            FEEDBACK.put(s, list);
        }
        return list;
    }

    static Object feedback(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        String info = r.field("info", "").trim();
        if (info.isEmpty()) {
            throw new BackendError(AccountEndpoints.REFUSED, "请填写反馈内容");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.userid);
        m.put("contact", r.field("contact", ""));
        m.put("info", info);
        feedback(s).add(m);
        return Envelope.ok("反馈成功");
    }

    /**
     * Teenager mode: scene "save" turns it on with a 4-digit guardian password, "close" turns it
     * off when the same password is given.
     */
    static synchronized Object junior(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        if (!u.userid.equals(r.field("userid", ""))) {
            throw new BackendError(AccountEndpoints.REFUSED, "用户不一致");
        }
        String passwd = r.field("passwd", "");
        Map<String, String> passwords = JUNIOR.get(s);
        if (passwords == null) {
            passwords = new HashMap<>();
            JUNIOR.put(s, passwords);
        }
        String scene = r.field("scene", "");
        if ("save".equals(scene)) {
            if (!passwd.matches("\\d{4}")) {
                throw new BackendError(AccountEndpoints.REFUSED, "请输入4位数字密码");
            }
            passwords.put(u.userid, passwd);
            s.settings(u.userid).put("junior", 1);
            return Envelope.ok("青少年模式已开启");
        }
        if ("close".equals(scene)) {
            if (!passwd.equals(passwords.get(u.userid))) {
                throw new BackendError(AccountEndpoints.REFUSED, "监护密码错误");
            }
            passwords.remove(u.userid);
            s.settings(u.userid).put("junior", 0);
            return Envelope.ok("青少年模式已关闭");
        }
        throw new BackendError(AccountEndpoints.REFUSED, "参数错误");
    }

    /** The VIP page's one tab: its plans (the first checked) and perks; buying opens the plan's page. */
    static List<Object> vipTabs() {
        List<Object> goods = new ArrayList<>();
        for (int i = 0; i < VIP_PLANS.length; i++) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("title", VIP_PLANS[i][0] + "天");
            g.put("subtitle", "");
            g.put("price", String.valueOf(VIP_PLANS[i][1]));
            g.put("target", "https://app.example/pay/nobility/buy.php?days=" + VIP_PLANS[i][0]);
            g.put("checked", i == 0 ? "1" : "0");
            goods.add(g);
        }
        List<Object> perks = new ArrayList<>();
        for (int i = 0; i < VIP_PERKS.length; i++) {
            String perk = VIP_PERKS[i];
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("icon", BackendStandIn.baseUrl() + MineEndpoints.ICON_PATH + "?tag=" + perk.hashCode());
            p.put("copywriting", perk);
            Map<String, Object> open = new LinkedHashMap<>();
            open.put("title", perk);
            open.put("describe", VIP_PERK_TEXTS[i]);
            open.put("extend", "开通" + VIP_PLANS[0][0] + "天会员（￥" + VIP_PLANS[0][1] + "）即可享受");
            p.put("open_info", open);
            perks.add(p);
        }
        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("good_list", goods);
        tab.put("legal_right_list", perks);
        List<Object> tabs = new ArrayList<>();
        tabs.add(tab);
        return tabs;
    }
}
