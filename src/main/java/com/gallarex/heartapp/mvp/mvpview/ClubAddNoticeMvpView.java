/*
 * Declares the single callback a club notice screen gets when a notice is added.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;

public interface ClubAddNoticeMvpView extends BaseTipsMvpView {
    void addNoticeSuccess();
}
