// Stand-in for the NetEase IM SDK (not served in a form that runs here): one member of a team kept by the in-process IM service.
package com.netease.standin;

import com.netease.nimlib.sdk.team.model.TeamMember;

public class TeamMemberImpl implements TeamMember {
    private final String tid;
    private final String account;
    String teamNick;
    boolean inTeam = true;
    boolean mute;
    final long joinTime = System.currentTimeMillis();

    TeamMemberImpl(String tid, String account) {
        this.tid = tid;
        this.account = account;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getTeamNick() {
        return teamNick;
    }

    @Override
    public boolean isInTeam() {
        return inTeam;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public long getJoinTime() {
        return joinTime;
    }
}
