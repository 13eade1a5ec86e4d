/*
 * Scrolls the list automatically every two seconds. start queues a task that either jumps back to
 * the top or moves the list down one fixed step, then queues itself again. stop removes the
 * pending task.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrilin.baselibs.utils.ViewUtils;

import java.lang.ref.WeakReference;

public class AutoRecyclerView extends RecyclerView {

    /**
     * Counts the poll ticks since the last reset. It is taken modulo the item count to decide when
     * to jump back to the top.
     */
    private int position = 0;

    private boolean running;
    private boolean canRun;

    AutoPollTask autoPollTask = new AutoPollTask(this);

    public AutoRecyclerView(Context context) {
        this(context, null);
    }

    public AutoRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * start auto scroll
     */
    public void start() {
        // A restart first removes any pending task, so only one cycle stays queued.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, 2000);

    }

    /**
     * stop auto scroll
     */
    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    /**
     * Holds the view only weakly. Once the view is collected, run takes neither branch and the
     * cycle ends without being queued again.
     */
    static class AutoPollTask implements Runnable {

        private final WeakReference<AutoRecyclerView> mReference;

        public AutoPollTask(AutoRecyclerView reference) {
            this.mReference = new WeakReference<AutoRecyclerView>(reference);
        }

        @Override
        public void run() {
            AutoRecyclerView recyclerView = mReference.get();
            // With an empty list the task keeps polling every two seconds and resets the counter,
            // so scrolling restarts from the top when items arrive.
            if (recyclerView != null && recyclerView.getAdapter().getItemCount() <= 0) {
                recyclerView.postDelayed(recyclerView.autoPollTask, 2000);
                recyclerView.smoothScrollToPosition(0);
                recyclerView.position = 0;
            } else if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                // With three items, ticks 0 and 3 scroll to the top, and ticks 1 and 2 scroll down
                // by 29 dp plus one pixel.
                if (recyclerView.position % recyclerView.getAdapter().getItemCount() == 0) {
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    recyclerView.smoothScrollBy(0, ViewUtils.dp2px(recyclerView.getContext(), 29) + 1);
                }

                recyclerView.position++;
                recyclerView.postDelayed(recyclerView.autoPollTask, 2000);
            }
        }
    }

}
