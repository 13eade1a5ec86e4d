/*
 * Opens the friend video screen for the user named by the Uri's userid parameter. The id is
 * captured at construction, null if absent, and run() does nothing when the Activity is null or
 * already finishing.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.gallarex.heartapp.ActivityJumper;

/**
 * Open friend video
 */
public class FriendVideo extends Action {
    public static FriendVideo newInstance(Activity activity, Uri uri) {
        return new FriendVideo(activity, uri.getQueryParameter("userid"));
        
    }

    private String userid;

    private FriendVideo(Activity activity, String userid) {
        super(activity);
        this.userid = userid;
    }

    @Override
    public void run() {
        if(context !=null && !context.isFinishing()){
            ActivityJumper.jumpToFriendVideoActivity(context,userid);
        }
        
    }
}
