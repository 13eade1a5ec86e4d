package com.zenrilin.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown next to the guide's target: on which side of the target (anchor), how it lines up
 * with the target along that side (fit position) and how far it is moved (offsets, in dp).
 */
public interface Component {

    int FIT_START = MaskView.LayoutParams.PARENT_START;
    int FIT_END = MaskView.LayoutParams.PARENT_END;
    int FIT_CENTER = MaskView.LayoutParams.PARENT_CENTER;

    int ANCHOR_LEFT = MaskView.LayoutParams.ANCHOR_LEFT;
    int ANCHOR_RIGHT = MaskView.LayoutParams.ANCHOR_RIGHT;
    int ANCHOR_BOTTOM = MaskView.LayoutParams.ANCHOR_BOTTOM;
    int ANCHOR_TOP = MaskView.LayoutParams.ANCHOR_TOP;
    int ANCHOR_OVER = MaskView.LayoutParams.ANCHOR_OVER;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** Horizontal move in dp, right is positive. */
    int getXOffset();

    /** Vertical move in dp, down is positive. */
    int getYOffset();
}
