/*
 * Opens the red packet detail screen for the packetsid taken from a link. The id is read at
 * construction and passed on unchanged, so a missing parameter reaches ActivityJumper as null.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.gallarex.heartapp.ActivityJumper;

/**
 * description：红包详情
 *
 */

public class RedPacketDetailAction extends Action {

    private String packetsid;

    public static RedPacketDetailAction newInstance(Activity context, Uri uri) {
        return new RedPacketDetailAction(context, uri.getQueryParameter("packetsid"));
    }

    public RedPacketDetailAction(Activity context, String packetsid) {
        super(context);
        this.packetsid = packetsid;
    }

    @Override
    public void run() {
        ActivityJumper.jumpToRedPacketDetailActivity(context, packetsid);
    }
}
