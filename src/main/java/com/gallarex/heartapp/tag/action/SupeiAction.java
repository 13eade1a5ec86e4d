/*
 * Starts the fast video screen through ActivityJumper.jumpToFastVideo with both extra arguments
 * null; nothing is read from a link.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;

import com.gallarex.heartapp.ActivityJumper;

/**
 * description：速配
 *
 */

public class SupeiAction extends Action {

    public static SupeiAction newInstance(Activity context) {
        return new SupeiAction(context);
    }

    private SupeiAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
        ActivityJumper.jumpToFastVideo(context, null, null);
    }
}
