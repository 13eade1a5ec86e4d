/*
 * Opens the club list screen through ActivityJumper.jumpToClubList; it needs no Uri parameters, so
 * newInstance takes only the Activity.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;

import com.gallarex.heartapp.ActivityJumper;

/**
 * 打开club列表
 */
public class ClubListAction extends Action {

    public ClubListAction(Activity activity) {
        super(activity);
    }

    public static ClubListAction newInstance(Activity activity) {
        return new ClubListAction(activity);
    }

    @Override
    public void run() {
        ActivityJumper.jumpToClubList(context);
    }
}
