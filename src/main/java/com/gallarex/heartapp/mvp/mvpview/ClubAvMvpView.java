/*
 * Declares club audio/video callbacks for connect, disconnect, audio and video toggles, seat
 * locking and VIP links; each toggle result carries an announcement String.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.club.ClubLinkResult;

public interface ClubAvMvpView extends BaseTipsMvpView {

    void clubConnectSuccess(ClubLinkResult data);

    void connectRequestSuccess();

    void disconnectSuccess();

    void audioToggleResult(String announcement);

    void videoToggleResult(String announcement);

    void lockSeatResult();

    void dealVipLinkResult();
}
