// Stand-in for the app's backend server: everything it remembers, in memory.
package com.gallarex.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Accounts (by userid, mobile and openid), the SMS codes handed out, follows, blocks, coin balances
 * and per-user settings. The endpoints read and change it under the server's lock; tests may read it
 * and add to it between requests.
 */
public final class BackendState {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, BackendUser> users = new LinkedHashMap<>();
    private final Map<String, BackendUser> byMobile = new HashMap<>();
    private final Map<String, BackendUser> byOpenid = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> carrierTokens = new HashMap<>();
    private String simMobile;
    /** WeChat's side of a sign-in: codes and access tokens, each naming {openid, nickname, headimgurl}. */
    private final Map<String, String[]> weChatCodes = new HashMap<>();
    private final Map<String, String[]> weChatTokens = new HashMap<>();
    private String[] qqUser;
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Set<String>> blocks = new HashMap<>();
    private final Map<String, Map<String, Object>> settings = new HashMap<>();
    private int nextUserid = 100001;
    private long clock;
    /** The domain the domain fallback hands out (the app swaps it in for app-host.example). */
    private String domain = "service.example";
    private final List<Map<String, Object>> homeTabs = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> banners = new HashMap<>();
    private final Map<String, Object> startSwitches = new LinkedHashMap<>();
    private final List<Map<String, Object>> icons = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> deviceReports = new ArrayList<>();
    private final Set<String> greetOffered = new HashSet<>();

    public BackendState() {
        homeTabs.add(tab("recommend", "推荐", "grid"));
        homeTabs.add(tab("new", "新人", "list"));
        homeTabs.add(tab("nearby", "附近", "grid"));
        startSwitches.put("liveshow", 0);
        startSwitches.put("supeishow", "0");
        startSwitches.put("grade_show", 0);
    }

    // ----- accounts -----

    /** Creates an account for this mobile (or none: pass null), with the profile fields given. */
    public BackendUser createUser(String mobile, String nickname, int gender, String birthday) {
        BackendUser u = newUser();
        if (mobile != null) {
            u.mobile = mobile;
            u.areacode = "86";
            byMobile.put(mobile, u);
        }
        if (nickname != null) {
            u.put("nickname", nickname);
        }
        if (gender != 0) {
            u.put("gender", gender);
        }
        if (birthday != null) {
            u.put("birthday", birthday);
        }
        u.putImProfile();
        return u;
    }

    BackendUser newUser() {
        String id = String.valueOf(nextUserid++);
        BackendUser u = new BackendUser(id, tick(), randomHex(), randomHex());
        users.put(id, u);
        return u;
    }

    BackendUser createForMobile(String areacode, String mobile) {
        BackendUser u = newUser();
        u.areacode = areacode;
        u.mobile = mobile;
        byMobile.put(mobile, u);
        return u;
    }

    BackendUser createForOpenid(String type, String openid, String unionid) {
        BackendUser u = newUser();
        u.openidType = type;
        u.openid = openid;
        u.unionid = unionid;
        byOpenid.put(type + ":" + openid, u);
        return u;
    }

    public BackendUser user(String userid) {
        return userid == null ? null : users.get(userid);
    }

    public BackendUser userByMobile(String mobile) {
        return mobile == null ? null : byMobile.get(mobile);
    }

    public BackendUser userByOpenid(String type, String openid) {
        return byOpenid.get(type + ":" + openid);
    }

    /** All accounts, oldest first. */
    public List<BackendUser> users() {
        return new ArrayList<>(users.values());
    }

    /** Issues a new login token to the user (older ones stay valid) and returns it. */
    String issueToken(BackendUser u) {
        String token = randomHex();
        u.tokens.add(token);
        u.lastActive = tick();
        return token;
    }

    /** Makes every token of the user invalid, so its next request is answered 301. */
    public void expireTokens(String userid) {
        BackendUser u = users.get(userid);
        if (u != null) {
            u.tokens.clear();
        }
    }

    BackendUser userByToken(String userid, String token) {
        BackendUser u = user(userid);
        if (u == null || token == null || !u.tokens.contains(token)) {
            return null;
        }
        return u;
    }

    // ----- SMS codes -----

    String issueSmsCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        return code;
    }

    public String smsCodeFor(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True when code is the one issued to mobile; a matching code is used up. */
    boolean useSmsCode(String mobile, String code) {
        String issued = smsCodes.get(mobile);
        if (issued == null || code == null || !issued.equals(code.trim())) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    // ----- one-tap login -----

    /**
     * The mobile operator vouches for this mobile: gives the token its one-tap service would hand
     * the app, which user/quicklogin.php then takes once.
     */
    public String carrierToken(String mobile) {
        String token = randomHex();
        carrierTokens.put(token, mobile);
        return token;
    }

    /** The mobile number of the device's SIM, which the operator's one-tap service vouches for (null: no SIM). */
    public void setSimMobile(String mobile) {
        simMobile = mobile;
    }

    public String simMobile() {
        return simMobile;
    }

    /** The mobile behind a one-tap token, or null; a known token is used up. */
    String useCarrierToken(String token) {
        return token == null ? null : carrierTokens.remove(token);
    }

    /**
     * The WeChat user consents to sign in to the app: gives the code the WeChat app would hand the
     * app, which sns/oauth2/access_token then takes once.
     */
    public String weChatCode(String openid, String nickname, String headimgurl) {
        String code = randomHex();
        weChatCodes.put(code, new String[]{openid, nickname, headimgurl});
        return code;
    }

    /** Trades a WeChat code (used up) for an access token, or null for an unknown code. */
    String useWeChatCode(String code) {
        String[] who = code == null ? null : weChatCodes.remove(code);
        if (who == null) {
            return null;
        }
        String token = randomHex();
        weChatTokens.put(token, who);
        return token;
    }

    /**
     * The QQ user signed in to the device's QQ app, who consents to sign in to the app (null: none,
     * so QQ refuses): {openid, unionid, nickname, figureurl}.
     */
    public void setQqUser(String openid, String unionid, String nickname, String figureurl) {
        qqUser = openid == null ? null : new String[]{openid, unionid, nickname, figureurl};
    }

    public String[] qqUser() {
        return qqUser;
    }

    /** The WeChat user an access token was given for ({openid, nickname, headimgurl}), or null. */
    String[] weChatUser(String accessToken) {
        return accessToken == null ? null : weChatTokens.get(accessToken);
    }

    // ----- follows and blocks -----

    public void follow(String userid, String target) {
        set(follows, userid).add(target);
    }

    public void unfollow(String userid, String target) {
        set(follows, userid).remove(target);
    }

    public boolean isFollowing(String userid, String target) {
        Set<String> s = follows.get(userid);
        return s != null && s.contains(target);
    }

    /** Users that userid follows, in the order followed. */
    public List<String> following(String userid) {
        Set<String> s = follows.get(userid);
        return s == null ? Collections.<String>emptyList() : new ArrayList<>(s);
    }

    /** Users following userid. */
    public List<String> followers(String userid) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(userid)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    public void block(String userid, String target) {
        set(blocks, userid).add(target);
    }

    public void unblock(String userid, String target) {
        set(blocks, userid).remove(target);
    }

    public boolean isBlocked(String userid, String target) {
        Set<String> s = blocks.get(userid);
        return s != null && s.contains(target);
    }

    /** Users that userid has blocked. */
    public List<String> blocked(String userid) {
        Set<String> s = blocks.get(userid);
        return s == null ? Collections.<String>emptyList() : new ArrayList<>(s);
    }

    // ----- settings -----

    /** The user's settings (msgaccept, callaccept, msgcharge, junior, is_say_hello), defaults filled in. */
    public Map<String, Object> settings(String userid) {
        Map<String, Object> s = settings.get(userid);
        if (s == null) {
            s = new LinkedHashMap<>();
            s.put("msgaccept", 1);
            s.put("callaccept", 1);
            s.put("msgcharge", 0);
            s.put("junior", 0);
            s.put("is_say_hello", "1");
            settings.put(userid, s);
        }
        return s;
    }

    // ----- start-up configuration -----

    /** The home tabs handed out by the init answer ({name, title, style}); change the list to change them. */
    public List<Map<String, Object>> homeTabs() {
        return homeTabs;
    }

    /** The banner for a position ({container: "image"|"webview", url, gallery}), or null. */
    public Map<String, Object> banner(int pos) {
        return banners.get(pos);
    }

    public void setBanner(int pos, Map<String, Object> banner) {
        if (banner == null) {
            banners.remove(pos);
        } else {
            banners.put(pos, banner);
        }
    }

    /**
     * The init answer's switches, all off at first: liveshow (1 shows the live tab), supeishow ("1"
     * shows the fast-match button) and grade_show; put a value to change one.
     */
    public Map<String, Object> startSwitches() {
        return startSwitches;
    }

    /** The named icons the init answer hands out ({key, icon: {url, w, h}}); change the list to change them. */
    public List<Map<String, Object>> icons() {
        return icons;
    }

    // ----- orders (they stay unpaid) -----

    /** Orders made so far, each a map with at least userid and status ("unpaid"). */
    public List<Map<String, Object>> orders() {
        return orders;
    }

    public boolean hasPaidOrder(String userid) {
        for (Map<String, Object> o : orders) {
            if (userid.equals(o.get("userid")) && "paid".equals(o.get("status"))) {
                return true;
            }
        }
        return false;
    }

    // ----- start: device reports and the main screen's pop-ups -----

    /** Device reports received ({userid, "" before login; device; sign}), oldest first. */
    public List<Map<String, Object>> deviceReports() {
        return deviceReports;
    }

    /** True the first time it is asked for this user: the greeting pop-up is offered once per account. */
    boolean offerGreetings(String userid) {
        return greetOffered.add(userid);
    }

    // ----- domain -----

    public String domain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    // ----- helpers -----

    long tick() {
        return ++clock;
    }

    String randomHex() {
        return UUID.nameUUIDFromBytes(longBytes(random.nextLong())).toString().replace("-", "");
    }

    private static Map<String, Object> tab(String name, String title, String style) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("title", title);
        m.put("style", style);
        return m;
    }

    private static byte[] longBytes(long v) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (v >>> (8 * i));
        }
        return b;
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> s = map.get(key);
        if (s == null) {
            s = new LinkedHashSet<>();
            map.put(key, s);
        }
        return s;
    }
}
