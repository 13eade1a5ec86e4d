package com.zenrilin.baselibs.base.baseInterface.basemvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters that make requests. The view is held in mView while attached; the
 * requests added with addSubscribe are disposed by detachView, so no answer reaches a gone view.
 */
public class RequestPresenter<V extends BaseMvpView> {

    protected V mView;
    private CompositeDisposable compositeDisposable;

    public RequestPresenter() {
    }

    public RequestPresenter(V view) {
        attachView(view);
    }

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        mView = null;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    /**
     * Keeps the request until detachView, which disposes it.
     */
    protected void addSubscribe(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }
}
