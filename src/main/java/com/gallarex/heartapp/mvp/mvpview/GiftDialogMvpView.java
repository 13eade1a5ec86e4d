/*
 * Declares the account and gift shop list callbacks; GiftShopMvpView declares the same two
 * methods.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;

import java.util.List;

public interface GiftDialogMvpView extends BaseTipsMvpView {
    void getAccountSuccess(MyAccount data);

    void getGiftInfoSuccess(List<GiftShopInfo> data);
}
