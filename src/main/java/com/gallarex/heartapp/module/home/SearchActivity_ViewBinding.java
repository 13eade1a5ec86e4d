/*
 * Binds a SearchActivity's input field and search button through ButterKnife and sends button
 * clicks to onViewClicked. The single-argument constructor binds against the window's decor view,
 * so the content view must already be set. unbind detaches the click listener and clears the
 * fields, and it may run only once.
 */
package com.gallarex.heartapp.module.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * Keeps the button so that unbind can remove its click listener later.
     */
    private View view2131296564;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.etUserid = Utils.findRequiredViewAsType(source, R.id.et_userid, "field 'etUserid'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
        view2131296564 = view;
        // The debouncing listener drops taps that arrive in a quick burst, so one double tap
        // starts only one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUserid = null;
        target.btnSearch = null;

        // Removing the listener drops the anonymous listener's hold on the activity.
        view2131296564.setOnClickListener(null);
        view2131296564 = null;
    }
}
