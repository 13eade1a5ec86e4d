/*
 * Asks GlobalBiz for upgrade information and passes it to the bound view, or passes the failure
 * message to onTipMsg. The request is converted with toFlowable and its subscription handed to
 * addSubscribe.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.UpgradeMvpView;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

public class UpgradePresenter extends RequestPresenter<UpgradeMvpView> {

    public UpgradePresenter(UpgradeMvpView mvpView) {
        super(mvpView);
    }

    public void getUpdateInfo() {
        addSubscribe(GlobalBiz.upgradeInfo().toFlowable().subscribeWith(new BaseRequestObserver<InitConfig_Upgrade>() {
            @Override
            public void onSafeNext(InitConfig_Upgrade data) {
                super.onSafeNext(data);
                // The result object is forwarded as received, and any decision about whether to
                // upgrade is left to the view.
                mView.getUpdateSuccess(data);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.onTipMsg(msg);
            }
        }));
    }
}
