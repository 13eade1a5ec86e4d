// Stand-in for the app's backend server: what users do with a dynamic (post) of the blogs tab:
// its detail, likes, flowers, unlocking, deleting it, and the pictures uploaded for a new one.
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class BlogEndpoints {
    /** Who liked each post, by state and blogid. */
    private static final Map<BackendState, Map<String, Set<String>>> PRAISES = new WeakHashMap<>();
    /** Flowers each post received, by state and blogid. */
    private static final Map<BackendState, Map<String, Integer>> FLOWERS = new WeakHashMap<>();
    /** Uploaded files by state, in upload order: userid, filename, size, url. */
    private static final Map<BackendState, List<Map<String, Object>>> UPLOADS = new WeakHashMap<>();
    /** The comments a feed row shows under its post. */
    private static final int FEED_COMMENTS = 3;
    /** Locked posts each user unlocked, by state: userid → blogids. */
    private static final Map<BackendState, Map<String, Set<String>>> UNLOCKS = new WeakHashMap<>();
    /** What unlocking a locked post costs, as the detail page asks it. */
    static final int UNLOCK_PRICE = 20;
    /** The posts a profile shows of its user. */
    private static final int PROFILE_POSTS = 4;

    private BlogEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/nearby/blogs/detail.php", BlogEndpoints::detail);
        BackendStandIn.on("/nearby/blogs/praise.php", BlogEndpoints::praise);
        BackendStandIn.on("/nearby/blogs/send_flowers", BlogEndpoints::flower);
        BackendStandIn.on("/nearby/blogs/delete.php", BlogEndpoints::delete);
        BackendStandIn.on("/nearby/blogs/upload.php", BlogEndpoints::upload);
        BackendStandIn.on("/nearby/blogs/unlock.php", BlogEndpoints::unlock);
    }

    /** Publishes a text post of this user, as another user's phone would; gives its blogid. */
    public static String publish(String userid, String description) {
        BackendState s = BackendStandIn.state();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("blogid", DynamicEndpoints.nextId(s));
        m.put("userid", s.user(userid).userid);
        m.put("description", description);
        m.put("pictures", "");
        m.put("picturelist", new ArrayList<String>());
        m.put("video_url", "");
        m.put("locked", 0);
        m.put("custom_id", "");
        m.put("created", System.currentTimeMillis());
        DynamicEndpoints.posts(s).add(m);
        return (String) m.get("blogid");
    }

    /** The users who liked the post. */
    public static Set<String> praisers(String blogid) {
        return new LinkedHashSet<>(praiseSet(BackendStandIn.state(), blogid));
    }

    /** The flowers the post received. */
    public static int flowers(String blogid) {
        Integer n = flowerMap(BackendStandIn.state()).get(blogid);
        return n == null ? 0 : n;
    }

    /** The files uploaded for posts, oldest first: userid, filename, size, url. */
    public static List<Map<String, Object>> uploads() {
        return new ArrayList<>(uploadList(BackendStandIn.state()));
    }

    /** Whether the post is still there. */
    public static boolean exists(String blogid) {
        for (Map<String, Object> p : DynamicEndpoints.posts(BackendStandIn.state())) {
            if (p.get("blogid").equals(blogid)) {
                return true;
            }
        }
        return false;
    }

    /** How long ago a post or comment was made, as the app shows it beside it ("3分钟前"). */
    static String ago(long createdMillis) {
        long seconds = Math.max(0, (System.currentTimeMillis() - createdMillis) / 1000);
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        return seconds / 86400 + "天前";
    }

    /** A post as the viewer sees it: the view of the list plus its likes, flowers and latest comments. */
    static Map<String, Object> counted(Map<String, Object> view, BackendUser viewer, BackendState s) {
        String blogid = (String) view.get("blogid");
        Set<String> praisers = praiseSet(s, blogid);
        view.put("praises", praisers.size());
        view.put("praised", viewer != null && praisers.contains(viewer.userid) ? 1 : 0);
        Integer flowers = flowerMap(s).get(blogid);
        view.put("flowers", String.valueOf(flowers == null ? 0 : flowers));
        List<Object> comments = new ArrayList<>();
        int count = 0;
        for (Map<String, Object> c : DynamicEndpoints.commentStore(s)) {
            if (!blogid.equals(c.get("blogid"))) {
                continue;
            }
            count++;
            if (comments.size() <= FEED_COMMENTS) {
                BackendUser a = s.user((String) c.get("userid"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userid", a.userid);
                m.put("nickname", a.nickname());
                m.put("content", c.get("content"));
                BackendUser to = s.user((String) c.get("replyto_userid"));
                if (to != null) {
                    m.put("replyto_userid", to.userid);
                    m.put("replyto_nickname", to.nickname());
                }
                comments.add(m);
            }
        }
        view.put("comments", String.valueOf(count));
        view.put("blog_comment", comments);
        if (viewer != null && !viewer.userid.equals(view.get("userid"))) {
            view.put("isfollowed", s.isFollowing(viewer.userid, (String) view.get("userid")) ? 1 : 0);
        }
        if (viewer != null && (viewer.userid.equals(view.get("userid")) || unlocked(s, viewer.userid).contains(blogid))) {
            view.put("locked", 0);
        }
        return view;
    }

    /** A profile's "blog" entry: how many posts the user has and the latest of them, as the viewer sees them. */
    static Map<String, Object> latestOf(BackendUser u, BackendUser viewer, BackendState s) {
        List<Object> latest = new ArrayList<>();
        int total = 0;
        List<Map<String, Object>> all = DynamicEndpoints.posts(s);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (u.userid.equals(all.get(i).get("userid")) && total++ < PROFILE_POSTS) {
                latest.add(counted(DynamicEndpoints.view(all.get(i), u), viewer, s));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", String.valueOf(total));
        m.put("list", latest);
        return m;
    }

    /** Unlocks a locked post for the caller, who pays its price; answers the post as the caller now sees it. */
    static Object unlock(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Map<String, Object> p = DynamicEndpoints.post(s, r.field("blogid", ""));
        String blogid = (String) p.get("blogid");
        String author = (String) p.get("userid");
        if (Integer.valueOf(1).equals(p.get("locked")) && !u.userid.equals(author) && !unlocked(s, u.userid).contains(blogid)) {
            if (u.gold < UNLOCK_PRICE) {
                throw new BackendError(501, "金币不足");
            }
            u.gold -= UNLOCK_PRICE;
            unlocked(s, u.userid).add(blogid);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("blog", counted(DynamicEndpoints.view(p, s.user(author)), u, s));
        return Envelope.flat(out);
    }

    private static Set<String> unlocked(BackendState s, String userid) {
        Map<String, Set<String>> byUser = UNLOCKS.get(s);
        if (byUser == null) {
            UNLOCKS.put(s, byUser = new LinkedHashMap<>());
        }
        Set<String> set = byUser.get(userid);
        if (set == null) {
            byUser.put(userid, set = new LinkedHashSet<>());
        }
        return set;
    }

    /** One post, under "blog" beside code and msg. */
    static Object detail(BackendRequest r, BackendState s) {
        BackendUser viewer = r.requireViewer(s);
        Map<String, Object> p = DynamicEndpoints.post(s, r.field("blogid", ""));
        String author = (String) p.get("userid");
        if (s.isBlocked(author, viewer.userid)) {
            throw new BackendError(1, "动态不存在");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("blog", counted(DynamicEndpoints.view(p, s.user(author)), viewer, s));
        return Envelope.flat(out);
    }

    /** Likes a post once per user. */
    static Object praise(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Map<String, Object> p = DynamicEndpoints.post(s, r.field("blogid", ""));
        if (!praiseSet(s, (String) p.get("blogid")).add(u.userid)) {
            throw new BackendError(1, "已经赞过了");
        }
        return Envelope.ok("点赞成功");
    }

    /** Gives the post a flower; answers the post's flower count as text. */
    static Object flower(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        Map<String, Object> p = DynamicEndpoints.post(s, r.field("blog_id", ""));
        String blogid = (String) p.get("blogid");
        Integer n = flowerMap(s).get(blogid);
        int now = (n == null ? 0 : n) + 1;
        flowerMap(s).put(blogid, now);
        return Envelope.data(String.valueOf(now));
    }

    /** Deletes one of the caller's own posts with its comments, likes and flowers. */
    static Object delete(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Map<String, Object> p = DynamicEndpoints.post(s, r.field("blogid", ""));
        if (!u.userid.equals(p.get("userid"))) {
            throw new BackendError(1, "只能删除自己的动态");
        }
        String blogid = (String) p.get("blogid");
        DynamicEndpoints.posts(s).remove(p);
        for (Iterator<Map<String, Object>> it = DynamicEndpoints.commentStore(s).iterator(); it.hasNext(); ) {
            if (blogid.equals(it.next().get("blogid"))) {
                it.remove();
            }
        }
        praiseSet(s, blogid).clear();
        flowerMap(s).remove(blogid);
        return Envelope.ok("删除成功");
    }

    /** Keeps the file of the "image" part and answers where it now lives, under "iconurl". */
    static Object upload(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        BackendRequest.Part part = r.files().get("image");
        if (part == null || part.bytes.length == 0) {
            throw new BackendError(1, "上传失败，文件为空");
        }
        List<Map<String, Object>> list = uploadList(s);
        String name = part.filename == null || part.filename.isEmpty() ? "file" : part.filename;
        String url = "https://app-host.example/blogs/" + u.userid + "/" + (list.size() + 1) + "_" + name;
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userid", u.userid);
        f.put("filename", name);
        f.put("size", part.bytes.length);
        f.put("url", url);
        list.add(f);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("iconurl", url);
        return Envelope.data(out);
    }

    private static Set<String> praiseSet(BackendState s, String blogid) {
        Map<String, Set<String>> byPost = PRAISES.get(s);
        if (byPost == null) {
            byPost = new LinkedHashMap<>();
            PRAISES.put(s, byPost);
        }
        Set<String> set = byPost.get(blogid);
        if (set == null) {
            set = new LinkedHashSet<>();
            byPost.put(blogid, set);
        }
        return set;
    }

    private static Map<String, Integer> flowerMap(BackendState s) {
        Map<String, Integer> m = FLOWERS.get(s);
        if (m == null) {
            m = new LinkedHashMap<>();
            FLOWERS.put(s, m);
        }
        return m;
    }

    private static List<Map<String, Object>> uploadList(BackendState s) {
        List<Map<String, Object>> list = UPLOADS.get(s);
        if (list == null) {
            list = new ArrayList<>();
            UPLOADS.put(s, list);
        }
        return list;
    }
}
