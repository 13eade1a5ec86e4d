/*
 * Subscriber base class that turns any stream error into a message string through ExceptionHandler
 * and logs it, and passes each item on to onSafeNext only while the subscription has not been
 * disposed.
 */
package com.dalretec.modellib.net.resp;

import com.elvishew.xlog.XLog;
import com.dalretec.modellib.net.ExceptionHandler;

import io.reactivex.subscribers.ResourceSubscriber;

public class BaseRequestObserver<T> extends ResourceSubscriber<T> {
    @Override
    public void onError(Throwable t) {
        String msg = ExceptionHandler.handleException(t);
        onError(msg);
    }

    @Override
    public void onNext(T t) {
        //断开的时候不执行
        if (isDisposed()) {
            return;
        }
        onSafeNext(t);
    }

    protected void onSafeNext(T data) {

    }

    public void onError(String msg) {
        XLog.e(msg);
    }

    @Override
    public void onComplete() {

    }
}
