/*
 * Declares the callbacks a club info screen receives for club detail, an updated image url, the
 * member list, a boolean team search result and finishing.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.club.ClubDetailInfo;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;

import java.util.List;

public interface ClubInfoMvpView extends BaseTipsMvpView {
    void getClubInfoResult(ClubDetailInfo data);

    void updateClubImgSuccess(String url);

    void getMemberInfo(List<ClubMemberInfo> list);

    void searchTeamSuccess(boolean data);

    void finishClub();
}
