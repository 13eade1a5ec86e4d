package com.netease.nim.rabbit.mvp;

import com.dalretec.modellib.data.model.AvCallEndResult;
import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;

/**
 * The end-of-call summary.
 */
public interface AvCallEndMvpView extends BaseTipsMvpView {
    void getEndDataSuccess(AvCallEndResult result);
}
