/*
 * Callbacks for phone login: verification code sent, login finished with a path, or go complete
 * info.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;

public interface LoginPhoneMvpView extends BaseTipsMvpView {
    void getCodeSuccess();

    void loginSuccess(String path);

    void goCompleteInfo();

}
