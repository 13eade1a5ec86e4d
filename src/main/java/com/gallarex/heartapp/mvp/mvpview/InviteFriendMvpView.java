/*
 * Adds no members to BaseTipsMvpView, so implementers carry only its contract.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;

public interface InviteFriendMvpView extends BaseTipsMvpView {
}
