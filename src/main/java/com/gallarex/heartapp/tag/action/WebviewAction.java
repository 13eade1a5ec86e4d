/*
 * Opens the url and title from a link's query parameters in the in-app browser. If the top
 * Activity tracked by CActivityManager is already a BrowserActivity, it is finished before the new
 * one starts, so browser pages replace each other instead of stacking. The final true argument is
 * passed to jumpToBrowser as given.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.zenrilin.baselibs.base.CActivityManager;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.web.BrowserActivity;

/**
 * description：链接跳转
 *
 */
public class WebviewAction extends Action {

    /**
     * Both fields are null when the link lacks the matching parameter.
     */
    private String url;
    private String title;

    public static WebviewAction newInstance(Activity context, Uri uri) {
        return new WebviewAction(context, uri.getQueryParameter("url"), uri.getQueryParameter("title"));
    }

    private WebviewAction(Activity context, String url, String title) {
        super(context);
        this.url = url;
        this.title = title;
    }

    @Override
    public void run() {
        //当前页面是浏览器页面时，先把它关闭
        if (CActivityManager.getInstance().currentActivity() instanceof BrowserActivity) {
            ((BrowserActivity) CActivityManager.getInstance().currentActivity()).finish();
        }
        ActivityJumper.jumpToBrowser(context, url, title,true);
    }
}
