/*
 * Shows a user's profile for the userid of a link, choosing the presentation by the kind of
 * Activity hosting the action. Inside the two team screens it opens a personal-info dialog;
 * elsewhere it opens the friend details screen.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.module.club.activity.BaseTeamActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;

/**
 * description：用户详情
 *
 */

public class UserInfoAction extends Action {

    private String userid;

    public static UserInfoAction newInstance(Activity context, Uri uri) {
        return new UserInfoAction(context, uri.getQueryParameter("userid"));
    }

    private UserInfoAction(Activity context, String userid) {
        super(context);
        this.userid = userid;
    }

    @Override
    public void run() {
        // No profile is shown for a null or finishing Activity.
        if (context == null || context.isFinishing()) {
            return;
        }
        if (context instanceof TeamMessageActivity) {
            ((TeamMessageActivity) context).showPersonalInfoDialog(userid);
        } else if (context instanceof BaseTeamActivity) {
            ((BaseTeamActivity) context).showPersonalDialog(userid);
        } else if (context instanceof P2PMessageActivity) {
            // In a one-to-one chat, the profile of someone other than the chat partner opens
            // through the three-argument overload with false; the partner's own profile uses the
            // two-argument overload.
            if (!((P2PMessageActivity) context).getFId().equals(userid)) {
                ActivityJumper.jumpToFriendDetailsActivity(context, userid, false);
            } else {
                ActivityJumper.jumpToFriendDetailsActivity(context, userid);
            }
        } else {
            ActivityJumper.jumpToFriendDetailsActivity(context, userid);
        }
    }
}
