/*
 * Single callback delivering the upgrade part of the init config.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;

public interface UpgradeMvpView extends BaseTipsMvpView {

    void getUpdateSuccess(InitConfig_Upgrade result);
}
