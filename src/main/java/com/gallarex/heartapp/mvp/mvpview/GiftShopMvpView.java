/*
 * Declares the gift shop callbacks for account, gift info and friend list results. It combines the
 * members of GiftDialogMvpView and GiftShopUserMvpView without extending either.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;

import java.util.List;

public interface GiftShopMvpView extends BaseTipsMvpView {
    void getAccountSuccess(MyAccount data);

    void getFriendListSuccess(List<MsgUserInfo> data);

    void getFriendListFail(String msg);

    void getGiftInfoSuccess(List<GiftShopInfo> data);
}
