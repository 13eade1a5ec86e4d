/*
 * Holds the streams_id, roomid and live_category query parameters read from the Uri, each null
 * when absent.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

public class LiveJoinAction extends Action {
    public static LiveJoinAction newInstance(Activity activity, Uri uri) {
        String streams_id = uri.getQueryParameter("streams_id");
        String roomid = uri.getQueryParameter("roomid");
        String live_category = uri.getQueryParameter("live_category");
        return new LiveJoinAction(activity, streams_id, roomid, live_category);
    }

    /**
     * The same object as the inherited context, kept under its own name.
     */
    private Activity activity;
    private String streams_id;
    private String roomid;
    private String live_category;

    public LiveJoinAction(Activity activity, String streams_id, String roomid, String live_category) {
        super(activity);
        this.activity = activity;
        this.streams_id = streams_id;
        this.roomid = roomid;
        this.live_category = live_category;
    }

    @Override
    public void run() {
    }
}
