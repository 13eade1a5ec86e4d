package com.dalretec.modellib.net.resp;

import com.dalretec.modellib.net.ExceptionHandler;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * The Flowable counterpart of BaseRespObserver: each item reaches onNext, and a failure reaches
 * onError(String) as the message ExceptionHandler makes of it.
 */
public abstract class BaseRespFlowableObserver<T> extends ResourceSubscriber<T> {

    @Override
    public void onNext(T data) {
    }

    @Override
    public void onError(Throwable t) {
        onError(ExceptionHandler.handleException(t));
    }

    public abstract void onError(String msg);

    @Override
    public void onComplete() {
    }
}
