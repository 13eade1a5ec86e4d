/*
 * Extends FastAvNimMvpView with the match flow's callbacks: a check with a canMatch flag, starting
 * a match, dealing an invite, index text, init config, join info, the Nertc token and the joined
 * user's info.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

public interface FastVideoMvpView extends FastAvNimMvpView {
    void checkSuccess(FastCheckResult result, boolean canMatch);

    void checkFail();

    void startMatchSuccess(FastVideoStartInfo data);

    void startMatchFailed();

    /**
     * Shares its name with FastVideoDealMvpView.dealSuccess but takes a FastVideoInviteMsg and url
     * instead of a single String, so the two are separate contracts.
     */
    void dealSuccess(FastVideoInviteMsg msg, String url);

    void setIndexText(FastTextBean textBean);

    void getInitConfig(InitConfig data);

    void getJoinInfo(JoinInfo data);


    void getNertcTokenSuccess(String url);

    void getNertcTokenFail();

    void getJoinUserInfo(UserInfo data);
}
