package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the IM service's team changes to the registered observers. It listens to the service
 * while at least one team observer is registered. The IM service reports no member events, so
 * member observers are only kept.
 */
public class TeamChangedObservable {

    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();

    private final Observer<List<Team>> teamUpdate = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> teams) {
            for (TeamDataChangedObserver o : new ArrayList<>(teamObservers)) {
                o.onUpdateTeams(teams);
            }
        }
    };

    private final Observer<Team> teamRemove = new Observer<Team>() {
        @Override
        public void onEvent(Team team) {
            for (TeamDataChangedObserver o : new ArrayList<>(teamObservers)) {
                o.onRemoveTeam(team);
            }
        }
    };

    public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver o, boolean register) {
        boolean wasEmpty = teamObservers.isEmpty();
        if (register) {
            if (!teamObservers.contains(o)) teamObservers.add(o);
        } else {
            teamObservers.remove(o);
        }
        if (wasEmpty != teamObservers.isEmpty()) {
            TeamServiceObserver service = NIMClient.getService(TeamServiceObserver.class);
            service.observeTeamUpdate(teamUpdate, !teamObservers.isEmpty());
            service.observeTeamRemove(teamRemove, !teamObservers.isEmpty());
        }
    }

    public synchronized void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o, boolean register) {
        if (register) {
            if (!memberObservers.contains(o)) memberObservers.add(o);
        } else {
            memberObservers.remove(o);
        }
    }
}
