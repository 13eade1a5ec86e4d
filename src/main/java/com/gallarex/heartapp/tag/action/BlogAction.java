/*
 * Opens BlogMineActivity from the stored Activity with an explicit Intent; instances come only
 * from newInstance, because the constructor is private.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.content.Intent;

import com.gallarex.heartapp.module.blogs.BlogMineActivity;

public class BlogAction extends Action {
    public static BlogAction newInstance(Activity activity) {
        return new BlogAction(activity);
    }

    private BlogAction(Activity activity) {
        super(activity);
    }

    @Override
    public void run() {
        context.startActivity(new Intent(context, BlogMineActivity.class));
    }
}
