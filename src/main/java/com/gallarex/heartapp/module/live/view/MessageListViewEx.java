/*
 * Caps the height of the message list at 80 dp by rewriting the height MeasureSpec before the
 * superclass measures, keeping the mode it came with.
 */
package com.gallarex.heartapp.module.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.netease.nim.uikit.common.ui.listview.MessageListView;

public class MessageListViewEx extends MessageListView {

    /**
     * The limit in pixels, converted from 80 dp by ScreenUtil.dip2px; a value of 0 or less turns
     * the cap off.
     */
    private int maxHeight = ScreenUtil.dip2px(80.0F);

    public MessageListViewEx(Context context) {
        super(context);
    }

    public MessageListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageListViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int specHeight = MeasureSpec.getSize(heightMeasureSpec);
            switch (MeasureSpec.getMode(heightMeasureSpec)){
                // Bounded and exact sizes both become the smaller of the offered size and the cap,
                // e.g. 600 px against a 240 px cap gives 240.
                case MeasureSpec.AT_MOST:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(specHeight, maxHeight), MeasureSpec.AT_MOST);
                    break;
                // An unbounded request gets maxHeight as its size while the mode stays
                // UNSPECIFIED.
                case MeasureSpec.UNSPECIFIED:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.UNSPECIFIED);
                    break;
                case MeasureSpec.EXACTLY:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(specHeight, maxHeight), MeasureSpec.EXACTLY);
                    break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
