package com.zenrilin.baselibs.base;

import android.view.View;

/**
 * The hooks of a page (activity or fragment) that builds its view from a layout or a view.
 */
public interface IBasePage {

    /**
     * The layout of the page, or 0 when getContentView supplies the view.
     */
    int getContentViewId();

    /**
     * A ready-made content view, or null to inflate getContentViewId.
     */
    View getContentView();

    /**
     * Runs once the views exist and are bound.
     */
    void initView();

    /**
     * Runs after initView, to load the page's data.
     */
    void init();
}
