package com.netease.nim.uikit.rabbit.mvp.mvpview;

import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserManagerMenuInfo;
import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;

/**
 * The user card, as its presenter reports to it.
 */
public interface PersonalInfoMvpView extends BaseTipsMvpView {

    void loadUserInfoSuccess(UserInfo userInfo);

    void getMenuSuccess(UserManagerMenuInfo info);

    void followSuccess();

    void unFollowSuccess();

    void forbidMsgSuccess();

    void unForbidMsgSuccess();

    void forbidAccountSuccess();

    void unForbidAccountSuccess();
}
