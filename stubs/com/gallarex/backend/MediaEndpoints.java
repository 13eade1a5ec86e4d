// Stand-in for the app's backend server: the files a user uploads for the profile (head image,
// album photos, the profile video and its cover), the album they make up, and the files served
// back at the addresses the uploads answer with.
package com.gallarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class MediaEndpoints {
    /** Where uploaded files are served: {@code /media/<userid>/<n>_<file name>}. */
    private static final String MEDIA = "/media/";
    /** Uploaded files by state and path. */
    private static final Map<BackendState, Map<String, Stored>> FILES = new WeakHashMap<>();
    /** Each user's album photos by state and userid, in grid order. */
    private static final Map<BackendState, Map<String, List<Map<String, Object>>>> ALBUMS = new WeakHashMap<>();
    /** The next album photo id by state. */
    private static final Map<BackendState, int[]> NEXT_PHOTO = new WeakHashMap<>();

    /** One uploaded file. */
    public static final class Stored {
        public final String userid;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Stored(String userid, String filename, String contentType, byte[] bytes) {
            this.userid = userid;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private MediaEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/user/upload.php", MediaEndpoints::uploadImage);
        BackendStandIn.on("/user/dating_upload.php", MediaEndpoints::uploadImage);
        BackendStandIn.on("/user/upload/image_video.php", MediaEndpoints::uploadVideo);
        BackendStandIn.on("/user/dating_album_photo/set.php", MediaEndpoints::setAlbum);
    }

    /** The file uploaded to this address (as answered to the app), or null. */
    public static Stored file(String url) {
        return BackendStandIn.locked(() -> files(BackendStandIn.state()).get(BackendStandIn.normalize(url)));
    }

    /** The addresses of this user's album photos, in grid order. */
    public static List<String> album(String userid) {
        return BackendStandIn.locked(() -> {
            List<String> out = new ArrayList<>();
            for (Map<String, Object> p : album(BackendStandIn.state(), userid)) {
                out.add((String) p.get("src"));
            }
            return out;
        });
    }

    /** The album as a profile shows it: {"album": [{id, src}, ...]}. */
    static Map<String, Object> albumInfo(BackendState s, BackendUser u) {
        List<Map<String, Object>> photos = new ArrayList<>();
        for (Map<String, Object> p : album(s, u.userid)) {
            photos.add(new LinkedHashMap<>(p));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("album", photos);
        return m;
    }

    /** A head or album image (part "image"): kept, and its address answered under "iconurl". */
    static Object uploadImage(BackendRequest r, BackendState s) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("iconurl", store(r, s));
        return Envelope.data(out);
    }

    /** The profile video or its cover (part "file"): kept, and its address answered under "url". */
    static Object uploadVideo(BackendRequest r, BackendState s) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("url", store(r, s));
        return Envelope.data(out);
    }

    /**
     * Changes the album by the entries of all_album: status "2" removes the photo with that id (or
     * address), any other status adds the uploaded photo at that address, at the 1-based cell
     * "order" when it names one, else at the end. Answers the whole album under "data".
     */
    static Object setAlbum(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(r.field("all_album", ""));
        } catch (RuntimeException e) {
            parsed = null;
        }
        if (parsed == null || !parsed.isJsonArray()) {
            throw new BackendError(1, "相册数据有误");
        }
        List<Map<String, Object>> album = album(s, u.userid);
        JsonArray entries = parsed.getAsJsonArray();
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            String status = text(o, "status");
            String url = text(o, "url");
            String id = text(o, "id");
            if ("2".equals(status)) {
                boolean removed = false;
                for (Iterator<Map<String, Object>> it = album.iterator(); it.hasNext(); ) {
                    Map<String, Object> p = it.next();
                    if (id.isEmpty() ? url.equals(p.get("src")) : id.equals(p.get("id"))) {
                        it.remove();
                        removed = true;
                    }
                }
                if (!removed) {
                    throw new BackendError(1, "照片不存在");
                }
            } else {
                Stored f = files(s).get(BackendStandIn.normalize(url));
                if (url.isEmpty() || f == null || !u.userid.equals(f.userid)) {
                    throw new BackendError(1, "请先上传照片");
                }
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", String.valueOf(nextPhotoId(s)));
                p.put("src", url);
                int order = o.has("order") && !o.get("order").isJsonNull() ? o.get("order").getAsInt() : 0;
                if (order >= 1 && order <= album.size()) {
                    album.add(order - 1, p);
                } else {
                    album.add(p);
                }
            }
        }
        return Envelope.data(albumInfo(s, u).get("album"));
    }

    /** Keeps the request's file under the viewer and answers the address it is served at. */
    static String store(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        BackendRequest.Part part = null;
        for (BackendRequest.Part p : r.files().values()) {
            part = p;
            break;
        }
        if (part == null || part.bytes.length == 0) {
            throw new BackendError(1, "上传失败，文件为空");
        }
        Map<String, Stored> files = files(s);
        String name = part.filename == null ? "" : part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = MEDIA + u.userid + "/" + (files.size() + 1) + "_" + (name.isEmpty() ? "file" : name);
        files.put(path, new Stored(u.userid, name, part.contentType, part.bytes));
        BackendStandIn.on(path, MediaEndpoints::serve);
        return BackendStandIn.baseUrl() + path;
    }

    /** An uploaded file, as it was sent. */
    static Object serve(BackendRequest r, BackendState s) {
        Stored f = files(s).get(r.path());
        if (f == null) {
            throw new BackendError(404, "文件不存在");
        }
        return f.bytes;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int nextPhotoId(BackendState s) {
        int[] next = NEXT_PHOTO.get(s);
        if (next == null) {
            next = new int[]{1};
            NEXT_PHOTO.put(s, next);
        }
        return next[0]++;
    }

    private static Map<String, Stored> files(BackendState s) {
        Map<String, Stored> m = FILES.get(s);
        if (m == null) {
            m = new LinkedHashMap<>();
            FILES.put(s, m);
        }
        return m;
    }

    private static List<Map<String, Object>> album(BackendState s, String userid) {
        Map<String, List<Map<String, Object>>> byUser = ALBUMS.get(s);
        if (byUser == null) {
            byUser = new LinkedHashMap<>();
            ALBUMS.put(s, byUser);
        }
        List<Map<String, Object>> list = byUser.get(userid);
        if (list == null) {
            list = new ArrayList<>();
            byUser.put(userid, list);
        }
        return list;
    }
}
