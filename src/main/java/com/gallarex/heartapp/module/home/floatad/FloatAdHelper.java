/*
 * Slides the floating ad in whenever list scrolling settles to idle, and out when scrolling starts
 * again.
 */
package com.gallarex.heartapp.module.home.floatad;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滚动时控制悬浮广告的显示与隐藏
 */
public class FloatAdHelper{

    private FloatAdView floatAdView;
    private boolean shown;

    public FloatAdHelper(FloatAdView floatAdView) {
        this.floatAdView = floatAdView;
    }

    public void onScrollStateChanged( int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            floatAdView.show();
            shown =true;
        }else {
            // The flag keeps later non-idle states, such as dragging and then settling, from
            // replaying the slide-out.
            if(shown){
                floatAdView.hide();
                shown =false;
            }
        }
    }

}
