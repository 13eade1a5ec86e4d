// Stand-in for the app's backend server: the effect files (SVGA) that gift messages name.
package com.gallarex.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class GiftEffectEndpoints {
    static final String PATH = "/static/gift_effect.svga";

    private GiftEffectEndpoints() {
    }

    static void register() {
        BackendStandIn.on(PATH, GiftEffectEndpoints::effect);
    }

    /** Where this server keeps the effect of the gift. */
    public static String url(String giftId) {
        return BackendStandIn.baseUrl() + PATH + "?gift=" + giftId;
    }

    /**
     * The gift's effect: an SVGA 1.x archive whose movie.spec holds the movie's parameters, a
     * portrait screen of 20 frames a second lasting as many seconds as the gift id's digits add up
     * to (at least one).
     */
    static Object effect(BackendRequest r, BackendState s) {
        String gift = r.field("gift", "");
        if (!gift.matches("\\d+")) {
            throw new BackendError(1, "礼物不存在");
        }
        int seconds = 0;
        for (char c : gift.toCharArray()) {
            seconds += c - '0';
        }
        Map<String, Object> viewBox = new LinkedHashMap<>();
        viewBox.put("width", 750);
        viewBox.put("height", 1334);
        Map<String, Object> movie = new LinkedHashMap<>();
        movie.put("viewBox", viewBox);
        movie.put("fps", 20);
        movie.put("frames", 20 * Math.max(1, seconds));
        Map<String, Object> spec = new LinkedHashMap<>();
        spec.put("movie", movie);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("movie.spec"));
            zip.write(BackendStandIn.toJson(spec).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
