package com.netease.nim.rabbit.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.zenrilin.baselibs.utils.ScreenUtil;

/**
 * A flat card with rounded corners that clips its content (e.g. a web page) to them.
 */
public class RadiusCardView extends CardView {

    public RadiusCardView(Context context) {
        this(context, null);
    }

    public RadiusCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(ScreenUtil.dip2px(10));
        setCardElevation(0);
        setCardBackgroundColor(0);
        setPreventCornerOverlap(false);
    }
}
