/*
 * Declares the single callback a club edit screen gets once an update succeeds.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;

public interface ClubEditMvpView extends BaseTipsMvpView {
    void updateSuccess();
}
