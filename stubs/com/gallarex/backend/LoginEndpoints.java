// Stand-in for the app's backend server: what the sign-up pages ask besides the account itself —
// a random nickname for the profile form — and, standing in for WeChat's sign-in service, the
// access token and profile behind a code the WeChat app hands out.
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class LoginEndpoints {
    private static final String[] MOODS = {"快乐的", "安静的", "阳光的", "温柔的", "勇敢的", "爱笑的"};
    private static final String[] MALE = {"少年", "大叔", "骑士", "船长", "书生"};
    private static final String[] FEMALE = {"少女", "姑娘", "公主", "仙子", "小猫"};
    private static final Random RANDOM = new Random();

    private LoginEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/user/register/rand_nickname", LoginEndpoints::randNickname);
        BackendStandIn.on("/sns/oauth2/access_token", LoginEndpoints::weChatAccessToken);
        BackendStandIn.on("/sns/userinfo", LoginEndpoints::weChatUserInfo);
    }

    /** WeChat's answer to a sign-in code: an access token and the user's openid, or WeChat's error fields. */
    static Object weChatAccessToken(BackendRequest r, BackendState s) {
        Map<String, Object> m = new LinkedHashMap<>();
        String token = "authorization_code".equals(r.field("grant_type")) ? s.useWeChatCode(r.field("code")) : null;
        if (token == null) {
            m.put("errcode", 40029);
            m.put("errmsg", "invalid code");
            return m;
        }
        m.put("access_token", token);
        m.put("openid", s.weChatUser(token)[0]);
        return m;
    }

    /** WeChat's profile of the user an access token was given for. */
    static Object weChatUserInfo(BackendRequest r, BackendState s) {
        Map<String, Object> m = new LinkedHashMap<>();
        String[] who = s.weChatUser(r.field("access_token"));
        if (who == null || !who[0].equals(r.field("openid"))) {
            m.put("errcode", 40001);
            m.put("errmsg", "invalid credential");
            return m;
        }
        m.put("openid", who[0]);
        m.put("unionid", "u" + who[0]);
        m.put("nickname", who[1]);
        m.put("headimgurl", who[2]);
        return m;
    }

    /** A nickname for the gender asked (1 male, 2 female) that no account uses yet. */
    static Object randNickname(BackendRequest r, BackendState s) {
        int gender = r.intField("gender", 1);
        if (gender != 1 && gender != 2) {
            throw new BackendError(AccountEndpoints.REFUSED, "性别不正确");
        }
        String[] nouns = gender == 2 ? FEMALE : MALE;
        List<String> free = new ArrayList<>();
        for (String mood : MOODS) {
            for (String noun : nouns) {
                if (!taken(s, mood + noun)) {
                    free.add(mood + noun);
                }
            }
        }
        String name = free.isEmpty() ? nouns[0] + (s.users().size() + 1) : free.get(RANDOM.nextInt(free.size()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nickname", name);
        return Envelope.data(data);
    }

    private static boolean taken(BackendState s, String name) {
        for (BackendUser u : s.users()) {
            if (name.equals(u.nickname())) {
                return true;
            }
        }
        return false;
    }
}
