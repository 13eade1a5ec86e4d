package com.netease.nim.uikit.rabbit.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseMvpView;

/**
 * The common phrases screen, as its presenter sees it.
 */
public interface LangugeMvpView extends BaseMvpView {
}
