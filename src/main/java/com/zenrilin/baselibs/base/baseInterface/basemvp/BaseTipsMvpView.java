package com.zenrilin.baselibs.base.baseInterface.basemvp;

/**
 * A view that can show a tip: a text or a string resource.
 */
public interface BaseTipsMvpView extends BaseMvpView {

    void onTipMsg(String msg);

    void onTipMsg(int msgRes);
}
