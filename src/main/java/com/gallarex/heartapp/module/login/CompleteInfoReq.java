/*
 * Submits a minimal profile without any screen: gender fixed at 1, an empty birth date, and the
 * nickname and avatar from a WX or QQ profile when one is given. The constructor captures those
 * profile fields, the stored login token and the login info. updateUserInfo then sends the update,
 * fetches the user's info, and on success opens the main screen and finishes the given activity.
 */
package com.gallarex.heartapp.module.login;

import android.app.Activity;

import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public class CompleteInfoReq {

    private String name = "";
    // 1 男
    private int gender = 1;
    private String mHeadUrl;
    private String registerId;
    private LoginInfo mLoginInfo;
    private UserUpdateResp mUserUpdateResp;
    private Activity context;
    private String invite;

    /**
     * With a null profile, or one that is neither the WX nor the QQ type, name stays "" and
     * mHeadUrl stays null.
     */
    public CompleteInfoReq(Activity context, TPUserInfo userInfo) {

        if (userInfo != null) {
            if (userInfo instanceof WXUserInfo) {
                WXUserInfo wxUserInfo = (WXUserInfo) userInfo;
                this.name = wxUserInfo.nickname;
                this.mHeadUrl = wxUserInfo.headimgurl;

            } else if (userInfo instanceof QQUserInfo) {
                QQUserInfo qqUserInfo = (QQUserInfo) userInfo;
                this.name = qqUserInfo.nickname;
                this.mHeadUrl = qqUserInfo.figureurlQq2;
            }
        }


        // Stored login token; an empty string if none is saved.
        registerId = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN, "");
        mLoginInfo = UserBiz.getLoginInfo();
        this.gender = 1;
        this.context = context;
    }

    public void updateUserInfo() {
        // Without login info the user is sent to third-party login, because the follow-up fetch
        // needs the user id.
        if (mLoginInfo == null) {
            ToastUtils.toastMsg(R.string.login_invalid);
            ActivityJumper.jumpToTPLoginActivity(context);
            context.finish();
            return;
        }


        gender = 1;

      final  String birthDay = "";


        // The user info request starts only after the update succeeds; a failure in either request
        // reaches onError.
        UserBiz.completeUserInfo(name, birthDay, gender, mHeadUrl, registerId, invite, "0")
                .flatMap(new Function<UserUpdateResp, SingleSource<UserInfo>>() {
                    @Override
                    public SingleSource<UserInfo> apply(UserUpdateResp userInfo) throws Exception {
                        // Kept so onSuccess can pass on the redpacket.
                        mUserUpdateResp = userInfo;
                        return UserBiz.getMyUserInfo(mLoginInfo.realmGet$userid());
                    }
                })
                .subscribe(new BaseRespObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        ActivityJumper.jumpToMainActivity(context, mUserUpdateResp == null ? null : mUserUpdateResp.redpacket);
                        context.finish();
                    }

                    @Override
                    public void onError(String error) {
                        // On failure only a toast appears, and the activity stays open.
                        ToastUtils.toastMsg(error);
                    }
                });
    }

}
