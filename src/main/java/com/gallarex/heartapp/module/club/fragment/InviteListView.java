/*
 * Adds nothing to BaseFrameView beyond passing each of the three standard view constructors
 * straight through to it.
 */
package com.gallarex.heartapp.module.club.fragment;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrilin.baselibs.base.BaseFrameView;

public class InviteListView extends BaseFrameView {

    public InviteListView(Context context) {
        super(context);
    }

    public InviteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
