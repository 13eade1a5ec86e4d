/*
 * Declares one callback over BaseMvpView that hands a deal result back as a String.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseMvpView;

public interface FastVideoDealMvpView extends BaseMvpView {
    void dealSuccess(String result);
}
