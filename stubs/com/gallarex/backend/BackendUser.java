// Stand-in for the app's backend server: one account as the server keeps it.
package com.gallarex.backend;

import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * An account: how it signs in (mobile and password, or an openid), the tokens it was given, and its
 * profile fields as the app's updates leave them.
 */
public final class BackendUser {
    final String userid;
    final long created;
    String areacode;
    String mobile;
    String openidType;
    String openid;
    String unionid;
    /** Set by register, password reset or the password screen; null until then. */
    String password;
    /** What the login answer hands back as "password" for the app's stored auto-login. */
    final String loginKey;
    final String imtoken;
    final Set<String> tokens = new LinkedHashSet<>();
    /** Profile fields by the key the app sends and reads (nickname, gender, birthday, ...). */
    final Map<String, Object> profile = new LinkedHashMap<>();
    int gold;
    long lastActive;

    BackendUser(String userid, long created, String loginKey, String imtoken) {
        this.userid = userid;
        this.created = created;
        this.loginKey = loginKey;
        this.imtoken = imtoken;
        this.lastActive = created;
    }

    public String userid() {
        return userid;
    }

    public String mobile() {
        return mobile;
    }

    public String password() {
        return password;
    }

    /** The password the account signs in with (as if set earlier on the password screen). */
    public void setPassword(String password) {
        this.password = password;
    }

    /** The IM account token (the IM stand-in may check it). */
    public String imtoken() {
        return imtoken;
    }

    /** The token of the latest login, or null if never logged in. */
    public String latestToken() {
        String last = null;
        for (String t : tokens) {
            last = t;
        }
        return last;
    }

    public int gold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    /** A profile field (nickname, gender, birthday, signtext, avatar, city, ...), or null. */
    public Object get(String key) {
        return profile.get(key);
    }

    public void put(String key, Object value) {
        profile.put(key, value);
    }

    public String nickname() {
        Object n = profile.get("nickname");
        return n == null ? "" : n.toString();
    }

    /** 1 or 2 once chosen, else 0. */
    public int gender() {
        Object g = profile.get("gender");
        if (g instanceof Number) {
            return ((Number) g).intValue();
        }
        try {
            return g == null ? 0 : Integer.parseInt(g.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String birthday() {
        Object b = profile.get("birthday");
        return b == null ? "" : b.toString();
    }

    /** Whole years since the birthday (yyyy-MM-dd, or unpadded as the app sends it: 1993-7-1), or 0 when unknown. */
    public int age() {
        String[] parts = birthday().trim().split("-");
        if (parts.length != 3) {
            return 0;
        }
        try {
            int y = Integer.parseInt(parts[0]);
            int m = Integer.parseInt(parts[1]);
            int d = Integer.parseInt(parts[2]);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - y;
            int nm = now.get(Calendar.MONTH) + 1;
            if (nm < m || (nm == m && now.get(Calendar.DAY_OF_MONTH) < d)) {
                age--;
            }
            return Math.max(age, 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The sign the birthday gives (白羊座 for 3-21 to 4-19, ...), or "" when unknown. */
    public String constellation() {
        String[] parts = birthday().trim().split("-");
        if (parts.length != 3) {
            return "";
        }
        try {
            int monthDay = Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]);
            int[] starts = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
            String[] signs = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                    "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
            int i = 0;
            while (i < starts.length && monthDay >= starts[i]) {
                i++;
            }
            return signs[(i + 11) % 12];
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** Puts the IM server's profile of this account (name, avatar, gender) in step with this one. */
    void putImProfile() {
        NimStandIn.putUserInfo(userid, nickname(), string("avatar"), GenderEnum.genderOfValue(gender()));
    }

    /** 1 while the profile still lacks a nickname, a gender or a birthday (the app then asks for them). */
    public int setinfo() {
        return nickname().isEmpty() || gender() == 0 || birthday().isEmpty() ? 1 : 0;
    }

    String string(String key) {
        Object v = profile.get(key);
        return v == null ? "" : v.toString();
    }
}
