/*
 * Declares the friend list callbacks, passing either a MsgUserInfo list or a failure message.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.MsgUserInfo;

import java.util.List;

public interface GiftShopUserMvpView extends BaseTipsMvpView {
    void getFriendListSuccess(List<MsgUserInfo> data);

    void getFriendListFail(String msg);
}
