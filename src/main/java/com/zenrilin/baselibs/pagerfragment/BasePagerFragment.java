package com.zenrilin.baselibs.pagerfragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenrilin.baselibs.base.BaseFragment;


/**
 * A page of a ViewPager that learns when it is really shown. onRealVisible(first, visible) is
 * called with first = true the first time the page becomes visible (at once for the page created
 * as the first one, otherwise when a RealVisibleOnPageChangeListener selects it), and with
 * first = false for later selections (visible = true) and deselections (visible = false).
 * The view is built by BaseFragment; parseBundle receives the arguments in onCreate.
 */
public abstract class BasePagerFragment extends BaseFragment {
    private static final String KEY_IS_FIRST = "base_pager_is_first";

    private boolean isFirstPage;
    private boolean viewReady;
    private boolean shownOnce;
    /**
     * A selection that arrived before the view was ready.
     */
    private boolean pendingVisible;

    /**
     * Creates a page of class cls with the arguments in bundle. isFirst marks the page that the
     * pager shows first; it reports itself visible as soon as it is ready.
     */
    public static BasePagerFragment newInstance(Context context, Class<? extends BasePagerFragment> cls,
                                                Bundle bundle, boolean isFirst) {
        Bundle args = bundle != null ? new Bundle(bundle) : new Bundle();
        args.putBoolean(KEY_IS_FIRST, isFirst);
        BasePagerFragment fragment;
        try {
            fragment = cls.newInstance();
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            throw new IllegalArgumentException("cannot create " + cls.getName(), e);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isFirstPage = args.getBoolean(KEY_IS_FIRST, false);
            parseBundle(args);
        }
    }

    /**
     * Reads the arguments; only called when there are arguments.
     */
    protected void parseBundle(Bundle bundle) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        if (!shownOnce && (isFirstPage || pendingVisible)) {
            pendingVisible = false;
            shownOnce = true;
            onRealVisible(true, true);
        }
    }

    /**
     * Called when the page is really shown or hidden; see the class comment.
     */
    public void onRealVisible(boolean first, boolean visible) {
    }

    /**
     * Told by RealVisibleOnPageChangeListener whether this page is now the selected one.
     */
    void setPageSelected(boolean selected) {
        if (!viewReady) {
            pendingVisible = selected;
            return;
        }
        if (selected && !shownOnce) {
            shownOnce = true;
            onRealVisible(true, true);
        } else if (shownOnce) {
            onRealVisible(false, selected);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
    }
}
