package com.dalretec.modellib.net.resp;

import com.dalretec.modellib.net.ExceptionHandler;

import io.reactivex.functions.BiConsumer;

/**
 * Receives the result of a Single: {@code single.subscribe(new BaseRespObserver<T>() {...})}.
 * Subclasses must handle onError(String), the message ExceptionHandler makes of the failure; they
 * may override onSuccess (public or protected) and onError(Throwable) to look at the failure
 * itself, e.g. an ApiError code, calling super to still get onError(String).
 * <p>
 * It is handed to the Single as its success/error callback pair, so the Single manages the
 * subscription and no onSubscribe is needed here.
 */
public abstract class BaseRespObserver<T> implements BiConsumer<T, Throwable> {

    @Override
    public final void accept(T data, Throwable error) {
        if (error != null) {
            onError(error);
        } else {
            onSuccess(data);
        }
    }

    protected void onSuccess(T data) {
    }

    public void onError(Throwable e) {
        onError(ExceptionHandler.handleException(e));
    }

    public abstract void onError(String msg);
}
