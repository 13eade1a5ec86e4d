/*
 * Declares the club list callbacks. Unlike most views here, it extends BaseMvpView rather than
 * BaseTipsMvpView.
 */
package com.gallarex.heartapp.mvp.mvpview;

import android.app.Activity;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseMvpView;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dalretec.modellib.data.model.club.ClubListInfo;

import java.util.List;

public interface ClubListMvpView extends BaseMvpView {
    void getClubListSuccess(List<ClubListInfo> list);

    void afterDealNimList(List<ClubListInfo> list);

    void getLocalContactResult(List<RecentContact> list);

    /**
     * Returns an Android Activity to the caller and is the only non-void member here.
     */
    Activity getMain();
}
