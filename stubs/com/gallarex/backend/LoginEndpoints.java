// Stand-in for the app's backend server: what the sign-up pages ask besides the account itself —
// a random nickname for the profile form.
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
