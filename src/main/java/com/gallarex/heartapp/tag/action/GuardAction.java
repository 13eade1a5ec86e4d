/*
 * Asks GuardUtils.requestGuardCondition about the user named by the userid query parameter, using
 * the stored Activity.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.netease.nim.uikit.rabbit.guard.GuardUtils;

/**
 * 守护动作
 */
public class GuardAction extends Action {
    public static GuardAction newInstance(Activity activity, Uri uri) {
        // The local is named url, but it holds the userid value that is stored and passed on.
        String url = uri.getQueryParameter("userid");
        return new GuardAction(activity, url);
    }

    private String userid;

    private GuardAction(Activity activity, String userid) {
        super(activity);
        this.userid = userid;
    }

    @Override
    public void run() {
        GuardUtils.requestGuardCondition(context, userid);
    }
}
