// Stand-in for the NetEase IM SDK (not served in a form that runs here): the team service of the in-process IM service.
package com.netease.standin;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamServiceImpl implements TeamService {
    /** Code of a join asked for by a member of the team. */
    static final int ALREADY_IN_TEAM = 809;
    /** Code of a join to a full team. */
    static final int TEAM_FULL = 806;
    /** Code of a call on a team this account is not in. */
    static final int NOT_IN_TEAM = 804;

    @Override
    public InvocationFuture<Team> searchTeam(String teamId) {
        return Call.succeeded(ImCore.team(teamId));
    }

    @Override
    public InvocationFuture<Team> queryTeam(String teamId) {
        Team team = queryTeamBlock(teamId);
        return team != null ? Call.succeeded(team) : Call.failed(ResponseCode.RES_ENONEXIST);
    }

    @Override
    public Team queryTeamBlock(String teamId) {
        TeamImpl team = ImCore.knownTeam(teamId);
        return team != null && team.isMyTeam() ? team : null;
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        List<Team> result = new ArrayList<>();
        for (TeamImpl team : ImCore.teams()) {
            if (team.isMyTeam()) result.add(team);
        }
        return Call.succeeded(result);
    }

    @Override
    public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        String account = ImCore.account();
        if (account == null) return Call.failed(ResponseCode.RES_EXCEPTION);
        TeamImpl team = ImCore.team(teamId);
        synchronized (team) {
            if (team.isMyTeam()) return Call.failed(ALREADY_IN_TEAM);
            if (team.memberLimit > 0 && team.getMemberCount() >= team.memberLimit) return Call.failed(TEAM_FULL);
            team.members.put(account, new TeamMemberImpl(teamId, account));
        }
        ImCore.fire(ImCore.TEAM_UPDATE, Collections.singletonList((Team) team));
        return Call.succeeded(team);
    }

    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        TeamImpl team = ImCore.knownTeam(teamId);
        if (team == null || !team.isMyTeam()) return Call.failed(NOT_IN_TEAM);
        synchronized (team) {
            team.members.get(ImCore.account()).inTeam = false;
        }
        ImCore.fire(ImCore.TEAM_REMOVE, team);
        return Call.succeeded(null);
    }

    @Override
    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        TeamImpl team = ImCore.knownTeam(teamId);
        if (team == null || !team.isMyTeam()) return Call.failed(NOT_IN_TEAM);
        team.notifyType = notifyType;
        ImCore.fire(ImCore.TEAM_UPDATE, Collections.singletonList((Team) team));
        return Call.succeeded(null);
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        TeamImpl team = ImCore.knownTeam(teamId);
        if (team == null) return Call.failed(ResponseCode.RES_ENONEXIST);
        List<TeamMember> result = new ArrayList<>();
        synchronized (team) {
            for (TeamMemberImpl member : team.members.values()) {
                if (member.inTeam) result.add(member);
            }
        }
        return Call.succeeded(result);
    }
}
