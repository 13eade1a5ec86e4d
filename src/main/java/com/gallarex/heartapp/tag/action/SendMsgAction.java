/*
 * Opens a one-to-one chat through NimUIKit.startP2PSession for the userid query parameter of a
 * link. The id is read when the action is built and passed as given, null included.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * description：发消息
 *
 */

public class SendMsgAction extends Action {

    private String userid;

    public static SendMsgAction newInstance(Activity context, Uri uri) {
        return new SendMsgAction(context, uri.getQueryParameter("userid"));
    }

    private SendMsgAction(Activity context, String userid) {
        super(context);
        this.userid = userid;
    }

    @Override
    public void run() {
        NimUIKit.startP2PSession(context, userid);
    }
}
