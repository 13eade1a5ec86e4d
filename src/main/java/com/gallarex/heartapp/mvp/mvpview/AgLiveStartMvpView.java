/*
 * Declares the callbacks a live-start screen receives from its presenter for share image loading,
 * the init check, and the start attempt's success or failure.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.gallarex.heartapp.thirdparty.wx.ShareInfo;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.StartLiveResult;
import com.dalretec.modellib.net.ApiError;

public interface AgLiveStartMvpView extends BaseTipsMvpView {

    void loadShareImgSuccess(ShareInfo shareInfo, String url);

    void startLiveFailed(String msg);

    void initCheckSuccess(LiveInitResult initResult);

    /**
     * Init-check failures arrive as an ApiError, while startLiveFailed passes only a String.
     */
    void initCheckException(ApiError error);

    void startLiveSuccess(StartLiveResult startResult);
}
