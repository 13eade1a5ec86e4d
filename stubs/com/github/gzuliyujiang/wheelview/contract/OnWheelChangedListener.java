// Stand-in for AndroidPicker's WheelView (not served): the wheel's scroll and selection callbacks.
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {

    /** The content moved by offset pixels since the last report. */
    void onWheelScrolled(WheelView view, int offset);

    /** WheelView.SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING or SCROLL_STATE_SCROLLING. */
    void onWheelScrollStateChanged(WheelView view, int state);

    /** The wheel came to rest on a new item. */
    void onWheelSelected(WheelView view, int position);

    /** A cyclic wheel went past its last item and started again. */
    void onWheelLoopFinished(WheelView view);
}
