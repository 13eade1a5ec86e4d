/*
 * Opens the post-image screen through ActivityJumper with the fixed argument 2; no link parameters
 * are read, so every run opens the same screen.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;

import com.gallarex.heartapp.ActivityJumper;

/**
 * description：发布动态跳转
 *
 */

public class PostDynamicAction extends Action {


    public static PostDynamicAction newInstance(Activity context) {
        return new PostDynamicAction(context);
    }

    private PostDynamicAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
        ActivityJumper.jumpToPostImgActivity(context, 2);
    }
}
