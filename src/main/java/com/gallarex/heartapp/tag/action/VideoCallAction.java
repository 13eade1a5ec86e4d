/*
 * Starts a video call to the userid from a link by passing it to StartCallUtils.startCall with
 * AVChatType.VIDEO. The id is read at construction and passed on unchanged.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.gallarex.heartapp.biz.StartCallUtils;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * description：打开视频通话
 *
 */

public class VideoCallAction extends Action {

    private String userid;

    public static VideoCallAction newInstance(Activity context, Uri uri) {
        return new VideoCallAction(context, uri.getQueryParameter("userid"));
    }

    private VideoCallAction(Activity context, String userid) {
        super(context);
        this.userid = userid;
    }

    @Override
    public void run() {
        StartCallUtils.startCall(context, userid, AVChatType.VIDEO);
    }
}
