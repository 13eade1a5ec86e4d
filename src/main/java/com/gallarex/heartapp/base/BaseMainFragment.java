/*
 * Builds a fragment whose root view is a vertical LinearLayout holding an optional TitleLayout
 * followed by the subclass's content view, then binds ButterKnife views against that root.
 * onCreateView assembles the layout and calls initView, onActivityCreated then calls init, and
 * onDestroyView releases the binding. The title setters act on the TitleLayout, which is created
 * only when showTitleBar returns true and otherwise stays null.
 */
package com.gallarex.heartapp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrilin.baselibs.base.IBasePage;
import com.zenrilin.baselibs.widget.TitleLayout;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

public abstract class BaseMainFragment extends Fragment implements IBasePage {

    private Unbinder unbinder;
    private TitleLayout mTitleLayout;

    /**
     * Each instance gets its own logger, tagged with the simple name of the concrete subclass
     * rather than this base class.
     */
    private Logger logger = XLog.tag(getClass().getSimpleName()).nst().build();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootLayout = new LinearLayout(getActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        if (showTitleBar()) {
            mTitleLayout = new TitleLayout(getActivity());
            rootLayout.addView(mTitleLayout);
        }

        // A view from getContentView takes precedence over a layout id. An id of 0 means no
        // layout, and if neither is supplied only the title bar is added.
        View view = getContentView();
        if (view == null && getContentViewId() != 0) {
            // Inflated with attachToRoot false so the view is attached exactly once, by the
            // addView below, after the title bar.
            view = inflater.inflate(getContentViewId(), container, false);
        }
        if (view != null) {
            rootLayout.addView(view);
        }
        // Binding against rootLayout makes both the title bar and the content children reachable.
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootLayout);
        initView();
        return rootLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }


    public void setOnClickListener (View... views) {
        for (View view : views) {
        }
    }

    /**
     * Subclasses override this to return false when they want no title bar. In that case
     * getTitleBar returns null.
     */
    protected boolean showTitleBar() {
        return true;
    }

    public TitleLayout getTitleBar() {
        return mTitleLayout;
    }

    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    /**
     * 设置标题内容
     */
    public void setTitleText(CharSequence title) {
        mTitleLayout.setTitle(title);
    }

    public void setTitleLeftView(int resId) {

    }

    public void setTitleRightText(String rightText) {

    }

    public void setTitleRightText(String rightText, int resId) {

    }

    public void setTitleRightView(int resId) {

    }

    public void setTitleBackground(int color) {
        // Guarded because mTitleLayout stays null when showTitleBar returned false.
        if (mTitleLayout != null) {
            mTitleLayout.setBackgroundColor(color);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
