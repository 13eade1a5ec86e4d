/*
 * Callback through which the charge-coin presenter hands the screen its merged result.
 */
package com.gallarex.publicmodule.mvp.view;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.ChargeCoinResult;

public interface ChargeCoinMvpView extends BaseTipsMvpView {
    void loadDataSuccess(ChargeCoinResult result);
}
