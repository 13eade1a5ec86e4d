package com.zenrilin.baselibs.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Resolves the address a video player should open for a video url. A video that has been saved
 * into the video cache folder (named by the MD5 of its url) is played from there; any other url
 * is played as it is.
 */
public class VideoCacheManager {
    private static final String CACHE_DIR = "video-cache";
    private static VideoCacheManager instance;

    public static synchronized VideoCacheManager getInstance() {
        if (instance == null) {
            instance = new VideoCacheManager();
        }
        return instance;
    }

    private VideoCacheManager() {
    }

    public String getProxyUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return url;
        }
        File cached = getCacheFile(context, url);
        if (cached.isFile() && cached.length() > 0) {
            return cached.getAbsolutePath();
        }
        return url;
    }

    /**
     * Where the cached copy of url is kept.
     */
    private File getCacheFile(Context context, String url) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, MD5Util.md5Str(url));
    }
}
