/*
 * Callbacks for a prepay request: a URL on success, or a failure with no detail.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;

public interface PrePayMvpView extends BaseTipsMvpView {

    void onWxRequestSuccess(String url);

    void requestFail();
}
