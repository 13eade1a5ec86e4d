/*
 * Passes the url query parameter, as decoded by Uri.getQueryParameter, together with the stored
 * Activity to ActivityJumper.jumpToSystemBrowser.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.gallarex.heartapp.ActivityJumper;

public class GotoAction extends Action {
    public static GotoAction newInstance(Activity activity, Uri uri) {
        String url = uri.getQueryParameter("url");
        return new GotoAction(activity, url);
    }

    private String url;

    private GotoAction(Activity activity, String url) {
        super(activity);
        this.url = url;
    }

    @Override
    public void run() {
        ActivityJumper.jumpToSystemBrowser(context, url);
    }
}
