// Stand-in for the NetEase IM SDK (not served in a form that runs here): a team kept by the in-process IM service.
package com.netease.standin;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.LinkedHashMap;
import java.util.Map;

public class TeamImpl implements Team {
    private final String id;
    String name;
    String icon;
    String announcement;
    String introduce;
    String creator;
    String extension;
    int memberLimit;
    TeamMessageNotifyTypeEnum notifyType = TeamMessageNotifyTypeEnum.All;
    final Map<String, TeamMemberImpl> members = new LinkedHashMap<>();

    TeamImpl(String id) {
        this.id = id;
        this.name = id;
    }

    public synchronized void set(String name, String creator) {
        this.name = name;
        this.creator = creator;
        if (creator != null && !members.containsKey(creator)) members.put(creator, new TeamMemberImpl(id, creator));
    }

    /** The server adds this account to the team, or takes it out. */
    public synchronized void setMember(String account, boolean in) {
        TeamMemberImpl m = members.get(account);
        if (m == null && in) members.put(account, m = new TeamMemberImpl(id, account));
        if (m != null) m.inTeam = in;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getAnnouncement() {
        return announcement;
    }

    @Override
    public String getIntroduce() {
        return introduce;
    }

    @Override
    public String getCreator() {
        return creator;
    }

    @Override
    public synchronized int getMemberCount() {
        int count = 0;
        for (TeamMemberImpl member : members.values()) {
            if (member.inTeam) count++;
        }
        return count;
    }

    @Override
    public int getMemberLimit() {
        return memberLimit;
    }

    @Override
    public synchronized boolean isMyTeam() {
        TeamMemberImpl me = members.get(ImCore.account());
        return me != null && me.inTeam;
    }

    @Override
    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return notifyType;
    }

    @Override
    public String getExtension() {
        return extension;
    }
}
