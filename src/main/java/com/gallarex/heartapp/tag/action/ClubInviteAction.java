/*
 * Opens the club invite screen for the room in the Uri's roomid query parameter through
 * ActivityJumper.jumpToClubInvite; the id is read in newInstance and passed on unchanged, null if
 * absent.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.gallarex.heartapp.ActivityJumper;

/**
 * 邀请
 */
public class ClubInviteAction extends Action {

    private String roomId;


    public ClubInviteAction(Activity activity,String roomId) {
        super(activity);
        this.roomId =  roomId;
    }

    public static ClubInviteAction newInstance(Activity activity, Uri uri) {
        String parameter = uri.getQueryParameter("roomid");
        return new ClubInviteAction(activity, parameter);
    }

    @Override
    public void run() {
        ActivityJumper.jumpToClubInvite(context, roomId);
    }
}
