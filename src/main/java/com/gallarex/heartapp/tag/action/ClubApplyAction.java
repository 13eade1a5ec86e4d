/*
 * Opens the club application screen for the room in the Uri's roomid query parameter through
 * ActivityJumper.jumpToClubApply; the id is read in newInstance and passed on unchanged, null if
 * absent.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.gallarex.heartapp.ActivityJumper;

/**
 * 申请成为club_vip
 */
public class ClubApplyAction extends Action {

    private String roomId;

    public ClubApplyAction(Activity activity,String roomId) {
        super(activity);
        this.roomId =  roomId;
    }

    public static  ClubApplyAction newInstance(Activity activity, Uri uri) {
        String parameter = uri.getQueryParameter("roomid");
        return new ClubApplyAction(activity, parameter);
    }

    @Override
    public void run() {
        ActivityJumper.jumpToClubApply(context,roomId);
    }
}
