/*
 * ButterKnife-style binder that fills MainActivity's view fields, click handlers, drawables and
 * strings from a view tree, and undoes the view part on unbind. Each required view is looked up by
 * id and cast, so a missing id or wrong type fails at binding time with the field name in the
 * message. Clicks on the center tab icon and on the option text both go to the activity's one
 * onClick, with the clicked view as argument. unbind may run once; it nulls the view fields and
 * detaches the two listeners set here.
 */
package com.gallarex.heartapp.module;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.web.BrowserView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can remove the click listeners set on these two views.
     */
    private View ivTabCenterView;
    private View tvOptionView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set
     * before this runs.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;


        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BrowserView.class);
        target.iv_hide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'iv_hide'", ImageView.class);
        target.rl_web = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rl_web'", RelativeLayout.class);
        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.main_bottom_navigation, "field 'bottomNavigation'", TabLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_tab_center, "field 'iv_tab_center' and method 'onClick'");
        target.iv_tab_center = Utils.castView(view, R.id.iv_tab_center, "field 'iv_tab_center'", ImageView.class);
        ivTabCenterView = view;
        // Debouncing wrapper, so rapid repeat taps are not all forwarded to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.rl_fast_tips = Utils.findRequiredViewAsType(source, R.id.rl_fast_tips, "field 'rl_fast_tips'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_option, "field 'tv_option' and method 'onClick'");
        target.tv_option = Utils.castView(view, R.id.tv_option, "field 'tv_option'", TextView.class);
        tvOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });


        Context context = source.getContext();
        Resources res = context.getResources();

        // Drawables and strings come from the source view's context; unbind leaves them in place
        // and clears only the view fields.
        target.icBottomTabMsg = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_msg);
        target.icBottomTagDynamic = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_dynamic);
        target.icBottomTabDiscoverMale = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_discover_male);
        target.icBottomTabMine = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_mine);
        target.icBottomTabVideo = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_video);
        target.icBottomTabLive = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_live);

        target.msg = res.getString(R.string.msg);
        target.home = res.getString(R.string.private_live);
        target.video = res.getString(R.string.video_chat);
        target.mine = res.getString(R.string.mine);
        target.dynamic = res.getString(R.string.dynamic);
        target.live = res.getString(R.string.live);

    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.webView = null;
        target.iv_hide = null;
        target.rl_web = null;
        target.bottomNavigation = null;
        target.iv_tab_center = null;
        target.rl_fast_tips = null;
        target.tv_option = null;



        ivTabCenterView.setOnClickListener(null);
        ivTabCenterView = null;

        tvOptionView.setOnClickListener(null);
        tvOptionView = null;

    }
}
