package com.zenrilin.baselibs.base.baseInterface.basemvp;

/**
 * Marker of a view that a presenter reports to.
 */
public interface BaseMvpView {
}
