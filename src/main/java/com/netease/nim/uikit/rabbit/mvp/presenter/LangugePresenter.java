package com.netease.nim.uikit.rabbit.mvp.presenter;

import com.netease.nim.uikit.rabbit.mvp.mvpview.LangugeMvpView;
import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;

/**
 * Presenter of the common phrases screen; the phrase lists load in their own views.
 */
public class LangugePresenter extends RequestPresenter<LangugeMvpView> {

    public LangugePresenter(LangugeMvpView view) {
        super(view);
    }
}
