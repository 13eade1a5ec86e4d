/*
 * Callbacks the main screen receives from its presenter: recommendation lists or their failure,
 * the current user's info, init config, a web ad to load, and greeting data delivered together
 * with an ErrorDialogInfo and a WebAdInfo in one call. falseVerify and showLoginFaceVerify carry
 * verification state back to the view.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.WebAdInfo;

import java.util.List;

public interface MainActivityMvpView extends BaseTipsMvpView {

    void getRecommendSuccess(List<LeaveRecommendInfo> resultList);

    void getRecommendFalse();

    void getMyUserInfoSuccess(UserInfo myUserInfo);

    void getDialogInfoSuccess(GreetResult result, ErrorDialogInfo needError, WebAdInfo adInfo);

    void loadWebAd(WebAdInfo adInfo);

    void falseVerify(boolean content);

    void showLoginFaceVerify();

    void getInitConfigSuccess(InitConfig result);
}
