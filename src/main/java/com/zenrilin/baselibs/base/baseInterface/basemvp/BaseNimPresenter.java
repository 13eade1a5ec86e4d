package com.zenrilin.baselibs.base.baseInterface.basemvp;

/**
 * Base of the presenters that talk to the IM service. The view is held in mView until
 * detachView; subclasses unregister their IM observers there and call super.
 */
public class BaseNimPresenter<T extends BaseMvpView> {

    protected T mView;

    public BaseNimPresenter(T view) {
        this.mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
