package com.zenrilin.baselibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that notices the soft keyboard from its own resizing (the window must resize
 * for the input method): shrinking by more than a quarter of its height means the keyboard came
 * up, growing back that much means it went away.
 */
public class ResizeLayout extends RelativeLayout {

    public interface OnInputMethodShowListener {
        void onInputMethodShow(boolean show);
    }

    private OnInputMethodShowListener listener;
    private boolean inputMethodShowing;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnInputMethodShowListener(OnInputMethodShowListener listener) {
        this.listener = listener;
    }

    /**
     * Sets what the layout believes about the keyboard, e.g. before the caller moves views for it.
     */
    public void setInputMethodShowing(boolean showing) {
        this.inputMethodShowing = showing;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || w != oldw) {
            return;
        }
        int threshold = Math.max(h, oldh) / 4;
        if (oldh - h > threshold && !inputMethodShowing) {
            inputMethodShowing = true;
            notifyListener(true);
        } else if (h - oldh > threshold && inputMethodShowing) {
            inputMethodShowing = false;
            notifyListener(false);
        }
    }

    private void notifyListener(boolean show) {
        if (listener != null) {
            post(() -> {
                if (listener != null) {
                    listener.onInputMethodShow(show);
                }
            });
        }
    }
}
