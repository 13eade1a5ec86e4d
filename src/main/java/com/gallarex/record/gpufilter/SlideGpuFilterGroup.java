package com.gallarex.record.gpufilter;

import android.view.MotionEvent;

import com.gallarex.record.gpufilter.helper.MagicFilterType;

/**
 * The current filter of the camera picture, switched to the next or previous one by a sideways
 * swipe over the preview.
 */
public class SlideGpuFilterGroup {

    private static final int SWIPE_MIN_PX = 150;

    private final MagicFilterType[] types = MagicFilterType.values();
    private int current;
    private float downX;
    private OnFilterChangeListener listener;

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    public MagicFilterType getFilterType() {
        return types[current];
    }

    public void setFilterType(MagicFilterType type) {
        current = type == null ? 0 : type.ordinal();
    }

    public void onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) >= SWIPE_MIN_PX) {
                current = (current + (dx < 0 ? 1 : types.length - 1)) % types.length;
                if (listener != null) {
                    listener.onFilterChange(types[current]);
                }
            }
        }
    }

    public interface OnFilterChangeListener {
        void onFilterChange(MagicFilterType type);
    }
}
