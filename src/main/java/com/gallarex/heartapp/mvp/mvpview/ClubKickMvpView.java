/*
 * Declares the single callback a club kick screen receives once a kick-out succeeds.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;

public interface ClubKickMvpView extends BaseTipsMvpView {
    void kickOutSuccess();
}
