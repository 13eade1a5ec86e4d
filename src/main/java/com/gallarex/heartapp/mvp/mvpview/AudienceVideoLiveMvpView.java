/*
 * Adds audience-side callbacks to NimLiveMvpView for a cancelled link request and the end-of-live
 * result.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.dalretec.modellib.data.model.live.LiveAudienceEndResult;

public interface AudienceVideoLiveMvpView extends NimLiveMvpView {
    void liveLinkCancelSuccess();

    void liveAudienceEndResult(LiveAudienceEndResult result);
}
