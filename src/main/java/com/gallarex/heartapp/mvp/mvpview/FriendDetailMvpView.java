/*
 * Declares the friend detail callbacks for user and gift data, blocking, unblocking, following and
 * unfollowing, and greeting. A successful greeting carries the Gift, while a failure carries a
 * String.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.Gift;

import java.util.List;

public interface FriendDetailMvpView extends BaseTipsMvpView {
    void getUserSuccess(UserInfo data);

    void getUserGiftSuccess(List<MyGift> data);

    void blockedSuccess();

    void unBlockedSuccess();

    void addFollowSuccess();

    void unFollowSuccess();

    void greetSuccess(Gift gift);

    void greetFailed(String string);
}
