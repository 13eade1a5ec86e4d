// Stand-in for the app's backend server: the home list of users and the top row above it.
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NearbyEndpoints {
    static final int DEFAULT_LIMIT = 20;

    private NearbyEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/nearby/search.php", NearbyEndpoints::search);
        BackendStandIn.on("/nearby/search/index_top.php", NearbyEndpoints::searchTop);
        BackendStandIn.on("/user/banner.php", NearbyEndpoints::banner);
    }

    /**
     * One page of the home list for a tab: every account with a complete profile except the caller
     * and those blocked either way; when the caller's gender is sent (1 or 2), the other gender
     * only. Tab "new" lists the newest accounts first, any other tab the most recently active.
     */
    static Object search(BackendRequest r, BackendState s) {
        BackendUser viewer = r.viewer(s);
        String tab = r.field("tab", "");
        int gender = r.intField("gender", 0);
        int offset = Math.max(0, r.intField("offset", 0));
        int limit = r.intField("limit", 0);
        if (limit <= 0) {
            limit = DEFAULT_LIMIT;
        }
        List<BackendUser> list = candidates(viewer, s);
        if (gender == 1 || gender == 2) {
            List<BackendUser> other = new ArrayList<>();
            for (BackendUser u : list) {
                if (u.gender() == 3 - gender) {
                    other.add(u);
                }
            }
            list = other;
        }
        if ("new".equals(tab)) {
            Collections.sort(list, new Comparator<BackendUser>() {
                @Override
                public int compare(BackendUser a, BackendUser b) {
                    return Long.compare(b.created, a.created);
                }
            });
        } else {
            Collections.sort(list, new Comparator<BackendUser>() {
                @Override
                public int compare(BackendUser a, BackendUser b) {
                    return Long.compare(b.lastActive, a.lastActive);
                }
            });
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = offset; i < list.size() && page.size() < limit; i++) {
            Map<String, Object> f = Views.friend(list.get(i), s);
            f.put("index_say_hello", viewer != null && HomeEndpoints.greeted(s, viewer.userid, list.get(i).userid) ? "1" : "0");
            page.add(f);
        }
        return Envelope.data(page);
    }

    /** The row above the list: the accounts with the most followers, most first. */
    static Object searchTop(BackendRequest r, BackendState s) {
        final BackendState state = s;
        BackendUser viewer = r.viewer(s);
        int offset = Math.max(0, r.intField("offset", 0));
        int limit = r.intField("limit", 0);
        if (limit <= 0) {
            limit = DEFAULT_LIMIT;
        }
        List<BackendUser> list = candidates(viewer, s);
        Collections.sort(list, new Comparator<BackendUser>() {
            @Override
            public int compare(BackendUser a, BackendUser b) {
                return Integer.compare(state.followers(b.userid).size(), state.followers(a.userid).size());
            }
        });
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = offset; i < list.size() && page.size() < limit; i++) {
            page.add(Views.friend(list.get(i), s));
        }
        return Envelope.data(page);
    }

    /** The banner kept for a position, or, when there is none, a picture banner with no pictures. */
    static Object banner(BackendRequest r, BackendState s) {
        Map<String, Object> banner = s.banner(r.intField("pos", 0));
        if (banner == null) {
            banner = new LinkedHashMap<>();
            banner.put("container", "image");
            banner.put("gallery", new ArrayList<Object>());
        }
        return Envelope.flat(banner);
    }

    private static List<BackendUser> candidates(BackendUser viewer, BackendState s) {
        List<BackendUser> out = new ArrayList<>();
        for (BackendUser u : s.users()) {
            if (u.setinfo() != 0) {
                continue;
            }
            if (viewer != null && (u.userid.equals(viewer.userid) || s.isBlocked(viewer.userid, u.userid)
                    || s.isBlocked(u.userid, viewer.userid))) {
                continue;
            }
            out.add(u);
        }
        return out;
    }
}
