/*
 * Loads club team data and refreshes it while the presenter stays attached. searchTeam stores the
 * team id in roomId, registers this presenter with NimUIKit as both a team and a team-member
 * observer, and asks the NIM TeamService for the team. Each observer callback checks whether the
 * change concerns roomId; if it does, it calls requestTeamInfo to fetch the club info again from
 * the server. detachView unregisters both observers before the base detach. searchTeam must run
 * first for any change to be tracked.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.ClubTeamMvpView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.List;

public class ClubTeamPresenter extends RequestPresenter<ClubTeamMvpView> implements TeamDataChangedObserver, TeamMemberDataChangedObserver {

    /**
     * Holds the id of the watched team. It stays null until searchTeam runs, so observer callbacks
     * match nothing before then.
     */
    private String roomId;

    public ClubTeamPresenter(ClubTeamMvpView mRootView) {
        super(mRootView);
    }

    /**
     * Each call overwrites roomId and registers again, and callbacks compare only against the most
     * recent id.
     */
    public void searchTeam(String teamId){
        roomId = teamId;
        registerTeamUpdateObserver(true);
        NIMClient.getService(TeamService.class).searchTeam(teamId)
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team param) {
                        if (null != mView) {
                            mView.searchTeamSuccess(param);
                        }
                    }

                    // Search failures and exceptions are ignored, so the view gets no callback in
                    // either case.
                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    public void requestTeamInfo(String clubId) {
        addSubscribe(NearbyBiz
                .getClubInfo(clubId)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<ClubInfo>() {
                    @Override
                    public void onSafeNext(ClubInfo entity) {
                        super.onSafeNext(entity);
                        if (entity != null) {
                            mView.onRequestTeamResult(entity);
                        }
                    }

                    // Errors run only the base handling, and nothing is shown to the view.
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);

                    }
                }));
    }

    private void registerTeamUpdateObserver(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(this, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(this, register);
    }

    /**
     * Unregistering comes before super.detachView, so later team changes no longer reach this
     * presenter.
     */
    @Override
    public void detachView() {
        registerTeamUpdateObserver(false);
        super.detachView();
    }

    @Override
    public void onUpdateTeams(List<Team> teams) {
        boolean update = false;
        for (Team team : teams) {
            update = team.getId().equals(roomId);
            if (update) {
                break;
            }
        }
        if (update) {
            requestTeamInfo(roomId);
        }
    }

    @Override
    public void onRemoveTeam(Team team) {
        // A removed team also triggers a refetch, so the view receives the club state as the
        // server now reports it.
        if (team.getId().equals(roomId)) {
            requestTeamInfo(roomId);
        }
    }

    @Override
    public void onUpdateTeamMember(List<TeamMember> teamMember) {
        boolean update = false;

        for (TeamMember info : teamMember) {
            update = info.getTid().equals(roomId);
            if (update) {
                break;
            }
        }

        if (update) {
            requestTeamInfo(roomId);
        }
    }

    @Override
    public void onRemoveTeamMember(List<TeamMember> teamMember) {
        boolean update = false;

        for (TeamMember member : teamMember) {
            update = member.getTid().equals(roomId);
            if (update) {
                break;
            }
        }
        if (update) {
            requestTeamInfo(roomId);
        }
    }

}
