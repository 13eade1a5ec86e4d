package com.zenrilin.baselibs.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A FrameLayout that builds itself in its constructor: the layout from getViewId (if any) is
 * inflated into it and bound with ButterKnife, then init runs. Subclass fields that have
 * initializers are assigned only after this, so init must not rely on them.
 */
public abstract class BaseFrameView extends FrameLayout {

    private Unbinder unbinder;

    public BaseFrameView(Context context) {
        super(context);
        setupView();
    }

    public BaseFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public BaseFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
        int viewId = getViewId();
        if (viewId != 0) {
            LayoutInflater.from(getContext()).inflate(viewId, this, true);
        }
        unbinder = ButterKnife.bind(this);
        init();
    }

    /**
     * The layout to inflate into this view, or 0 for none.
     */
    protected int getViewId() {
        return 0;
    }

    /**
     * Runs once the layout is inflated and bound.
     */
    protected void init() {
    }

    /**
     * Releases the bound views. Subclasses release their own resources and call super.
     */
    public void destroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
