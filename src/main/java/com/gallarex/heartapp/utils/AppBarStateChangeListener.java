/*
 * Turns AppBarLayout offset callbacks into three states and tells the subclass only when the state
 * changes. An offset of 0 counts as expanded, an offset whose size reaches the total scroll range
 * counts as collapsed, and anything in between counts as idle. mCurrentState keeps the last state,
 * so repeated offsets in the same band raise no further callback.
 */
package com.gallarex.heartapp.utils;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first offset in the middle band raises no callback, while a first
     * offset of 0 reports EXPANDED.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            // 完全展开
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED,i);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            // 完全关闭
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED,i);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            // 打开中
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE,i);
            }
            mCurrentState = State.IDLE;
        }
    }

    /**
     * The int is the raw offset, which is 0 or negative while scrolling up.
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int i);

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
