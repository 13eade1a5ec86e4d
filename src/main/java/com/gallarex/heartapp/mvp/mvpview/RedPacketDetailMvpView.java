/*
 * Single callback delivering a RedPacketDetailResult once the detail list has loaded.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.RedPacketDetailResult;

public interface RedPacketDetailMvpView extends BaseTipsMvpView {

    void getListInfoSuccess(RedPacketDetailResult result);
}
