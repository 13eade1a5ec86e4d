/*
 * Declares the anchor-side video live callbacks, adding start, share, link-speak, kick-out, close
 * and broken-link results on top of NimLiveMvpView. Unlike AgLiveAvMvpView, setLinkSpeakSuccess
 * and liveBrokenSuccess here take no arguments.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.gallarex.heartapp.thirdparty.wx.ShareInfo;
import com.dalretec.modellib.data.model.live.LiveAnchorEndResult;
import com.dalretec.modellib.data.model.live.StartLiveResult;

public interface AnchorVideoLiveMvpView extends NimLiveMvpView {

    void loadShareImgSuccess(ShareInfo shareInfo, String url);

    void startLiveFailed(String msg);

    void startLiveSuccess(StartLiveResult startResult);

    void setLinkSpeakSuccess();

    void liveKickOutSuccess();

    void requestCloseResult(LiveAnchorEndResult result);

    void liveBrokenSuccess();
}
