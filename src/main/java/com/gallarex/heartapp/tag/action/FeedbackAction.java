/*
 * Opens the feedback screen through ActivityJumper.jumpToFeedbackActivity; no parameters are
 * needed, so newInstance takes only the Activity.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;

import com.gallarex.heartapp.ActivityJumper;

public class FeedbackAction extends Action {
    public static FeedbackAction newInstance(Activity activity) {
        return new FeedbackAction(activity);
    }

    private FeedbackAction(Activity activity) {
        super(activity);
    }

    @Override
    public void run() {
        ActivityJumper.jumpToFeedbackActivity(context);
    }
}
