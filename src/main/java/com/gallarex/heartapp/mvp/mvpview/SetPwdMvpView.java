/*
 * Callbacks for setting a password: verification code sent, then password set.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;

public interface SetPwdMvpView extends BaseTipsMvpView {

    void getCodeSuccess();

    void setPasswordSuccess();
}
