// Stand-in for the NetEase IM SDK (not served in a form that runs here): one member of a team.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface TeamMember extends Serializable {
    String getTid();

    String getAccount();

    String getTeamNick();

    boolean isInTeam();

    boolean isMute();

    long getJoinTime();
}
