/*
 * Declares the one callback reporting a created club, passing its team id as a String.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;

public interface ClubCreateMvpView extends BaseTipsMvpView {
    void createClubSuccess(String teamId);
}
