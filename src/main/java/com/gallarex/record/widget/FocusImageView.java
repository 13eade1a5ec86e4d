package com.gallarex.record.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.gallarex.record.R;

/**
 * The focus frame shown where the preview was tapped; it turns to the success or failure frame
 * when focusing ends and then hides.
 */
public class FocusImageView extends AppCompatImageView {

    private static final long HIDE_DELAY_MS = 800;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    /**
     * Shows the frame centred on point (screen coordinates).
     */
    public void startFocus(Point point) {
        removeCallbacks(hide);
        setImageResource(R.drawable.record_focus_focusing);
        setX(point.x - getWidth() / 2f);
        setY(point.y - getHeight() / 2f);
        setVisibility(View.VISIBLE);
        postDelayed(hide, 3000);
    }

    public void onFocusSuccess() {
        setImageResource(R.drawable.record_focus_success);
        removeCallbacks(hide);
        postDelayed(hide, HIDE_DELAY_MS);
    }

    public void onFocusFailed() {
        setImageResource(R.drawable.record_focus_failed);
        removeCallbacks(hide);
        postDelayed(hide, HIDE_DELAY_MS);
    }
}
