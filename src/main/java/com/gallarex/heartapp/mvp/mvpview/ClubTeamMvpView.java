/*
 * Declares callbacks for a team lookup returning a NetEase IM Team and a club request returning
 * ClubInfo.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.netease.nimlib.sdk.team.model.Team;
import com.dalretec.modellib.data.model.club.ClubInfo;

public interface ClubTeamMvpView extends BaseTipsMvpView {
    void searchTeamSuccess(Team team);

    void onRequestTeamResult(ClubInfo data);
}
