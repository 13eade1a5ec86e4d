// Stand-in for the app's backend server: how an account is shown to the app (login answer, profile,
// list entry), under the JSON keys the app's models read.
package com.gallarex.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class Views {
    private Views() {
    }

    /** The login answer: who logged in, with what token, and whether the profile is complete. */
    static Map<String, Object> loginInfo(BackendUser u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.userid);
        m.put("token", token);
        m.put("password", u.loginKey);
        m.put("imtoken", u.imtoken);
        m.put("mobile", u.mobile == null ? "" : u.mobile);
        m.put("setinfo", u.setinfo());
        return m;
    }

    /** A profile as viewer sees it (viewer may be null, or the user itself). */
    static Map<String, Object> userInfo(BackendUser u, BackendUser viewer, BackendState state) {
        Map<String, Object> m = base(u);
        m.put("username", u.userid);
        m.put("birthday", u.birthday());
        m.put("constellation", u.constellation());
        m.put("setinfo", u.setinfo());
        m.put("online", u.tokens.isEmpty() ? 0 : 1);
        m.put("isfollowed", viewer != null && state.isFollowing(viewer.userid, u.userid) ? 1 : 0);
        m.put("blocked", viewer != null && state.isBlocked(viewer.userid, u.userid) ? 1 : 0);
        m.put("index_say_hello", viewer != null && HomeEndpoints.greeted(state, viewer.userid, u.userid) ? "1" : "0");
        m.put("guardian", GuardEndpoints.guardian(u, state));
        m.put("management", MsgsEndpoints.management(state, viewer, u));
        m.put("vip", 0);
        Map<String, Object> noLevel = new LinkedHashMap<>();
        noLevel.put("level", 0);
        noLevel.put("icon", "");
        m.put("tuhao", u.get("tuhao") == null ? noLevel : u.get("tuhao")); // the wealth level the server holds; none: level 0, no icon
        m.put("is_real_verifty", u.get("is_real_verifty") == null ? 0 : u.get("is_real_verifty"));
        m.put("video_verified", u.get("video_verified") == null ? 0 : u.get("video_verified"));
        m.put("is_upload_avatar", u.string("avatar").isEmpty() ? "0" : "1");
        m.put("video_verify_tip", u == viewer ? 1 : 0); // the own profile asks for the verification video
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("profession", u.string("profession"));
        ext.put("height", u.string("height"));
        ext.put("weight", u.string("weight"));
        ext.put("hobby", ProfileEndpoints.chosenLabels(u, "hobby"));
        ext.put("expects", ProfileEndpoints.chosenLabels(u, "expects"));
        m.put("extension", ext);
        m.put("avatar_l", u.string("avatar"));
        m.put("avatar_video_pictures", u.string("video_pictures_url"));
        m.put("album_photo", MediaEndpoints.albumInfo(state, u));
        Map<String, Object> stat = new LinkedHashMap<>();
        stat.put("follows", String.valueOf(state.following(u.userid).size()));
        stat.put("funs", String.valueOf(state.followers(u.userid).size()));
        stat.put("guardme", GuardEndpoints.guarders(state, u.userid));
        m.put("guardstat", stat);
        m.put("blog", BlogEndpoints.latestOf(u, viewer, state));
        m.put("video_rate_text", ProfileEndpoints.rateText(state, u, "videofee"));
        m.put("audio_rate_text", ProfileEndpoints.rateText(state, u, "audiofee"));
        m.put("chat_rate_text", ProfileEndpoints.rateText(state, u, "chatfee"));
        m.put("we_chat_status", u.string("we_chat").isEmpty() ? "" : "1");
        if (u == viewer) {
            m.put("we_chat", u.string("we_chat"));
        }
        return m;
    }

    /** A list entry (home list, top list, follows, visitors). */
    static Map<String, Object> friend(BackendUser u, BackendState state) {
        Map<String, Object> m = base(u);
        m.put("video_rate_text", ProfileEndpoints.rateText(state, u, "videofee"));
        return m;
    }

    private static Map<String, Object> base(BackendUser u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.userid);
        m.put("nickname", u.nickname());
        m.put("avatar", u.string("avatar"));
        m.put("avatar_video", u.string("image_video_url"));
        m.put("gender", u.gender());
        m.put("age", u.age());
        m.put("signtext", u.string("signtext"));
        m.put("city", u.string("city"));
        return m;
    }
}
