/*
 * Loads and changes a club room's details for a ClubInfoMvpView, using two back ends. NearbyBiz
 * requests handle room data, leaving, dissolving and cover updates; each registers through
 * addSubscribe and sends failures to onTipMsg. The NIM TeamService handles the team's message
 * notification setting through RequestCallback, with failures ignored. searchTeam and muteTeam
 * both report through searchTeamSuccess, so the view gets one boolean for notifications whether it
 * was just read or just set.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.ClubInfoMvpView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.club.ClubDetailInfo;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.ArrayList;
import java.util.List;

public class ClubInfoPresenter extends RequestPresenter<ClubInfoMvpView> {
    public ClubInfoPresenter(ClubInfoMvpView mView) {
        super(mView);
    }

    /**
     * 房间详情
     *
     * @param id 房间id
     */
    public void getClubInfo(String id) {
        addSubscribe(NearbyBiz.getClubInfo(id).toFlowable()
                .subscribeWith(new BaseRequestObserver<ClubInfo>() {
                    @Override
                    public void onSafeNext(ClubInfo data) {
                        super.onSafeNext(data);
                        // A null reply produces no view call. Otherwise a null member list and a
                        // null detail are replaced by empty objects so the view never gets null,
                        // and details are delivered before members.
                        if (null != data) {
                            List members = data.member;
                            if (null == members) {
                                members = new ArrayList<>();
                            }
                            ClubDetailInfo info = data.clubInfo;
                            if (null == info) {
                                info = new ClubDetailInfo();
                            }
                            mView.getClubInfoResult(info);
                            mView.getMemberInfo(members);
                        }
                    }

                    @Override
                    public void onError(String code) {
                        super.onError(code);
                        mView.onTipMsg(code);
                    }
                }));
    }

    /**
     * 检查当前群组是否消息免打扰
     *
     * @param teamId
     */
    public void searchTeam(String teamId) {
        // The result is true only when the notify type is All; Mute or any other type gives false.
        // A null team, a failure or an exception produces no callback.
        NIMClient.getService(TeamService.class).searchTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                if (null != team && null != mView) {
                    mView.searchTeamSuccess(team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.All);
                }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * 屏蔽群消息
     *
     * @param teamID
     * @param noDisturb true为允许消息通知，false为屏蔽消息通知
     */
    public void muteTeam(String teamID, final boolean noDisturb) {
        final TeamMessageNotifyTypeEnum notifyTypeEnum;
        // Maps the flag to a NIM type: true (notifications allowed) gives All, and false gives
        // Mute.
        notifyTypeEnum = noDisturb ? TeamMessageNotifyTypeEnum.All : TeamMessageNotifyTypeEnum.Mute;
        NIMClient.getService(TeamService.class).muteTeam(teamID, notifyTypeEnum).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (null != mView) {
                    // On success the requested flag is echoed back through the same callback
                    // searchTeam uses. Failures leave the view unchanged.
                    mView.searchTeamSuccess(noDisturb);
                }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * 退出房间
     *
     * @param roomId 房间id
     */
    public void quitClub(String roomId) {
        // Leaving and dissolving both end with finishClub, so the view gets the same call in
        // either case.
        addSubscribe(NearbyBiz.quitClub(roomId).subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject data) {
                super.onSafeNext(data);
                mView.finishClub();
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                mView.onTipMsg(code);
            }
        }));
    }

    /**
     * 解散房间
     *
     * @param clubId 房间id
     */
    public void dissolveClub(String clubId) {
        addSubscribe(NearbyBiz.dissolveClub(clubId).subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject data) {
                super.onSafeNext(data);
                mView.finishClub();
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                mView.onTipMsg(code);
            }
        }));
    }

    /**
     * 更新房间封面
     *
     * @param clubId 房间id
     * @param url    封面url
     */
    public void updateClubImg(String clubId, final String url) {
        // The url that was sent is handed back to the view on success, since the reply carries no
        // data.
        addSubscribe(NearbyBiz.updateClubImg(clubId, url).subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject data) {
                super.onSafeNext(data);
                mView.updateClubImgSuccess(url);
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                mView.onTipMsg(code);
            }
        }));
    }
}
