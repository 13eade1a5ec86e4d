/*
 * Builds an action from a link, keeping its url query parameter, read at construction, in the url
 * field; a missing parameter leaves it null.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

/**
 * description：播放视频
 *
 */

public class VideoPlayerAction extends Action {

    private String url;

    public static VideoPlayerAction newInstance(Activity context, Uri uri) {
        return new VideoPlayerAction(context, uri.getQueryParameter("url"));
    }

    private VideoPlayerAction(Activity context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public void run() {
    }
}
