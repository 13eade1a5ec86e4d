/*
 * A process-wide 60-second countdown that ticks once per second and passes each tick and the
 * finish on to registered listeners. getInstance creates the shared timer lazily without starting
 * it, and the two-argument constructor also installs itself as the shared instance. stop cancels
 * the timer, drops its listeners and clears the shared reference, so the next getInstance builds a
 * new timer. Listeners are held until they are removed or stop is called.
 */
package com.zenrilin.baselibs.utils;

import android.os.CountDownTimer;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 倒计时类
 */

public class CountDownUtil extends CountDownTimer {

    public static final int startTime = 60 * 1000;
    public static final int countDownInterval = 1000;
    /**
     * Set true on the first tick and false on finish; stop and cancel do not reset it.
     */
    private boolean isStated;
    private List<CountDownListener> listeners;
    private static CountDownUtil instance;

    /**
     * The timer is only created here, not started, so callers still call start().
     */
    public static CountDownUtil getInstance() {
        if(instance == null){
            instance = new CountDownUtil();
        }
        return instance;
    }

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        instance = this;
        listeners = new ArrayList<>();
    }

    public CountDownUtil() {
        super(startTime, countDownInterval);
        Log.e("CountDownUtil","new instance");
        listeners = new ArrayList<>();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        isStated = true;
        if (listeners != null && !listeners.isEmpty()) {
            // Checking listeners for null in the loop condition ends the loop if a listener's
            // callback calls stop(), which nulls the list mid-iteration.
            for (int i = 0; listeners != null && i < listeners.size(); i++) {
                if (listeners.get(i) == null) {
                    continue;
                }
                // Whole seconds are passed despite the parameter name; for example 59400 ms left
                // gives 59.
                listeners.get(i).onCountDownTicks(millisUntilFinished / 1000);
            }
        }
    }

    @Override
    public void onFinish() {
        isStated = false;
        if (listeners != null && !listeners.isEmpty()) {
            for (int i = 0; listeners != null && i < listeners.size(); i++) {
                if (listeners.get(i) == null) {
                    continue;
                }
                listeners.get(i).onCountDownFinish();
                Log.e("CountDownUtil", "onFinish");
            }
        }
    }

    public void addCountDownListener(CountDownListener listener){
        if (listeners != null && listener != null){
            listeners.add(listener);
        }
    }

    public void removeCountDownListener(CountDownListener listener) {
        if (listeners == null || listeners.isEmpty() || listener == null){
            return;
        }
        Iterator<CountDownListener> iterable = listeners.iterator();
        while (iterable.hasNext()){
            CountDownListener countDownListener = iterable.next();
            // Every entry identical to listener is removed, so a listener added twice is dropped
            // entirely.
            if (countDownListener == listener){
                iterable.remove();
            }
        }
    }

    public void stop() {
        Log.e("CountDownUtil","stop");
        cancel();
        // With listeners null, later add and remove calls do nothing and ticks reach no one, so a
        // new instance from getInstance must be used.
        listeners = null;
        instance = null;
    }

    public interface CountDownListener {
        //剩余
        void onCountDownTicks(long millisUntilFinished);

        //结束
        void onCountDownFinish();
    }
}
