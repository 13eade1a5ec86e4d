/*
 * Callbacks for third-party login: device-info initialization and the login result with its code
 * and TPUserInfo.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.TPUserInfo;

public interface TpLoginMvpView extends BaseTipsMvpView {

    /**
     * 设备信息初始化成功
     */
    void deviceInfoInitSuccess();

    /**
     * 三方登录回调
     *
     * @param code     登录结果码
     * @param userInfo 登录的用户信息
     */
    void loginResult(int code, TPUserInfo userInfo);

}
