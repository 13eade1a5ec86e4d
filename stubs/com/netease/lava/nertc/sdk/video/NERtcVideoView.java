// Stand-in for the NetEase NERTC SDK (not served in a form that runs here): a view that shows one member's video picture (a plain SurfaceView here).
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class NERtcVideoView extends SurfaceView {
    private int scalingType;
    private boolean released;

    public NERtcVideoView(Context context) {
        super(context);
    }

    public NERtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScalingType(int scalingType) {
        this.scalingType = scalingType;
    }

    /** Frees the view's drawing resources; the engine stops drawing into it. */
    public void release() {
        released = true;
    }
}
