// Stand-in for the app's backend server: dynamics (posts), their topics and the banner above them.
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class DynamicEndpoints {
    /** Posts by state, oldest first. */
    private static final Map<BackendState, List<Map<String, Object>>> POSTS = new WeakHashMap<>();
    /** Comments by state, oldest first, each keyed blogid, userid, content, replyto_userid, created. */
    private static final Map<BackendState, List<Map<String, Object>>> COMMENTS = new WeakHashMap<>();
    /** The topics a post can be filed under (custom_id), as the server offers them. */
    static final String[] TOPICS = {"日常", "旅行", "美食", "运动"};

    private DynamicEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/nearby/blogs/add.php", DynamicEndpoints::add);
        BackendStandIn.on("/nearby/blogs.php", DynamicEndpoints::list);
        BackendStandIn.on("/nearby/blogs/custom_tab", DynamicEndpoints::topics);
        BackendStandIn.on("/nearby/blogs/blogs_banner", DynamicEndpoints::banner);
        BackendStandIn.on("/nearby/blogs/add_comments.php", DynamicEndpoints::addComment);
        BackendStandIn.on("/nearby/blogs/comments.php", DynamicEndpoints::comments);
        BackendStandIn.on("/nearby/blogs/new_comments.php", DynamicEndpoints::news);
    }

    static List<Map<String, Object>> posts(BackendState s) {
        List<Map<String, Object>> list = POSTS.get(s);
        if (list == null) {
            list = new ArrayList<>();
            POSTS.put(s, list);
        }
        return list;
    }

    /** Publishes a post of the caller; pictures come as a comma-separated list of URLs. */
    static Object add(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        List<Map<String, Object>> list = posts(s);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("blogid", nextId(s));
        m.put("userid", u.userid);
        m.put("description", r.field("description", ""));
        String pictures = r.field("pictures", "");
        m.put("pictures", pictures);
        List<String> pics = new ArrayList<>();
        for (String p : pictures.split(",")) {
            if (!p.trim().isEmpty()) {
                pics.add(p.trim());
            }
        }
        m.put("picturelist", pics);
        m.put("video_url", r.field("video_url", ""));
        m.put("locked", r.intField("locked", 0));
        m.put("custom_id", r.field("custom_id", ""));
        m.put("created", System.currentTimeMillis());
        list.add(m);
        return Envelope.ok("发布成功");
    }

    /**
     * One page of posts, newest first: a user's own (userid given, or the caller's for tab
     * "myblog"), those of the users the caller
     * follows (tab "follow"), those of a topic (custom_id), or all. Blocked authors are left out.
     */
    static Object list(BackendRequest r, BackendState s) {
        BackendUser viewer = r.viewer(s);
        String tab = r.field("tab", "");
        String userid = "myblog".equals(tab) && viewer != null ? viewer.userid : r.field("userid", "");
        String topic = r.field("custom_id", "");
        int offset = Math.max(0, r.intField("offset", 0));
        int limit = r.intField("limit", 0);
        if (limit <= 0) {
            limit = NearbyEndpoints.DEFAULT_LIMIT;
        }
        List<Map<String, Object>> all = new ArrayList<>(posts(s));
        Collections.reverse(all);
        List<Object> page = new ArrayList<>();
        int seen = 0;
        for (Map<String, Object> p : all) {
            String author = (String) p.get("userid");
            if (!userid.isEmpty() && !userid.equals(author)) {
                continue;
            }
            if ("follow".equals(tab) && (viewer == null || !s.isFollowing(viewer.userid, author))) {
                continue;
            }
            if (!topic.isEmpty() && !topic.equals(p.get("custom_id"))) {
                continue;
            }
            if (viewer != null && (s.isBlocked(viewer.userid, author) || s.isBlocked(author, viewer.userid))) {
                continue;
            }
            if (seen++ < offset) {
                continue;
            }
            if (page.size() >= limit) {
                break;
            }
            page.add(BlogEndpoints.counted(view(p, s.user(author)), viewer, s));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tab", tab);
        m.put("dynamicList", page);
        return Envelope.flat(m);
    }

    /** A blogid no post has had yet (posts can be deleted, so not the list's size). */
    static String nextId(BackendState s) {
        int max = 0;
        for (Map<String, Object> p : posts(s)) {
            max = Math.max(max, Integer.parseInt((String) p.get("blogid")));
        }
        return String.valueOf(max + 1);
    }

    static Map<String, Object> view(Map<String, Object> p, BackendUser author) {
        Map<String, Object> m = new LinkedHashMap<>(p);
        m.remove("created");
        if (author != null) {
            m.put("nickname", author.nickname());
            m.put("avatar", author.string("avatar"));
            m.put("gender", author.gender());
            m.put("age", String.valueOf(author.age()));
            m.put("city", author.string("city"));
        }
        m.put("lasttime", BlogEndpoints.ago(((Number) p.get("created")).longValue()));
        return m;
    }

    /** The topics, each with the number of posts filed under it as its badge colour index. */
    static Object topics(BackendRequest r, BackendState s) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < TOPICS.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", TOPICS[i]);
            m.put("text_bg", i);
            out.add(m);
        }
        return Envelope.data(out);
    }

    /** The banners of the dynamics page: the one set for its position, if any. */
    static Object banner(BackendRequest r, BackendState s) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> b = s.banner(BANNER_POS);
        if (b != null) {
            out.add(b);
        }
        return Envelope.data(out);
    }

    /** The banner position of the dynamics page. */
    static final int BANNER_POS = 3;

    static List<Map<String, Object>> commentStore(BackendState s) {
        List<Map<String, Object>> list = COMMENTS.get(s);
        if (list == null) {
            list = new ArrayList<>();
            COMMENTS.put(s, list);
        }
        return list;
    }

    static Map<String, Object> post(BackendState s, String blogid) {
        for (Map<String, Object> p : posts(s)) {
            if (p.get("blogid").equals(blogid)) {
                return p;
            }
        }
        throw new BackendError(1, "动态不存在");
    }

    /** Comments a post; replyto_id names the user answered, if any. */
    static Object addComment(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Map<String, Object> p = post(s, r.field("blogid", ""));
        String content = r.field("content", "").trim();
        if (content.isEmpty()) {
            throw new BackendError(1, "评论不能为空");
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("blogid", p.get("blogid"));
        c.put("userid", u.userid);
        c.put("content", content);
        c.put("replyto_userid", r.field("replyto_id", ""));
        c.put("created", System.currentTimeMillis());
        commentStore(s).add(c);
        return Envelope.ok("评论成功");
    }

    /** One page of a post's comments, oldest first. */
    static Object comments(BackendRequest r, BackendState s) {
        String blogid = r.field("blogid", "");
        post(s, blogid);
        int offset = Math.max(0, r.intField("offset", 0));
        int limit = r.intField("limit", 0);
        if (limit <= 0) {
            limit = NearbyEndpoints.DEFAULT_LIMIT;
        }
        List<Object> out = new ArrayList<>();
        int seen = 0;
        for (Map<String, Object> c : commentStore(s)) {
            if (!blogid.equals(c.get("blogid")) || seen++ < offset) {
                continue;
            }
            if (out.size() >= limit) {
                break;
            }
            BackendUser a = s.user((String) c.get("userid"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", a.userid);
            m.put("nickname", a.nickname());
            m.put("avatar", a.string("avatar"));
            m.put("gender", a.gender());
            m.put("age", String.valueOf(a.age()));
            m.put("content", c.get("content"));
            m.put("dateline", BlogEndpoints.ago(((Number) c.get("created")).longValue()));
            BackendUser to = s.user((String) c.get("replyto_userid"));
            if (to != null) {
                m.put("replyto_userid", to.userid);
                m.put("replyto_nickname", to.nickname());
            }
            out.add(m);
        }
        return Envelope.data(out);
    }

    /** Others' comments on the caller's posts, newest first. */
    static Object news(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        int offset = Math.max(0, r.intField("offset", 0));
        int limit = r.intField("limit", 0);
        if (limit <= 0) {
            limit = NearbyEndpoints.DEFAULT_LIMIT;
        }
        List<Map<String, Object>> all = new ArrayList<>(commentStore(s));
        Collections.reverse(all);
        List<Object> out = new ArrayList<>();
        int seen = 0;
        for (Map<String, Object> c : all) {
            Map<String, Object> p = post(s, (String) c.get("blogid"));
            if (!u.userid.equals(p.get("userid")) || u.userid.equals(c.get("userid")) || seen++ < offset) {
                continue;
            }
            if (out.size() >= limit) {
                break;
            }
            BackendUser a = s.user((String) c.get("userid"));
            @SuppressWarnings("unchecked") List<String> pics = (List<String>) p.get("picturelist");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("blogid", p.get("blogid"));
            m.put("userid", a.userid);
            m.put("avatar", a.string("avatar"));
            m.put("nickname", a.nickname());
            m.put("content", c.get("content"));
            m.put("dateline", BlogEndpoints.ago(((Number) c.get("created")).longValue()));
            m.put("picture", pics.isEmpty() ? "" : pics.get(0));
            out.add(m);
        }
        return Envelope.data(out);
    }
}
