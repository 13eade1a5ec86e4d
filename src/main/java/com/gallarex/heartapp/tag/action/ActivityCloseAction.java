/*
 * Finishes the Activity it was given, and does nothing when that Activity is null or already
 * finishing.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;

/**
 * 关闭当前页面
 */
public class ActivityCloseAction extends Action {


    public static ActivityCloseAction newInstance(Activity activity) {
        return new ActivityCloseAction(activity);
    }

    public ActivityCloseAction(Activity activity) {
        super(activity);
    }

    @Override
    public void run() {
        if (context != null && !context.isFinishing()){
            context.finish();
        }
    }
}
