package com.zenrilin.baselibs.utils.rxbus2;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * An event bus on an RxJava processor. register scans the object for @Subscribe methods and
 * subscribes each to the events of its parameter type; unregister disposes them.
 */
public class RxBus {
    private static final String TAG = "RxBus";
    private static volatile RxBus defaultInstance;

    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();
    private final Map<Object, List<Disposable>> subscriptions = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Delivers the event to every registered method whose parameter type accepts it.
     */
    public void post(Object event) {
        if (event != null) {
            bus.onNext(event);
        }
    }

    public boolean isRegistered(Object subscriber) {
        return subscriber != null && subscriptions.containsKey(subscriber);
    }

    public void register(final Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        List<Disposable> disposables = new ArrayList<>();
        Class<?> cls = subscriber.getClass();
        while (cls != null && cls != Object.class) {
            for (final Method method : cls.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1) {
                    throw new IllegalArgumentException("@Subscribe method " + method + " must have exactly one parameter");
                }
                method.setAccessible(true);
                final Class<?> eventType = boxed(params[0]);
                Flowable<?> flowable = bus.ofType(eventType);
                if (subscribe.threadMode() == ThreadMode.MAIN) {
                    flowable = flowable.onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread());
                }
                disposables.add(flowable.subscribe(event -> invoke(subscriber, method, event),
                        throwable -> Log.e(TAG, "event stream failed", throwable)));
            }
            cls = cls.getSuperclass();
        }
        subscriptions.put(subscriber, disposables);
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Disposable> disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            for (Disposable d : disposables) {
                d.dispose();
            }
        }
    }

    /**
     * A failing receiver is logged and stays registered, like the other receivers of the event.
     */
    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + method, e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "could not dispatch " + event.getClass().getName() + " to " + method, e.getCause());
        }
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
