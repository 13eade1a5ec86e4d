/*
 * Base for the screen shown before a call is answered. It stores the call config, whether the call
 * is incoming, and the callback, all for subclasses to read. NotifyRunnable rotates a list of tip
 * strings on a TextView every two seconds.
 */
package com.netease.nim.rabbit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.callback.AvPreCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 接听前准备界面
 */
public abstract class BaseAvPreView extends BaseFrameView {

    protected AvCallConfig avCallConfig;

    protected boolean isIncomingCall = false;

    protected AvPreCallback callback;

    public BaseAvPreView(Context context) {
        super(context);
    }

    public BaseAvPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAvPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(AvCallConfig avCallConfig) {
        this.avCallConfig = avCallConfig;
    }

    public void setIncomingCall(boolean incomingCall) {
        isIncomingCall = incomingCall;
    }

    public void setCallback(AvPreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void destroyView() {
        super.destroyView();
        // Runs after the parent teardown and drops the callback, so this view no longer references
        // the callback's owner once it is destroyed.
        this.callback = null;
    }

    /**
     * Keeps its own index across runs, so one instance cycles one list; setTvNotify and setTips
     * must be called before it is first posted.
     */
    protected static class NotifyRunnable implements Runnable {
        private TextView tvNotify;
        List<String> tips = new ArrayList<>();
        int i = 0;

        public void setTvNotify(TextView tvNotify) {
            this.tvNotify = tvNotify;
        }

        public void setTips(List<String> tips) {
            this.tips = tips;
        }

        @Override
        public void run() {
            // Returning here without reposting ends the cycle. Tips must hold at least one entry,
            // since the index is taken modulo its size. With three tips and i starting at 0, runs
            // show entries 1, 2, 0, 1, so the first run skips entry 0.
            if (tvNotify == null) return;

            // cycle to the next tip
            i = ++i % tips.size();

            tvNotify.setText(tips.get(i));
            // Reposts itself on the TextView's queue every 2000 ms, so the rotation continues
            // until it is removed from that queue or tvNotify is null.
            tvNotify.postDelayed(this, 2000);
        }
    }
}
