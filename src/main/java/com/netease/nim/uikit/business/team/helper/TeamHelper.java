package com.netease.nim.uikit.business.team.helper;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;

/**
 * Names of team members.
 */
public class TeamHelper {

    /**
     * The name a team member is shown with: the member's profile name, or the account.
     */
    public static String getTeamMemberDisplayName(String tid, String account) {
        return UserInfoHelper.getUserName(account);
    }
}
